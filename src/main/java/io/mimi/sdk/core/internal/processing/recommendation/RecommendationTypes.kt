/*
 * The three recommendations processing can receive, plus a factory for recommendation engines.
 */
package io.mimi.sdk.core.internal.processing.recommendation

internal sealed class Recommendation {
    object DisableProcessing : Recommendation()
    object FetchAndApplyPreset : Recommendation()
    object ApplyDefaultProcessingSettings : Recommendation()

    /**
     * Prints the object's simple class name for logs, for example "FetchAndApplyPreset".
     */
    override fun toString(): String = javaClass.simpleName
}

internal interface RecommendationEngineFactory {
    fun create(): RecommendationEngine
}
