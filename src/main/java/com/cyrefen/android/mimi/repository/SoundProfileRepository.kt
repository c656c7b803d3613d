/*
 * Declares per-headphone access to a stored preset ID: reads return directly, while writes and
 * deletes return Rx Completables.
 */
package com.cyrefen.android.mimi.repository

import com.cyrefen.android.bluetooth.data.headphone.Headphone
import io.reactivex.Completable

interface SoundProfileRepository {
    fun getPresetId(headphone: Headphone): String?

    fun setPresetId(headphone: Headphone, presetId: String) : Completable

    fun deletePresetId(headphone: Headphone) : Completable
}
