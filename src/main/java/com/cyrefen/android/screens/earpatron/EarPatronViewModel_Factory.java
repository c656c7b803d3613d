/*
 * Creates EarPatronViewModel with its one dependency, a HeadphoneRepositoryV2, taken from a
 * provider on each get(); newInstance builds the view model from a repository already in hand.
 */
package com.cyrefen.android.screens.earpatron;

import com.cyrefen.android.bluetooth.repository.HeadphoneRepositoryV2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EarPatronViewModel_Factory implements Factory<EarPatronViewModel> {
  private final Provider<HeadphoneRepositoryV2> mHeadphoneRepositoryProvider;

  public EarPatronViewModel_Factory(
      Provider<HeadphoneRepositoryV2> mHeadphoneRepositoryProvider) {
    this.mHeadphoneRepositoryProvider = mHeadphoneRepositoryProvider;
  }

  @Override
  public EarPatronViewModel get() {
    // Every call yields a separate view model, because this factory caches nothing and leaves the
    // view model's lifetime to whoever calls it.
    return new EarPatronViewModel(mHeadphoneRepositoryProvider.get());
  }

  public static EarPatronViewModel_Factory create(
      Provider<HeadphoneRepositoryV2> mHeadphoneRepositoryProvider) {
    return new EarPatronViewModel_Factory(mHeadphoneRepositoryProvider);
  }

  public static EarPatronViewModel newInstance(HeadphoneRepositoryV2 mHeadphoneRepository) {
    return new EarPatronViewModel(mHeadphoneRepository);
  }
}
