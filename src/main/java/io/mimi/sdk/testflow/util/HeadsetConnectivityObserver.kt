/*
 * Reports whether any headphone-type device is among the audio outputs, once for each device that
 * is added or removed. start registers an AudioDeviceCallback whose handlers query all outputs
 * again through isConnected and pass the result on, and stop unregisters that callback. The
 * companion's isConnected can also be called on its own for a one-off reading.
 */
package io.mimi.sdk.testflow.util

import android.content.Context
import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Handler
import android.os.Looper

internal fun interface HeadsetConnectivityObserverListener {
    fun onConnectivityChanged(isConnected: Boolean)
}

/** Tells whether headphones (wired, USB or Bluetooth) are the audio output, on start and on every change. */
internal class HeadsetConnectivityObserver {
    private var callback: AudioDeviceCallback? = null

    fun start(ctx: Context, listener: HeadsetConnectivityObserverListener) {
        val audio = ctx.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val cb = object : AudioDeviceCallback() {
            override fun onAudioDevicesAdded(added: Array<out AudioDeviceInfo>?) = listener.onConnectivityChanged(isConnected(audio))
            override fun onAudioDevicesRemoved(removed: Array<out AudioDeviceInfo>?) = listener.onConnectivityChanged(isConnected(audio))
        }
        callback = cb
        // Callbacks are posted on the main looper, so the listener runs on the main thread and can
        // touch views.
        audio.registerAudioDeviceCallback(cb, Handler(Looper.getMainLooper()))
    }

    fun stop(ctx: Context) {
        callback?.let { (ctx.getSystemService(Context.AUDIO_SERVICE) as AudioManager).unregisterAudioDeviceCallback(it) }
        callback = null
    }

    companion object {
        private val headsetTypes = setOf(
            AudioDeviceInfo.TYPE_WIRED_HEADPHONES, AudioDeviceInfo.TYPE_WIRED_HEADSET, AudioDeviceInfo.TYPE_BLUETOOTH_A2DP,
            AudioDeviceInfo.TYPE_USB_HEADSET, AudioDeviceInfo.TYPE_BLE_HEADSET,
        )
        /**
         * True when at least one output matches a listed type: a phone with only its speaker gives
         * false, and the same phone with a Bluetooth A2DP device connected gives true.
         */
        fun isConnected(audio: AudioManager) = audio.getDevices(AudioManager.GET_DEVICES_OUTPUTS).any { it.type in headsetTypes }
    }
}
