/*
 * Produces a HeadphonesMetaDataRepository by taking a HeadphonesMetaDataPreferencesStore from its
 * provider and passing it through BluetoothModule.bindHeadphoneMetaDataRepository. The factory
 * holds only the module and the provider and caches nothing, so each get asks the provider again
 * and returns whatever the module hands back for that store.
 */
package com.cyrefen.android.bluetooth.dagger;

import com.cyrefen.android.bluetooth.repository.HeadphonesMetaDataPreferencesStore;
import com.cyrefen.android.bluetooth.repository.HeadphonesMetaDataRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BluetoothModule_BindHeadphoneMetaDataRepositoryFactory implements Factory<HeadphonesMetaDataRepository> {
  private final BluetoothModule module;

  private final Provider<HeadphonesMetaDataPreferencesStore> repoProvider;

  public BluetoothModule_BindHeadphoneMetaDataRepositoryFactory(BluetoothModule module,
      Provider<HeadphonesMetaDataPreferencesStore> repoProvider) {
    this.module = module;
    this.repoProvider = repoProvider;
  }

  @Override
  public HeadphonesMetaDataRepository get() {
    return bindHeadphoneMetaDataRepository(module, repoProvider.get());
  }

  public static BluetoothModule_BindHeadphoneMetaDataRepositoryFactory create(BluetoothModule module,
      Provider<HeadphonesMetaDataPreferencesStore> repoProvider) {
    return new BluetoothModule_BindHeadphoneMetaDataRepositoryFactory(module, repoProvider);
  }

  public static HeadphonesMetaDataRepository bindHeadphoneMetaDataRepository(BluetoothModule instance,
      HeadphonesMetaDataPreferencesStore repo) {
    // A null result from the module method fails here with a NullPointerException instead of
    // reaching the code that injected the repository.
    return Preconditions.checkNotNull(instance.bindHeadphoneMetaDataRepository(repo), "Cannot return null from a non-@Nullable @Provides method");
  }
}
