package io.mimi.sdk.profile.testflow

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

import io.mimi.sdk.core.model.tests.response.MimiSubmitHearingTestResponse
import io.mimi.sdk.testflow.activity.TestType

/**
 * Keep stops shrinking from removing or renaming this class, which Moshi builds from JSON.
 */
@Keep
@JsonClass(generateAdapter = true)
internal data class TestFlowResultData (
    var selectedTest: TestType,
    @Transient var embeddedSubmitResponse: MimiSubmitHearingTestResponse? = null // no Moshi adapter for core's MimiTestResult: not in the JSON
)
