/*
 * Dagger Factory for JanusConfigProvider. Every get() asks both providers for their current
 * instances and constructs a new JanusConfigProvider from them. The factory itself holds no
 * instance.
 */
package com.velnevio.mydefaultpname.janus;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class JanusConfigProviderFactory implements Factory<JanusConfigProvider>
{
    private final Provider<JanusJsonRepository> repositoryProvider;
    private final Provider<JanusApiClient> apiClientProvider;

    public JanusConfigProviderFactory(Provider<JanusJsonRepository> repositoryProvider,
                                      Provider<JanusApiClient> apiClientProvider)
    {
        this.repositoryProvider = repositoryProvider;
        this.apiClientProvider = apiClientProvider;
    }

    @Override
    public JanusConfigProvider get()
    {
        return new JanusConfigProvider(repositoryProvider.get(), apiClientProvider.get());
    }
}
