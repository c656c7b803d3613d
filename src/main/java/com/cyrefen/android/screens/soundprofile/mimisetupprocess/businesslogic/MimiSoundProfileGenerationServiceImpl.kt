/*
 * Bridges the Mimi SDK to the app's sound-profile service. setup builds a MimiConfiguration from
 * headphone, processing and user values, registers it with the SDK's MimiConfigurator singleton,
 * and installs the SDK listeners. Each listener passes its event to an inherited fire* method
 * along with a CompletionCallback. The callback's success or failure becomes true or false on the
 * SDK's OnGenericCompletionListener. setup must run once before any SDK event reaches this class,
 * and the setupDone flag rejects a second call.
 */
package com.cyrefen.android.screens.soundprofile.mimisetupprocess.businesslogic

import android.util.Log

import com.cyrefen.android.bluetooth.data.property.BdProperty

import io.mimi.sdk.core.MimiConfiguration
import io.mimi.sdk.core.MimiConfigurator
import io.mimi.sdk.core.MimiCredentials
import io.mimi.sdk.core.UserManager
import io.mimi.sdk.listener.OnCalibrationModeEnableListener
import io.mimi.sdk.listener.OnGenericCompletionListener
import io.mimi.sdk.listener.OnLevelCorrectionModeEnableListener
import io.mimi.sdk.listener.OnPresetPayloadListener
import io.mimi.sdk.listener.OnProcessingBypassListener
import io.mimi.sdk.listener.OnProcessingMixRatioPayloadListener
import io.mimi.sdk.listener.OnUserStateChangeListener

import java.util.Arrays

import javax.inject.Inject

class MimiSoundProfileGenerationServiceImpl @Inject constructor(

) : AbstractSoundProfileGenerationService() {

    companion object { private val TAG = MimiSoundProfileGenerationServiceImpl::class.java.simpleName }

    private var mimiConfiguration: MimiConfiguration? = null
    /**
     * Becomes true only as the last step of setup, so an exception anywhere earlier in setup
     * leaves it false.
     */
    private var setupDone = false

    /**
     * Both SDK singletons are fetched when the object is constructed and are shared with any other
     * code that uses getInstance.
     */
    private var mimiConfigurator: MimiConfigurator = MimiConfigurator.getInstance()
    private var userManager: UserManager = UserManager.getInstance()

    override fun isSetupDone() = setupDone

    override fun setup(headphoneType: String,
                       headphoneIdentifier: String,
                       processingActive: Boolean,
                       processingVersion: String,
                       mixRatio: Float,
                       presetIdentifier: String,
                       userIdentifier: String) {
        // A second setup call throws instead of registering the SDK configuration and listeners
        // again.
        if (isSetupDone()) throw Exception("SoundProfileGenerationService is already configured.")

        Log.d(MimiSoundProfileGenerationServiceImpl.TAG, "SETUP PROCESS:\n headphoneType: $headphoneType, \nheadphoneIdentifier: $headphoneIdentifier, \nprocessingActive: $processingActive, \nprocessingVersion: $processingVersion, \nmixRatio: $mixRatio, \npresetIdentifier: $presetIdentifier, \nuserIdentifier: $userIdentifier")

        // This value is read before the SDK is configured and is used only in the log message near
        // the end of setup.
        val canPersonalizeForUser = userManager.canPersonalizeForUser()

        val mimiCredentials = MimiCredentials(
            "MIMI_CLIENT_ID_PLACEHOLDER",
            "MIMI_CLIENT_SECRET_PLACEHOLDER")

        // The Float mix ratio is turned into bytes by BdProperty.MimiDspMixRatio.getBytes. The
        // preset and user identifiers are encoded with Kotlin's default UTF-8 toByteArray, so an
        // empty string becomes an empty array.
        mimiConfiguration = MimiConfiguration
            .MimiConfigurationBuilder()
            .headphoneType(headphoneType)
            .headphoneIdentifier(headphoneIdentifier)
            .mimiProcessingActive(processingActive)
            .mimiEngineVersion(processingVersion)
            .mimiMixRatio(BdProperty.MimiDspMixRatio.getBytes(
                mixRatio
            ))
            .presetPayloadIdentifier(presetIdentifier.toByteArray())
            .userIdentifier(userIdentifier.toByteArray())
            .build()

        mimiConfigurator.setupWithPartnerCredentials(mimiCredentials, mimiConfiguration)

        // The listeners are installed after setupWithPartnerCredentials, so they are set on the
        // configurator that was just configured.
        initPresetPayloadListener()
        initProcessingBypassListener()
        initProcessingMixRatioPayloadListener()
        initUserStateListener()

        // Calibration-mode and level-correction-mode requests are answered with a failed
        // completion (false) before anything else runs.
        mimiConfigurator.setOnCalibrationModeEnableListener(object: OnCalibrationModeEnableListener {
            override fun onCalibrationModeEnable(listener: OnGenericCompletionListener?) {
                listener!!.onGenericCompletion(false)

                throw NotImplementedError("Will not implement, because it never gets called! \nYou can find the old implementation in commit: 5587316f89b7e699768acb2132572b3325674591")
            }
        })

        mimiConfigurator.setOnLevelCorrectionModeEnableListener(object: OnLevelCorrectionModeEnableListener {
            override fun onLevelCorrectionModeEnable(listener: OnGenericCompletionListener?) {
                listener!!.onGenericCompletion(false)

                throw NotImplementedError("will not implement, because it never gets called! \nYou can find the old implementation in commit: 5587316f89b7e699768acb2132572b3325674591")
            }
        })

        Log.v(TAG, "Can personalize for user: $canPersonalizeForUser")

        setupDone = true;
    }

    /**
     * Forwards a generated preset payload and its identifier to fireOnSoundProfileGenerated. The
     * SDK is acknowledged with true only when the callback reports onProcessingCompleted, and with
     * false on onProcessingFailure.
     */
    private fun initPresetPayloadListener() {
        mimiConfigurator.setOnPresetPayloadListener(object: OnPresetPayloadListener {
            override fun onPresetPayload(
                payload: ByteArray,
                payloadIdentifier: ByteArray,
                listener: OnGenericCompletionListener
            ) {
                Log.v(TAG, "onPresetPayload ${Arrays.toString(payload)}\npayloadIdentifier: ${Arrays.toString(payloadIdentifier)}")

                fireOnSoundProfileGenerated(payload, payloadIdentifier, object : CompletionCallback {
                    override fun onProcessingCompleted() {
                        Log.v(TAG, "ISoundProfileGeneratedCompletionCallback onProcessingCompleted")
                        listener.onGenericCompletion(true)
                    }
                    override fun onProcessingFailure(exception: Exception) {
                        Log.e(TAG, "ISoundProfileGeneratedCompletionCallback onProcessingFailure:" + exception.message, exception)
                        listener.onGenericCompletion(false)
                    }
                })
            }
        })
    }

    /**
     * Forwards the SDK's bypass flag unchanged to fireOnSoundProfileStateChanged. For example,
     * shouldBypass = true passes true, and the callback's outcome is returned to the SDK as true
     * or false.
     */
    private fun initProcessingBypassListener() {
        mimiConfigurator.setOnProcessingBypassListener(object: OnProcessingBypassListener{
            override fun onProcessingBypass(
                shouldBypass: Boolean,
                listener: OnGenericCompletionListener
            ) {
                Log.v(TAG, "Should bypass $shouldBypass")

                fireOnSoundProfileStateChanged(shouldBypass, object : CompletionCallback {
                    override fun onProcessingCompleted() {
                        Log.v(TAG, "ISoundProfileDisableCompletionCallback onProcessingCompleted")
                        listener.onGenericCompletion(true)
                    }
                    override fun onProcessingFailure(exception: Exception) {
                        Log.e(TAG, "ISoundProfileDisableCompletionCallback onProcessingFailure:" + exception.message, exception)
                        listener.onGenericCompletion(false)
                    }
                })
            }
        })
    }

    /**
     * Passes the SDK's raw mix-ratio bytes to fireOnSoundProfileDspRatioChanged without converting
     * them back to a Float. Completion is reported the same way as in the other listeners.
     */
    private fun initProcessingMixRatioPayloadListener() {
        mimiConfigurator.setOnProcessingMixRatioPayloadListener(object: OnProcessingMixRatioPayloadListener {
            override fun onProcessingMixRatioPayload(
                mixRatio: ByteArray,
                listener: OnGenericCompletionListener
            ) {
                Log.v(TAG, "onProcessingMixRatioPayload ${Arrays.toString(mixRatio)}")

                fireOnSoundProfileDspRatioChanged(mixRatio, object : CompletionCallback {
                    override fun onProcessingCompleted() {
                        Log.v(TAG, "ISoundProfileDspRatioChangedCompletionCallback onProcessingCompleted")
                        listener.onGenericCompletion(true)
                    }
                    override fun onProcessingFailure(exception: Exception) {
                        Log.e(TAG, "ISoundProfileDspRatioChangedCompletionCallback onProcessingFailure:" + exception.message, exception)
                        listener.onGenericCompletion(false)
                    }
                })
            }

        })
    }

    /**
     * On each user state change, the identifier and personalization flag are read fresh from
     * UserManager at that moment.
     */
    private fun initUserStateListener() {
        userManager.setOnUserStateChangeListener(object: OnUserStateChangeListener {
            override fun onUserStateChange() {
                fireOnUserStateChanged(
                    userManager.userIdentifier,
                    userManager.canPersonalizeForUser(),
                    object : CompletionCallback {
                        // OnUserStateChangeListener gives no completion listener to answer, so the
                        // outcome is only logged.
                        override fun onProcessingCompleted() {
                            Log.v(TAG, "ISoundProfileUserStateChangedCompletionCallback onProcessingCompleted")
                        }

                        override fun onProcessingFailure(exception: Exception) {
                            Log.e(TAG, "ISoundProfileUserStateChangedCompletionCallback onProcessingFailure:" + exception.message, exception)
                        }
                    })
            }
        })
    }

    /**
     * A user counts as onboarded exactly when UserManager does not report the user as anonymous.
     */
    override fun userIsOnboardedForProfileGenerationService(): Boolean {
        return !this.userManager.isUserAnonymous
    }

    /**
     * The user identifier reaches the SDK only through the configuration built in setup. Calling
     * this afterwards has no effect.
     */
    override fun updateUserId(userId: String) {
        // Intentionally left empty.
    }
}
