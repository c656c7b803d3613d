/*
 * Builds ColorPickerViewModel instances: get resolves the repository, tracker and navigator from
 * their Providers on each call and passes them in that order to newInstance, which runs the view
 * model's constructor. create only wraps the three providers, so no dependency is resolved until
 * get is called.
 */
package com.cyrefen.android.screens.headphone.colorpicker;

import com.cyrefen.android.bluetooth.repository.HeadphoneRepositoryV2;
import com.cyrefen.android.screens.HomeNavigator;
import com.cyrefen.android.tracking.TrackingManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ColorPickerViewModel_Factory implements Factory<ColorPickerViewModel> {
  private final Provider<HeadphoneRepositoryV2> mRepoProvider;

  private final Provider<TrackingManager> mTrackerProvider;

  private final Provider<HomeNavigator> navigatorProvider;

  public ColorPickerViewModel_Factory(Provider<HeadphoneRepositoryV2> mRepoProvider,
      Provider<TrackingManager> mTrackerProvider, Provider<HomeNavigator> navigatorProvider) {
    this.mRepoProvider = mRepoProvider;
    this.mTrackerProvider = mTrackerProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public ColorPickerViewModel get() {
    // Each call builds a new view model with no caching; the providers are queried left to right,
    // so if one throws, the later ones are never asked.
    return newInstance(mRepoProvider.get(), mTrackerProvider.get(), navigatorProvider.get());
  }

  public static ColorPickerViewModel_Factory create(
      Provider<HeadphoneRepositoryV2> mRepoProvider, Provider<TrackingManager> mTrackerProvider,
      Provider<HomeNavigator> navigatorProvider) {
    return new ColorPickerViewModel_Factory(mRepoProvider, mTrackerProvider, navigatorProvider);
  }

  public static ColorPickerViewModel newInstance(HeadphoneRepositoryV2 mRepo,
      TrackingManager mTracker, HomeNavigator navigator) {
    return new ColorPickerViewModel(mRepo, mTracker, navigator);
  }
}
