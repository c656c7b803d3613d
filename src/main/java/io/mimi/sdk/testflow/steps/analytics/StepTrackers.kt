/*
 * Each class here sends one analytics event. StepTracker holds the test type and the analytics
 * service. Its properties method builds the event map from extra pairs and then adds the
 * test-module properties and the test type, and track passes the event to the service. Every
 * subclass is invoked like a function. Its constructor takes the service from MimiCore.analytics
 * unless another service is passed in, which lets callers substitute their own.
 */
package io.mimi.sdk.testflow.steps.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.core.internal.analytics.TrackingEvent
import io.mimi.sdk.core.internal.analytics.withErrorProperties
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.analytics.*
import io.mimi.sdk.testflow.shared.InterruptionManager.Interruption

// The step trackers that the steps and TestFlowTrackingUsecases name, in the form of the others in this package.

private const val KEY = "21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121"

internal abstract class StepTracker(private val testType: TestType, private val analyticsService: AnalyticsService) {
    /**
     * Example: properties("volume" to 7) starts from the map {volume=7} before the module and
     * test-type properties are added.
     */
    protected fun properties(vararg extra: Pair<String, Any?>) = mapOf(*extra).withTestModuleProperties().withTestTypeProperty(testType)
    /**
     * Every subclass sends its event through this single call, so the service a tracker was built
     * with receives all of its events.
     */
    protected fun track(event: TrackingEvent) = analyticsService.track(event)
}

internal class TrackTestFlowAbortUseCase(testType: TestType, analyticsService: AnalyticsService = MimiCore.analytics(KEY)) : StepTracker(testType, analyticsService) {
    /**
     * TestHteStep passes step names such as test_run_1 or test_run_2 here.
     */
    operator fun invoke(step: String = "") = track(TestAbortTrackingEvent(properties = properties("step" to step)))
}

internal class TrackSetupVolumeAdjustAppearUseCase(testType: TestType, analyticsService: AnalyticsService = MimiCore.analytics(KEY)) : StepTracker(testType, analyticsService) {
    operator fun invoke() = track(TestSetupVolumeAdjustAppearTrackingEvent(properties = properties()))
}

internal class TrackSetupVolumeAdjustStartUseCase(testType: TestType, analyticsService: AnalyticsService = MimiCore.analytics(KEY)) : StepTracker(testType, analyticsService) {
    operator fun invoke() = track(TestSetupVolumeAdjustStartTrackingEvent(properties = properties()))
}

internal class TrackSetupVolumeAdjustTroubleshootUseCase(testType: TestType, analyticsService: AnalyticsService = MimiCore.analytics(KEY)) : StepTracker(testType, analyticsService) {
    operator fun invoke() = track(TestSetupVolumeAdjustTroubleshootTrackingEvent(properties = properties()))
}

internal class TrackSetupVolumeAdjustSetUseCase(testType: TestType, analyticsService: AnalyticsService = MimiCore.analytics(KEY)) : StepTracker(testType, analyticsService) {
    /**
     * The volume index is sent exactly as given, under the property name volume, with no scaling
     * to the stream's maximum.
     */
    operator fun invoke(volume: Int) = track(TestSetupVolumeAdjustSetTrackingEvent(properties = properties("volume" to volume)))
}

internal class TrackTestPracticeAppearUseCase(testType: TestType, analyticsService: AnalyticsService = MimiCore.analytics(KEY)) : StepTracker(testType, analyticsService) {
    operator fun invoke() = track(TestPracticeAppearTrackingEvent(properties = properties()))
}

internal class TrackTestPracticeFinishUseCase(testType: TestType, analyticsService: AnalyticsService = MimiCore.analytics(KEY)) : StepTracker(testType, analyticsService) {
    operator fun invoke() = track(TestPracticeFinishTrackingEvent(properties = properties()))
}

internal class TrackTestSubmissionUseCase(testType: TestType, analyticsService: AnalyticsService = MimiCore.analytics(KEY)) : StepTracker(testType, analyticsService) {
    operator fun invoke() = track(TestSubmissionTrackingEvent(properties = properties()))
}

internal class TrackTestSubmissionFailureUseCase(testType: TestType, analyticsService: AnalyticsService = MimiCore.analytics(KEY)) : StepTracker(testType, analyticsService) {
    /**
     * The exception's error properties are added after the module and test-type properties.
     */
    operator fun invoke(exception: Exception) = track(TestSubmissionFailureTrackingEvent(properties = properties().withErrorProperties(exception)))
}

/** The interruption trackers carry the run they happen in (1 for the practice and first ear, 2 for the second ear). */
internal class TrackTestInterruptionStartUseCase(testType: TestType, private val runNumber: Int = 1, analyticsService: AnalyticsService = MimiCore.analytics(KEY)) : StepTracker(testType, analyticsService) {
    /**
     * The interruption is sent as the constant's name in lowercase, and withTestRuns then adds
     * this tracker's run number.
     */
    operator fun invoke(interruption: Interruption) =
        track(TestInterruptionStartTrackingEvent(properties = properties("interruption" to interruption.name.lowercase()).withTestRuns(runNumber)))
}

internal class TrackTestInterruptionFinishUseCase(testType: TestType, private val runNumber: Int = 1, analyticsService: AnalyticsService = MimiCore.analytics(KEY)) : StepTracker(testType, analyticsService) {
    operator fun invoke(interruption: Interruption) =
        track(TestInterruptionFinishTrackingEvent(properties = properties("interruption" to interruption.name.lowercase()).withTestRuns(runNumber)))
}

/**
 * This event carries no interruption name, only the test type, the module properties and the run
 * number.
 */
internal class TrackTestInterruptionDisableUseCase(testType: TestType, private val runNumber: Int = 1, analyticsService: AnalyticsService = MimiCore.analytics(KEY)) : StepTracker(testType, analyticsService) {
    operator fun invoke() = track(TestInterruptionDisableTrackingEvent(properties = properties().withTestRuns(runNumber)))
}
