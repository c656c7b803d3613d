/*
 * Calls a callback with the media volume and its maximum whenever the system broadcasts a volume
 * change, and on demand through check. start must come before check: until then the provider is
 * null and check returns without calling anything. After stop the callback is null, so check calls
 * nothing.
 */
package io.mimi.sdk.testflow.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import io.mimi.sdk.testflow.shared.volume.MediaVolumeProviderImpl

/** Reports the media volume (current, max) when the system says it changed, or when asked through check(). */
internal class MediaVolumeObserver {
    private var receiver: BroadcastReceiver? = null
    private var provider: MediaVolumeProviderImpl? = null
    private var onChanged: ((Int, Int) -> Unit)? = null

    fun start(ctx: Context, onChanged: (Int, Int) -> Unit) {
        this.onChanged = onChanged
        provider = MediaVolumeProviderImpl(ctx)
        receiver = object : BroadcastReceiver() { override fun onReceive(c: Context?, i: Intent?) = check() }
        ctx.registerReceiver(receiver, IntentFilter("android.media.VOLUME_CHANGED_ACTION"))
    }

    fun check() {
        val (volume, max) = provider?.getCurrentAndMaxVolume() ?: return
        onChanged?.invoke(volume, max)
    }

    fun stop(ctx: Context) {
        receiver?.let { ctx.unregisterReceiver(it) }
        receiver = null; onChanged = null
    }
}
