/*
 * Wraps the hearing test flow activity as an activity-result contract that takes no input and
 * yields the results string.
 */
package io.mimi.sdk.profile.testflow

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import io.mimi.sdk.testflow.activity.TestFlowActivity

/**
 * Launches the hearing test flow and returns its results as JSON.
 */
internal class TestFlowContract(
    private val activity: Activity
) : ActivityResultContract<Unit, String?>() {

    /**
     * The passed context is ignored, and the intent is built from the activity given to the
     * constructor.
     */
    override fun createIntent(context: Context, input: Unit): Intent =
        TestFlowActivity.intent(activity)

    /**
     * Yields null when the result code is not OK, when no intent came back, or when the intent
     * lacks the results extra.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): String? =
        when {
            resultCode == Activity.RESULT_OK -> {
                intent?.getStringExtra("hearing_test_results")
            }
            else -> null
        }
}
