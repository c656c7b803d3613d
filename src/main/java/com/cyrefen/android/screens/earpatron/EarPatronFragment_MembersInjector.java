/*
 * Fills the viewModelFactory and tracker fields of an EarPatronFragment that already exists,
 * rather than passing them to a constructor. injectMembers reads one value from each provider and
 * assigns them, the view model factory first and then the tracker. The static inject methods let
 * each field be set on its own.
 */
package com.cyrefen.android.screens.earpatron;

import androidx.lifecycle.ViewModelProvider;

import com.cyrefen.android.tracking.TrackingManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EarPatronFragment_MembersInjector implements MembersInjector<EarPatronFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<TrackingManager> trackerProvider;

  public EarPatronFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<TrackingManager> trackerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<EarPatronFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<TrackingManager> trackerProvider) {
    return new EarPatronFragment_MembersInjector(viewModelFactoryProvider, trackerProvider);
  }

  @Override
  public void injectMembers(EarPatronFragment instance) {
    // The fields are assigned directly, so they must be visible to this package; until this runs,
    // the fragment's fields keep whatever values they held before.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  public static void injectViewModelFactory(EarPatronFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectTracker(EarPatronFragment instance, TrackingManager tracker) {
    instance.tracker = tracker;
  }
}
