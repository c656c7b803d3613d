package io.mimi.sdk.core.internal.usecase;

import io.mimi.sdk.core.common.AsyncState;
import io.mimi.sdk.core.common.MimiObservable;

/**
 * Holds static helpers compiled as package-level functions; the class is never instantiated.
 */
public abstract class ApproveDeviceUseCaseKt {
    /**
     * True only when the observable's current AsyncState carries a non-null value; a loading or
     * failed state with no value counts as unauthorized.
     */
    static final boolean isUserAuthorized(MimiObservable $this$isUserAuthorized) {
        // Casts the state to AsyncState, so an observable holding another state type throws
        // ClassCastException here.
        return ((AsyncState) $this$isUserAuthorized.getState()).getValue() != null;
    }
}
