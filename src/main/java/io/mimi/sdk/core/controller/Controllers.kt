/*
 * Public controller interfaces, one per area: user account, hearing tests, processing,
 * personalization, groups and remote configuration. Each exposes MimiObservable state, mostly
 * wrapped in AsyncState, next to suspend actions that need a coroutine to call. MimiCoreGraph
 * holds one instance of each.
 */
package io.mimi.sdk.core.controller

import android.net.Uri
import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.MimiObservable
import io.mimi.sdk.core.controller.processing.MimiPresetParameterDataSource
import io.mimi.sdk.core.controller.processing.MimiPresetParameterDataSourceConfiguration
import io.mimi.sdk.core.controller.processing.ProcessingSession
import io.mimi.sdk.core.model.MimiAuthRoute
import io.mimi.sdk.core.model.MimiUser
import io.mimi.sdk.core.model.config.MimiRemoteConfiguration
import io.mimi.sdk.core.model.group.MimiGroup
import io.mimi.sdk.core.model.headphones.Headphone
import io.mimi.sdk.core.model.headphones.MimiConnectedHeadphoneProvider
import io.mimi.sdk.core.model.headphones.MimiHeadphoneIdentifier
import io.mimi.sdk.core.model.personalization.PersonalizationVisualization
import io.mimi.sdk.core.model.personalization.updown.UpDownPreset
import io.mimi.sdk.core.model.tests.HearingTest
import io.mimi.sdk.core.model.tests.MimiTestResults
import io.mimi.sdk.core.model.tests.MimiTestType
import io.mimi.sdk.core.model.tests.MimiTestTypeConfiguration
import io.mimi.sdk.core.model.tests.response.MimiSubmitHearingTestResponse

interface UserController {
    /**
     * GetCurrentUserValueUseCaseImpl reads a user from an observable of this same type through
     * state.value.
     */
    val mimiUser: MimiObservable<AsyncState<MimiUser?>>
    suspend fun submitYearOfBirth(value: Int)
    suspend fun refreshUser()
    suspend fun loadUserAccountPortalUrl(): Uri
    /**
     * Takes any MimiAuthRoute, and the route's subtype selects the flow, for example Login, SignUp
     * or DeviceAuthorization.
     */
    suspend fun authenticate(route: MimiAuthRoute)
    suspend fun approveDevice(code: String)
    suspend fun resetPassword(email: String)
    suspend fun logout()
}

interface TestsController {
    val latestTestResults: MimiObservable<AsyncState<MimiTestResults?>>
    /**
     * Mutable, and it may be set to null.
     */
    var connectedHeadphoneProvider: MimiConnectedHeadphoneProvider?
    suspend fun submitTestForResult(test: HearingTest): MimiSubmitHearingTestResponse
    suspend fun loadHeadphones(type: Headphone.ConnectionType): List<Headphone>
    /**
     * allowedTestTypeFilter returns true for each test type the caller accepts. It has the same
     * shape as TESTS_COMPLETION_BLOCK.
     */
    suspend fun loadTestTypeConfiguration(
        identifier: MimiHeadphoneIdentifier?,
        allowedTestTypeFilter: (MimiTestType) -> Boolean,
    ): MimiTestTypeConfiguration
}

interface ProcessingController {
    val activeSession: MimiObservable<ProcessingSession?>
    /**
     * Returns the session that it activates from the given preset data source.
     */
    suspend fun activateSession(source: MimiPresetParameterDataSource): ProcessingSession
    suspend fun deactivateSession()
}

interface PersonalizationController {
    val visualization: MimiObservable<AsyncState<PersonalizationVisualization?>>
    val upDownPresets: MimiObservable<AsyncState<UpDownPreset?>>
    /**
     * Not suspend, so it builds the data source synchronously from its configuration.
     */
    fun createPresetParameterDataSource(dataSourceType: MimiPresetParameterDataSourceConfiguration): MimiPresetParameterDataSource
}

interface GroupController {
    val activeGroup: MimiObservable<MimiGroup?>
    /**
     * Matches GroupRepository's two observables, with the same types.
     */
    val mimiGroups: MimiObservable<AsyncState<List<MimiGroup>>>
}

interface ConfigurationController {
    /**
     * A function, not a property, and each call returns an observable of the remote configuration.
     */
    fun getRemoteConfig(): MimiObservable<AsyncState<MimiRemoteConfiguration>>
}
