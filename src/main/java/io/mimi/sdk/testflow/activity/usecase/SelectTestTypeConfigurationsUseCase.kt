/*
 * Synchronously turns a loaded test type configuration into the TestLaunchAction to take.
 */
package io.mimi.sdk.testflow.activity.usecase

import io.mimi.sdk.core.model.tests.MimiTestTypeConfiguration

internal interface SelectTestTypeConfigurationsUseCase {
    operator fun invoke(mimiTestTypeConfiguration: MimiTestTypeConfiguration): TestLaunchAction
}
