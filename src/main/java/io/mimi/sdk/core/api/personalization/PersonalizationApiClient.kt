/*
 * Adapts PersonalizationApi for the SDK. It unpacks the Fitting into its tech level and info query
 * values and maps the up/down DTO through DtoMappers. Every failure is wrapped in
 * MimiCoreException.
 */
package io.mimi.sdk.core.api.personalization

import io.mimi.sdk.core.MimiCoreException
import io.mimi.sdk.core.api.createApiResponseErrorException
import io.mimi.sdk.core.controller.processing.Fitting
import io.mimi.sdk.core.mapper.response.DtoMappers
import io.mimi.sdk.core.model.personalization.Personalization
import io.mimi.sdk.core.model.personalization.updown.UpDownPreset
import retrofit2.Response

/** Calls to the personalization endpoints; every failure reaches the caller as a MimiCoreException. */
internal class PersonalizationApiClient(
    private val personalizationApi: PersonalizationApi,
    private val dtoMappers: DtoMappers,
) {
    /**
     * mode is sent as its enum constant name.
     */
    suspend fun load(mode: Personalization.Mode, fitting: Fitting, sex: String?, age: Int?): Personalization =
        call { personalizationApi.load(mode.name, fitting.techLevel, fitting.info, sex, age) }

    suspend fun loadUpDownPreset(fitting: Fitting): UpDownPreset =
        dtoMappers.upDownPresetMapper(call { personalizationApi.loadUpDownPreset(fitting.techLevel, fitting.info) })

    suspend fun visualization(): PersonalizationVisualizationDto = call { personalizationApi.visualization() }

    /**
     * A successful response without a body is an error here. The catch turns it, and any other
     * exception, into a MimiCoreException, and passes ones that already are through unchanged.
     */
    private suspend fun <T> call(request: suspend () -> Response<T>): T = try {
        val response = request()
        if (!response.isSuccessful) throw response.createApiResponseErrorException()
        response.body() ?: throw MimiCoreException.Generic("Empty response body.")
    } catch (e: Exception) {
        throw e as? MimiCoreException ?: MimiCoreException.Generic("Error during network call: ${e.message}.", e)
    }
}
