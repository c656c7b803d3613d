/*
 * Declares the contract for reading and changing headphone settings. Each property has a get
 * method that returns an RxJava Observable of State, and most also have a read method plus a write
 * or perform method. The read, write and perform methods return nothing, so callers learn values
 * and outcomes by subscribing to the matching get stream. State pairs the latest value with an
 * optional error, so a single stream carries both results and failures.
 */
package com.cyrefen.android.bluetooth.repository

import com.cyrefen.android.bluetooth.data.property.CalibrationMode
import com.cyrefen.android.bluetooth.data.property.EarPatronFraction
import com.cyrefen.android.bluetooth.data.property.LedBrightnessLevel
import com.cyrefen.android.bluetooth.data.property.VoicePromptsLanguage

import io.reactivex.Observable

import java.util.Calendar

interface HeadphoneRepositoryV2 {

    fun getFactoryResetSuccess(): Observable<State<Boolean>>

    /**
     * Returns nothing; whether the reset took effect is reported through the
     * getFactoryResetSuccess stream.
     */
    fun performFactoryReset()

    fun getPersonalAssistantState(): Observable<State<Boolean>>

    fun readAssistantState()

    fun writeAssistantState(state: Boolean)

    fun getBatteryLevelPercentageValue(): Observable<State<Int>>

    fun readBatteryLevelPercentageValue()

    fun getDigitalSignalProcessorState(): Observable<State<Boolean>>

    fun readDigitalSignalProcessorState()

    fun writeDigitalSignalProcessorState(enabled: Boolean)

    fun getDigitalSignalProcessingMixingRatio(): Observable<State<Float>>

    fun readDigitalSignalProcessingMixingRatio()

    fun writeDigitalSignalProcessingMixingRatio(ratio: Float)

    fun getVoicePromptsState(): Observable<State<Boolean>>

    fun readVoicePromptsState()

    fun writeVoicePromptsState(state: Boolean)

    fun getGyroSensorState(): Observable<State<Boolean>>

    fun readGyroSensorState()

    fun writeGyroSensorState(state: Boolean)

    fun getVoicePromptsLanguage(): Observable<State<VoicePromptsLanguage>>

    fun readVoicePromptsLanguage()

    fun performVoicePromptsLanguageChange(language: VoicePromptsLanguage)

    fun getFirmwareVersion(): Observable<State<String>>

    fun readFirmwareVersion()

    fun getTouchSensitivityPercentageValue(): Observable<State<Int>>

    fun readTouchSensitivityPercentageValue()

    fun writeTouchSensitivity(sensitivity: Int)

    fun getLedBrightness(): Observable<State<LedBrightnessLevel>>

    fun readLedBrightness()

    fun writeLedBrightness(brightness: LedBrightnessLevel)

    /**
     * Raw integer form of the LED brightness, declared alongside the LedBrightnessLevel form
     * above; each form has its own stream and calls.
     */
    fun getLedBrightnessRawValue(): Observable<State<Int>>

    fun readLedBrightnessRawValue()

    fun writeLedBrightnessRawValue(brightness: Int)

    fun getLgsColorValue(): Observable<State<Int>>

    fun readLgsColor()

    fun writeLgsColor(color: Int)

    /**
     * Unlike the Int percentage values elsewhere in this interface, this one is a Float.
     */
    fun getEarPatronPercentageValue(): Observable<State<Float>>

    fun readEarPatronPercentageValue()

    fun getEarPatronValues(): Observable<State<EarPatronFraction>>

    fun readEarPatronContinuousValue()

    fun getLedState(): Observable<State<Boolean>>

    fun readLedState()

    fun writeLedState(state: Boolean)

    fun getRealTimeClockValue(): Observable<State<Calendar>>

    fun readRealTimeClockValue()

    fun writeRealTimeClockValue(time: Calendar)

    fun getHeadphoneName(): Observable<State<String>>

    fun readHeadphoneName()

    fun getManufacturerName(): Observable<State<String>>

    fun readManufacturerName()

    fun getHeadphoneAddress(): Observable<State<String>>

    fun readHeadphoneAddress()

    fun getHeadphoneImage(): Observable<State<Int>>

    fun readHeadphoneImage()

    fun getMimiPresetId(): Observable<State<ByteArray>>

    fun readMimiPresetId()

    fun writeMimiPresetId(id: ByteArray)

    /**
     * Calibration mode has a write call but no read call, so nothing here explicitly refreshes
     * this stream.
     */
    fun getMimiCalibrationMode(): Observable<State<CalibrationMode>>

    fun writeMimiCalibrationMode(mode: CalibrationMode)

    fun getMimiUserId(): Observable<State<ByteArray>>

    fun readMimiUserId()

    fun writeMimiUserId(id: ByteArray)

    fun getMimiHeadphoneModel(): Observable<State<String>>

    fun readMimiHeadphoneModel()

    fun getMimiSdkVersion(): Observable<State<String>>

    fun readMimiSdkVersion()

    fun getMimiSoundProfileChecksum(): Observable<State<ByteArray>>

    fun readMimiSoundProfileChecksum()

    /**
     * Takes the profile as raw bytes and has no stream of its own in this interface.
     */
    fun installMimiSoundProfile(bytes: ByteArray)

    /**
     * error is nullable while value is not, so every State carries a value of T even when it
     * reports a failure. Because this is a data class, equality for State<ByteArray> compares
     * array references, not array contents.
     */
    data class State<T>(val value: T, val error: Throwable?)
}
