package io.mimi.sdk.core.model.tests.response

import io.mimi.sdk.core.model.personalization.PersonalizationVisualization
import io.mimi.sdk.core.model.tests.MimiTestResult

/**
 * Encapsulates the response for a submitted hearing test.
 *
 * @property testResult The resulting [MimiTestResult] of the hearing test.
 * @property personalizationVisualization The resulting [PersonalizationVisualization].
 */
data class MimiSubmitHearingTestResponse(
    val testResult: MimiTestResult,
    val personalizationVisualization: PersonalizationVisualization,
)
