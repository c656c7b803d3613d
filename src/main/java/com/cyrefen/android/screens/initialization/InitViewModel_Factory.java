/*
 * Builds InitViewModel instances for Dagger from four stored providers: the headphone repository,
 * the headphone metadata repository, the Mimi controller and the tracking manager. Each call to
 * get() asks every provider for a value and passes the values to newInstance, which runs the
 * view-model constructor. create() is a static wrapper around the constructor. newInstance can
 * also be called directly by code that already holds the four dependencies.
 */
package com.cyrefen.android.screens.initialization;

import com.cyrefen.android.bluetooth.repository.HeadphoneRepositoryV2;
import com.cyrefen.android.bluetooth.repository.HeadphonesMetaDataRepository;
import com.cyrefen.android.mimi.MimiController;
import com.cyrefen.android.tracking.TrackingManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InitViewModel_Factory implements Factory<InitViewModel> {
  private final Provider<HeadphoneRepositoryV2> mRepoProvider;

  private final Provider<HeadphonesMetaDataRepository> mMetaDataStoreProvider;

  private final Provider<MimiController> mMimiControllerProvider;

  private final Provider<TrackingManager> mTrackerProvider;

  public InitViewModel_Factory(Provider<HeadphoneRepositoryV2> mRepoProvider,
      Provider<HeadphonesMetaDataRepository> mMetaDataStoreProvider,
      Provider<MimiController> mMimiControllerProvider,
      Provider<TrackingManager> mTrackerProvider) {
    this.mRepoProvider = mRepoProvider;
    this.mMetaDataStoreProvider = mMetaDataStoreProvider;
    this.mMimiControllerProvider = mMimiControllerProvider;
    this.mTrackerProvider = mTrackerProvider;
  }

  @Override
  public InitViewModel get() {
    // The providers are read on every get() call, not once in the constructor, so each provider's
    // own scope decides whether instances are shared. The argument order must match the
    // InitViewModel constructor's parameter order.
    return newInstance(mRepoProvider.get(), mMetaDataStoreProvider.get(), mMimiControllerProvider.get(), mTrackerProvider.get());
  }

  public static InitViewModel_Factory create(Provider<HeadphoneRepositoryV2> mRepoProvider,
      Provider<HeadphonesMetaDataRepository> mMetaDataStoreProvider,
      Provider<MimiController> mMimiControllerProvider,
      Provider<TrackingManager> mTrackerProvider) {
    return new InitViewModel_Factory(mRepoProvider, mMetaDataStoreProvider, mMimiControllerProvider, mTrackerProvider);
  }

  /**
   * Performs no null checks and adds no logic of its own; whatever is passed in reaches the view
   * model unchanged.
   */
  public static InitViewModel newInstance(HeadphoneRepositoryV2 mRepo,
      HeadphonesMetaDataRepository mMetaDataStore, MimiController mMimiController,
      TrackingManager mTracker) {
    return new InitViewModel(mRepo, mMetaDataStore, mMimiController, mTracker);
  }
}
