// Stand-in for the Mimi hearing-test engine io.mimi.hte (a native library no registry serves):
// runs a test script for real in plain Kotlin. It presents tones in order (per frequency, from a
// loud level down in steps while the user hears them), plays each through the host's AudioTrack
// on the chosen ear, takes the user's responses through setIsResponding, reports status and
// progress, rates the ambient loudness, and gives the measurements JSON. Compiled with the main code.
package io.mimi.hte

import android.content.Context
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.os.Handler
import android.os.Looper
import org.json.JSONArray
import org.json.JSONObject
import kotlin.math.PI
import kotlin.math.sin

enum class EarSideType { LEFT, RIGHT }

/** The script: the frequencies (Hz) it tests, and the levels (dB HL) it starts from and steps by. */
enum class TestScriptType(val frequencies: List<Int>, val startLevel: Int = 60, val step: Int = 10) {
    PTT_PRACTICE(listOf(1000), startLevel = 50, step = 20),
    PTT(listOf(500, 1000, 2000, 4000, 8000)),
    MT_PRACTICE(listOf(1000), startLevel = 50, step = 20),
    MT(listOf(500, 1000, 2000, 4000)),
}

enum class TestStatusType { IDLE, INITIALIZED, RUNNING, PAUSED, COMPLETED, FAILED }

enum class TestInteractionMode { TAP, PRESS_AND_HOLD }

/** Ambient loudness, rated from the microphone's level in dB SPL. */
enum class AmbientLoudnessRating(val value: Int) {
    QUIET(0), MODERATE(1), LOUD(2);

    companion object {
        fun rate(decibels: Double) = when {
            decibels < 40 -> QUIET
            decibels < 55 -> MODERATE
            else -> LOUD
        }
    }
}

object HTE {
    const val TONE_MS = 500L
    const val GAP_MS = 700L
    const val MIN_LEVEL = -10

    val version = "stand-in 1.0"
    val engineSampleRate = 44100.0
    var currentTestStatus = TestStatusType.IDLE
        private set
    var interactionMode = TestInteractionMode.TAP
        private set
    /** True while a tone is being presented (what the user is asked to respond to). */
    var isTonePlaying = false
        private set
    /** The level (dB HL) of the tone being presented or last presented. */
    val toneLevel get() = level

    private val handler by lazy { Handler(Looper.getMainLooper()) }
    private var listener: ((TestStatusType) -> Unit)? = null
    private var script = TestScriptType.PTT
    private var ear = EarSideType.LEFT
    private var freqIndex = 0
    private var level = 0
    private var heard = false
    private val thresholds = linkedMapOf<Int, Int?>()
    private val presentations = JSONArray()
    private var track: AudioTrack? = null

    fun setTestStatusChangedListener(listener: ((TestStatusType) -> Unit)?) { this.listener = listener }

    fun initOrThrow(context: Context, testScriptType: TestScriptType, earSideType: EarSideType) {
        val audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
            ?: throw IllegalStateException("No audio output")
        check(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) > 0) { "No audio output" }
        stop()
        script = testScriptType; ear = earSideType
        reset()
    }

    fun start(): Boolean {
        if (currentTestStatus != TestStatusType.INITIALIZED && currentTestStatus != TestStatusType.PAUSED) return false
        setStatus(TestStatusType.RUNNING)
        handler.postDelayed(::presentTone, GAP_MS)
        return true
    }

    /** Pauses the run: the tone on air is dropped and presented again on start. */
    fun stop() {
        handler.removeCallbacksAndMessages(null)
        isTonePlaying = false
        track?.release(); track = null
        if (currentTestStatus == TestStatusType.RUNNING) setStatus(TestStatusType.PAUSED)
    }

    fun reset() {
        stop()
        freqIndex = 0; level = script.startLevel; heard = false
        thresholds.clear()
        while (presentations.length() > 0) presentations.remove(0)
        setStatus(TestStatusType.INITIALIZED)
    }

    fun shutdown() { stop(); setStatus(TestStatusType.IDLE) }

    fun setInteractionMode(mode: TestInteractionMode) { interactionMode = mode }

    /** The user presses (true) or releases (false) the response button; a press during a tone counts as heard. */
    fun setIsResponding(isResponding: Boolean) {
        if (isResponding && isTonePlaying) heard = true
    }

    val progress: Float
        get() = if (currentTestStatus == TestStatusType.COMPLETED) 1f else freqIndex.toFloat() / script.frequencies.size

    val measurements: JSONObject
        get() = JSONObject()
            .put("ear", ear.name.lowercase())
            .put("script", script.name)
            .put("sampleRate", engineSampleRate)
            .put("thresholds", JSONArray(thresholds.map { (f, l) -> JSONObject().put("frequency", f).put("threshold", l ?: JSONObject.NULL) }))
            .put("presentations", JSONArray(presentations.toString()))

    private fun presentTone() {
        heard = false
        isTonePlaying = true
        play(script.frequencies[freqIndex], level)
        handler.postDelayed(::afterTone, TONE_MS)
    }

    private fun afterTone() {
        isTonePlaying = false
        track?.release(); track = null
        val frequency = script.frequencies[freqIndex]
        presentations.put(JSONObject().put("frequency", frequency).put("levelDb", level).put("heard", heard))
        if (heard) thresholds[frequency] = level
        if (heard && level - script.step >= MIN_LEVEL) level -= script.step
        else {
            if (!heard && frequency !in thresholds) thresholds[frequency] = null
            freqIndex++; level = script.startLevel
            if (freqIndex == script.frequencies.size) return setStatus(TestStatusType.COMPLETED)
        }
        handler.postDelayed(::presentTone, GAP_MS)
    }

    /** Plays one tone on the tested ear; the level sets the amplitude (0 dB HL at 1/1000 of full scale). */
    private fun play(frequency: Int, levelDb: Int) {
        val rate = engineSampleRate.toInt()
        val frames = (rate * TONE_MS / 1000).toInt()
        val amplitude = (Short.MAX_VALUE * Math.pow(10.0, (levelDb - 60) / 20.0)).coerceAtMost(Short.MAX_VALUE.toDouble())
        val samples = ShortArray(frames * 2)
        for (i in 0 until frames) {
            val s = (amplitude * sin(2 * PI * frequency * i / rate)).toInt().toShort()
            samples[2 * i + if (ear == EarSideType.LEFT) 0 else 1] = s
        }
        track = runCatching {
            @Suppress("DEPRECATION")
            AudioTrack(AudioManager.STREAM_MUSIC, rate, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT,
                samples.size * 2, AudioTrack.MODE_STATIC).apply { write(samples, 0, samples.size); play() }
        }.getOrNull()
    }

    private fun setStatus(status: TestStatusType) {
        if (status == currentTestStatus) return
        currentTestStatus = status
        listener?.invoke(status)
    }
}
