/*
 * Suspending load that returns one MimiTestTypeConfiguration, never null.
 */
package io.mimi.sdk.testflow.activity.usecase

import io.mimi.sdk.core.model.tests.MimiTestTypeConfiguration

internal interface LoadTestTypeConfigurationsUseCase {
    suspend operator fun invoke(): MimiTestTypeConfiguration
}
