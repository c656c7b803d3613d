/*
 * Dagger module that wires the Bluetooth and Mimi layers. Four @Singleton providers each return
 * their injected implementation as its interface. The headphone repository provider is unscoped,
 * so it runs on each injection. It reads the last connected headphone from the legacy preferences
 * store and keeps one HeadphoneRepositoryV2Impl per Bluetooth address, so injections for the same
 * address share one repository.
 */
package com.cyrefen.android.bluetooth.dagger

import com.cyrefen.android.bluetooth.data.headphone.Headphone
import com.cyrefen.android.bluetooth.model.BdBluetoothController
import com.cyrefen.android.bluetooth.model.BdBluetoothControllerImpl
import com.cyrefen.android.bluetooth.repository.HeadphoneRepositoryV2
import com.cyrefen.android.bluetooth.repository.HeadphoneRepositoryV2Impl
import com.cyrefen.android.bluetooth.repository.HeadphonesMetaDataPreferencesStore
import com.cyrefen.android.bluetooth.repository.HeadphonesMetaDataRepository
import com.cyrefen.android.bluetooth.repository.LegacyLastConnectedHeadphoneToPreferencesStore
import com.cyrefen.android.mimi.MimiController
import com.cyrefen.android.mimi.MimiControllerImpl
import com.cyrefen.android.mimi.repository.SoundProfileRepository
import com.cyrefen.android.mimi.repository.SoundProfileRepositoryImpl
import com.cyrefen.android.utils.EnvironmentHelper

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Suppress("EXPERIMENTAL_API_USAGE")
@Module
class BluetoothModule {

    /**
     * Cache keyed by Bluetooth address, held by this module instance and never cleared, so it
     * gains one entry per distinct address seen.
     */
    private val headRepos = mutableMapOf<String, HeadphoneRepositoryV2>()

    /**
     * provides access to the last connected headphone
     *
     * reuses HeadphoneRepository if same address
     */
    @Provides
    fun provideHeadphoneRepositoryV2(
        currentHeadphoneSource: LegacyLastConnectedHeadphoneToPreferencesStore,
        controller: BdBluetoothController,
        helper: EnvironmentHelper
    ): HeadphoneRepositoryV2 {
        // Precondition: a last connected headphone must be stored; if loadHeadphone returns null,
        // !! throws NullPointerException and the injection fails.
        currentHeadphoneSource.loadHeadphone()!!
            .let { headphone ->
                var headRepo = headRepos[headphone.address]
                // The first request for an address builds the repository with the controller and
                // helper passed in then. Later requests for that address return the cached
                // repository, which still holds the headphone object from its first creation.
                if (headRepo == null) {
                    headRepo = HeadphoneRepositoryV2Impl(headphone, controller, helper)
                    headRepos[headphone.address] = headRepo
                }
                return headRepo
            }
    }

    @Provides
    @Singleton
    fun bindHeadphoneMetaDataRepository(repo: HeadphonesMetaDataPreferencesStore): HeadphonesMetaDataRepository {
        return repo
    }

    @Provides
    @Singleton
    fun bindBluetoothController(controller: BdBluetoothControllerImpl): BdBluetoothController {
        return controller
    }

    @Provides
    @Singleton
    fun bindSoundProfileRepository(repo: SoundProfileRepositoryImpl): SoundProfileRepository {
        return repo
    }

    @Provides
    @Singleton
    fun provideMimiController(controller: MimiControllerImpl): MimiController {
        return controller
    }

}
