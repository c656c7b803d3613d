/*
 * Builds the SDK's public controllers from the graph modules passed in. Each controller property
 * is a lazy delegate, so its implementation is constructed on first read and the same instance is
 * returned afterwards. The use cases, API clients, repositories and environment values are read
 * from those modules only at that moment. A controller that is never accessed therefore never asks
 * its dependencies for anything. All controllers except the configuration one log a debug line
 * with their identity hash code when created.
 */
package io.mimi.sdk.core.internal.graph

import io.mimi.sdk.core.controller.ConfigurationController
import io.mimi.sdk.core.internal.configuration.ConfigurationControllerImpl
import io.mimi.sdk.core.Environment
import io.mimi.sdk.core.controller.GroupController
import io.mimi.sdk.core.controller.PersonalizationController
import io.mimi.sdk.core.controller.ProcessingController
import io.mimi.sdk.core.controller.TestsController
import io.mimi.sdk.core.controller.UserController
import io.mimi.sdk.core.internal.group.GroupControllerImpl
import io.mimi.sdk.core.internal.personalization.PersonalizationControllerImpl
import io.mimi.sdk.core.internal.processing.ProcessingControllerImpl
import io.mimi.sdk.core.internal.tests.TestsControllerImpl
import io.mimi.sdk.core.internal.user.UserControllerImpl
import io.mimi.sdk.core.util.BuildInfoProviderImpl
import io.mimi.sdk.core.util.MimiLog

/**
 * Provides the public-API controllers, each created lazily on first access.
 */
internal class ControllerModule(
    environment: Environment,
    sharedUseCaseModule: SharedInstanceUseCaseModule,
    apiClientModule: ApiClientModule,
    repositoryModule: RepositoryModule,
    processingModule: ProcessingModule,
    presetDataSourceModule: PresetDataSourceModule,
    private val usecaseModule: UsecaseModule,
) {

    private val log = MimiLog.log

    /**
     * Returns a new BuildInfoProviderImpl on every call; only the testsController block calls it,
     * and that block runs once.
     */
    private fun provideBuildInfoProvider() = BuildInfoProviderImpl()

    /**
     * Combines four use cases from usecaseModule with the preset parameter data source from
     * presetDataSourceModule. Those provide calls run only once, at first access, because the lazy
     * delegate caches the built controller.
     */
    val personalizationController: PersonalizationController by lazy {
        PersonalizationControllerImpl(
            usecaseModule.provideLoadUserPersonalizationUseCase(),
            usecaseModule.provideLoadPersonalizationUpDownPresetUseCase(),
            usecaseModule.provideGetPersonalizationVisualizationUseCase(),
            usecaseModule.provideGetUpDownPresetStateUseCase(),
            presetDataSourceModule.provideCreateMimiPresetParameterDataSourceUseCase()
        ).also { log.d("Instance created: ${PersonalizationControllerImpl::class.java.simpleName} (tag=${it.hashCode()})") }
    }

    /**
     * Reads environment.accountPortalUrl at first access, so this instance keeps that value for
     * its lifetime. It shares loadLatestTestResultsUseCase with testsController and
     * remoteConfigApiClient with configurationController.
     */
    val userController: UserController by lazy {
        UserControllerImpl(
            apiClientModule.usersApiClient,
            apiClientModule.authApiClient,
            apiClientModule.remoteConfigApiClient,
            environment.accountPortalUrl,
            repositoryModule.userRepository,
            sharedUseCaseModule.loadLatestTestResultsUseCase
        ).also { log.d("Instance created: ${UserControllerImpl::class.java.simpleName} (tag=${it.hashCode()})") }
    }

    /**
     * Uses the same sharedUseCaseModule.loadLatestTestResultsUseCase as userController, so both
     * controllers work through one use case object.
     */
    val testsController: TestsController by lazy {
        TestsControllerImpl(
            apiClientModule.testsApiClient,
            repositoryModule.testsRepository,
            sharedUseCaseModule.loadLatestTestResultsUseCase,
            buildInfoProvider = provideBuildInfoProvider()
        ).also { log.d("Instance created: ${TestsControllerImpl::class.java.simpleName} (tag=${it.hashCode()})") }
    }

    val processingController: ProcessingController by lazy {
        ProcessingControllerImpl(processingModule.processingRepository)
            .also { log.d("Instance created: ${ProcessingControllerImpl::class.java.simpleName} (tag=${it.hashCode()})") }
    }

    /**
     * Unlike the other controllers, this one logs nothing when it is created.
     */
    val configurationController: ConfigurationController by lazy {
        ConfigurationControllerImpl(repositoryModule.remoteConfigurationRepository, apiClientModule.remoteConfigApiClient)
    }

    /**
     * Takes five use cases from sharedUseCaseModule plus the groups API client and group
     * repository. They are passed by position, so their order must match the GroupControllerImpl
     * constructor.
     */
    val groupController: GroupController by lazy {
        GroupControllerImpl(
            sharedUseCaseModule.deactivateGroupUseCase,
            sharedUseCaseModule.getGroupFromRepositoryUseCase,
            apiClientModule.groupsApiClient,
            repositoryModule.groupRepository,
            sharedUseCaseModule.updateGroupInMimiGroupsUseCase,
            sharedUseCaseModule.updateGroupsUseCase,
            sharedUseCaseModule.verifyMemberInGroupUseCase
        ).also { log.d("Instance created: ${GroupControllerImpl::class.java.simpleName} (tag=${it.hashCode()})") }
    }
}
