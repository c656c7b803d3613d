/*
 * Retrofit declarations for loading a personalization preset, the up/down preset and the
 * visualization levels.
 */
package io.mimi.sdk.core.api.personalization

import io.mimi.sdk.core.api.personalization.updownpreset.UpDownPresetDto
import io.mimi.sdk.core.model.personalization.Personalization
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

internal interface PersonalizationApi {
    /**
     * A null fittingPayload, sex or age is left out of the query string.
     */
    @GET("personalization/preset")
    suspend fun load(
        @Query("mode") mode: String,
        @Query("fittingLabel") fittingLabel: Int,
        @Query("fittingPayload") fittingPayload: String?,
        @Query("sex") sex: String?,
        @Query("age") age: Int?,
    ): Response<Personalization>

    /**
     * Takes only the fitting; unlike load, it sends no mode or user details.
     */
    @GET("personalization/updown")
    suspend fun loadUpDownPreset(
        @Query("fittingLabel") fittingLabel: Int,
        @Query("fittingPayload") fittingPayload: String?,
    ): Response<UpDownPresetDto>

    @GET("personalization/visualization")
    suspend fun visualization(): Response<PersonalizationVisualizationDto>
}

data class PersonalizationVisualizationDto(val levels: List<LevelDto>) {
    data class LevelDto(val nonPersonalized: Float, val personalized: Float, val optimal: Float)
}
