/*
 * Builds the ordered step list for a PTT hearing test and wraps it in a TestFlow, together with
 * the positions of the practice step and of each ear's test step. createTestFlow calls
 * createStepList once and then scans the finished list for PracticeHteStep and TestHteStep, so the
 * reported indices depend entirely on the order in which steps are appended. Every step gets the
 * same Context, and most also share one HearingTestEngine, TestFlowData or InterruptionData
 * instance. The callbacks given to the headphone selection and environment meter steps write into
 * testFlowData and interruptionData, and those same objects are handed to the later practice, test
 * and completion steps.
 */
package io.mimi.sdk.testflow.flowfactory

import android.content.Context
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.hte.HearingTestEngine
import io.mimi.sdk.testflow.internal.debug.PttTestFlowDebugConfiguration
import io.mimi.sdk.testflow.steps.completed.practicecompleted.PracticeCompleteStep
import io.mimi.sdk.testflow.steps.completed.sidecompleted.TestSideCompletedStep
import io.mimi.sdk.testflow.steps.hearingtest.practice.PracticeHteStep
import io.mimi.sdk.testflow.steps.hearingtest.test.TestHteStep
import io.mimi.sdk.testflow.steps.setup.environmentmeter.SetUpEnvironmentMeterStep
import io.mimi.sdk.testflow.steps.setup.headphones.SetUpHeadphonesCheckStep
import io.mimi.sdk.testflow.steps.setup.headphones.SetUpHeadphonesSelectionStep
import io.mimi.sdk.testflow.steps.testcompleted.CompletedStep
import io.mimi.sdk.testflow.steps.volumeadjustment.SetUpVolumeAdjustmentStep
import io.mimi.sdk.ux.flow.Flow
import io.mimi.sdk.ux.flow.Step

/**
 * Stateless builder: each createTestFlow call constructs a fresh set of step objects, so no step
 * instance is shared between two flows.
 */
internal object PttTestFlowFactory {
    @Suppress("LongParameterList")
    fun createTestFlow(
        context: Context,
        configuration: PttTestFlowStepConfiguration,
        debugConfiguration: PttTestFlowDebugConfiguration?,
        hearingTestEngine: HearingTestEngine,
        testFlowData: TestFlowData,
        interruptionData: InterruptionData,
        testFlowTrackingUsecases: TestFlowTrackingUsecases,
    ) : TestFlow {
        // The list must be fully built before the index lookups below, because they search this
        // exact list.
        val stepList = createStepList(
            context,
            configuration,
            debugConfiguration,
            hearingTestEngine,
            testFlowData,
            interruptionData,
            testFlowTrackingUsecases,
        )
        // With both setup flags true the list is HeadphonesCheck(0), HeadphonesSelection(1),
        // EnvironmentMeter(2), VolumeAdjustment(3), PracticeHte(4), PracticeComplete(5), first
        // TestHte(6), TestSideCompleted(7), second TestHte(8), Completed(9); with both false the
        // practice index drops to 2 and the test indices to 4 and 6.
        val practiceStepIndex = findPracticeStep(stepList)
        // The ear side comes from configuration.earOrder.first, the same value createStepList
        // gives the first TestHteStep, so side and index stay paired only while that construction
        // order holds.
        val firstEarTestStepIndex = findFirstEarTestStep(stepList, configuration)
        // Uses indexOfLast, which finds the second ear's step only because exactly two TestHteStep
        // instances are appended; with a single one, both ear indices would point at the same
        // position.
        val secondEarTestStepIndex = findSecondEarTestStep(stepList, configuration)

        // The indices are positions in stepList as it is spread into Flow.of.
        return TestFlow(
            Flow.of(*stepList.toTypedArray()),
            practiceStepIndex,
            firstEarTestStepIndex,
            secondEarTestStepIndex,
        )
    }

    /**
     * indexOfFirst returns -1 when nothing matches; createStepList always appends exactly one
     * PracticeHteStep, so here the result is 2, 3 or 4 depending on the two setup flags.
     */
    private fun findPracticeStep(stepList: MutableList<Step>) =
        stepList
            .indexOfFirst { it is PracticeHteStep }

    /**
     * Takes the earliest TestHteStep, which createStepList builds for configuration.earOrder.first
     * with isFirstSide = true.
     */
    private fun findFirstEarTestStep(
        stepList: MutableList<Step>,
        configuration: PttTestFlowStepConfiguration,
    ): TestEarSideFlowIndex = TestEarSideFlowIndex(
        earSide = configuration.earOrder.first,
        index = stepList
            .indexOfFirst { it is TestHteStep },
    )

    /**
     * Takes the latest TestHteStep, which createStepList builds for configuration.earOrder.second
     * with isFirstSide = false.
     */
    private fun findSecondEarTestStep(
        stepList: MutableList<Step>,
        configuration: PttTestFlowStepConfiguration,
    ): TestEarSideFlowIndex = TestEarSideFlowIndex(
        earSide = configuration.earOrder.second,
        index = stepList.indexOfLast { it is TestHteStep },
    )

    /**
     * Appends steps in run order: optional headphone check, optional headphone selection,
     * environment meter, volume adjustment, practice, practice complete, first ear test, first
     * side completed, second ear test, completed. The index finders above rely on this order.
     */
    @Suppress("LongParameterList")
    private fun createStepList(
        context: Context,
        configuration: PttTestFlowStepConfiguration,
        debugConfiguration: PttTestFlowDebugConfiguration?,
        hearingTestEngine: HearingTestEngine,
        testFlowData: TestFlowData,
        interruptionData: InterruptionData,
        testFlowTrackingUsecases: TestFlowTrackingUsecases,
    ): ArrayList<Step> {
        // Built as a local mutable list so the optional setup steps can be added conditionally
        // before the fixed ones.
        val stepList: ArrayList<Step> = arrayListOf()

        // When the check step is shown it receives both its "appears" and "set" trackers and
        // reports them itself.
        if (configuration.showHeadphoneConnectivityStep) {
            stepList.add(
                SetUpHeadphonesCheckStep(
                    context = context,
                    trackTestSetupHeadphonesCheckAppearsUseCase =
                        testFlowTrackingUsecases.trackTestSetupHeadphonesCheckAppearsUseCase,
                    trackTestSetupHeadphonesCheckSetUseCase =
                        testFlowTrackingUsecases.trackTestSetupHeadphonesCheckSetUseCase,
                ),
            )
        } else {
            // When the check step is skipped, the "set" tracking use case is invoked right away at
            // build time, before the flow runs, so that event is still recorded.
            testFlowTrackingUsecases.trackTestSetupHeadphonesCheckSetUseCase()
        }
        // The selection step reports the loaded headphone through onHeadPhoneLoaded, which stores
        // it in the shared testFlowData that the test steps and CompletedStep also receive.
        if (configuration.requireUserHeadphoneSelectionFromList) {
            stepList.add(
                SetUpHeadphonesSelectionStep(
                    context = context,
                    onHeadPhoneLoaded = { headphone -> testFlowData.setUsedHeadphone(headphone) },
                    trackTestFlowAbortUseCase = testFlowTrackingUsecases.trackTestFlowAbortUseCase,
                    trackTestSetupHeadphonesSelectionAppearsUseCase =
                        testFlowTrackingUsecases.trackTestSetupHeadphonesSelectionAppearsUseCase,
                    trackTestSetupHeadphonesLoadAttemptUseCase =
                        testFlowTrackingUsecases.trackTestSetupHeadphonesLoadAttemptUseCase,
                    trackTestSetupHeadphonesLoadUseCase =
                        testFlowTrackingUsecases.trackTestSetupHeadphonesLoadUseCase,
                    trackTestSetupHeadphonesSelectionUseCase =
                        testFlowTrackingUsecases.trackTestSetupHeadphonesSelectionUseCase,
                    trackTestSetupHeadphonesLoadFailureUseCase =
                        testFlowTrackingUsecases.trackTestSetupHeadphonesLoadFailureUseCase,
                    trackTestSetupHeadphonesCalibrationInfoUseCase =
                        testFlowTrackingUsecases.trackTestSetupHeadphonesCalibrationInfoUseCase,
                    trackTestInterruptionStartUseCase =
                        testFlowTrackingUsecases.trackTestInterruptionStartUseCase,
                    trackTestInterruptionFinishUseCase =
                        testFlowTrackingUsecases.trackTestInterruptionFinishUseCase,
                ),
            )
        }

        // Always added; the loudness limit it produces is stored in the shared interruptionData,
        // which the practice and both test steps receive afterwards.
        stepList.add(
            SetUpEnvironmentMeterStep(
                context = context,
                onInterruptionEnvironmentMeterConfigCreated = { loudLimit ->
                    interruptionData.setLoudnessLimit(loudLimit)
                },
                trackTestSetupEnvironmentPromptAppearUseCase =
                    testFlowTrackingUsecases.trackTestSetupEnvironmentPromptAppearUseCase,
                trackTestSetupMicPermissionRequestUseCase =
                    testFlowTrackingUsecases.trackTestSetupMicPermissionRequestUseCase,
                trackTestSetupMicPermissionFailureUseCase =
                    testFlowTrackingUsecases.trackTestSetupMicPermissionFailureUseCase,
                trackTestSetupEnvironmentSetUseCase =
                    testFlowTrackingUsecases.trackTestSetupEnvironmentSetUseCase,
                trackTestSetupActivationFailureUseCase =
                    testFlowTrackingUsecases.trackTestSetupActivationFailureUseCase,
                trackTestSetupStartUseCase =
                    testFlowTrackingUsecases.trackTestSetupStartUseCase,
                trackTestSetupDevicePromptViewEffectsExplainerUseCase =
                    testFlowTrackingUsecases.trackTestSetupDevicePromptViewEffectsExplainerUseCase,
                trackTestInterruptionStartUseCase =
                    testFlowTrackingUsecases.trackTestInterruptionStartUseCase,
                trackTestInterruptionFinishUseCase =
                    testFlowTrackingUsecases.trackTestInterruptionFinishUseCase,
            ),
        )
        // One test type value is passed to the volume adjustment, practice and both ear test
        // steps, so they all run in PTT mode.
        val testType = TestType.PTT
        // Volume adjustment gets the same hearingTestEngine as the practice and test steps that
        // follow it.
        stepList.add(
            SetUpVolumeAdjustmentStep(
                context = context,
                testType = testType,
                hearingTestEngine = hearingTestEngine,
                trackSetupVolumeAdjustAppearUseCase =
                    testFlowTrackingUsecases.trackSetupVolumeAdjustAppearUseCase,
                trackSetupVolumeAdjustStartUseCase =
                    testFlowTrackingUsecases.trackSetupVolumeAdjustStartUseCase,
                trackSetupVolumeAdjustTroubleshootUseCase =
                    testFlowTrackingUsecases.trackSetupVolumeAdjustTroubleshootUseCase,
                trackTestSetupVolumeAdjustSetUseCase =
                    testFlowTrackingUsecases.trackTestSetupVolumeAdjustSetUseCase,
                trackTestInterruptionStartUseCase =
                    testFlowTrackingUsecases.trackTestInterruptionStartUseCase,
                trackTestInterruptionFinishUseCase =
                    testFlowTrackingUsecases.trackTestInterruptionFinishUseCase,
            ),
        )
        // The only PracticeHteStep in the list; findPracticeStep locates the practice phase by
        // this type alone.
        stepList.add(
            PracticeHteStep(
                context = context,
                testType = testType,
                hearingTestEngine = hearingTestEngine,
                interruptionData = interruptionData,
                trackTestFlowAbortUseCase =
                    testFlowTrackingUsecases.trackTestFlowAbortUseCase,
                trackTestPracticeAppearUseCase = testFlowTrackingUsecases.trackTestPracticeAppearUseCase,
                trackTestPracticeStartUseCase = testFlowTrackingUsecases.trackTestPracticeStartUseCase,
                trackTestPracticeSkipUseCase = testFlowTrackingUsecases.trackTestPracticeSkipUseCase,
                trackTestPracticeStartFailureUseCase =
                    testFlowTrackingUsecases.trackTestPracticeStartFailureUseCase,
                trackTestSetupCompleteUseCase = testFlowTrackingUsecases.trackTestSetupCompleteUseCase,
                trackTestInterruptionStartUseCase =
                    testFlowTrackingUsecases.trackTestInterruptionStartUseCase,
                trackTestInterruptionFinishUseCase =
                    testFlowTrackingUsecases.trackTestInterruptionFinishUseCase,
                trackTestInterruptionDisableUseCase =
                    testFlowTrackingUsecases.trackTestInterruptionDisableUseCase,
            ),
        )
        // Follows the practice step directly and carries the practice restart and finish trackers.
        stepList.add(
            PracticeCompleteStep(
                context = context,
                trackTestPracticeRestartUseCase = testFlowTrackingUsecases.trackTestPracticeRestartUseCase,
                trackTestPracticeFinishUseCase = testFlowTrackingUsecases.trackTestPracticeFinishUseCase,
                trackTestFlowAbortUseCase = testFlowTrackingUsecases.trackTestFlowAbortUseCase,
                trackTestInterruptionStartUseCase =
                    testFlowTrackingUsecases.trackTestInterruptionStartUseCase,
                trackTestInterruptionFinishUseCase =
                    testFlowTrackingUsecases.trackTestInterruptionFinishUseCase,
            ),
        )
        // First ear...
        stepList.add(
            TestHteStep(
                context = context,
                testType = testType,
                earInfo = EarInfo(
                    configuration.earOrder.first,
                    isFirstSide = true,
                ),
                hearingTestEngine = hearingTestEngine,
                testFlowData = testFlowData,
                interruptionData = interruptionData,
                trackTestFlowAbortUseCase =
                    testFlowTrackingUsecases.trackTestFlowAbortUseCase,
                trackTestInterruptionStartUseCase =
                    testFlowTrackingUsecases.trackTestInterruptionStartUseCase,
                trackTestInterruptionFinishUseCase =
                    testFlowTrackingUsecases.trackTestInterruptionFinishUseCase,
                trackTestInterruptionDisableUseCase =
                    testFlowTrackingUsecases.trackTestInterruptionDisableUseCase,
                trackTestRunStartUseCase = testFlowTrackingUsecases.trackTestRunStartUseCase,
                trackTestRunFinishUseCase = testFlowTrackingUsecases.trackTestRunFinishUseCase,
                trackTestRunSkipUseCase = testFlowTrackingUsecases.trackTestRunSkipUseCase,
                trackTestRunFailureUseCase = testFlowTrackingUsecases.trackTestRunFailureUseCase,
                trackTestRunRestartUseCase = testFlowTrackingUsecases.trackTestRunRestartUseCase,
                trackTestRunPauseUseCase = testFlowTrackingUsecases.trackTestRunPauseUseCase,
                trackTestRunResumeUseCase = testFlowTrackingUsecases.trackTestRunResumeUseCase,
            ),
        )
        // Appended only after the first ear, with testFlowData.hearingTestResults; the second
        // ear's TestHteStep that follows differs from the first only in ear side, isFirstSide =
        // false and the ForSecondRun interruption trackers, while the run trackers are shared.
        stepList.add(
            TestSideCompletedStep(
                context = context,
                testedEarSide = configuration.earOrder.first,
                hearingTestResults = testFlowData.hearingTestResults,
                trackTestRunRestartUseCase = testFlowTrackingUsecases.trackTestRunRestartUseCase,
                trackTestFlowAbortUseCase = testFlowTrackingUsecases.trackTestFlowAbortUseCase,
                trackTestInterruptionStartUseCase =
                    testFlowTrackingUsecases.trackTestInterruptionStartUseCase,
                trackTestInterruptionFinishUseCase =
                    testFlowTrackingUsecases.trackTestInterruptionFinishUseCase,
            ),
        )
        // Second ear...
        stepList.add(
            TestHteStep(
                context = context,
                testType = testType,
                earInfo = EarInfo(
                    configuration.earOrder.second,
                    isFirstSide = false,
                ),
                hearingTestEngine = hearingTestEngine,
                testFlowData = testFlowData,
                interruptionData = interruptionData,
                trackTestFlowAbortUseCase =
                    testFlowTrackingUsecases.trackTestFlowAbortUseCase,
                trackTestInterruptionStartUseCase =
                    testFlowTrackingUsecases.trackTestInterruptionStartUseCaseForSecondRun,
                trackTestInterruptionFinishUseCase =
                    testFlowTrackingUsecases.trackTestInterruptionFinishUseCaseForSecondRun,
                trackTestInterruptionDisableUseCase =
                    testFlowTrackingUsecases.trackTestInterruptionDisableUseCaseForSecondRun,
                trackTestRunStartUseCase = testFlowTrackingUsecases.trackTestRunStartUseCase,
                trackTestRunFinishUseCase = testFlowTrackingUsecases.trackTestRunFinishUseCase,
                trackTestRunSkipUseCase = testFlowTrackingUsecases.trackTestRunSkipUseCase,
                trackTestRunFailureUseCase = testFlowTrackingUsecases.trackTestRunFailureUseCase,
                trackTestRunRestartUseCase = testFlowTrackingUsecases.trackTestRunRestartUseCase,
                trackTestRunPauseUseCase = testFlowTrackingUsecases.trackTestRunPauseUseCase,
                trackTestRunResumeUseCase = testFlowTrackingUsecases.trackTestRunResumeUseCase,
            ),
        )

        // Last step; it gets the shared testFlowData, no next navigation target and the submission
        // attempt, failure and success trackers.
        stepList.add(
            CompletedStep(
                context = context,
                testFlowData = testFlowData,
                nextNavigationTarget = null,
                trackTestFlowAbortUseCase = testFlowTrackingUsecases.trackTestFlowAbortUseCase,
                trackTestSubmissionAttemptUseCase =
                    testFlowTrackingUsecases.trackTestSubmissionAttemptUseCase,
                trackTestSubmissionFailureUseCase =
                    testFlowTrackingUsecases.trackTestSubmissionFailureUseCase,
                trackTestSubmissionUseCase = testFlowTrackingUsecases.trackTestSubmissionUseCase,
            ),
        )
        // Returned as an ArrayList; the index finders accept it as a MutableList.
        return stepList
    }
}
