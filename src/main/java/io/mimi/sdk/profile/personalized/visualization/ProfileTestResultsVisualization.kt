/*
 * Maps a finished test flow's result to a visualization model, choosing the builder by the
 * selected test type. MT reads the personalization visualization from the embedded submit
 * response. PTT uses that response's test result if it is a PTT result. A missing response, a
 * missing piece or another test type yields null.
 */
package io.mimi.sdk.profile.personalized.visualization

import io.mimi.sdk.core.model.tests.MimiTestResults
import io.mimi.sdk.profile.testflow.TestFlowResultData
import io.mimi.sdk.testflow.activity.TestType

internal fun TestFlowResultData.toTestResultsVisualization(): TestResultsVisualization? {
    return when (selectedTest) {
        TestType.MT -> toMtVisualization()
        TestType.PTT -> toPttVisualization()
        else -> null
    }
}

private fun TestFlowResultData.toMtVisualization(): TestResultsVisualization.MT? {
    val visualization = embeddedSubmitResponse?.personalizationVisualization
        ?: return null
    return TestResultsVisualization.MT(visualization)
}

private fun TestFlowResultData.toPttVisualization(): TestResultsVisualization.PTT? {
    // The as? cast yields null for a missing response or any other result type, so no PTT
    // visualization is built.
    val mimiPTTTestResult: MimiTestResults.MimiPTTTestResult? =
        (embeddedSubmitResponse?.testResult as? MimiTestResults.MimiPTTTestResult)

    return mimiPTTTestResult?.let(TestResultsVisualization::PTT)
}
