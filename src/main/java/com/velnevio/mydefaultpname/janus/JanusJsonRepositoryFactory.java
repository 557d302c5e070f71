/*
 * Creates JanusJsonRepository instances for Dagger, taking a Context from the given provider for
 * each one.
 */
package com.velnevio.mydefaultpname.janus;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class JanusJsonRepositoryFactory implements Factory<JanusJsonRepository>
{
    private final Provider<Context> contextProvider;

    public JanusJsonRepositoryFactory(Provider<Context> contextProvider)
    {
        this.contextProvider = contextProvider;
    }

    @Override
    public JanusJsonRepository get()
    {
        // Each call builds a new repository from the context current at that moment, and nothing
        // is cached here.
        return new JanusJsonRepository(contextProvider.get());
    }
}
