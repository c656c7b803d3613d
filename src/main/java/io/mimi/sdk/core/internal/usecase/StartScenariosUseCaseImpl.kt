/*
 * Starts twelve scenario objects, each in its own coroutine, inside a scope the caller supplies.
 * The constructor receives every scenario, and the single invoke method launches each one's apply
 * as a child of that scope. The children run concurrently, and the call returns without waiting
 * for any of them. Their lifetime is tied to the given scope, so cancelling it cancels them all.
 */
package io.mimi.sdk.core.internal.usecase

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

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds the scenarios only as constructor-injected references and keeps no other state, so all of
 * its behavior lives in invoke.
 */
internal class StartScenariosUseCaseImpl(
    private val loadGroupsOnUserLoginScenario: LoadGroupsOnUserLoginScenario,
    private val loadLatestTestResultsOnUserLoginScenario: LoadLatestTestResultsOnUserLoginScenario,
    private val loadPersonalizationVisualizationOnUserLoginScenario: LoadPersonalizationVisualizationOnUserLoginScenario,
    private val loadPersonalizationVisualizationOnTestResultsChangeScenario: LoadPersonalizationVisualizationOnTestResultsChangeScenario,
    private val loadPersonalizationVisualizationOnUserDateOfBirthChangeScenario: LoadPersonalizationVisualizationOnUserDateOfBirthChangedScenario,
    private val updateActiveGroupByMimiGroupsScenario: UpdateActiveGroupByMimiGroupsScenario,
    private val updateGroupsOnUserChangeScenario: UpdateGroupsOnUserChangeScenario,
    private val clearUserOnTokenInvalidationScenario: ClearUserOnTokenInvalidationScenario,
    private val clearGroupsOnUserLogoutScenario: ClearGroupsOnUserLogoutScenario,
    private val clearLatestTestResultsOnUserLogoutScenario: ClearLatestTestResultsOnUserLogoutScenario,
    private val clearPersonalizationVisualizationOnUserLogoutScenario: ClearPersonalizationVisualizationOnUserLogoutScenario,
    private val clearUpDownPresetsOnUserLogoutScenario: ClearUpDownPresetsOnUserLogoutScenario
) : StartScenariosUseCase {

    @OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
    override operator fun invoke(coroutineScope: CoroutineScope) {
        // launch returns at once, so the order of these blocks sets only the order in which
        // coroutines are started, not the order in which any scenario runs or finishes; no
        // scenario here waits for another.
        coroutineScope.launch {
            // If this apply throws and the scope's Job is not a SupervisorJob, the failure cancels
            // the scope and with it every sibling launched here.
            loadGroupsOnUserLoginScenario.apply()
        }
        coroutineScope.launch {
            loadLatestTestResultsOnUserLoginScenario.apply()
        }
        coroutineScope.launch {
            loadPersonalizationVisualizationOnUserLoginScenario.apply()
        }
        coroutineScope.launch {
            loadPersonalizationVisualizationOnTestResultsChangeScenario.apply()
        }
        coroutineScope.launch {
            loadPersonalizationVisualizationOnUserDateOfBirthChangeScenario.apply()
        }
        coroutineScope.launch {
            updateActiveGroupByMimiGroupsScenario.apply()
        }
        coroutineScope.launch {
            updateGroupsOnUserChangeScenario.apply()
        }
        coroutineScope.launch {
            clearUserOnTokenInvalidationScenario.apply()
        }
        coroutineScope.launch {
            clearGroupsOnUserLogoutScenario.apply()
        }
        coroutineScope.launch {
            clearLatestTestResultsOnUserLogoutScenario.apply()
        }
        coroutineScope.launch {
            clearPersonalizationVisualizationOnUserLogoutScenario.apply()
        }
        // Calling invoke again on the same scope launches a second copy of each of the twelve
        // scenarios alongside the first, since nothing here records that they were already
        // started.
        coroutineScope.launch {
            clearUpDownPresetsOnUserLogoutScenario.apply()
        }
    }
}
