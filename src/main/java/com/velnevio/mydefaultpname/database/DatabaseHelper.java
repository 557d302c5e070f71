/*
 * Keeps one reference-counted SQLite helper for the app and creates tables lazily. getInstance
 * hands out the shared helper and freeDatabaseReference returns it, closing the connection when
 * the count reaches zero. Each getDao first runs ensureTable, which creates the class's table and,
 * through the reflection in relatedClasses, the tables its foreign fields and collections point
 * to. createdTables records what exists, and onUpgrade drops everything and empties it.
 */
package com.velnevio.mydefaultpname.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.slides.NotesData;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The one database of the app. There are many tables, so each table is created the first time a
 * dao for its class is asked for (together with the tables its foreign fields point to).
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	private static final String TAG = "DatabaseHelper";
	private static final String DATABASE_NAME = "eventscribe.db";
	private static final int DATABASE_VERSION = 1;

	private static DatabaseHelper instance = null;
	/** Number of references handed out by getInstance and not yet freed. */
	private static int references = 0;

	/** Classes whose table is known to exist. */
	private final Set<Class<?>> createdTables = new HashSet<Class<?>>();

	/**
	 * Prefers the application context so the long-lived singleton holds no activity; a context
	 * whose getApplicationContext returns null is used as given.
	 */
	public DatabaseHelper(Context context) {
		super(context.getApplicationContext() != null ? context.getApplicationContext() : context,
				DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * The shared helper; each call takes a reference that {@link #freeDatabaseReference()} gives back.
	 */
	public static synchronized DatabaseHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DatabaseHelper(context);
		}
		// Every call counts, the first included, so three getInstance calls need three
		// freeDatabaseReference calls before the database closes.
		references++;
		return instance;
	}

	/**
	 * Gives back a reference taken with getInstance; the database is closed when none is left.
	 */
	public void freeDatabaseReference() {
		synchronized (DatabaseHelper.class) {
			if (references > 0) {
				references--;
			}
			// Only the current singleton is closed; a helper that is no longer the instance keeps
			// its connection. After closing, the next getInstance builds a new helper.
			if (references == 0 && instance == this) {
				instance = null;
				close();
			}
		}
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		// Tables are created on first use, see getDao.
		Log.i(TAG, "database created");
	}

	/**
	 * The downloaded content can be fetched again, so an upgrade drops every table; they are
	 * created again on first use.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		List<String> tables = new ArrayList<String>();
		// Lists user tables only, leaving out SQLite's internal sqlite_ tables and Android's
		// android_metadata locale table.
		Cursor cursor = database.rawQuery(
				"SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'sqlite_%' AND name <> 'android_metadata'",
				null);
		try {
			while (cursor.moveToNext()) {
				tables.add(cursor.getString(0));
			}
		} finally {
			cursor.close();
		}
		// Names are gathered and the cursor closed before any drop, so the schema is not changed
		// while it is being read.
		for (String table : tables) {
			// Inner double quotes are doubled and the whole name quoted, so names with spaces,
			// quotes or keywords such as order still drop.
			database.execSQL("DROP TABLE IF EXISTS \"" + table.replace("\"", "\"\"") + "\"");
		}
		// Emptied so ensureTable creates each table again on its next request.
		synchronized (createdTables) {
			createdTables.clear();
		}
	}

	/**
	 * The dao of a table class, creating the table when it does not exist yet. SQL errors are logged
	 * and rethrown unchecked.
	 */
	@Override
	public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) {
		try {
			// The table is made before ORMLite builds the dao, so the first query on a new class
			// finds its table.
			ensureTable(clazz);
			return super.getDao(clazz);
		} catch (SQLException e) {
			Crashlytics.logException(e);
			throw new IllegalStateException("No dao for " + clazz.getSimpleName(), e);
		}
	}

	/**
	 * These typed getters rely on generic inference; the declared id types are not checked against
	 * the classes' id fields.
	 */
	public Dao<AccountDetails, Integer> getAccountDao() {
		return getDao(AccountDetails.class);
	}

	public Dao<ConfigInfo, Integer> getConfigDao() {
		return getDao(ConfigInfo.class);
	}

	public Dao<PosterData, String> getPosterDao() {
		return getDao(PosterData.class);
	}

	public Dao<BoothData, String> getBoothDao() {
		return getDao(BoothData.class);
	}

	public Dao<NotesData, Integer> getNotesDao() {
		return getDao(NotesData.class);
	}

	/**
	 * Creates the table of the class if needed, and those of the classes its foreign fields and
	 * foreign collections refer to.
	 */
	private void ensureTable(Class<?> clazz) throws SQLException {
		synchronized (createdTables) {
			if (createdTables.contains(clazz)) {
				return;
			}
			// Marked before the recursion below, so a cycle such as A referring to B and B back to
			// A stops when B reaches A again.
			createdTables.add(clazz);
			try {
				TableUtils.createTableIfNotExists(getConnectionSource(), clazz);
				// The lock is held through the recursion; Java monitors are re-entrant, so nested
				// calls take it again without blocking.
				for (Class<?> related : relatedClasses(clazz)) {
					ensureTable(related);
				}
			} catch (SQLException e) {
				// Unmarked on failure so a later getDao retries; related tables already created
				// during this call stay marked.
				createdTables.remove(clazz);
				throw e;
			}
		}
	}

	private static List<Class<?>> relatedClasses(Class<?> clazz) {
		List<Class<?>> related = new ArrayList<Class<?>>();
		// Walks up the superclasses too, so foreign fields declared in a base class count.
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				DatabaseField databaseField = field.getAnnotation(DatabaseField.class);
				if (databaseField != null && (databaseField.foreign() || databaseField.foreignAutoRefresh())) {
					related.add(field.getType());
				}
				if (field.getAnnotation(ForeignCollectionField.class) != null) {
					Type type = field.getGenericType();
					if (type instanceof ParameterizedType
							&& (ForeignCollection.class.isAssignableFrom(field.getType())
									|| java.util.Collection.class.isAssignableFrom(field.getType()))) {
						// The first type argument is the element class, for example PosterData for
						// ForeignCollection<PosterData>; wildcards and type variables are not a
						// Class and are skipped.
						Type element = ((ParameterizedType) type).getActualTypeArguments()[0];
						if (element instanceof Class) {
							related.add((Class<?>) element);
						}
					}
				}
			}
		}
		return related;
	}
}
