/*
 * Supplies PairingViewModel instances to Dagger from three providers: the Android Application, the
 * Bluetooth controller and the headphone metadata repository. Each get() asks all three providers
 * for a value and passes them, in constructor order, to newInstance, which does the construction.
 * create() only wraps the constructor.
 */
package com.cyrefen.android.screens.pairing;

import android.app.Application;

import com.cyrefen.android.bluetooth.model.BdBluetoothController;
import com.cyrefen.android.bluetooth.repository.HeadphonesMetaDataRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PairingViewModel_Factory implements Factory<PairingViewModel> {
  private final Provider<Application> appProvider;

  private final Provider<BdBluetoothController> mBluetoothControllerProvider;

  private final Provider<HeadphonesMetaDataRepository> mMetaDataStoreProvider;

  public PairingViewModel_Factory(Provider<Application> appProvider,
      Provider<BdBluetoothController> mBluetoothControllerProvider,
      Provider<HeadphonesMetaDataRepository> mMetaDataStoreProvider) {
    this.appProvider = appProvider;
    this.mBluetoothControllerProvider = mBluetoothControllerProvider;
    this.mMetaDataStoreProvider = mMetaDataStoreProvider;
  }

  @Override
  public PairingViewModel get() {
    return newInstance(appProvider.get(), mBluetoothControllerProvider.get(), mMetaDataStoreProvider.get());
  }

  public static PairingViewModel_Factory create(Provider<Application> appProvider,
      Provider<BdBluetoothController> mBluetoothControllerProvider,
      Provider<HeadphonesMetaDataRepository> mMetaDataStoreProvider) {
    return new PairingViewModel_Factory(appProvider, mBluetoothControllerProvider, mMetaDataStoreProvider);
  }

  /**
   * Takes the dependencies directly, so code that already holds them can build the view model
   * without any providers; each argument is passed through unchanged.
   */
  public static PairingViewModel newInstance(Application app,
      BdBluetoothController mBluetoothController, HeadphonesMetaDataRepository mMetaDataStore) {
    return new PairingViewModel(app, mBluetoothController, mMetaDataStore);
  }
}
