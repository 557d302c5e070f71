/*
 * Stores to-do records through an ORMLite DAO, keyed by a String id held in the "guid" column. The
 * DAO comes from the base class helper and is shared by getDao and saveAll. saveAll writes a whole
 * collection in one batch and reports any failure to Crashlytics instead of throwing.
 */
package com.velnevio.mydefaultpname.todos;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.j256.ormlite.dao.Dao;

import java.util.concurrent.Callable;

public class TodoDataManager extends BaseDao<TodoData, String> {
    private Dao<TodoData, String> dao = null;

    public TodoDataManager(Context appContext) {
        super(appContext);
        this.dao = getHelper().getDao(TodoData.class);
    }

    @Override
    protected Dao<TodoData, String> getDao() {
        return this.dao;
    }

    @Override
    protected String getIdColumnName() {
        return "guid";
    }


    /**
     * Each item goes through createOrUpdate, so a record whose id already exists is overwritten
     * rather than duplicated. An exception anywhere in the batch is logged and swallowed, so the
     * caller gets no signal that the save failed.
     */
    public void saveAll(final Iterable<TodoData> todos) {
        try {
            this.dao.callBatchTasks(new Callable() {
                @Override
                public Void call() throws Exception {
                    for (TodoData savingBookmark : todos) {
                        TodoDataManager.this.dao.createOrUpdate(savingBookmark);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }
}
