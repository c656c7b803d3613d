/*
 * Builds the TrackingManager binding in two steps: it first resolves a FirebaseAnalyticsManager
 * from its provider, then hands it to BdAppModule.tracker, which returns the manager that callers
 * receive. Each get() repeats both steps, and no instance is held here.
 */
package com.cyrefen.android.dagger;

import com.cyrefen.android.tracking.FirebaseAnalyticsManager;
import com.cyrefen.android.tracking.TrackingManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BdAppModule_TrackerFactory implements Factory<TrackingManager> {
  private final BdAppModule module;

  private final Provider<FirebaseAnalyticsManager> trackerProvider;

  public BdAppModule_TrackerFactory(BdAppModule module,
      Provider<FirebaseAnalyticsManager> trackerProvider) {
    this.module = module;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public TrackingManager get() {
    // The Firebase manager is fetched before the module method runs, so a failure in that provider
    // surfaces here, before tracker is ever called.
    return tracker(module, trackerProvider.get());
  }

  public static BdAppModule_TrackerFactory create(BdAppModule module,
      Provider<FirebaseAnalyticsManager> trackerProvider) {
    return new BdAppModule_TrackerFactory(module, trackerProvider);
  }

  public static TrackingManager tracker(BdAppModule instance,
      FirebaseAnalyticsManager tracker) {
    return Preconditions.checkNotNull(instance.tracker(tracker), "Cannot return null from a non-@Nullable @Provides method");
  }
}
