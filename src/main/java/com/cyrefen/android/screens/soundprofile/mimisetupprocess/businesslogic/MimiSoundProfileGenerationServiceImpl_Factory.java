/*
 * Creates MimiSoundProfileGenerationServiceImpl, which needs no dependencies, so the factory holds
 * no providers and one shared factory instance is enough.
 */
package com.cyrefen.android.screens.soundprofile.mimisetupprocess.businesslogic;

import dagger.internal.Factory;

public final class MimiSoundProfileGenerationServiceImpl_Factory implements Factory<MimiSoundProfileGenerationServiceImpl> {
  /**
   * create() always returns this single factory, but get() and newInstance still build a new
   * service on every call.
   */
  private static final MimiSoundProfileGenerationServiceImpl_Factory INSTANCE = new MimiSoundProfileGenerationServiceImpl_Factory();

  @Override
  public MimiSoundProfileGenerationServiceImpl get() {
    return newInstance();
  }

  public static MimiSoundProfileGenerationServiceImpl_Factory create() {
    return INSTANCE;
  }

  public static MimiSoundProfileGenerationServiceImpl newInstance() {
    return new MimiSoundProfileGenerationServiceImpl();
  }
}
