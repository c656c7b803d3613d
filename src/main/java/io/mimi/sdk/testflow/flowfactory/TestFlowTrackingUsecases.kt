/*
 * Gathers, in one object, the analytics tracking use cases that a test flow needs. Each one is
 * built with the same TestType given to the constructor, so every tracked event of one flow
 * carries that one test type. All properties are plain vals with initializers, so every use case
 * is created eagerly, in declaration order, when the holder is constructed. The same instance is
 * then returned on every read, and the holder keeps no state of its own beyond these instances.
 * Interruption tracking is the only group built twice: once with the constructor's default run
 * number and once for run number 2.
 */
package io.mimi.sdk.testflow.flowfactory

import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.steps.analytics.TrackSetupVolumeAdjustAppearUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackSetupVolumeAdjustSetUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackSetupVolumeAdjustStartUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackSetupVolumeAdjustTroubleshootUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestFlowAbortUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestInterruptionDisableUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestInterruptionFinishUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestInterruptionStartUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestPracticeAppearUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestPracticeFinishUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestPracticeRestartUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestPracticeSkipUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestPracticeStartFailureUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestPracticeStartUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestRunFailureUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestRunFinishUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestRunPauseUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestRunRestartUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestRunResumeUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestRunSkipUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestRunStartUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSetupActivationFailureUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSetupCompleteUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSetupDevicePromptAppearsUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSetupDevicePromptViewEffectsExplainerUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSetupEnvironmentPromptAppearUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSetupEnvironmentSetUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSetupFamiliarityAppearUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSetupFamiliarityFailureUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSetupFamiliarityNoiseSetUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSetupFamiliarityToneSetUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSetupHeadphonesCalibrationInfoUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSetupHeadphonesCheckAppearsUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSetupHeadphonesCheckSetUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSetupHeadphonesLoadAttemptUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSetupHeadphonesLoadFailureUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSetupHeadphonesLoadUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSetupHeadphonesSelectionAppearsUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSetupHeadphonesSelectionUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSetupMicPermissionFailureUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSetupMicPermissionRequestUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSetupStartUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSubmissionAttemptUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSubmissionFailureUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSubmissionUseCase

/**
 * testType is a constructor parameter, not a property, so only the initializers below read it and
 * it cannot be read back from the holder; tracking a different test type needs a new holder.
 */
internal class TestFlowTrackingUsecases(testType: TestType) {
    /**
     * Like every property here, this is read-only and created once per holder, so all callers
     * reading it from the same holder share one instance.
     */
    val trackTestFlowAbortUseCase = TrackTestFlowAbortUseCase(testType)
    /**
     * The headphone setup trackers below cover check, selection, loading and calibration info,
     * with load attempt, success and failure as separate instances; the caller decides which one
     * fires, not this class.
     */
    val trackTestSetupHeadphonesCheckAppearsUseCase =
        TrackTestSetupHeadphonesCheckAppearsUseCase(testType)
    private val trackTestSetupDevicePromptAppearsUseCase =
        TrackTestSetupDevicePromptAppearsUseCase(testType)
    val trackTestSetupDevicePromptViewEffectsExplainerUseCase =
        TrackTestSetupDevicePromptViewEffectsExplainerUseCase(testType)
    val trackTestSetupHeadphonesCheckSetUseCase =
        TrackTestSetupHeadphonesCheckSetUseCase(testType)
    val trackTestSetupHeadphonesSelectionAppearsUseCase =
        TrackTestSetupHeadphonesSelectionAppearsUseCase(testType)
    val trackTestSetupHeadphonesLoadAttemptUseCase =
        TrackTestSetupHeadphonesLoadAttemptUseCase(testType)
    val trackTestSetupHeadphonesLoadUseCase =
        TrackTestSetupHeadphonesLoadUseCase(testType)
    val trackTestSetupHeadphonesLoadFailureUseCase =
        TrackTestSetupHeadphonesLoadFailureUseCase(testType)
    val trackTestSetupHeadphonesSelectionUseCase =
        TrackTestSetupHeadphonesSelectionUseCase(testType)
    val trackTestSetupHeadphonesCalibrationInfoUseCase =
        TrackTestSetupHeadphonesCalibrationInfoUseCase(testType)
    /**
     * These are the practice-phase trackers. Each event kind, such as start, start failure, skip,
     * restart and finish, has its own instance rather than one tracker taking an event argument.
     */
    val trackTestPracticeRestartUseCase =
        TrackTestPracticeRestartUseCase(testType)
    val trackTestPracticeFinishUseCase =
        TrackTestPracticeFinishUseCase(testType)
    val trackTestPracticeAppearUseCase =
        TrackTestPracticeAppearUseCase(testType)
    val trackTestPracticeStartUseCase =
        TrackTestPracticeStartUseCase(testType)
    val trackTestPracticeSkipUseCase =
        TrackTestPracticeSkipUseCase(testType)
    val trackTestPracticeStartFailureUseCase =
        TrackTestPracticeStartFailureUseCase(testType)
    /**
     * The environment prompt and microphone permission trackers are each built with nothing but
     * testType.
     */
    val trackTestSetupEnvironmentPromptAppearUseCase =
        TrackTestSetupEnvironmentPromptAppearUseCase(testType)
    val trackTestSetupEnvironmentSetUseCase =
        TrackTestSetupEnvironmentSetUseCase(testType)
    val trackTestSetupActivationFailureUseCase =
        TrackTestSetupActivationFailureUseCase(testType)
    val trackTestSetupMicPermissionFailureUseCase =
        TrackTestSetupMicPermissionFailureUseCase(testType)
    val trackTestSetupMicPermissionRequestUseCase =
        TrackTestSetupMicPermissionRequestUseCase(testType)
    /**
     * These are the volume adjustment trackers; their four types are named TrackSetup… rather than
     * TrackTestSetup….
     */
    val trackSetupVolumeAdjustAppearUseCase =
        TrackSetupVolumeAdjustAppearUseCase(testType)
    val trackSetupVolumeAdjustStartUseCase =
        TrackSetupVolumeAdjustStartUseCase(testType)
    val trackSetupVolumeAdjustTroubleshootUseCase =
        TrackSetupVolumeAdjustTroubleshootUseCase(testType)
    /**
     * Unlike the three volume-adjust properties above, this property name carries "Test" while its
     * type does not, so callers must use the name trackTestSetupVolumeAdjustSetUseCase.
     */
    val trackTestSetupVolumeAdjustSetUseCase =
        TrackSetupVolumeAdjustSetUseCase(testType)
    /**
     * The setup start and complete trackers bracket the setup trackers above, but this class does
     * not enforce that order; it only supplies the instances.
     */
    val trackTestSetupStartUseCase =
        TrackTestSetupStartUseCase(testType)
    val trackTestSetupCompleteUseCase =
        TrackTestSetupCompleteUseCase(testType)
    val trackTestSetupFamiliarityFailureUseCase =
        TrackTestSetupFamiliarityFailureUseCase(testType)
    val trackTestSetupFamiliarityNoiseSetUseCase =
        TrackTestSetupFamiliarityNoiseSetUseCase(testType)
    val trackTestSetupFamiliarityToneSetUseCase =
        TrackTestSetupFamiliarityToneSetUseCase(testType)
    val trackTestSetupFamiliarityAppearUseCase =
        TrackTestSetupFamiliarityAppearUseCase(testType)
    /**
     * Submission tracking splits the attempt, failure and success outcomes into three separate
     * instances.
     */
    val trackTestSubmissionAttemptUseCase =
        TrackTestSubmissionAttemptUseCase(testType)
    val trackTestSubmissionFailureUseCase =
        TrackTestSubmissionFailureUseCase(testType)
    val trackTestSubmissionUseCase =
        TrackTestSubmissionUseCase(testType)
    /**
     * These three omit runNumber, so they use whatever default the use case constructors declare.
     */
    val trackTestInterruptionStartUseCase =
        TrackTestInterruptionStartUseCase(testType)
    val trackTestInterruptionFinishUseCase =
        TrackTestInterruptionFinishUseCase(testType)
    val trackTestInterruptionDisableUseCase =
        TrackTestInterruptionDisableUseCase(testType)
    /**
     * These are the same three interruption types as above but built with runNumber = 2, so
     * callers pick a ForSecondRun property to report events of a second run; no other tracker
     * group in this holder has a second-run variant.
     */
    val trackTestInterruptionStartUseCaseForSecondRun =
        TrackTestInterruptionStartUseCase(testType, runNumber = 2)
    val trackTestInterruptionFinishUseCaseForSecondRun =
        TrackTestInterruptionFinishUseCase(testType, runNumber = 2)
    val trackTestInterruptionDisableUseCaseForSecondRun =
        TrackTestInterruptionDisableUseCase(testType, runNumber = 2)
    /**
     * The run lifecycle trackers for start, finish, pause, resume, skip, failure and restart are
     * built without a run number.
     */
    val trackTestRunStartUseCase =
        TrackTestRunStartUseCase(testType)
    val trackTestRunFinishUseCase =
        TrackTestRunFinishUseCase(testType)
    val trackTestRunResumeUseCase =
        TrackTestRunResumeUseCase(testType)
    val trackTestRunPauseUseCase =
        TrackTestRunPauseUseCase(testType)
    val trackTestRunSkipUseCase =
        TrackTestRunSkipUseCase(testType)
    val trackTestRunFailureUseCase =
        TrackTestRunFailureUseCase(testType)
    /**
     * This is the last initializer to run. Because construction builds all of these, creating a
     * holder creates one object per property even if the flow uses only a few of them.
     */
    val trackTestRunRestartUseCase =
        TrackTestRunRestartUseCase(testType)
}
