package io.mimi.sdk.testflow.flowfactory

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import io.mimi.sdk.core.model.headphones.Headphone
import io.mimi.sdk.core.model.tests.response.MimiSubmitHearingTestResponse
import io.mimi.sdk.testflow.activity.TestType
import org.json.JSONObject

/**
 * What a test run gathers: the test, the headphones, each ear's measurements and the submission's answer.
 * Serialised as the result extra, which the profile reads as TestFlowResultData (selectedTest, embeddedSubmitResponse).
 * The submission's answer stays out of the JSON: core's MimiTestResult (an interface) has no Moshi adapter; the
 * profile reads the new result from MimiCore's latest results instead.
 */
@Keep
@JsonClass(generateAdapter = true)
class TestFlowData(
    var selectedTest: TestType = TestType.PTT,
    var chosenHeadphones: Headphone? = null,
    @Transient var embeddedSubmitResponse: MimiSubmitHearingTestResponse? = null,
) {
    /**
     * Keeps ears in insertion order; marked transient, so measurements never reach the result
     * extra.
     */
    @Transient val hearingTestResults: MutableMap<io.mimi.hte.EarSideType, JSONObject> = linkedMapOf()

    /**
     * Replaces any headphones chosen before.
     */
    fun setUsedHeadphone(headphone: Headphone) { chosenHeadphones = headphone }
}
