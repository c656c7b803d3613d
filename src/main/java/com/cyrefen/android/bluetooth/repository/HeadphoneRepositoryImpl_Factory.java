/*
 * Constructs HeadphoneRepositoryImpl from a BdBluetoothController, the legacy
 * last-connected-headphone preferences store and an Android Context, each taken from its own
 * provider. get resolves the three providers and passes the values to newInstance, which runs the
 * constructor, so each get yields a fresh repository even when the dependencies themselves are
 * shared.
 */
package com.cyrefen.android.bluetooth.repository;

import android.content.Context;

import com.cyrefen.android.bluetooth.model.BdBluetoothController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HeadphoneRepositoryImpl_Factory implements Factory<HeadphoneRepositoryImpl> {
  private final Provider<BdBluetoothController> mControllerProvider;

  private final Provider<LegacyLastConnectedHeadphoneToPreferencesStore> mLatestStoreProvider;

  private final Provider<Context> mContextProvider;

  public HeadphoneRepositoryImpl_Factory(Provider<BdBluetoothController> mControllerProvider,
      Provider<LegacyLastConnectedHeadphoneToPreferencesStore> mLatestStoreProvider,
      Provider<Context> mContextProvider) {
    this.mControllerProvider = mControllerProvider;
    this.mLatestStoreProvider = mLatestStoreProvider;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public HeadphoneRepositoryImpl get() {
    // The providers are read in constructor order (controller, store, context) because Java
    // evaluates arguments left to right.
    return newInstance(mControllerProvider.get(), mLatestStoreProvider.get(), mContextProvider.get());
  }

  public static HeadphoneRepositoryImpl_Factory create(
      Provider<BdBluetoothController> mControllerProvider,
      Provider<LegacyLastConnectedHeadphoneToPreferencesStore> mLatestStoreProvider,
      Provider<Context> mContextProvider) {
    return new HeadphoneRepositoryImpl_Factory(mControllerProvider, mLatestStoreProvider, mContextProvider);
  }

  public static HeadphoneRepositoryImpl newInstance(BdBluetoothController mController,
      LegacyLastConnectedHeadphoneToPreferencesStore mLatestStore, Context mContext) {
    // No null check is done here; the values reach the constructor exactly as the providers
    // returned them.
    return new HeadphoneRepositoryImpl(mController, mLatestStore, mContext);
  }
}
