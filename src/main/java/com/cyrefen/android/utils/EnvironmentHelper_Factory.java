/*
 * Dagger factory that builds an EnvironmentHelper from a Context provider. get() pulls a Context
 * from the provider on each call and passes it to the constructor. The static create wraps a
 * provider, and newInstance builds straight from a given Context.
 */
package com.cyrefen.android.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EnvironmentHelper_Factory implements Factory<EnvironmentHelper> {
    private final Provider<Context> contextProvider;

    public EnvironmentHelper_Factory(Provider<Context> provider) {
        this.contextProvider = provider;
    }

    @Override
    public EnvironmentHelper get() {
        return new EnvironmentHelper(this.contextProvider.get());
    }

    public static EnvironmentHelper_Factory create(Provider<Context> provider) {
        return new EnvironmentHelper_Factory(provider);
    }

    public static EnvironmentHelper newInstance(Context context) {
        return new EnvironmentHelper(context);
    }
}
