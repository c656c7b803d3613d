package io.mimi.sdk.testflow.activity.usecase;

import io.mimi.sdk.core.controller.processing.InterruptionRequestResult;
import io.mimi.sdk.core.controller.processing.ProcessingSession;
import io.mimi.sdk.core.controller.processing.ProcessingSessionInterruption;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class RestoreMimiProcessingUseCaseImpl implements RestoreMimiProcessingUseCase {
    private final ProcessingSession processingSession;

    public RestoreMimiProcessingUseCaseImpl(ProcessingSession processingSession) {
        this.processingSession = processingSession;
    }

    /**
     * Resolves the interruption of the processing session, if there is one; yields null otherwise.
     */
    @Override
    public Object invoke(Continuation continuation) {
        // Copied to a local so the null check and the call see the same reference.
        ProcessingSession processingSession = this.processingSession;
        InterruptionRequestResult result;
        if (processingSession != null) {
            // Uses the same tag as Disable so that the matching interruption is resolved.
            Object outcome = processingSession.resolve(
                    new ProcessingSessionInterruption("testflowStopMimification"), continuation);
            // Pass the suspended marker up unchanged; the result is delivered later.
            if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return outcome;
            }
            result = (InterruptionRequestResult) outcome;
        } else {
            // No session, so there is nothing to resolve.
            result = null;
        }
        return result;
    }
}
