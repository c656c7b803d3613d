/*
 * Fills the viewModelFactory and tracker fields of a HeadphoneInformationFragment that already
 * exists, rather than passing them to a constructor. injectMembers reads one value from each
 * provider and assigns them in order, the view model factory first and then the tracker. The
 * static inject methods allow either field to be set alone.
 */
package com.cyrefen.android.screens.headphone;

import androidx.lifecycle.ViewModelProvider;

import com.cyrefen.android.tracking.TrackingManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HeadphoneInformationFragment_MembersInjector implements MembersInjector<HeadphoneInformationFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<TrackingManager> trackerProvider;

  public HeadphoneInformationFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<TrackingManager> trackerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<HeadphoneInformationFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<TrackingManager> trackerProvider) {
    return new HeadphoneInformationFragment_MembersInjector(viewModelFactoryProvider, trackerProvider);
  }

  @Override
  public void injectMembers(HeadphoneInformationFragment instance) {
    // The providers are read afresh on every injection, and the fields are written directly, so
    // they must be visible to this package; before this runs, the fragment's fields keep whatever
    // values they held.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  public static void injectViewModelFactory(HeadphoneInformationFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectTracker(HeadphoneInformationFragment instance,
      TrackingManager tracker) {
    instance.tracker = tracker;
  }
}
