/*
 * Callable, run through callBatchTasks, that saves every parsed app with one DAO call each.
 */
package com.velnevio.mydefaultpname.janus.apps;

import java.util.concurrent.Callable;

class AppSaveTask implements Callable {

    final AppRepository repository;
    final Iterable apps;

    AppSaveTask(AppRepository repository, Iterable apps) {
        this.repository = repository;
        this.apps = apps;
    }

    @Override
    public Object call() throws Exception {
        for (JanusAppData app : (Iterable<JanusAppData>) apps) {
            // createOrUpdate replaces a row with the same ID rather than adding a second one.
            repository.dao.createOrUpdate(app);
        }
        return null;
    }
}
