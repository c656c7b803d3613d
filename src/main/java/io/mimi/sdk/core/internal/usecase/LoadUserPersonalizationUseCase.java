package io.mimi.sdk.core.internal.usecase;

import io.mimi.sdk.core.controller.processing.Fitting;
import io.mimi.sdk.core.model.MimiPersonalizationRoute;

import kotlin.coroutines.Continuation;

public interface LoadUserPersonalizationUseCase {

    /**
     * Suspending; the route selects where personalization comes from, applied to the given
     * fitting.
     */
    Object invoke(MimiPersonalizationRoute mimiPersonalizationRoute, Fitting fitting, Continuation $completion);
}
