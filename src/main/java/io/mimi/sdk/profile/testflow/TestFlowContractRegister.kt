/*
 * Starts the hearing test flow through the activity's result registry and hands its results
 * string, or null, to a callback.
 */
package io.mimi.sdk.profile.testflow

import androidx.activity.result.ActivityResultRegistry
import androidx.fragment.app.FragmentActivity

internal class TestFlowContractRegister(
    private val activity: FragmentActivity,
    private val activityResultRegistry: ActivityResultRegistry = activity.activityResultRegistry
) {
    fun launchTestFlow(onResult: (String?) -> Unit) {
        // Each call registers the contract under one fixed key and launches it at once with no
        // input.
        activityResultRegistry.register(
            "io.mimi.sdk.profile.LAUNCH_TEST_FLOW",
            TestFlowContract(activity)
        ) {
            onResult(it)
        }.launch(Unit)
    }

    companion object
}
