/*
 * Backs the repository with the single-value preferences store and ignores the headphone argument,
 * so every headphone shares one preset ID. Writes and deletes are wrapped in Completables that
 * complete when the store's commit succeeds and error when it fails.
 */
package com.cyrefen.android.mimi.repository

import com.cyrefen.android.bluetooth.data.headphone.Headphone
import io.reactivex.Completable
import javax.inject.Inject

class SoundProfileRepositoryImpl @Inject constructor(private val mStore: SingleSoundProfileToPreferencesStore) : SoundProfileRepository {
    companion object {
        val TAG = SoundProfileRepositoryImpl::class.java.simpleName
    }


    override fun getPresetId(headphone: Headphone): String? {
        return mStore.loadPresetId()
    }

    override fun setPresetId(headphone: Headphone, presetId: String): Completable {
        // Completable.create defers the write until subscription, so nothing is saved unless the
        // caller subscribes.
        return Completable.create {
            if (mStore.savePresetId(presetId)) {
                it.onComplete()
            } else {
                it.onError(Throwable("Could not save preset-ID"))
            }
        }
    }

    override fun deletePresetId(headphone: Headphone): Completable {
        return Completable.create {
            if (mStore.deletePresetId()) {
                it.onComplete()
            } else {
                it.onError(Throwable("Preset ID not deleted"))
            }
        }
    }
}
