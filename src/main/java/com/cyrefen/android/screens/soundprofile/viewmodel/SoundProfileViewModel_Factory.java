/*
 * Builds SoundProfileViewModel instances for Dagger by pulling a headphone repository, a
 * MimiController and a TrackingManager from three providers each time get is called. create wraps
 * the providers in a new factory, and newInstance is the plain constructor call that get delegates
 * to, so code that already holds the three dependencies can skip the providers.
 */
package com.cyrefen.android.screens.soundprofile.viewmodel;

import com.cyrefen.android.bluetooth.repository.HeadphoneRepositoryV2;
import com.cyrefen.android.mimi.MimiController;
import com.cyrefen.android.tracking.TrackingManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SoundProfileViewModel_Factory implements Factory<SoundProfileViewModel> {
  private final Provider<HeadphoneRepositoryV2> mHeadphoneRepositoryProvider;

  private final Provider<MimiController> mMimiControllerProvider;

  private final Provider<TrackingManager> mTrackerProvider;

  public SoundProfileViewModel_Factory(Provider<HeadphoneRepositoryV2> mHeadphoneRepositoryProvider,
      Provider<MimiController> mMimiControllerProvider,
      Provider<TrackingManager> mTrackerProvider) {
    this.mHeadphoneRepositoryProvider = mHeadphoneRepositoryProvider;
    this.mMimiControllerProvider = mMimiControllerProvider;
    this.mTrackerProvider = mTrackerProvider;
  }

  @Override
  public SoundProfileViewModel get() {
    // Each call asks every provider again, so whether the three dependencies are shared or fresh
    // depends on how each provider is scoped; this factory itself caches nothing.
    return newInstance(mHeadphoneRepositoryProvider.get(), mMimiControllerProvider.get(), mTrackerProvider.get());
  }

  public static SoundProfileViewModel_Factory create(
      Provider<HeadphoneRepositoryV2> mHeadphoneRepositoryProvider,
      Provider<MimiController> mMimiControllerProvider,
      Provider<TrackingManager> mTrackerProvider) {
    return new SoundProfileViewModel_Factory(mHeadphoneRepositoryProvider, mMimiControllerProvider, mTrackerProvider);
  }

  public static SoundProfileViewModel newInstance(HeadphoneRepositoryV2 mHeadphoneRepository,
      MimiController mMimiController, TrackingManager mTracker) {
    return new SoundProfileViewModel(mHeadphoneRepository, mMimiController, mTracker);
  }
}
