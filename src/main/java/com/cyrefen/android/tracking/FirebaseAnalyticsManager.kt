/*
 * Forwards tracking events and screen views to Firebase Analytics. For UserInteraction events,
 * track adds the headphone to a parameter bundle, plus a "value" whose type depends on the
 * subtype. It then logs the bundle under the event name once verifyEventName accepts that name.
 * The name check throws IllegalArgumentException out of track when a name is longer than 40
 * characters, contains uppercase, or does not start with a letter. optOut and optIn turn
 * collection off and on for the same instance.
 */
package com.cyrefen.android.tracking

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject
import kotlin.math.round

class FirebaseAnalyticsManager @Inject constructor(context: Context) : TrackingManager {

    companion object {
        val TAG = FirebaseAnalyticsManager::class.java.simpleName
    }

    private val instance = FirebaseAnalytics.getInstance(context)

    override fun track(event: TrackingEvent) {
        Log.v(TAG, "track $event")
        val params = Bundle()
        val eventName = event.name
        if (event is TrackingEvent.UserInteraction) {
            // Added for every UserInteraction subtype, including ones that add no value.
            params.putString("headphone", event.headphone)

            when (event) {
                is TrackingEvent.UserInteraction.TouchSensitivity -> params.putInt("value", event.value)
                is TrackingEvent.UserInteraction.MixRatio -> {
                    // Rounds to one decimal place: 0.37 becomes 3.7, rounds to 4.0, and gives 0.4,
                    // so many nearby ratios fall into one bucket.
                    val ratio = round(event.ratio * 10.0f) / 10.0f
                    if (ratio != event.ratio) {
                        Log.v(
                            TAG, "Rounded mix ratio for tracking from " +
                                    "${event.ratio} to $ratio to make segmentation easier"
                        )
                    }

                    params.putFloat("value", ratio)
                }
                is TrackingEvent.UserInteraction.VoicePrompts -> params.putInt("value", if (event.enabled) 1 else 0)
                is TrackingEvent.UserInteraction.GyroSensor -> params.putInt("value", if (event.enabled) 1 else 0)
                is TrackingEvent.UserInteraction.PersonalAssistant -> params.putInt("value", if (event.enabled) 1 else 0)
                is TrackingEvent.UserInteraction.VoicePromptsLanguage -> params.putString("value", event.language)
                else -> {}
            }
        }

        if (verifyEventName(eventName)) {
            instance.logEvent(eventName, params)
        } else {
            Log.v(TAG, "Not tracking ${event.name} in Firebase")
        }
    }

    override fun trackUiElementView(
        screenRootActivity: Activity,
        actualUiElementName: String,
        actualUiElementClass: String
    ) {
        Log.v(
            TAG, "track UI element active -> ${screenRootActivity.javaClass.simpleName}, " +
                    "$actualUiElementName, " +
                    actualUiElementClass
        )
        // The element name becomes the screen name, and the element class becomes the screen class
        // override.
        instance.setCurrentScreen(screenRootActivity, actualUiElementName, actualUiElementClass)
    }

    override fun optOut() {
        instance.setAnalyticsCollectionEnabled(false)
    }

    override fun optIn() {
        instance.setAnalyticsCollectionEnabled(true)
    }

    private fun verifyEventName(eventName: String): Boolean {
        // A 40-character name passes; a 41-character name throws.
        val validName = eventName.length <= 40
        if (!validName) {
            throw IllegalArgumentException(
                "Firebase event names may not be longer than 40 character. " +
                        "\"$eventName\"" +
                        " is ${eventName.length} characters long."
            )
        }

        // Checked character by character, so "appStart" throws while "app_start" passes.
        val containsUpperCase = containsUpperCase(eventName)
        if (validName && containsUpperCase) {
            throw IllegalArgumentException(
                "Firebase event names may only contain lowercase characters. " +
                        "\"$eventName\" contains uppercase characters. " +
                        "Use underscores _ to split words like in \"app_start\""
            )
        }

        // Reads eventName[0], so an empty name throws here before the letter check runs.
        val startsWithLetter = startsWithLetter(eventName)
        if (!containsUpperCase && startsWithLetter) {
        } else if (!startsWithLetter) {
            throw IllegalArgumentException(
                "Firebase event names must start with a letter. " +
                        "\"$eventName\"" +
                        " doesn't."
            )
        }

        // Any failed check has already thrown, so this only ever returns true.
        return validName && !containsUpperCase && startsWithLetter
    }

    private fun containsUpperCase(eventName: String): Boolean {
        for (c in eventName) {
            if (Character.isUpperCase(c)) {
                return true
            }
        }

        return false
    }

    private fun startsWithLetter(eventName: String): Boolean {
        return Character.isLetter(eventName[0])
    }
}
