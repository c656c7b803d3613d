/*
 * Builds the group, test-result and personalization use cases from the API clients and
 * repositories of the two modules passed to the constructor. Each use case gets its own newly
 * built mapper chain. The constructor parameters are not stored as fields; the property blocks
 * capture them, so a module's clients and repositories are read only when a use case is first
 * requested. Callers simply read the properties, and no call order is required.
 */
package io.mimi.sdk.core.internal.graph

import io.mimi.sdk.core.internal.usecase.DeactivateGroupUseCase
import io.mimi.sdk.core.internal.usecase.DeactivateGroupUseCaseImpl
import io.mimi.sdk.core.internal.usecase.GetGroupFromRepositoryUseCase
import io.mimi.sdk.core.internal.usecase.GetGroupFromRepositoryUseCaseImpl
import io.mimi.sdk.core.internal.usecase.LoadLatestTestResultsUseCase
import io.mimi.sdk.core.internal.usecase.LoadLatestTestResultsUseCaseImpl
import io.mimi.sdk.core.internal.usecase.LoadPersonalizationVisualizationUseCase
import io.mimi.sdk.core.internal.usecase.LoadPersonalizationVisualizationUseCaseImpl
import io.mimi.sdk.core.internal.usecase.UpdateGroupInMimiGroupsUseCase
import io.mimi.sdk.core.internal.usecase.UpdateGroupInMimiGroupsUseCaseImpl
import io.mimi.sdk.core.internal.usecase.UpdateGroupsUseCase
import io.mimi.sdk.core.internal.usecase.UpdateGroupsUseCaseImpl
import io.mimi.sdk.core.internal.usecase.VerifyMemberInGroupUseCase
import io.mimi.sdk.core.internal.usecase.VerifyMemberInGroupUseCaseImpl
import io.mimi.sdk.core.mapper.response.LatestTestResultsMapper
import io.mimi.sdk.core.mapper.response.MimiGroupMapper
import io.mimi.sdk.core.mapper.response.MimiGroupMemberMapper
import io.mimi.sdk.core.mapper.response.MimiGroupMemberTypeMapper
import io.mimi.sdk.core.mapper.response.PersonalizationVisualizationMapper
import io.mimi.sdk.core.mapper.response.TestResultMapper
import io.mimi.sdk.core.util.lazyLogged

/**
 * Manages the creation of UseCase instances.
 * Each instance is created lazily once and shared; its creation is logged.
 */
internal class SharedInstanceUseCaseModule(
    repositoryModule: RepositoryModule,
    apiClientModule: ApiClientModule,
) {

    /**
     * The group mapper holds a member mapper, which in turn holds a member-type mapper; this chain
     * is built only for this use case and is not shared with any other property.
     */
    val updateGroupsUseCase: UpdateGroupsUseCase by lazyLogged {
        UpdateGroupsUseCaseImpl(
            apiClient = apiClientModule.groupsApiClient,
            repository = repositoryModule.groupRepository,
            mimiGroupMapper = MimiGroupMapper(MimiGroupMemberMapper(MimiGroupMemberTypeMapper())),
        )
    }

    /**
     * Depends only on repositoryModule.groupRepository, read at creation time; it needs no API
     * client or mapper.
     */
    val getGroupFromRepositoryUseCase: GetGroupFromRepositoryUseCase by lazyLogged {
        GetGroupFromRepositoryUseCaseImpl(repositoryModule.groupRepository)
    }

    /**
     * Like the use case above, this one takes the group repository positionally and has no API or
     * mapper dependency.
     */
    val updateGroupInMimiGroupsUseCase: UpdateGroupInMimiGroupsUseCase by lazyLogged {
        UpdateGroupInMimiGroupsUseCaseImpl(
            repositoryModule.groupRepository,
        )
    }

    val deactivateGroupUseCase: DeactivateGroupUseCase by lazyLogged {
        DeactivateGroupUseCaseImpl(
            repositoryModule.groupRepository,
        )
    }

    /**
     * Built with no constructor arguments, so its creation never touches either module.
     */
    val verifyMemberInGroupUseCase: VerifyMemberInGroupUseCase by lazyLogged {
        VerifyMemberInGroupUseCaseImpl()
    }

    /**
     * The latest-results mapper wraps a TestResultMapper, which it holds for the individual
     * results.
     */
    val loadLatestTestResultsUseCase: LoadLatestTestResultsUseCase by lazyLogged {
        LoadLatestTestResultsUseCaseImpl(
            apiClient = apiClientModule.testsApiClient,
            testsRepository = repositoryModule.testsRepository,
            latestTestResultsMapper = LatestTestResultsMapper(TestResultMapper()),
        )
    }

    /**
     * The mapper is passed under the parameter name visualizationLevelsMapper, although its type
     * is PersonalizationVisualizationMapper.
     */
    val loadPersonalizationVisualizationUseCase: LoadPersonalizationVisualizationUseCase by lazyLogged {
        LoadPersonalizationVisualizationUseCaseImpl(
            personalizationApiClient = apiClientModule.personalizationApiClient,
            personalizationRepository = repositoryModule.personalizationRepository,
            visualizationLevelsMapper = PersonalizationVisualizationMapper(),
        )
    }
}
