/*
 * Creates SingleSoundProfileToPreferencesStore from a Context. get() reads the Context provider
 * and builds a new store each time, while newInstance builds one from a Context the caller passes
 * in.
 */
package com.cyrefen.android.mimi.repository;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SingleSoundProfileToPreferencesStore_Factory implements Factory<SingleSoundProfileToPreferencesStore> {
  private final Provider<Context> mContextProvider;

  public SingleSoundProfileToPreferencesStore_Factory(Provider<Context> mContextProvider) {
    this.mContextProvider = mContextProvider;
  }

  @Override
  public SingleSoundProfileToPreferencesStore get() {
    // No instance is kept here, so repeated calls produce separate store objects.
    return new SingleSoundProfileToPreferencesStore(mContextProvider.get());
  }

  public static SingleSoundProfileToPreferencesStore_Factory create(
      Provider<Context> mContextProvider) {
    return new SingleSoundProfileToPreferencesStore_Factory(mContextProvider);
  }

  public static SingleSoundProfileToPreferencesStore newInstance(Context mContext) {
    return new SingleSoundProfileToPreferencesStore(mContext);
  }
}
