/*
 * Loads the test type configuration for an optional headphone identifier, keeping only the test
 * types that the callback returns true for.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.model.headphones.MimiHeadphoneIdentifier
import io.mimi.sdk.core.model.tests.MimiTestType
import io.mimi.sdk.core.model.tests.MimiTestTypeConfiguration

/** Filters the server's test types through [TESTS_COMPLETION_BLOCK]. */
typealias TESTS_COMPLETION_BLOCK = (MimiTestType) -> Boolean

interface LoadMimiTestConfigurationsUseCase {
    suspend operator fun invoke(identifier: MimiHeadphoneIdentifier?, callback: TESTS_COMPLETION_BLOCK): MimiTestTypeConfiguration
}
