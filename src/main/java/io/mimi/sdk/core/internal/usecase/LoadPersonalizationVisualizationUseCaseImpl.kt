/*
 * Loads the user's personalization visualization from the API, maps the response into a
 * PersonalizationVisualization and hands that loading step to the repository's visualization as an
 * AsyncUpdate built with replace(). A 422 error from the API becomes an empty visualization. Any
 * other MimiErrorResponse is rethrown out of the loader.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.MimiCoreException.MimiErrorResponse
import io.mimi.sdk.core.api.personalization.PersonalizationApiClient
import io.mimi.sdk.core.internal.personalization.PersonalizationRepository
import io.mimi.sdk.core.internal.update.AsyncUpdate
import io.mimi.sdk.core.internal.update.applyToAndIgnoreException
import io.mimi.sdk.core.internal.update.replace
import io.mimi.sdk.core.mapper.response.PersonalizationVisualizationMapper
import io.mimi.sdk.core.model.personalization.PersonalizationVisualization
import io.mimi.sdk.core.util.Log
import io.mimi.sdk.core.util.getTAG

/** Internal implementation of the [LoadPersonalizationVisualizationUseCase] interface. */
internal class LoadPersonalizationVisualizationUseCaseImpl(
    private val personalizationApiClient: PersonalizationApiClient,
    private val personalizationRepository: PersonalizationRepository,
    private val visualizationLevelsMapper: PersonalizationVisualizationMapper,
) : LoadPersonalizationVisualizationUseCase {

    /**
     * The loader is passed as a lambda, so the network call runs only when the update executes it.
     * A null tag falls back to this.tag.
     */
    override suspend operator fun invoke(tag: String?) {
        personalizationRepository.visualization.applyToAndIgnoreException {
            AsyncUpdate({ loadVisualizationLevels() }, replace(), tag = tag ?: this.tag)
        }
    }

    private suspend fun loadVisualizationLevels(): PersonalizationVisualization {
        return try {
            val response = personalizationApiClient.visualization()
            visualizationLevelsMapper(response)
        } catch (response: MimiErrorResponse) {
            // Only MimiErrorResponse is caught here. Other exceptions from the client or the
            // mapper pass through unchanged.
            handlePersonalizationUnavailableOrThrow(response)
        }
    }

    private fun handlePersonalizationUnavailableOrThrow(response: MimiErrorResponse): PersonalizationVisualization {
        // A 422 response means no visualization is available for the current user,
        // so an empty visualization is returned instead of failing.
        return if (response.status == 422) {
            log.i("Visualization is not available for the current user", response)
            PersonalizationVisualization(emptyList())
        } else {
            // Rethrowing sends non-422 errors out of loadVisualizationLevels to the code running
            // the update.
            throw response
        }
    }

    private val log by Log.Companion

    internal val tag = getTAG()
}
