/*
 * Fills the two injectable fields of a ColorPickerFragment once the fragment exists: injectMembers
 * pulls one value from each held Provider and hands it to a static setter that assigns the
 * fragment's field directly. The static setters can also be called alone with a value already in
 * hand, so each field assignment lives in one place.
 */
package com.cyrefen.android.screens.headphone.colorpicker;

import androidx.lifecycle.ViewModelProvider;

import com.cyrefen.android.tracking.TrackingManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ColorPickerFragment_MembersInjector implements MembersInjector<ColorPickerFragment> {
  // Asked for a value on every injectMembers call; whether that value is new or shared depends on
  // how the provider was bound.
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<TrackingManager> trackerProvider;

  public ColorPickerFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<TrackingManager> trackerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<ColorPickerFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<TrackingManager> trackerProvider) {
    return new ColorPickerFragment_MembersInjector(viewModelFactoryProvider, trackerProvider);
  }

  @Override
  public void injectMembers(ColorPickerFragment instance) {
    // The factory is set before the tracker, but neither setter reads the other field, so the
    // order has no effect on the result.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  public static void injectViewModelFactory(ColorPickerFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectTracker(ColorPickerFragment instance, TrackingManager tracker) {
    instance.tracker = tracker;
  }
}
