/*
 * Static helpers that set the package-private @Inject fields of two search fragments directly;
 * injectConfig and injectConfigProvider both write a field named configProvider, but on different
 * fragment types.
 */
package com.velnevio.mydefaultpname.janus.apps;

import com.velnevio.mydefaultpname.janus.AppEventStore;
import com.velnevio.mydefaultpname.janus.JanusConfigProvider;

public final class AppsFragmentInjector {
    public static void injectConfig(JanusAppSearchFragment fragment, JanusConfigProvider configProvider) {
        fragment.configProvider = configProvider;
    }

    public static void injectAppRepository(JanusMyAppsSearchFragment fragment, AppRepository appRepository) {
        fragment.appRepository = appRepository;
    }

    public static void injectEventStore(JanusMyAppsSearchFragment fragment, AppEventStore eventStore) {
        fragment.eventStore = eventStore;
    }

    /**
     * JanusMyAppsSearchFragment reads this in onActivityCreated, so it must be set before then.
     */
    public static void injectConfigProvider(JanusMyAppsSearchFragment fragment, JanusConfigProvider configProvider) {
        fragment.configProvider = configProvider;
    }

}
