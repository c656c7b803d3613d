/*
 * Loads a group's personalization by fetching the group preset from the group API and passing the
 * response through the mapper.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.api.group.GroupApiClient
import io.mimi.sdk.core.controller.processing.Fitting
import io.mimi.sdk.core.mapper.response.GroupPersonalizationMapper
import io.mimi.sdk.core.model.group.MimiGroup

internal class LoadGroupPersonalizationUseCaseImpl(
    private val groupApiClient: GroupApiClient,
    private val groupPersonalizationMapper: GroupPersonalizationMapper,
) : LoadGroupPersonalizationUseCase {

    /**
     * The fetch finishes before mapping starts, and any exception from either step reaches the
     * caller unchanged.
     */
    override suspend fun invoke(group: MimiGroup, fitting: Fitting) =
        groupPersonalizationMapper(
            groupApiClient.fetchGroupPreset(group, fitting)
        )
}
