/*
 * Supplies FabricAnswersManager objects, which need no dependencies; create always returns one
 * shared factory, while get and newInstance build a new manager on each call.
 */
package com.cyrefen.android.tracking;

import dagger.internal.Factory;

public final class FabricAnswersManager_Factory implements Factory<FabricAnswersManager> {
  private static final FabricAnswersManager_Factory INSTANCE = new FabricAnswersManager_Factory();

  @Override
  public FabricAnswersManager get() {
    return newInstance();
  }

  public static FabricAnswersManager_Factory create() {
    return INSTANCE;
  }

  public static FabricAnswersManager newInstance() {
    return new FabricAnswersManager();
  }
}
