/*
 * Creates HeadphoneInformationViewModel from four dependencies: the headphone repository, the
 * headphone metadata repository, a TrackingManager and a HomeNavigator. get() resolves one value
 * per provider and passes them to the constructor in that order, making a new view model on each
 * call. newInstance does the same from values the caller supplies.
 */
package com.cyrefen.android.screens.headphone;

import com.cyrefen.android.bluetooth.repository.HeadphoneRepositoryV2;
import com.cyrefen.android.bluetooth.repository.HeadphonesMetaDataRepository;
import com.cyrefen.android.screens.HomeNavigator;
import com.cyrefen.android.tracking.TrackingManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HeadphoneInformationViewModel_Factory implements Factory<HeadphoneInformationViewModel> {
  private final Provider<HeadphoneRepositoryV2> mRepoProvider;

  private final Provider<HeadphonesMetaDataRepository> mMetaProvider;

  private final Provider<TrackingManager> mTrackerProvider;

  private final Provider<HomeNavigator> navigatorProvider;

  public HeadphoneInformationViewModel_Factory(Provider<HeadphoneRepositoryV2> mRepoProvider,
      Provider<HeadphonesMetaDataRepository> mMetaProvider,
      Provider<TrackingManager> mTrackerProvider, Provider<HomeNavigator> navigatorProvider) {
    this.mRepoProvider = mRepoProvider;
    this.mMetaProvider = mMetaProvider;
    this.mTrackerProvider = mTrackerProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public HeadphoneInformationViewModel get() {
    // Nothing is cached: each get() reads all four providers again, so whether view models share a
    // navigator or a repository depends on those providers.
    return new HeadphoneInformationViewModel(mRepoProvider.get(), mMetaProvider.get(), mTrackerProvider.get(), navigatorProvider.get());
  }

  public static HeadphoneInformationViewModel_Factory create(
      Provider<HeadphoneRepositoryV2> mRepoProvider,
      Provider<HeadphonesMetaDataRepository> mMetaProvider,
      Provider<TrackingManager> mTrackerProvider, Provider<HomeNavigator> navigatorProvider) {
    return new HeadphoneInformationViewModel_Factory(mRepoProvider, mMetaProvider, mTrackerProvider, navigatorProvider);
  }

  /**
   * Builds the view model directly from values already held, skipping the providers.
   */
  public static HeadphoneInformationViewModel newInstance(HeadphoneRepositoryV2 mRepo,
      HeadphonesMetaDataRepository mMeta, TrackingManager mTracker, HomeNavigator navigator) {
    return new HeadphoneInformationViewModel(mRepo, mMeta, mTracker, navigator);
  }
}
