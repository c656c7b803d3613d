/*
 * Creates BdBluetoothControllerImpl objects from the CyrefenApplication supplied by a provider;
 * get fetches the application and newInstance calls the constructor, so every get returns a new
 * controller.
 */
package com.cyrefen.android.bluetooth.model;

import com.cyrefen.android.application.CyrefenApplication;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BdBluetoothControllerImpl_Factory implements Factory<BdBluetoothControllerImpl> {
  private final Provider<CyrefenApplication> mContextProvider;

  public BdBluetoothControllerImpl_Factory(Provider<CyrefenApplication> mContextProvider) {
    this.mContextProvider = mContextProvider;
  }

  @Override
  public BdBluetoothControllerImpl get() {
    return newInstance(mContextProvider.get());
  }

  public static BdBluetoothControllerImpl_Factory create(
      Provider<CyrefenApplication> mContextProvider) {
    return new BdBluetoothControllerImpl_Factory(mContextProvider);
  }

  public static BdBluetoothControllerImpl newInstance(CyrefenApplication application) {
    // Takes the application directly, so callers can build a controller without a provider or
    // factory object.
    return new BdBluetoothControllerImpl(application);
  }
}
