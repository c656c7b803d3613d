/*
 * Makes HeadphonesMetaDataPreferencesStore objects from an Android Context and a
 * LegacyLastConnectedHeadphoneToPreferencesStore, so building this store also requires the legacy
 * store's provider to produce a value.
 */
package com.cyrefen.android.bluetooth.repository;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HeadphonesMetaDataPreferencesStore_Factory implements Factory<HeadphonesMetaDataPreferencesStore> {
  private final Provider<Context> contextProvider;

  private final Provider<LegacyLastConnectedHeadphoneToPreferencesStore> mLatestStoreProvider;

  public HeadphonesMetaDataPreferencesStore_Factory(Provider<Context> contextProvider,
      Provider<LegacyLastConnectedHeadphoneToPreferencesStore> mLatestStoreProvider) {
    this.contextProvider = contextProvider;
    this.mLatestStoreProvider = mLatestStoreProvider;
  }

  @Override
  public HeadphonesMetaDataPreferencesStore get() {
    // Both providers are asked on each call and newInstance runs the constructor each time, so two
    // get calls give two distinct stores.
    return newInstance(contextProvider.get(), mLatestStoreProvider.get());
  }

  public static HeadphonesMetaDataPreferencesStore_Factory create(
      Provider<Context> contextProvider,
      Provider<LegacyLastConnectedHeadphoneToPreferencesStore> mLatestStoreProvider) {
    return new HeadphonesMetaDataPreferencesStore_Factory(contextProvider, mLatestStoreProvider);
  }

  public static HeadphonesMetaDataPreferencesStore newInstance(Context context,
      LegacyLastConnectedHeadphoneToPreferencesStore mLatestStore) {
    // The context comes first and the legacy store second, matching the constructor's parameter
    // order.
    return new HeadphonesMetaDataPreferencesStore(context, mLatestStore);
  }
}
