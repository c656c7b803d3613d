/*
 * Creates LegacyLastConnectedHeadphoneToPreferencesStore instances from a Context supplied by a
 * provider, with get delegating to the static newInstance that calls the constructor.
 */
package com.cyrefen.android.bluetooth.repository;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LegacyLastConnectedHeadphoneToPreferencesStore_Factory implements Factory<LegacyLastConnectedHeadphoneToPreferencesStore> {
  private final Provider<Context> mContextProvider;

  public LegacyLastConnectedHeadphoneToPreferencesStore_Factory(
      Provider<Context> mContextProvider) {
    this.mContextProvider = mContextProvider;
  }

  @Override
  public LegacyLastConnectedHeadphoneToPreferencesStore get() {
    // The context provider is read on every call and a new store object results each time, so this
    // class does not share one store between callers.
    return newInstance(mContextProvider.get());
  }

  public static LegacyLastConnectedHeadphoneToPreferencesStore_Factory create(
      Provider<Context> mContextProvider) {
    return new LegacyLastConnectedHeadphoneToPreferencesStore_Factory(mContextProvider);
  }

  public static LegacyLastConnectedHeadphoneToPreferencesStore newInstance(Context mContext) {
    return new LegacyLastConnectedHeadphoneToPreferencesStore(mContext);
  }
}
