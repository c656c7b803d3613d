/*
 * Supplies HomeViewModel instances: create stores Providers for the headphone repository, the
 * metadata repository and the Bluetooth controller, and each get call resolves all three and
 * passes them to newInstance, which calls the constructor. Holding Providers rather than values
 * puts off resolving the dependencies until a view model is actually requested.
 */
package com.cyrefen.android.screens.home;

import com.cyrefen.android.bluetooth.model.BdBluetoothController;
import com.cyrefen.android.bluetooth.repository.HeadphoneRepositoryV2;
import com.cyrefen.android.bluetooth.repository.HeadphonesMetaDataRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<HeadphoneRepositoryV2> mHeadphoneRepositoryProvider;

  private final Provider<HeadphonesMetaDataRepository> mMetaProvider;

  private final Provider<BdBluetoothController> mBluetoothControllerProvider;

  public HomeViewModel_Factory(Provider<HeadphoneRepositoryV2> mHeadphoneRepositoryProvider,
      Provider<HeadphonesMetaDataRepository> mMetaProvider,
      Provider<BdBluetoothController> mBluetoothControllerProvider) {
    this.mHeadphoneRepositoryProvider = mHeadphoneRepositoryProvider;
    this.mMetaProvider = mMetaProvider;
    this.mBluetoothControllerProvider = mBluetoothControllerProvider;
  }

  @Override
  public HomeViewModel get() {
    // Builds a new view model per call, with no caching; the three providers are queried left to
    // right, so if one throws, the later ones are not asked.
    return newInstance(mHeadphoneRepositoryProvider.get(), mMetaProvider.get(), mBluetoothControllerProvider.get());
  }

  public static HomeViewModel_Factory create(
      Provider<HeadphoneRepositoryV2> mHeadphoneRepositoryProvider,
      Provider<HeadphonesMetaDataRepository> mMetaProvider,
      Provider<BdBluetoothController> mBluetoothControllerProvider) {
    return new HomeViewModel_Factory(mHeadphoneRepositoryProvider, mMetaProvider, mBluetoothControllerProvider);
  }

  // Static, so a caller that already holds the three dependencies can build a view model without
  // wrapping them in Providers.
  public static HomeViewModel newInstance(HeadphoneRepositoryV2 mHeadphoneRepository,
      HeadphonesMetaDataRepository mMeta, BdBluetoothController mBluetoothController) {
    return new HomeViewModel(mHeadphoneRepository, mMeta, mBluetoothController);
  }
}
