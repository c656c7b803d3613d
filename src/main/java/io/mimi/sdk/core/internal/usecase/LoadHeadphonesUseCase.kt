/*
 * Loads the headphones of one connection type as a list.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.model.headphones.Headphone

interface LoadHeadphonesUseCase {
    suspend operator fun invoke(type: Headphone.ConnectionType): List<Headphone>
}
