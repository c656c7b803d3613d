package io.mimi.sdk.testflow.activity.usecase;

import io.mimi.sdk.core.controller.processing.InterruptionRequestResult;
import io.mimi.sdk.core.controller.processing.ProcessingSession;
import io.mimi.sdk.core.controller.processing.ProcessingSessionInterruption;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class DisableMimiProcessingUseCaseImpl implements DisableMimiProcessingUseCase {
    private final ProcessingSession processingSession;

    public DisableMimiProcessingUseCaseImpl(ProcessingSession processingSession) {
        this.processingSession = processingSession;
    }

    /**
     * Interrupts the processing session, if there is one; yields null otherwise.
     */
    @Override
    public Object invoke(Continuation continuation) {
        // Copied to a local so the null check and the call see the same reference.
        ProcessingSession processingSession = this.processingSession;
        InterruptionRequestResult result;
        if (processingSession != null) {
            // The tag must match the one Restore resolves, or the interruption is never lifted.
            Object outcome = processingSession.interrupt(
                    new ProcessingSessionInterruption("testflowStopMimification"), continuation);
            // The session has suspended; the result will be delivered later through the
            // continuation.
            if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return outcome;
            }
            result = (InterruptionRequestResult) outcome;
        } else {
            // No session, so there is nothing to interrupt.
            result = null;
        }
        return result;
    }
}
