/*
 * Exposes a headphone's settings and device data as one stream of value-or-error states per
 * property. Those streams are fed by reads and writes that go over a Bluetooth data source with a
 * timed memory cache in front of it. Each read, write or perform call starts Rx work on the io
 * scheduler and later pushes a State into that property's PublishSubject. A caller therefore has
 * to subscribe to the matching get stream before making the request, or it misses the result.
 * Plain properties are tracked in two per-property disposable maps, which drop duplicate reads and
 * reject overlapping writes, and each plain write ends with a read-back. Sub-properties travel as
 * a request written to GenericWrite and a reply read from GenericRead, so they pass through a
 * queue that runs one request/reply pair at a time.
 */
package com.cyrefen.android.bluetooth.repository

import android.util.Log

import com.cyrefen.android.bluetooth.data.headphone.BdHeadphone
import com.cyrefen.android.bluetooth.data.headphone.Headphone
import com.cyrefen.android.bluetooth.data.property.BdProperty
import com.cyrefen.android.bluetooth.data.property.CalibrationMode
import com.cyrefen.android.bluetooth.data.property.EarPatronFraction
import com.cyrefen.android.bluetooth.data.property.LedBrightnessLevel
import com.cyrefen.android.bluetooth.data.property.Property
import com.cyrefen.android.bluetooth.data.property.VoicePromptsLanguage
import com.cyrefen.android.bluetooth.model.BdBluetoothController
import com.cyrefen.android.utils.EnvironmentHelper
import com.cyrefen.android.utils.cache.IDataSource
import com.cyrefen.android.utils.cache.SimpleTimedMemoryCache

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.internal.operators.completable.CompletableError
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

import java.nio.ByteBuffer
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Bluetooth traffic made through one instance shares the cache, the two disposable maps and the
 * sub-property queue declared below.
 */
class HeadphoneRepositoryV2Impl(
    private val mHeadphone: Headphone,
    private val mBluetoothController: BdBluetoothController,
    private val mEnvironmentHelper: EnvironmentHelper
) : HeadphoneRepositoryV2 {

    companion object {
        private val TAG = HeadphoneRepositoryV2Impl::class.java.simpleName
    }

    // memory cache in front of the bluetooth connection
    private val dataSource: IDataSource<Property, ByteArray> by lazy {
        // The cache gets maxTimeToLive as a function reference, so every property's lifetime comes
        // from the rules in that method; being lazy, nothing is built until the first read or
        // write.
        val memoryCache = object : SimpleTimedMemoryCache<Property, ByteArray>(this@HeadphoneRepositoryV2Impl::maxTimeToLive) {
            // Renders a cached value as text: a BdProperty key formats its own bytes through
            // parseToString, and any other key, or a null from parseToString, falls back to the
            // element list, for example [1, 2].
            override fun getValueString(key: Property, value: ByteArray): String =
                (key as? BdProperty<*>)?.run {
                    parseToString(value)
                } ?: value.contentToString()
        }
        // The composed source is what readActually and writeActually reach through get and set.
        memoryCache.compose(BluetoothRemoteDataSource(mBluetoothController, mHeadphone))
    }

    /**
     * Lifetimes here use 0 for data that must come from the device on every request, -1 for fixed
     * device information and 5000 for everything else.
     */
    fun maxTimeToLive(prop: Property): Long {
        // GenericRead must stay uncached because readSubProperty, writeSubProperty and the
        // language change all read it after writing different requests to GenericWrite, so each
        // reply belongs to one request only. ManufacturerName is matched by type, while the two
        // values after it are matched by equality.
        return when (prop) {
            // don't put read data into cache
            is BdProperty.GenericRead -> 0L

            // continuous values are never cached
            BdProperty.EarPatronContinuousValues -> 0L

            is BdProperty.EarPatronPercentage -> 5000L

            // device information that doesn't change
            is BdProperty.ManufacturerName,
            BdProperty.SoftwareRevision,
            BdProperty.MimiHeadphoneType -> -1L

            // just use the default value that we defined before
            else -> 5000L
        }
    }

    /**
     * No value is replayed to late subscribers, so subscribe before the matching read, write or
     * perform call. toSerialized lets results arriving on several io threads call onNext without
     * overlapping.
     */
    override fun getTouchSensitivityPercentageValue(): Observable<HeadphoneRepositoryV2.State<Int>> = mTouch.share()
    private val mTouch: Subject<HeadphoneRepositoryV2.State<Int>> = PublishSubject.create<HeadphoneRepositoryV2.State<Int>>().toSerialized()

    override fun getBatteryLevelPercentageValue(): Observable<HeadphoneRepositoryV2.State<Int>> = mBattery.share()
    private val mBattery: Subject<HeadphoneRepositoryV2.State<Int>> = PublishSubject.create<HeadphoneRepositoryV2.State<Int>>().toSerialized()

    override fun getManufacturerName(): Observable<HeadphoneRepositoryV2.State<String>> = mManufacturer.share()
    private val mManufacturer: Subject<HeadphoneRepositoryV2.State<String>> = PublishSubject.create<HeadphoneRepositoryV2.State<String>>().toSerialized()

    override fun getFirmwareVersion(): Observable<HeadphoneRepositoryV2.State<String>> = mFirmware.share()
    private val mFirmware: Subject<HeadphoneRepositoryV2.State<String>> = PublishSubject.create<HeadphoneRepositoryV2.State<String>>().toSerialized()

    override fun getMimiHeadphoneModel(): Observable<HeadphoneRepositoryV2.State<String>> = mModel.share()
    private val mModel: Subject<HeadphoneRepositoryV2.State<String>> = PublishSubject.create<HeadphoneRepositoryV2.State<String>>().toSerialized()

    override fun getMimiPresetId(): Observable<HeadphoneRepositoryV2.State<ByteArray>> = mPresetId.share()
    private val mPresetId: Subject<HeadphoneRepositoryV2.State<ByteArray>> = PublishSubject.create<HeadphoneRepositoryV2.State<ByteArray>>().toSerialized()

    override fun getMimiUserId(): Observable<HeadphoneRepositoryV2.State<ByteArray>> = mMimiUserId.share()
    private val mMimiUserId: Subject<HeadphoneRepositoryV2.State<ByteArray>> = PublishSubject.create<HeadphoneRepositoryV2.State<ByteArray>>().toSerialized()

    override fun getDigitalSignalProcessorState(): Observable<HeadphoneRepositoryV2.State<Boolean>> = mDspState.share()
    private val mDspState: Subject<HeadphoneRepositoryV2.State<Boolean>> = PublishSubject.create<HeadphoneRepositoryV2.State<Boolean>>().toSerialized()

    override fun getDigitalSignalProcessingMixingRatio(): Observable<HeadphoneRepositoryV2.State<Float>> = mDspRatio.share()
    private val mDspRatio: Subject<HeadphoneRepositoryV2.State<Float>> = PublishSubject.create<HeadphoneRepositoryV2.State<Float>>().toSerialized()

    override fun getMimiSoundProfileChecksum(): Observable<HeadphoneRepositoryV2.State<ByteArray>> = mSoundProfileChecksum.share()
    /**
     * Receives plain checksum reads as well as the outcome of installMimiSoundProfile: an upload
     * error, or the checksum read back after it was written.
     */
    private val mSoundProfileChecksum: Subject<HeadphoneRepositoryV2.State<ByteArray>> = PublishSubject.create<HeadphoneRepositoryV2.State<ByteArray>>().toSerialized()

    override fun getMimiCalibrationMode(): Observable<HeadphoneRepositoryV2.State<CalibrationMode>> = mCalibrationMode.share()
    /**
     * Fed only by writeMimiCalibrationMode, through the read-back of MimiStartCalibrationMode
     * after the write.
     */
    private val mCalibrationMode: Subject<HeadphoneRepositoryV2.State<CalibrationMode>> = PublishSubject.create<HeadphoneRepositoryV2.State<CalibrationMode>>().toSerialized()

    override fun getMimiSdkVersion(): Observable<HeadphoneRepositoryV2.State<String>> = mMimiSdk.share()
    private val mMimiSdk: Subject<HeadphoneRepositoryV2.State<String>> = PublishSubject.create<HeadphoneRepositoryV2.State<String>>().toSerialized()

    override fun getEarPatronPercentageValue(): Observable<HeadphoneRepositoryV2.State<Float>> = mEarPatron.share()
    private val mEarPatron: Subject<HeadphoneRepositoryV2.State<Float>> = PublishSubject.create<HeadphoneRepositoryV2.State<Float>>().toSerialized()

    override fun getEarPatronValues(): Observable<HeadphoneRepositoryV2.State<EarPatronFraction>> = mEarPatronValues.share()
    private val mEarPatronValues: Subject<HeadphoneRepositoryV2.State<EarPatronFraction>> = PublishSubject.create<HeadphoneRepositoryV2.State<EarPatronFraction>>().toSerialized()

    override fun getRealTimeClockValue(): Observable<HeadphoneRepositoryV2.State<Calendar>> = mRtc.share()
    /**
     * Shared by readRealTimeClockValue and the read-back after writeRealTimeClockValue, so
     * subscribers cannot tell the two apart.
     */
    private val mRtc: Subject<HeadphoneRepositoryV2.State<Calendar>> = PublishSubject.create<HeadphoneRepositoryV2.State<Calendar>>().toSerialized()

    override fun getHeadphoneImage(): Observable<HeadphoneRepositoryV2.State<Int>> = mHeadphoneImage.share()
    private val mHeadphoneImage: Subject<HeadphoneRepositoryV2.State<Int>> = PublishSubject.create<HeadphoneRepositoryV2.State<Int>>().toSerialized()

    override fun getHeadphoneName(): Observable<HeadphoneRepositoryV2.State<String>> = mHeadphoneName.share()
    private val mHeadphoneName: Subject<HeadphoneRepositoryV2.State<String>> = PublishSubject.create<HeadphoneRepositoryV2.State<String>>().toSerialized()

    override fun getHeadphoneAddress(): Observable<HeadphoneRepositoryV2.State<String>> = mHeadphoneAddress.share()
    private val mHeadphoneAddress: Subject<HeadphoneRepositoryV2.State<String>> = PublishSubject.create<HeadphoneRepositoryV2.State<String>>().toSerialized()

    override fun getLedState(): Observable<HeadphoneRepositoryV2.State<Boolean>> = mLedState.share()
    private val mLedState: Subject<HeadphoneRepositoryV2.State<Boolean>> = PublishSubject.create<HeadphoneRepositoryV2.State<Boolean>>().toSerialized()

    override fun getVoicePromptsState(): Observable<HeadphoneRepositoryV2.State<Boolean>> = mVoicePromptsState.share()
    private val mVoicePromptsState: Subject<HeadphoneRepositoryV2.State<Boolean>> = PublishSubject.create<HeadphoneRepositoryV2.State<Boolean>>().toSerialized()

    override fun getVoicePromptsLanguage(): Observable<HeadphoneRepositoryV2.State<VoicePromptsLanguage>> = mVoicePromptsLanguage.share()
    /**
     * Receives both plain language reads and the value read back after
     * performVoicePromptsLanguageChange.
     */
    private val mVoicePromptsLanguage: Subject<HeadphoneRepositoryV2.State<VoicePromptsLanguage>> = PublishSubject.create<HeadphoneRepositoryV2.State<VoicePromptsLanguage>>().toSerialized()

    override fun getFactoryResetSuccess(): Observable<HeadphoneRepositoryV2.State<Boolean>> = mFactoryResetSuccess.share()
    /**
     * A success carries true; a failure carries the error with a null value, and false is never
     * emitted.
     */
    private val mFactoryResetSuccess: Subject<HeadphoneRepositoryV2.State<Boolean>> = PublishSubject.create<HeadphoneRepositoryV2.State<Boolean>>().toSerialized()

    override fun getPersonalAssistantState(): Observable<HeadphoneRepositoryV2.State<Boolean>> = mPersonalAssistantState.share()
    private val mPersonalAssistantState: Subject<HeadphoneRepositoryV2.State<Boolean>> = PublishSubject.create<HeadphoneRepositoryV2.State<Boolean>>().toSerialized()

    override fun getGyroSensorState(): Observable<HeadphoneRepositoryV2.State<Boolean>> = mGyroSensorState.share()
    private val mGyroSensorState: Subject<HeadphoneRepositoryV2.State<Boolean>> = PublishSubject.create<HeadphoneRepositoryV2.State<Boolean>>().toSerialized()

    override fun getLgsColorValue(): Observable<HeadphoneRepositoryV2.State<Int>> = mLgsColor.share()
    private val mLgsColor: Subject<HeadphoneRepositoryV2.State<Int>> = PublishSubject.create<HeadphoneRepositoryV2.State<Int>>().toSerialized()

    override fun getLedBrightness(): Observable<HeadphoneRepositoryV2.State<LedBrightnessLevel>> = mLedBrightness.share()
    private val mLedBrightness: Subject<HeadphoneRepositoryV2.State<LedBrightnessLevel>> = PublishSubject.create<HeadphoneRepositoryV2.State<LedBrightnessLevel>>().toSerialized()

    override fun getLedBrightnessRawValue(): Observable<HeadphoneRepositoryV2.State<Int>> = mLedBrightnessRawValue.share()
    private val mLedBrightnessRawValue: Subject<HeadphoneRepositoryV2.State<Int>> = PublishSubject.create<HeadphoneRepositoryV2.State<Int>>().toSerialized()

    override fun readMimiSdkVersion() {
        Log.v(TAG, "Read MimiSDKVersion")
        // Comes from the app environment, not the headphone, so it is emitted at once on the
        // caller's thread with no error.
        mMimiSdk.onNext(HeadphoneRepositoryV2.State(mEnvironmentHelper.currentMimiVersion, null))
    }

    override fun readHeadphoneName() {
        Log.v(TAG, "Read HeadphoneName")
        // Name and address come from the Headphone object held here, so nothing goes over
        // Bluetooth.
        mHeadphoneName.onNext(HeadphoneRepositoryV2.State(mHeadphone.name, null) as HeadphoneRepositoryV2.State<String>)
    }

    override fun readHeadphoneAddress() {
        Log.v(TAG, "Read HeadphoneAddress")
        mHeadphoneAddress.onNext(HeadphoneRepositoryV2.State(mHeadphone.address, null))
    }

    /**
     * Emits a state with an error if no image is known for the headphone.
     */
    override fun readHeadphoneImage() {
        Log.v(TAG, "Read HeadphoneImage")
        // run is applied to the possibly null result of the safe call, so a headphone that valueOf
        // does not know reaches the error branch with a null image.
        BdHeadphone.valueOf(mHeadphone)?.imageRes.run {
            val error =
                if (this == null) Throwable("No image for unknown headphone \"${mHeadphone.name}\"")
                else null
            HeadphoneRepositoryV2.State(this, error) as HeadphoneRepositoryV2.State<Int>
        }.also { mHeadphoneImage.onNext(it) }
    }

    /**
     * A request is dropped while a read of the same property is still running; every property here
     * maps to one subject, so the running read's result still reaches the caller's stream.
     */
    private fun <T> startReading(property: BdProperty<in T>, observer: Observer<HeadphoneRepositoryV2.State<T>>) {
        if (!isReading(property)) read(property, observer)
    }

    override fun readTouchSensitivityPercentageValue() {
        startReading(BdProperty.TouchSensitivity, mTouch)
    }

    override fun readBatteryLevelPercentageValue() {
        startReading(BdProperty.BatteryLevel, mBattery)
    }

    override fun readManufacturerName() {
        startReading(BdProperty.ManufacturerName, mManufacturer)
    }

    override fun readFirmwareVersion() {
        startReading(BdProperty.SoftwareRevision, mFirmware)
    }

    override fun readMimiHeadphoneModel() {
        startReading(BdProperty.MimiHeadphoneType, mModel)
    }

    override fun readMimiPresetId() {
        startReading(BdProperty.MimiPresetId, mPresetId)
    }

    override fun readMimiUserId() {
        startReading(BdProperty.MimiUserId, mMimiUserId)
    }

    override fun readDigitalSignalProcessorState() {
        startReading(BdProperty.MimiDspState, mDspState)
    }

    override fun readDigitalSignalProcessingMixingRatio() {
        startReading(BdProperty.MimiDspMixRatio, mDspRatio)
    }

    override fun readMimiSoundProfileChecksum() {
        startReading(BdProperty.MimiSoundProfileChecksum, mSoundProfileChecksum)
    }

    override fun readEarPatronPercentageValue() {
        startReading(BdProperty.EarPatronPercentage, mEarPatron)
    }

    override fun readRealTimeClockValue() {
        startReading(BdProperty.EarPatronRtcNew, mRtc)
    }

    override fun readEarPatronContinuousValue() {
        // Calls read directly instead of startReading: a new request disposes a running one and
        // starts over, and the 0 lifetime keeps each call from being answered by the cache.
        read(BdProperty.EarPatronContinuousValues, mEarPatronValues)
    }

    private fun <T> startWriting(
        property: BdProperty<in T>,
        value: T,
        subject: Observer<HeadphoneRepositoryV2.State<T>>
    ) {
        // Overlapping writes are not queued: the second caller gets a state with a null value and
        // a ConcurrentWritingException, while the first write carries on.
        if (isWriting(property)) {
            subject.onNext(HeadphoneRepositoryV2.State(null, ConcurrentWritingException(property)) as HeadphoneRepositoryV2.State<T>)
        } else write(property, value, subject)
    }

    override fun writeTouchSensitivity(sensitivity: Int) {
        startWriting(BdProperty.TouchSensitivity, sensitivity, mTouch)
    }

    override fun writeMimiPresetId(id: ByteArray) {
        startWriting(BdProperty.MimiPresetId, id, mPresetId)
    }

    override fun writeMimiUserId(id: ByteArray) {
        startWriting(BdProperty.MimiUserId, id, mMimiUserId)
    }

    override fun writeDigitalSignalProcessorState(enabled: Boolean) {
        startWriting(BdProperty.MimiDspState, enabled, mDspState)
    }

    override fun writeDigitalSignalProcessingMixingRatio(ratio: Float) {
        startWriting(BdProperty.MimiDspMixRatio, ratio, mDspRatio)
    }

    override fun writeMimiCalibrationMode(mode: CalibrationMode) {
        startWriting(BdProperty.MimiStartCalibrationMode, mode, mCalibrationMode)
    }

    override fun writeRealTimeClockValue(time: Calendar) {
        startWriting(BdProperty.EarPatronRtcNew, time, mRtc)
    }

    override fun installMimiSoundProfile(bytes: ByteArray) {
        // Uploads a profile in packages and then writes and reads back its checksum, with every
        // outcome reported on mSoundProfileChecksum.
        val profileProperty = BdProperty.MimiSoundProfilePackage
        val checksumProperty = BdProperty.MimiSoundProfileChecksum
        val subject = mSoundProfileChecksum

        // Only a running upload blocks a second install. Its disposable sits under the package
        // property, while the checksum write that follows is tracked under the checksum property.
        if (isWriting(profileProperty)) {
            subject.onNext(HeadphoneRepositoryV2.State(null, ConcurrentWritingException(profileProperty)) as HeadphoneRepositoryV2.State<ByteArray>)
        } else {
            // For example, 45 bytes give packages of 20, 20 and 5 bytes. concatMapCompletable
            // subscribes to each write only after the previous one completes, so packages arrive
            // in order, and the first failure stops the rest and goes to onError.
            val packages = Observable.fromIterable(getProfilePackages(bytes))
            val upload = packages.concatMapCompletable { writeActually(profileProperty, it) }
            // After the last package, write stores the checksum of the whole profile and then
            // reads it back onto the same subject; an empty profile uploads nothing and writes a
            // checksum of 0.
            val onUploadFinished = Action { write(checksumProperty, getCheckSum(bytes), subject) }
            val onError = Consumer<Throwable> { subject.onNext(HeadphoneRepositoryV2.State(null, it) as HeadphoneRepositoryV2.State<ByteArray>) }
            writeDisposables[profileProperty] = upload.subscribe(onUploadFinished, onError)
        }
    }

    override fun performFactoryReset() {
        val reset = BdProperty.SubProperty.SoftwareReset
        // The reset is a GenericWrite command, so it shares the queue with sub-property traffic.
        // toSingle turns completion into true, and no read-back follows.
        val actionFinished = writeActually(BdProperty.GenericWrite, reset.getBytes(true)).toSingle { true }
        enqueue(SubOperation.Operation(actionFinished, mFactoryResetSuccess))
    }

    override fun performVoicePromptsLanguageChange(language: VoicePromptsLanguage) {
        val setting = BdProperty.SubProperty.VoicePromptsLanguageSetting
        val bytes = setting.getBytes(language)
        genericPerformVoicePromptsLanguageChange(bytes, setting, mVoicePromptsLanguage)
    }

    /**
     * Writes the language setting, waits out the expected reconnect, then asks for the setting and
     * decodes the reply, all as one queued operation.
     */
    private fun <T> genericPerformVoicePromptsLanguageChange(languageByteValue: ByteArray,
                                                             languageSetting: BdProperty.SubProperty<T>,
                                                             observer: Observer<HeadphoneRepositoryV2.State<T>>) {
        // Only an error whose message equals this exact socket-closed text counts as the expected
        // drop. The code then waits for the controller's connected-device stream to report a
        // device that resembles this headphone, failing with a timeout after 15 seconds. Any other
        // error fails the whole chain.
        val failRead = writeActually(BdProperty.GenericWrite, languageByteValue).doOnEvent { error ->
            val state = if (error == null) "success" else "error: $error"
            Log.d(TAG, "Write language $state")
        }.onErrorResumeNext { error ->
            if (error.message == "bt socket closed, read return: -1") {
                // The connection dropped after the language change; wait until the headphone reconnects.
                mBluetoothController.getConnectedDevices().map { BdHeadphone.valueOf(Headphone.from(it)) }
                    .doOnNext { Log.d(TAG, "Received connected headphone $it while waiting for $mHeadphone to reconnect") }
                    .filter { it.resembles(mHeadphone) }
                    .firstOrError().timeout(15, TimeUnit.SECONDS)
                    .doOnSuccess { Log.d(TAG, "$it reconnected after language change") }
                    .ignoreElement()
            } else CompletableError(error)
        }

        // The Read request carries the setting's ID, so the GenericRead reply that follows holds
        // the language the headphone reports, not the one requested.
        val read = writeActually(BdProperty.GenericWrite, BdProperty.SubProperty.Read.getBytes(languageSetting.ID))
        // andThen keeps the three steps in order; each starts only after the previous one
        // completes, and any error skips the rest and reaches the observer.
        val wrap =  failRead.andThen(read).andThen(readActually(BdProperty.GenericRead)).map(languageSetting::getValue)
        enqueue(SubOperation.Operation(wrap, observer))
    }


    override fun readLedState() {
        readSubProperty(BdProperty.SubProperty.LEDState, mLedState)
    }

    override fun readVoicePromptsState() {
        readSubProperty(BdProperty.SubProperty.VoicePromptsState, mVoicePromptsState)
    }

    override fun readVoicePromptsLanguage() {
        readSubProperty(BdProperty.SubProperty.VoicePromptsLanguageSetting, mVoicePromptsLanguage)
    }

    override fun readGyroSensorState() {
        readSubProperty(BdProperty.SubProperty.GyroSensorState, mGyroSensorState)
    }

    override fun readAssistantState() {
        readSubProperty(BdProperty.SubProperty.AssistantState, mPersonalAssistantState)
    }

    override fun writeLedState(state: Boolean) {
        writeSubProperty(BdProperty.SubProperty.LEDState, state, mLedState)
    }

    override fun readLedBrightness() {
        readSubProperty(BdProperty.SubProperty.LEDBrightness, mLedBrightness)
    }

    override fun readLedBrightnessRawValue() {
        readSubProperty(BdProperty.SubProperty.LEDBrightnessRaw, mLedBrightnessRawValue)
    }

    override fun readLgsColor() {
        readSubProperty(BdProperty.SubProperty.LightGuideSystemColor, mLgsColor)
    }

    override fun writeVoicePromptsState(state: Boolean) {
        writeSubProperty(BdProperty.SubProperty.VoicePromptsState, state, mVoicePromptsState)
    }

    override fun writeGyroSensorState(state: Boolean) {
        writeSubProperty(BdProperty.SubProperty.GyroSensorState, state, mGyroSensorState)
    }

    override fun writeAssistantState(state: Boolean) {
        writeSubProperty(BdProperty.SubProperty.AssistantState, state, mPersonalAssistantState)
    }

    override fun writeLedBrightness(brightness: LedBrightnessLevel) {
        writeSubProperty(BdProperty.SubProperty.LEDBrightness, brightness, mLedBrightness)
    }

    override fun writeLgsColor(color: Int) {
        writeSubProperty(BdProperty.SubProperty.LightGuideSystemColor, color, mLgsColor)
    }

    override fun writeLedBrightnessRawValue(brightness: Int) {
        writeSubProperty(BdProperty.SubProperty.LEDBrightnessRaw, brightness, mLedBrightnessRawValue)
    }

    /**
     * Hold one disposable per property for the latest plain read and write. Entries are replaced,
     * never removed, so the checks below also look at isDisposed. They rely on RxJava's callback
     * subscriptions reporting disposed once they have ended.
     */
    private val readDisposables = ConcurrentHashMap<Property, Disposable>()
    private val writeDisposables = ConcurrentHashMap<Property, Disposable>()

    /**
     * True only while a stored subscription exists and is not yet disposed; a null on the second
     * lookup also counts as not reading.
     */
    private fun isReading(property: Property) = when {
        readDisposables[property] == null -> false
        readDisposables[property]?.isDisposed != false -> false
        else -> true
    }

    private fun isWriting(property: Property) = when {
        writeDisposables[property] == null -> false
        writeDisposables[property]?.isDisposed != false -> false
        else -> true
    }

    /**
     * Any earlier read of the property is cancelled, so only the newest request can emit.
     */
    private fun <T> read(property: BdProperty<in T>, observer: Observer<HeadphoneRepositoryV2.State<T>>) {
        readDisposables[property]?.dispose()
        // The callback gets either a value or an error, so each State carries exactly one of them.
        val action = readActually(property).subscribe { t, e -> observer.onNext(HeadphoneRepositoryV2.State(t, e)) }
        readDisposables[property] = action
    }

    /**
     * Writes a Read request naming the sub-property's ID, then decodes the GenericRead reply.
     * Queued, because another pair must not write between this request and its reply.
     */
    private fun <T> readSubProperty(subProperty: BdProperty.SubProperty<in T>, observer: Observer<HeadphoneRepositoryV2.State<T>>) {
        val write1st = writeActually(BdProperty.GenericWrite, BdProperty.SubProperty.Read.getBytes(subProperty.ID))
        val read2nd = write1st.andThen(readActually(BdProperty.GenericRead))
        val process = read2nd.map { subProperty.getValue(it) as T }
        enqueue(SubOperation.Operation(process, observer))
    }

    /**
     * Pending sub-property operations, plus the flag that marks one as running.
     */
    private val subPropertiesQueue = ConcurrentLinkedQueue<SubOperation>()
    private val workingQueue = AtomicBoolean(false)

    /**
     * Adding before workQueue means an operation enqueued while another runs is picked up when
     * that one finishes.
     */
    private fun enqueue(operation: SubOperation) {
        subPropertiesQueue.add(operation)
        workQueue()
    }

    /**
     * Only one sub-property operation runs at a time, because they all share
     * GenericWrite/GenericRead and a read must follow its own write. The flag is claimed atomically
     * before polling, and onFinish clears it and then polls the next operation. If the queue is
     * empty, the flag is released and the queue checked again, so no enqueued operation is left.
     */
    private fun workQueue() {
        if (workingQueue.compareAndSet(false, true)) {
            val operation = subPropertiesQueue.poll()
            if (operation == null) {
                workingQueue.set(false)
                if (subPropertiesQueue.isNotEmpty()) workQueue()
            }
            // onStart sets the flag again on subscription, although it is already set here.
            // onFinish runs from doFinally after the observer has received the result, so the next
            // operation starts only then, possibly on an io thread.
            operation?.execute(
                /* onStart = */ { workingQueue.set(true) },
                /* onFinish = */ {
                    workingQueue.set(false)
                    workQueue()
                }
            )
        }
    }

    private fun <T> readActually(property: BdProperty<in T>): Single<T> {
        // The cached or remote bytes are decoded by the property itself; subscribeOn moves the
        // Bluetooth access off the caller's thread.
        return dataSource.get(property).subscribeOn(Schedulers.io()).map { property.getValue(it) as T }
    }

    /**
     * Writes a plain property and then reports what the device holds afterwards, storing the
     * subscription so isWriting can reject overlapping writes.
     */
    private fun <T> write(
        property: BdProperty<in T>,
        value: T,
        observer: Observer<HeadphoneRepositoryV2.State<T>>
    ) {
        // Disposing the in-flight read first keeps a value read before the write from reaching the
        // observer after it.
        readDisposables[property]?.dispose()
        val action1st = writeActually(property, value)
        // On success the property is read back through read, so the state shows the device's value
        // rather than the one sent; on failure the error is emitted and no read follows.
        val action2nd = action1st.subscribe({ read(property, observer) }, { observer.onNext(HeadphoneRepositoryV2.State(null, it) as HeadphoneRepositoryV2.State<T>) })
        writeDisposables[property] = action2nd
    }

    private fun <T> writeSubProperty(
        subProperty: BdProperty.SubProperty<in T>,
        value: T,
        observer: Observer<HeadphoneRepositoryV2.State<T>>
    ) {
        // The value's bytes go to GenericWrite, and the GenericRead reply is decoded as the new
        // value, so the observer sees what the headphone answered.
        val write1st = writeActually(BdProperty.GenericWrite, subProperty.getBytes(value))
        val read2nd = write1st.andThen(readActually(BdProperty.GenericRead))
        val process = read2nd.map { subProperty.getValue(it) as T }
        enqueue(SubOperation.Operation(process, observer))
    }

    private fun <T> writeActually(property: BdProperty<in T>, value: T): Completable {
        // The property encodes the value itself, so the same path serves typed values and raw byte
        // packages.
        return dataSource.set(property, property.getBytes(value)).subscribeOn(Schedulers.io())
    }

    private fun getProfilePackages(byteArray: ByteArray): List<ByteArray> {
        // The last chunk holds the remainder, so 41 bytes give 20, 20 and 1; an empty array gives
        // no chunks.
        val packets = byteArray.asList().chunked(20)
        return packets.map(List<Byte>::toByteArray)
    }

    private fun getCheckSum(byteArray: ByteArray): ByteArray {
        // Bytes are summed as unsigned values and stored as 4 big-endian bytes, so [0x01, 0xFF]
        // sums to 256 and becomes 00 00 01 00; the Int only wraps for inputs above about 8.4
        // million bytes.
        val sum = byteArray.map { number -> number.toInt() and 0xFF }.sum()
        return ByteBuffer.allocate(Int.SIZE_BYTES).putInt(sum).array()
    }

    /**
     * Wraps queued work so workQueue can start it and learn when it has ended.
     */
    sealed class SubOperation {

        abstract fun execute(onStart: () -> Unit, onFinish: () -> Unit)

        class Operation<T>(
            private val operation: Single<T>,
            private val consumer: Observer<HeadphoneRepositoryV2.State<T>>
        ) : SubOperation() {

            // The Single runs only when subscribed here, so nothing reaches the headphone while
            // the operation waits in the queue. doFinally runs on success, error or disposal.
            override fun execute(onStart: () -> Unit, onFinish: () -> Unit) {
                subscription = operation
                    .doOnSubscribe { onStart() }
                    .doFinally { finish(onFinish) }
                    .subscribe { o, e -> consumer.onNext(HeadphoneRepositoryV2.State(o, e)) }
            }

            private var subscription: Disposable? = null

            // Disposes the finished subscription and hands control back to the queue through the
            // callback.
            private fun finish(onCompletion: () -> Unit) {
                subscription?.dispose()
                onCompletion()
            }

        }

    }

}
