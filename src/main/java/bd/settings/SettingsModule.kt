package bd.settings

import android.app.Activity
import android.content.Context
import bd.equalizer.EqualizerModule
import bd.headphone.gaia.GaiaData
import bd.headphone.property.EqualizerPreset
import bd.update.UpdateInfo
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.Subject

/**
 * The settings screen's hooks into the app, filled by the app before the screen is shown.
 */
object SettingsModule {
    enum class Target { Pairing, Equalizer, EarPatron, LgsColor, VoicePrompts, SoundProfile }

    /**
     * Must be set before any settings model is built, because their default constructor arguments
     * resolve HeadphoneData through it. Reading it unset throws.
     */
    lateinit var onResolve: (Class<*>) -> Any
    var onTrack: (Any?) -> Unit = {}
    lateinit var onTarget: (Target) -> Unit
    var onTriggerBluetoothSettings: (Activity) -> Unit = {}
    var onTriggerUpdateCheck: () -> Unit = {}
    var onUpdateDevice: () -> UpdateInfo.Device? = { null }
    /** true while the app releases the headphone's connection (the screen then stops reading). */
    var onReleaseConnection: Observable<Boolean> = Observable.just(false)
    /**
     * A BehaviorSubject, so a new subscriber gets the latest reset flag at once, and false before
     * any reset.
     */
    val onResetInProgress: Subject<Boolean> = BehaviorSubject.createDefault(false)
    var onStatistics: (List<GaiaData.Statistics>) -> Unit = {}
    var onOtaUpdate: (address: String, deviceType: String) -> Unit = { _, _ -> }
    var appVersion = ""
    var appVersionCode = ""

    fun EqualizerPreset.label(context: Context): String = EqualizerModule.label(this, context)
}
