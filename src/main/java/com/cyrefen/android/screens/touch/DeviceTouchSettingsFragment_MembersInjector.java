/*
 * Fills two fields of a DeviceTouchSettingsFragment, its view model factory and its
 * TrackingManager, from two stored providers. injectMembers reads each provider once per call and
 * passes the values to the matching static inject methods, which only assign the fields and can
 * also be used on their own.
 */
package com.cyrefen.android.screens.touch;

import androidx.lifecycle.ViewModelProvider;

import com.cyrefen.android.tracking.TrackingManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceTouchSettingsFragment_MembersInjector implements MembersInjector<DeviceTouchSettingsFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<TrackingManager> mTrackerProvider;

  public DeviceTouchSettingsFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<TrackingManager> mTrackerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.mTrackerProvider = mTrackerProvider;
  }

  public static MembersInjector<DeviceTouchSettingsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<TrackingManager> mTrackerProvider) {
    return new DeviceTouchSettingsFragment_MembersInjector(viewModelFactoryProvider, mTrackerProvider);
  }

  @Override
  public void injectMembers(DeviceTouchSettingsFragment instance) {
    // The two fields are set one after the other, so if the first provider throws, the tracker
    // field is left untouched.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectMTracker(instance, mTrackerProvider.get());
  }

  public static void injectViewModelFactory(DeviceTouchSettingsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Assigns straight to the fragment's field, so that field must stay reachable from this package.
   */
  public static void injectMTracker(DeviceTouchSettingsFragment instance, TrackingManager mTracker) {
    instance.mTracker = mTracker;
  }
}
