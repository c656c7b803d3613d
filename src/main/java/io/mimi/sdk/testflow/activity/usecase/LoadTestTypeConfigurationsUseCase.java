package io.mimi.sdk.testflow.activity.usecase;

import kotlin.coroutines.Continuation;

/**
 * Use case that provides [MimiTestTypeConfiguration] values mapped to [TestType].
 */
public interface LoadTestTypeConfigurationsUseCase {
    /**
     * Suspending load of the configurations, keyed by TestType.
     */
    Object invoke(Continuation continuation);
}
