/*
 * Produces TouchSettingsViewModel objects, each built from a HeadphonesMetaDataRepository. get and
 * newInstance differ only in where the repository comes from: get asks the stored provider, while
 * newInstance takes one directly.
 */
package com.cyrefen.android.screens.touch;

import com.cyrefen.android.bluetooth.repository.HeadphonesMetaDataRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TouchSettingsViewModel_Factory implements Factory<TouchSettingsViewModel> {
  private final Provider<HeadphonesMetaDataRepository> headphoneRepositoryProvider;

  public TouchSettingsViewModel_Factory(
      Provider<HeadphonesMetaDataRepository> headphoneRepositoryProvider) {
    // The provider is stored, not called, so no repository is obtained until get runs.
    this.headphoneRepositoryProvider = headphoneRepositoryProvider;
  }

  @Override
  public TouchSettingsViewModel get() {
    return newInstance(headphoneRepositoryProvider.get());
  }

  public static TouchSettingsViewModel_Factory create(
      Provider<HeadphonesMetaDataRepository> headphoneRepositoryProvider) {
    return new TouchSettingsViewModel_Factory(headphoneRepositoryProvider);
  }

  public static TouchSettingsViewModel newInstance(HeadphonesMetaDataRepository headphoneRepository) {
    return new TouchSettingsViewModel(headphoneRepository);
  }
}
