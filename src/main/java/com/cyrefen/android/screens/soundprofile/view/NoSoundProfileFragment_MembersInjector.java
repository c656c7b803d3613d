/*
 * Fills two fields of a NoSoundProfileFragment created outside Dagger: its
 * ViewModelProvider.Factory and its TrackingManager. injectMembers reads both providers on each
 * call and assigns the factory first, then the tracker. Both assignments go through static
 * setters, which can also be called singly with values from elsewhere.
 */
package com.cyrefen.android.screens.soundprofile.view;

import androidx.lifecycle.ViewModelProvider;

import com.cyrefen.android.tracking.TrackingManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NoSoundProfileFragment_MembersInjector implements MembersInjector<NoSoundProfileFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<TrackingManager> trackerProvider;

  public NoSoundProfileFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<TrackingManager> trackerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<NoSoundProfileFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<TrackingManager> trackerProvider) {
    return new NoSoundProfileFragment_MembersInjector(viewModelFactoryProvider, trackerProvider);
  }

  @Override
  public void injectMembers(NoSoundProfileFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    // The two setters touch separate fields, so their order does not change the end state. If the
    // tracker provider throws, however, the factory has already been set.
    injectTracker(instance, trackerProvider.get());
  }

  public static void injectViewModelFactory(NoSoundProfileFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectTracker(NoSoundProfileFragment instance, TrackingManager tracker) {
    instance.tracker = tracker;
  }
}
