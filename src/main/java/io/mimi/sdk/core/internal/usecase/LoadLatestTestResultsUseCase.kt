/*
 * Loads the latest test results, and the return value is untyped.
 */
package io.mimi.sdk.core.internal.usecase

interface LoadLatestTestResultsUseCase {
    suspend operator fun invoke(): Any?
}
