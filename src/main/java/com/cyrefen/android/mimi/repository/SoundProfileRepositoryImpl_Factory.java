/*
 * Builds SoundProfileRepositoryImpl on top of a SingleSoundProfileToPreferencesStore, so
 * requesting the repository first resolves the store, which in turn needs a Context from its own
 * factory.
 */
package com.cyrefen.android.mimi.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SoundProfileRepositoryImpl_Factory implements Factory<SoundProfileRepositoryImpl> {
  private final Provider<SingleSoundProfileToPreferencesStore> mStoreProvider;

  public SoundProfileRepositoryImpl_Factory(
      Provider<SingleSoundProfileToPreferencesStore> mStoreProvider) {
    this.mStoreProvider = mStoreProvider;
  }

  @Override
  public SoundProfileRepositoryImpl get() {
    // A new repository is made on each call; whether repositories share one store depends on the
    // store provider passed to create.
    return new SoundProfileRepositoryImpl(mStoreProvider.get());
  }

  public static SoundProfileRepositoryImpl_Factory create(
      Provider<SingleSoundProfileToPreferencesStore> mStoreProvider) {
    return new SoundProfileRepositoryImpl_Factory(mStoreProvider);
  }

  public static SoundProfileRepositoryImpl newInstance(
      SingleSoundProfileToPreferencesStore mStore) {
    return new SoundProfileRepositoryImpl(mStore);
  }
}
