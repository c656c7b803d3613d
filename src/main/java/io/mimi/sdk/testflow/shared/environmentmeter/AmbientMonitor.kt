/*
 * Turns microphone input into an AmbientLoudnessRating on a repeating timer. start checks the
 * permission, opens a 16 kHz mono 16-bit AudioRecord and posts a runnable to the main looper that
 * reschedules itself. On each tick it reads whatever samples are waiting, computes their RMS
 * level, converts it to decibels and passes the rating to the callback. stop drops every pending
 * message on this monitor's private handler and releases the recorder. Because start calls stop
 * first, a second start replaces the loop and the recorder rather than adding another.
 */
package io.mimi.sdk.testflow.shared.environmentmeter

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import io.mimi.hte.AmbientLoudnessRating
import kotlin.math.log10
import kotlin.math.sqrt

/** Listens to the surroundings and rates how loud they are. */
internal interface AmbientMonitor {
    /** Throws UnsupportedOperationException when the microphone can't be had (no permission, or in use). */
    fun start(context: Context, onRating: (AmbientLoudnessRating) -> Unit)
    fun stop()
}

/** Reads the microphone every half second and rates its level the way the engine does (AmbientLoudnessRating.rate). */
internal class HteAmbientMonitor : AmbientMonitor {
    private val handler = Handler(Looper.getMainLooper())
    private var record: AudioRecord? = null

    @SuppressLint("MissingPermission")
    override fun start(context: Context, onRating: (AmbientLoudnessRating) -> Unit) {
        stop()
        if (context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)
            throw UnsupportedOperationException("No microphone permission")
        // getMinBufferSize counts bytes, so the recorder's buffer is at least RATE / 2 = 8000
        // bytes, even when the platform minimum is smaller.
        val size = AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT).coerceAtLeast(RATE / 2)
        val rec = AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size)
        // A recorder that fails to initialise is released before the exception, so its native
        // resources are not kept.
        if (rec.state != AudioRecord.STATE_INITIALIZED) { rec.release(); throw UnsupportedOperationException("Microphone in use") }
        rec.startRecording()
        record = rec
        val buffer = ShortArray(RATE / 2)
        handler.post(object : Runnable {
            override fun run() {
                // A non-blocking read returns at once with up to 8000 samples, half a second at 16
                // kHz, so the main thread never waits. Zero or a negative error code skips the
                // rating for this tick, but the loop is still rescheduled.
                val n = rec.read(buffer, 0, buffer.size, AudioRecord.READ_NON_BLOCKING)
                if (n > 0) {
                    // Example: an rms of 3277 is about a tenth of Short.MAX_VALUE, giving 120 + 20
                    // * (-1) = 100 dB. An rms below 1 is reported as 0.0 instead of taking the log
                    // of a near-zero value.
                    val rms = sqrt((0 until n).sumOf { buffer[it].toDouble() * buffer[it] } / n)
                    // Full scale is taken as 120 dB SPL.
                    onRating(AmbientLoudnessRating.rate(if (rms < 1) 0.0 else 120 + 20 * log10(rms / Short.MAX_VALUE)))
                }
                handler.postDelayed(this, 500)
            }
        })
    }

    override fun stop() {
        handler.removeCallbacksAndMessages(null)
        record?.run { stop(); release() }
        record = null
    }

    companion object { const val RATE = 16000 }
}
