package io.mimi.sdk.core.model.tests

import com.squareup.moshi.Json
import io.mimi.sdk.core.model.personalization.PersonalizationVisualization
import io.mimi.sdk.core.model.tests.response.MimiTestResultResponse

/** A hearing test as sent to and echoed by the server; [embedded] holds what "embed" asked for. */
data class HearingTest(
    val id: String? = null,
    val timestamp: Long? = null,
    val metadata: Metadata? = null,
    val data: Map<String, Any?>? = null,
    @Json(name = "_embedded") val embedded: Embedded? = null,
) {
    /**
     * Every field is nullable with a default, so partial server JSON still parses.
     */
    data class Metadata(val testType: String? = null, val headphoneId: String? = null)

    /**
     * Both stay null unless the request asked the server to embed them.
     */
    data class Embedded(
        val resultsV2: MimiTestResultResponse? = null,
        val visualizationLevels: PersonalizationVisualization? = null,
    )
}
