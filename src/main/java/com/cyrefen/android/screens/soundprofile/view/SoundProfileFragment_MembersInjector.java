/*
 * Injects a ViewModelProvider.Factory and a TrackingManager into a SoundProfileFragment that was
 * not built by Dagger. Two providers are stored at construction. Each injectMembers call asks each
 * provider for one value and hands it to its own static setter, factory first and tracker second.
 */
package com.cyrefen.android.screens.soundprofile.view;

import androidx.lifecycle.ViewModelProvider;

import com.cyrefen.android.tracking.TrackingManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SoundProfileFragment_MembersInjector implements MembersInjector<SoundProfileFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<TrackingManager> trackerProvider;

  public SoundProfileFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<TrackingManager> trackerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<SoundProfileFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<TrackingManager> trackerProvider) {
    return new SoundProfileFragment_MembersInjector(viewModelFactoryProvider, trackerProvider);
  }

  @Override
  public void injectMembers(SoundProfileFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  public static void injectViewModelFactory(SoundProfileFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Like injectViewModelFactory, this is a bare field assignment with no checks. Calling it again
   * replaces the tracker the fragment was given earlier.
   */
  public static void injectTracker(SoundProfileFragment instance, TrackingManager tracker) {
    instance.tracker = tracker;
  }
}
