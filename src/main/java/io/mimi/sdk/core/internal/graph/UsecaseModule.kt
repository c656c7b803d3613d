/*
 * Assembles personalization, user and group use cases on demand, and each provider call builds a
 * new object graph from the modules' API clients and repositories. The only compound entry point,
 * provideDefaultFetchPresetParameterUseCase, pulls together the private providers for current
 * user, active group, group and user personalization, plus a calendar provider. Nothing here is
 * cached, so the modules are kept as fields and read again on every call.
 */
package io.mimi.sdk.core.internal.graph

import io.mimi.sdk.core.internal.processing.usecase.CalendarProviderImpl
import io.mimi.sdk.core.internal.processing.usecase.DefaultFetchPresetParameterUseCaseImpl
import io.mimi.sdk.core.internal.usecase.GetActiveGroupUseCaseImpl
import io.mimi.sdk.core.internal.usecase.GetActiveGroupValueUseCaseImpl
import io.mimi.sdk.core.internal.usecase.GetCurrentUserUseCaseImpl
import io.mimi.sdk.core.internal.usecase.GetCurrentUserValueUseCaseImpl
import io.mimi.sdk.core.internal.usecase.GetPersonalizationVisualizationUseCaseImpl
import io.mimi.sdk.core.internal.usecase.GetUpDownPresetsStateUseCaseImpl
import io.mimi.sdk.core.internal.usecase.LoadGroupPersonalizationUseCaseImpl
import io.mimi.sdk.core.internal.usecase.LoadPersonalizationUpDownPresetUseCaseImpl
import io.mimi.sdk.core.internal.usecase.LoadUserPersonalizationUseCaseImpl
import io.mimi.sdk.core.mapper.response.GroupPersonalizationMapper
import io.mimi.sdk.core.mapper.response.GroupPersonalizationPresetMapper

/**
 * Manages the creation of UseCase instances.
 * Every call creates a new instance.
 */
internal class UsecaseModule(
    private val apiClientModule: ApiClientModule,
    private val repositoryModule: RepositoryModule,
) {

    /**
     * Calls five providers in argument order. Because none of them caches, two results of this
     * method share no use case objects, only whatever the modules' client and repository
     * properties return.
     */
    internal fun provideDefaultFetchPresetParameterUseCase() =
        DefaultFetchPresetParameterUseCaseImpl(
            getCurrentUserValueUseCase = provideGetCurrentUserValueUseCase(),
            getActiveGroupValueUseCase = provideGetActiveGroupValueUseCase(),
            loadGroupPersonalizationUseCase = provideLoadGroupPersonalizationUseCase(),
            loadUserPersonalizationUseCase = provideLoadUserPersonalizationUseCase(),
            calendarProvider = provideCalendarProvider(),
        )

    internal fun provideLoadUserPersonalizationUseCase() =
        LoadUserPersonalizationUseCaseImpl(
            personalizationApiClient = apiClientModule.personalizationApiClient,
        )

    /**
     * The API client and the up/down preset repository are passed positionally, so their order
     * must match the LoadPersonalizationUpDownPresetUseCaseImpl constructor.
     */
    internal fun provideLoadPersonalizationUpDownPresetUseCase() =
        LoadPersonalizationUpDownPresetUseCaseImpl(
            apiClientModule.personalizationApiClient,
            repositoryModule.updownPresetRepository
        )

    internal fun provideGetPersonalizationVisualizationUseCase() =
        GetPersonalizationVisualizationUseCaseImpl(
            personalizationRepository = repositoryModule.personalizationRepository
        )

    /**
     * Reads the same updownPresetRepository property that the preset loader above uses.
     */
    internal fun provideGetUpDownPresetStateUseCase() =
        GetUpDownPresetsStateUseCaseImpl(
            repositoryModule.updownPresetRepository
        )

    /**
     * The private providers exist only to feed the default fetch-preset use case. This one wraps a
     * newly built GetActiveGroupUseCaseImpl over groupRepository instead of reusing an existing
     * instance.
     */
    private fun provideGetActiveGroupValueUseCase() =
        GetActiveGroupValueUseCaseImpl(
            getActiveGroupUseCase = GetActiveGroupUseCaseImpl(
                groupRepository = repositoryModule.groupRepository,
            ),
        )

    /**
     * Builds its own mapper chain, with a preset mapper nested inside the group personalization
     * mapper.
     */
    private fun provideLoadGroupPersonalizationUseCase() =
        LoadGroupPersonalizationUseCaseImpl(
            groupApiClient = apiClientModule.groupsApiClient,
            groupPersonalizationMapper = GroupPersonalizationMapper(GroupPersonalizationPresetMapper()),
        )

    /**
     * Follows the same pattern as the active-group provider: a new GetCurrentUserUseCaseImpl over
     * userRepository, wrapped in the value use case.
     */
    private fun provideGetCurrentUserValueUseCase() =
        GetCurrentUserValueUseCaseImpl(
            getCurrentUserUseCase = GetCurrentUserUseCaseImpl(
                userRepository = repositoryModule.userRepository,
            ),
        )

    private fun provideCalendarProvider() =
        CalendarProviderImpl()
}
