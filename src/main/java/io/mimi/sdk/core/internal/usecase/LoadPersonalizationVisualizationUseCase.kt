/*
 * Loads the personalization visualization for an optional tag and returns nothing.
 */
package io.mimi.sdk.core.internal.usecase

interface LoadPersonalizationVisualizationUseCase {
    suspend operator fun invoke(tag: String?)
}
