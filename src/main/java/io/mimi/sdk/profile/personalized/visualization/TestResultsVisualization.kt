/*
 * Holds what can be visualized for a finished test, with one subclass for each supported test
 * type: MT wraps a personalization visualization and PTT wraps the raw PTT test result.
 */
package io.mimi.sdk.profile.personalized.visualization

import io.mimi.sdk.core.model.personalization.PersonalizationVisualization
import io.mimi.sdk.core.model.tests.MimiTestResults

internal sealed class TestResultsVisualization {
    data class MT(val visualization: PersonalizationVisualization) : TestResultsVisualization()
    data class PTT(val pttTestResult: MimiTestResults.MimiPTTTestResult) :
        TestResultsVisualization()
}
