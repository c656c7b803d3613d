/*
 * Drives a hearing test flow: it checks that a user is signed in, loads and selects a test
 * configuration, records the chosen test in a state flow, and tells the screen where to go next
 * through a navigation event stream. Every outcome, including failures, reaches the UI as an event
 * rather than as a return value. The stored test data is written when a test starts and read back
 * when the flow finishes and when finish analytics are tracked, so a start must come before
 * finalizeTest. Processing is disabled on request before a test and restored afterwards through
 * use cases that share one session.
 */
package io.mimi.sdk.testflow.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.MimiCoreException
import io.mimi.sdk.core.moshi
import io.mimi.sdk.core.controller.UserController
import io.mimi.sdk.core.controller.processing.InterruptionRequestResult
import io.mimi.sdk.core.controller.processing.ProcessingSession
import io.mimi.sdk.core.model.tests.MimiTestConfiguration
import io.mimi.sdk.core.util.Log
import io.mimi.sdk.testflow.activity.model.TestConfigurationsFailure
import io.mimi.sdk.testflow.activity.model.TestFlowNavigationEvent
import io.mimi.sdk.testflow.activity.model.TestFlowState
import io.mimi.sdk.testflow.activity.usecase.DisableMimiProcessingUseCase
import io.mimi.sdk.testflow.activity.usecase.DisableMimiProcessingUseCaseImpl
import io.mimi.sdk.testflow.activity.usecase.LoadTestTypeConfigurationsUseCase
import io.mimi.sdk.testflow.activity.usecase.LoadTestTypeConfigurationsUseCaseImpl
import io.mimi.sdk.testflow.activity.usecase.RestoreMimiProcessingUseCase
import io.mimi.sdk.testflow.activity.usecase.RestoreMimiProcessingUseCaseImpl
import io.mimi.sdk.testflow.activity.usecase.SelectTestTypeConfigurationsUseCase
import io.mimi.sdk.testflow.activity.usecase.SelectTestTypeConfigurationsUseCaseImpl
import io.mimi.sdk.testflow.activity.usecase.TestLaunchAction
import io.mimi.sdk.testflow.activity.analytics.TrackTestFlowFinishUseCase
import io.mimi.sdk.testflow.activity.analytics.TrackTestFlowStartUseCase
import io.mimi.sdk.testflow.flowfactory.TestFlowData
import io.mimi.sdk.testflow.util.toHeadphone

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn

/**
 * The session is read once at construction and handed to both processing use cases, so disable and
 * restore act on the same session. Restore runs in a separate scope, GlobalScope by default,
 * instead of viewModelScope.
 */
internal class TestFlowViewModel(
    private val userController: UserController = MimiCore.userController,
    private val restoreMimiProcessingScope: CoroutineScope = GlobalScope,
    session: ProcessingSession? = MimiCore.processingController.activeSession.state,
    private val disableMimiProcessingUseCase: DisableMimiProcessingUseCase = DisableMimiProcessingUseCaseImpl(session),
    private val restoreMimiProcessingUseCase: RestoreMimiProcessingUseCase = RestoreMimiProcessingUseCaseImpl(session),
    private val loadTestTypeConfigurationsUseCase: LoadTestTypeConfigurationsUseCase =
        LoadTestTypeConfigurationsUseCaseImpl(
            testsController = MimiCore.testsController
        ),
    private val selectTestTypeConfigurationUseCase: SelectTestTypeConfigurationsUseCase =
        SelectTestTypeConfigurationsUseCaseImpl(),
    private val trackTestFlowStartUseCase: TrackTestFlowStartUseCase = TrackTestFlowStartUseCase(),
    private val trackTestFlowFinishUseCase: TrackTestFlowFinishUseCase = TrackTestFlowFinishUseCase(),
    private val testFlowState: MutableStateFlow<TestFlowState> = MutableStateFlow(TestFlowState())
) : ViewModel() {

    private val log by Log

    private val _navigationFlow = MutableSharedFlow<TestFlowNavigationEvent>()
    /**
     * shareIn subscribes eagerly in viewModelScope, so events emitted before the screen collects
     * are kept. replay = 1 hands the latest event to each new collector, for example after the
     * activity is recreated. onEach logs once per collector, replayed events included.
     */
    internal val navigationFlow: Flow<TestFlowNavigationEvent> = _navigationFlow
        .asSharedFlow().shareIn(
            viewModelScope,
            started = SharingStarted.Eagerly,
            replay = 1
        ).onEach { log.d("TestFlow Navigation event: $it") }

    fun trackTestFlowStarted() {
        trackTestFlowStartUseCase()
    }

    fun trackTestFlowFinished() {
        // Reports whichever test the last initialize call stored, or the TestFlowState default if
        // no test has started yet.
        trackTestFlowFinishUseCase(testFlowState.value.testFlowData.selectedTest)
    }

    /**
     * Only Ptt and Mt configurations change the state; any other configuration leaves the previous
     * test data as it was.
     */
    private fun initializeTestFlowStartState(configuration: MimiTestConfiguration) {
        if (configuration is MimiTestConfiguration.Ptt) {
            initializePttData(configuration)
        } else if (configuration is MimiTestConfiguration.Mt) {
            initializeMtData()
        }
    }

    private fun initializePttData(ptt: MimiTestConfiguration.Ptt) {
        val type = TestType.PTT
        val headphone = ptt.metadata.headphone.toHeadphone()
        val data = TestFlowData(
            selectedTest = type,
            chosenHeadphones = headphone
        )
        // Replaces the whole state, so data from an earlier test run is dropped.
        testFlowState.value = TestFlowState(testFlowData = data)
    }

    private fun initializeMtData() {
        testFlowState.value = TestFlowState(testFlowData = TestFlowData(selectedTest = TestType.MT))
    }

    fun requestTestFlow() {
        viewModelScope.launch {
            // A missing user is turned into a MimiCoreException so it takes the same failure path
            // as a configuration load error.
            try {
                userController
                    .mimiUser
                    .state
                    .value
                    ?: throw MimiCoreException.Generic("The user seems not to be authenticated.")

                val configuration = loadTestTypeConfigurationsUseCase()
                val action = selectTestTypeConfigurationUseCase(configuration)
                // The StartTestFlow built here carries test data from before this run's state was
                // set. For that reason the branch below rebuilds the event through
                // prepareAndNotifyTestFlowStart, which stores the data first.
                val event = action.toNextNavigationEvent()
                if (event is TestFlowNavigationEvent.StartTestFlow) {
                    prepareAndNotifyTestFlowStart(
                        event.configuration,
                        fromUserTestSelection = false
                    )
                } else {
                    _navigationFlow.emit(event)
                }
            } catch (exception: MimiCoreException) {
                log.w("Failed getting the test type configurations", exception)
                // When the exception has no localized message, the failure carries an empty
                // string.
                val failureEvent = TestFlowNavigationEvent.Failure(
                    TestConfigurationsFailure.ConfigurationFetchFailure(
                        exception.localizedMessage ?: ""
                    )
                )
                _navigationFlow.emit(failureEvent)
            }
        }
    }

    /**
     * Marks the event as coming from the user's own choice, so the screen can tell it apart from
     * an automatic launch.
     */
    fun startUserSelectedTestFlow(testConfiguration: MimiTestConfiguration) {
        prepareAndNotifyTestFlowStart(testConfiguration, fromUserTestSelection = true)
    }

    private fun prepareAndNotifyTestFlowStart(
        configuration: MimiTestConfiguration,
        fromUserTestSelection: Boolean
    ) {
        // The state is set before the event is built within the same coroutine, so the event's
        // testFlowData matches the chosen configuration.
        viewModelScope.launch {
            initializeTestFlowStartState(configuration)
            val nextEvent = TestFlowNavigationEvent.StartTestFlow(
                configuration,
                testFlowData = testFlowState.value.testFlowData,
                fromUserTestSelection = fromUserTestSelection
            )
            _navigationFlow.emit(nextEvent)
        }
    }

    /**
     * Maps the use case result to an event. Launch becomes a start, UserSelectionRequired becomes
     * a selection screen with the sorted configurations, and NoSupportedTestTypes becomes a
     * NoConfigurationsFound failure.
     */
    private fun TestLaunchAction.toNextNavigationEvent(): TestFlowNavigationEvent =
        when (this@toNextNavigationEvent) {
            is TestLaunchAction.Launch -> TestFlowNavigationEvent.StartTestFlow(
                configuration = testConfiguration,
                testFlowData = testFlowState.value.testFlowData,
                fromUserTestSelection = false
            )
            is TestLaunchAction.UserSelectionRequired -> TestFlowNavigationEvent.TestTypeSelection(
                configurations = sortedTestsConfigurations
            )
            TestLaunchAction.NoSupportedTestTypes -> TestFlowNavigationEvent.Failure(
                TestConfigurationsFailure.NoConfigurationsFound
            )
        }

    fun finalizeTest() {
        viewModelScope.launch {
            // The current test data is serialized to a JSON string with moshi, and the finish
            // event carries that string.
            val json = moshi.adapter(TestFlowData::class.java)
                .toJson(testFlowState.value.testFlowData)
            val finishTestFlowEvent = TestFlowNavigationEvent.FinishTestFlow(json)
            _navigationFlow.emit(finishTestFlowEvent)
        }
    }

    fun disableMimiProcessing() {
        viewModelScope.launch {
            // A null result means there was no processing to disable. Whatever the result, it is
            // only logged and never passed on to the UI.
            when (val disableResult = disableMimiProcessingUseCase()) {
                is InterruptionRequestResult.Success ->
                    log.d("Mimi Processing was successfully disabled for hearing test")
                is InterruptionRequestResult.Failure ->
                    log.w("Failed to disable Mimi Processing for hearing test: $disableResult")
                null ->
                    log.d("Mimi Processing was unavailable to disable")
            }
        }
    }

    /**
     * Returns the Job. Because the coroutine runs outside viewModelScope, clearing the ViewModel
     * does not cancel a restore that is already in progress.
     */
    fun restoreMimiProcessing() =
        restoreMimiProcessingScope.launch {
            when (val restoreResult = restoreMimiProcessingUseCase()) {
                is InterruptionRequestResult.Success ->
                    log.d("Mimi Processing state was successfully restored after hearing test")
                is InterruptionRequestResult.Failure ->
                    log.w("Failed to restore Mimi Processing after hearing test: $restoreResult")
                // A null result means there was no processing to restore, which matches how
                // disable handles it.
                null ->
                    log.d("Mimi Processing was unavailable to restore")
            }
        }
}
