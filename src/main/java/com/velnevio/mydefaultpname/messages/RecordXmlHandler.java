/*
 * Depth counting drives the parse: depth 2 opens and closes a record, depth 3 closes a field, and
 * other depths only reset the text buffer. Subclasses supply the record factory, key, key column
 * and stamping, and may override merge and the event column. All parse state is reset in
 * startDocument, so one instance can parse several documents one after another.
 */
package com.velnevio.mydefaultpname.messages;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.xml.handler.BaseXmlHandler;
import com.j256.ormlite.dao.Dao;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads a list document of the form root / record / field: every child element of the root is
 * one record, and every child element of a record is a Base64 field set by name (setXxx(String)).
 * At the end of the document the records are saved in one batch: each is merged with its stored
 * row (see merge), stamped with the conference and written; stored rows of the event that are no
 * longer listed are deleted.
 */
public abstract class RecordXmlHandler<T> extends BaseXmlHandler {

	/**
	 * Nesting of the element being read: 1 is the root, 2 a record, 3 a field.
	 */
	private int depth = 0;
	/**
	 * The record being filled; null outside a record and after a record has been closed.
	 */
	private T current = null;
	private List<T> records = null;
	private Dao<T, String> dao = null;
	private final Class<T> recordClass;

	protected RecordXmlHandler(Context context, Conference conference, Class<T> recordClass) {
		super(context, conference);
		this.recordClass = recordClass;
	}

	/** A new, empty record. */
	protected abstract T newRecord();

	/** The record's key, or null / "" when it has none (such records are skipped). */
	protected abstract String getId(T record);

	/** Name of the column holding the event id, used to delete rows no longer listed. */
	protected String getEventColumn() {
		return "appEventID";
	}

	/** Name of the key column, used to delete rows no longer listed. */
	protected abstract String getIdColumn();

	/** Stamps the record with the conference it belongs to. */
	protected abstract void stamp(T record, Conference conference);

	/** Copies the user's local state (bookmarks, read flags...) from the stored row. */
	protected void merge(T fresh, T stored) {
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		// registry, conference and text come from BaseXmlHandler; the DAO for the record class is
		// fetched for each document.
		dao = registry.getDao(recordClass);
		records = new ArrayList<T>();
		depth = 0;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
		depth++;
		if (depth == 2) {
			current = newRecord();
		}
		// The buffer is cleared at every start tag, so a record's text before its first field does
		// not prefix that field's value.
		text.setLength(0);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		String value = text.toString();
		text.setLength(0);
		// The element's local name picks the setter, so a <title> field calls setTitle with the
		// collected text.
		if (depth == 3 && current != null) {
			setField(current, localName, value, true);
		} else if (depth == 2 && current != null) {
			String id = getId(current);
			// Records without a key are dropped here, before any database work, because they could
			// be neither matched to a stored row nor excluded from the delete.
			if (id != null && id.length() > 0) {
				records.add(current);
			}
			current = null;
		}
		depth--;
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		try {
			// All upserts and the delete run inside one callBatchTasks call on the DAO.
			dao.callBatchTasks(new Callable<Void>() {
				@Override
				public Void call() throws Exception {
					List<String> ids = new ArrayList<String>();
					for (T record : records) {
						ids.add(getId(record));
						// The stored row is looked up before stamping and writing, so merge sees
						// it as it was before this download.
						T stored = dao.queryForId(getId(record));
						if (stored != null) {
							merge(record, stored);
						}
						stamp(record, conference);
						dao.createOrUpdate(record);
					}
					// Deletes this event's rows whose key is not in the download and leaves other
					// events' rows untouched. For example, stored a, b, c and downloaded a, c
					// deletes b.
					List<T> gone = dao.query(dao.queryBuilder().where()
							.eq(getEventColumn(), conference.getEventId())
							.and().notIn(getIdColumn(), ids).prepare());
					dao.delete(gone);
					return null;
				}
			});
		} catch (Exception e) {
			// Any database failure is wrapped so the parser's caller sees it as a parse failure.
			throw new SAXException(e);
		}
	}
}
