/*
 * Creates DeviceTouchSettingsViewModel objects for Dagger from a HeadphoneRepositoryV2 provider
 * and a TrackingManager provider. get reads both providers and passes the results to newInstance,
 * which calls the constructor. create is a static shortcut to this factory's constructor.
 */
package com.cyrefen.android.screens.touch;

import com.cyrefen.android.bluetooth.repository.HeadphoneRepositoryV2;
import com.cyrefen.android.tracking.TrackingManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceTouchSettingsViewModel_Factory implements Factory<DeviceTouchSettingsViewModel> {
  private final Provider<HeadphoneRepositoryV2> mHeadphoneRepositoryProvider;

  private final Provider<TrackingManager> mTrackerProvider;

  public DeviceTouchSettingsViewModel_Factory(
      Provider<HeadphoneRepositoryV2> mHeadphoneRepositoryProvider,
      Provider<TrackingManager> mTrackerProvider) {
    this.mHeadphoneRepositoryProvider = mHeadphoneRepositoryProvider;
    this.mTrackerProvider = mTrackerProvider;
  }

  @Override
  public DeviceTouchSettingsViewModel get() {
    // Arguments are evaluated left to right, so the repository is fetched before the tracker;
    // nothing is cached between calls.
    return newInstance(mHeadphoneRepositoryProvider.get(), mTrackerProvider.get());
  }

  public static DeviceTouchSettingsViewModel_Factory create(
      Provider<HeadphoneRepositoryV2> mHeadphoneRepositoryProvider,
      Provider<TrackingManager> mTrackerProvider) {
    return new DeviceTouchSettingsViewModel_Factory(mHeadphoneRepositoryProvider, mTrackerProvider);
  }

  public static DeviceTouchSettingsViewModel newInstance(HeadphoneRepositoryV2 mHeadphoneRepository,
      TrackingManager mTracker) {
    return new DeviceTouchSettingsViewModel(mHeadphoneRepository, mTracker);
  }
}
