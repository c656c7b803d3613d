/*
 * Yields a SoundProfileRepository by taking a SoundProfileRepositoryImpl from its provider and
 * letting BluetoothModule.bindSoundProfileRepository return it under the interface type.
 */
package com.cyrefen.android.bluetooth.dagger;

import com.cyrefen.android.mimi.repository.SoundProfileRepository;
import com.cyrefen.android.mimi.repository.SoundProfileRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BluetoothModule_BindSoundProfileRepositoryFactory implements Factory<SoundProfileRepository> {
  private final BluetoothModule module;

  private final Provider<SoundProfileRepositoryImpl> repoProvider;

  public BluetoothModule_BindSoundProfileRepositoryFactory(BluetoothModule module,
      Provider<SoundProfileRepositoryImpl> repoProvider) {
    this.module = module;
    this.repoProvider = repoProvider;
  }

  @Override
  public SoundProfileRepository get() {
    // The provider is consulted on every call, so whether repeated calls share one
    // SoundProfileRepositoryImpl depends on how that provider is scoped, not on this class.
    return bindSoundProfileRepository(module, repoProvider.get());
  }

  public static BluetoothModule_BindSoundProfileRepositoryFactory create(BluetoothModule module,
      Provider<SoundProfileRepositoryImpl> repoProvider) {
    return new BluetoothModule_BindSoundProfileRepositoryFactory(module, repoProvider);
  }

  public static SoundProfileRepository bindSoundProfileRepository(BluetoothModule instance,
      SoundProfileRepositoryImpl repo) {
    // Throws a NullPointerException with the given message if the module method returns null.
    return Preconditions.checkNotNull(instance.bindSoundProfileRepository(repo), "Cannot return null from a non-@Nullable @Provides method");
  }
}
