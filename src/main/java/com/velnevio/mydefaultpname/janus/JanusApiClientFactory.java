/*
 * Dagger Factory that builds a new JanusApiClient on every get(), taking the Context from the
 * provider at that moment; it keeps no instance of its own.
 */
package com.velnevio.mydefaultpname.janus;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class JanusApiClientFactory implements Factory<JanusApiClient>
{
    private final Provider<Context> contextProvider;

    public JanusApiClientFactory(Provider<Context> contextProvider)
    {
        this.contextProvider = contextProvider;
    }

    @Override
    public JanusApiClient get()
    {
        return new JanusApiClient(contextProvider.get());
    }
}
