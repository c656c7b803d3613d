package io.mimi.sdk.testflow.util

import android.os.Looper
import io.mimi.sdk.core.model.headphones.Headphone
import io.mimi.sdk.core.model.headphones.MimiHeadphoneMetadata

/**
 * Throws IllegalStateException naming the caller when off the main thread.
 */
internal fun assertMainThread(what: String) =
    check(Looper.myLooper() == Looper.getMainLooper()) { "$what must run on the main thread" }

/** The headphone a PTT configuration names, as the catalogue would list it. */
internal fun MimiHeadphoneMetadata.toHeadphone() = Headphone(null, connectionType, null, id, id, null, null)
