/*
 * Constructs MimiControllerImpl from four injected dependencies: a HeadphoneRepositoryV2, an
 * Android Context, an EnvironmentHelper and a TrackingManager. get() pulls one value from each
 * provider and passes them to the constructor in that fixed order, producing a new controller per
 * call. newInstance does the same from values the caller already holds.
 */
package com.cyrefen.android.mimi;

import android.content.Context;

import com.cyrefen.android.bluetooth.repository.HeadphoneRepositoryV2;
import com.cyrefen.android.tracking.TrackingManager;
import com.cyrefen.android.utils.EnvironmentHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MimiControllerImpl_Factory implements Factory<MimiControllerImpl> {
  private final Provider<HeadphoneRepositoryV2> mHeadphoneRepositoryProvider;

  private final Provider<Context> mContextProvider;

  private final Provider<EnvironmentHelper> mEnvironmentHelperProvider;

  private final Provider<TrackingManager> mTrackerProvider;

  public MimiControllerImpl_Factory(Provider<HeadphoneRepositoryV2> headphoneRepositoryProvider,
      Provider<Context> mContextProvider, Provider<EnvironmentHelper> mEnvironmentHelperProvider,
      Provider<TrackingManager> mTrackerProvider) {
    this.mHeadphoneRepositoryProvider = headphoneRepositoryProvider;
    this.mContextProvider = mContextProvider;
    this.mEnvironmentHelperProvider = mEnvironmentHelperProvider;
    this.mTrackerProvider = mTrackerProvider;
  }

  @Override
  public MimiControllerImpl get() {
    // Each provider is read once per call, in the constructor's parameter order; nothing is
    // cached, so two get() calls yield two controllers unless the providers themselves return
    // shared objects.
    return new MimiControllerImpl(mHeadphoneRepositoryProvider.get(), mContextProvider.get(), mEnvironmentHelperProvider.get(), mTrackerProvider.get());
  }

  public static MimiControllerImpl_Factory create(
      Provider<HeadphoneRepositoryV2> headphoneRepositoryProvider,
      Provider<Context> mContextProvider, Provider<EnvironmentHelper> mEnvironmentHelperProvider,
      Provider<TrackingManager> mTrackerProvider) {
    return new MimiControllerImpl_Factory(headphoneRepositoryProvider, mContextProvider, mEnvironmentHelperProvider, mTrackerProvider);
  }

  /**
   * Bypasses the providers entirely, for code that already has all four dependencies.
   */
  public static MimiControllerImpl newInstance(HeadphoneRepositoryV2 headphoneRepository,
      Context mContext, EnvironmentHelper mEnvironmentHelper, TrackingManager mTracker) {
    return new MimiControllerImpl(headphoneRepository, mContext, mEnvironmentHelper, mTracker);
  }
}
