package io.mimi.sdk.testflow.activity.usecase;

import io.mimi.sdk.core.model.tests.MimiTestTypeConfiguration;

public interface SelectTestTypeConfigurationsUseCase {
    /**
     * Chooses the launch action for the given test configuration.
     */
    TestLaunchAction invoke(MimiTestTypeConfiguration mimiTestTypeConfiguration);
}
