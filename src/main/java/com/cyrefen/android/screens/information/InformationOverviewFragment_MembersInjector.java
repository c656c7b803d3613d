/*
 * Injects a view model factory and a tracking manager into an InformationOverviewFragment:
 * injectMembers takes one value from each stored Provider and passes it to the static setter that
 * writes the matching field. Because the setters assign the fields from another class, those
 * fields cannot be private.
 */
package com.cyrefen.android.screens.information;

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
public final class InformationOverviewFragment_MembersInjector implements MembersInjector<InformationOverviewFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<TrackingManager> trackerProvider;

  public InformationOverviewFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<TrackingManager> trackerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<InformationOverviewFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<TrackingManager> trackerProvider) {
    return new InformationOverviewFragment_MembersInjector(viewModelFactoryProvider, trackerProvider);
  }

  @Override
  public void injectMembers(InformationOverviewFragment instance) {
    // Both providers are queried on every call, so injecting the same fragment twice replaces both
    // fields with whatever the providers return at that time.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  public static void injectViewModelFactory(InformationOverviewFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectTracker(InformationOverviewFragment instance, TrackingManager tracker) {
    instance.tracker = tracker;
  }
}
