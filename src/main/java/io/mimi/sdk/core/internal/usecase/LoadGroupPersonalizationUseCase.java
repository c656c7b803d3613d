package io.mimi.sdk.core.internal.usecase;

import io.mimi.sdk.core.controller.processing.Fitting;
import io.mimi.sdk.core.model.group.MimiGroup;

import kotlin.coroutines.Continuation;

public interface LoadGroupPersonalizationUseCase {

    /**
     * Suspending; needs both the group and the fitting to load.
     */
    Object invoke(MimiGroup mimiGroup, Fitting fitting, Continuation $completion);
}
