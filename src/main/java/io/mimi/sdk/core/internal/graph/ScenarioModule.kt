/*
 * Builds one StartScenariosUseCaseImpl and hands it twelve scenario objects, each wired from
 * repositories of the RepositoryModule and use cases of the SharedInstanceUseCaseModule. Nothing
 * is built until startScenariosUseCase is first read. That read builds all twelve scenarios in one
 * pass, and each scenario reads lazy repository properties, so repositories such as userRepository
 * are created then if no one has read them yet. Because those repository properties are lazy,
 * every scenario that takes userRepository gets the same object and works on shared state.
 */
package io.mimi.sdk.core.internal.graph

import io.mimi.sdk.core.internal.scenario.ClearGroupsOnUserLogoutScenario
import io.mimi.sdk.core.internal.scenario.ClearLatestTestResultsOnUserLogoutScenario
import io.mimi.sdk.core.internal.scenario.ClearPersonalizationVisualizationOnUserLogoutScenario
import io.mimi.sdk.core.internal.scenario.ClearUpDownPresetsOnUserLogoutScenario
import io.mimi.sdk.core.internal.scenario.ClearUserOnTokenInvalidationScenario
import io.mimi.sdk.core.internal.scenario.LoadGroupsOnUserLoginScenario
import io.mimi.sdk.core.internal.scenario.LoadLatestTestResultsOnUserLoginScenario
import io.mimi.sdk.core.internal.scenario.LoadPersonalizationVisualizationOnTestResultsChangeScenario
import io.mimi.sdk.core.internal.scenario.LoadPersonalizationVisualizationOnUserDateOfBirthChangedScenario
import io.mimi.sdk.core.internal.scenario.LoadPersonalizationVisualizationOnUserLoginScenario
import io.mimi.sdk.core.internal.scenario.UpdateActiveGroupByMimiGroupsScenario
import io.mimi.sdk.core.internal.scenario.UpdateGroupsOnUserChangeScenario
import io.mimi.sdk.core.internal.usecase.StartScenariosUseCase
import io.mimi.sdk.core.internal.usecase.StartScenariosUseCaseImpl
import io.mimi.sdk.core.util.MimiLog

/**
 * Keeps only references to the two modules, so constructing a ScenarioModule creates no
 * repository, use case or scenario.
 */
internal class ScenarioModule(
    private val repositoryModule: RepositoryModule,
    private val sharedUseCaseModule: SharedInstanceUseCaseModule,
) {

    /**
     * With the default synchronized lazy, the scenario set is built once, even when several
     * threads read it first at the same moment, and later reads return the cached instance.
     */
    val startScenariosUseCase: StartScenariosUseCase by lazy {
        // Scenarios are passed by position, so the argument order has to fit the constructor's
        // parameter list. The three personalization-visualization loaders all read the same
        // sharedUseCaseModule.loadPersonalizationVisualizationUseCase property.
        val instance = StartScenariosUseCaseImpl(
            provideLoadGroupsOnUserLoginScenario(),
            provideLoadLatestTestResultsOnUserLoginScenario(),
            provideLoadPersonalizationVisualizationOnUserLoginScenario(),
            provideLoadPersonalizationVisualizationOnTestResultsChangeScenario(),
            provideLoadPersonalizationVisualizationOnUserDateOfBirthChangeScenario(),
            provideUpdateActiveGroupByMimiGroupsScenario(),
            provideUpdateGroupsOnUserChangeScenario(),
            provideClearUserOnTokenInvalidationScenario(),
            provideClearGroupsOnUserLogoutScenario(),
            provideClearLatestTestResultsOnUserLogoutScenario(),
            provideClearPersonalizationVisualizationOnUserLogoutScenario(),
            provideClearUpDownPresetsOnUserLogoutScenario()
        )
        // The hashCode tag lets log readers see whether later code works with this same instance.
        MimiLog.log
            .d("Instance created: ${StartScenariosUseCaseImpl::class.java.simpleName} (tag=${instance.hashCode()})")

        // The last expression of the lazy block is the value that gets cached and returned.
        instance
    }

    /**
     * Each provide function creates a new scenario on every call. Their only caller is the lazy
     * block above, so each scenario exists once per module.
     */
    private fun provideClearGroupsOnUserLogoutScenario(): ClearGroupsOnUserLogoutScenario {
        return ClearGroupsOnUserLogoutScenario(
            userRepository = repositoryModule.userRepository,
            groupRepository = repositoryModule.groupRepository,
        )
    }

    private fun provideClearUpDownPresetsOnUserLogoutScenario(): ClearUpDownPresetsOnUserLogoutScenario {
        return ClearUpDownPresetsOnUserLogoutScenario(
            userRepository = repositoryModule.userRepository,
            upDownPresetRepository = repositoryModule.updownPresetRepository,
        )
    }

    private fun provideClearLatestTestResultsOnUserLogoutScenario(): ClearLatestTestResultsOnUserLogoutScenario {
        return ClearLatestTestResultsOnUserLogoutScenario(
            userRepository = repositoryModule.userRepository,
            testsRepository = repositoryModule.testsRepository,
        )
    }

    /**
     * This is the only scenario that takes nothing but the user repository.
     */
    private fun provideClearUserOnTokenInvalidationScenario(): ClearUserOnTokenInvalidationScenario {
        return ClearUserOnTokenInvalidationScenario(
            userRepository = repositoryModule.userRepository,
        )
    }

    /**
     * This scenario gets the group-loading use case from the shared module instead of taking
     * groupRepository directly.
     */
    private fun provideLoadGroupsOnUserLoginScenario(): LoadGroupsOnUserLoginScenario {
        return LoadGroupsOnUserLoginScenario(
            userRepository = repositoryModule.userRepository,
            updateGroupsUseCase = sharedUseCaseModule.updateGroupsUseCase
        )
    }

    private fun provideLoadLatestTestResultsOnUserLoginScenario(): LoadLatestTestResultsOnUserLoginScenario {
        return LoadLatestTestResultsOnUserLoginScenario(
            userRepository = repositoryModule.userRepository,
            loadLatestTestResultsUseCase = sharedUseCaseModule.loadLatestTestResultsUseCase
        )
    }

    /**
     * The group repository is passed by position here, while the other providers use named
     * arguments. Its single parameter needs no name to stay unambiguous.
     */
    private fun provideUpdateActiveGroupByMimiGroupsScenario(): UpdateActiveGroupByMimiGroupsScenario {
        return UpdateActiveGroupByMimiGroupsScenario(
            repositoryModule.groupRepository,
        )
    }

    private fun provideUpdateGroupsOnUserChangeScenario(): UpdateGroupsOnUserChangeScenario {
        return UpdateGroupsOnUserChangeScenario(
            userRepository = repositoryModule.userRepository,
            groupRepository = repositoryModule.groupRepository
        )
    }

    /**
     * This scenario and its load-on-login counterpart both depend on userRepository, so they see
     * the same user state.
     */
    private fun provideClearPersonalizationVisualizationOnUserLogoutScenario(): ClearPersonalizationVisualizationOnUserLogoutScenario =
        ClearPersonalizationVisualizationOnUserLogoutScenario(
            userRepository = repositoryModule.userRepository,
            personalizationRepository = repositoryModule.personalizationRepository
        )

    private fun provideLoadPersonalizationVisualizationOnUserLoginScenario(): LoadPersonalizationVisualizationOnUserLoginScenario =
        LoadPersonalizationVisualizationOnUserLoginScenario(
            userRepository = repositoryModule.userRepository,
            loadPersonalizationVisualizationUseCase = sharedUseCaseModule.loadPersonalizationVisualizationUseCase
        )

    /**
     * This is the only personalization loader wired to testsRepository instead of userRepository.
     * It shares that repository instance with the logout scenario that clears test results.
     */
    private fun provideLoadPersonalizationVisualizationOnTestResultsChangeScenario(): LoadPersonalizationVisualizationOnTestResultsChangeScenario =
        LoadPersonalizationVisualizationOnTestResultsChangeScenario(
            testRepository = repositoryModule.testsRepository,
            loadPersonalizationVisualizationUseCase = sharedUseCaseModule.loadPersonalizationVisualizationUseCase
        )

    private fun provideLoadPersonalizationVisualizationOnUserDateOfBirthChangeScenario(): LoadPersonalizationVisualizationOnUserDateOfBirthChangedScenario =
        LoadPersonalizationVisualizationOnUserDateOfBirthChangedScenario(
            userRepository = repositoryModule.userRepository,
            loadPersonalizationVisualizationUseCase = sharedUseCaseModule.loadPersonalizationVisualizationUseCase
        )
}
