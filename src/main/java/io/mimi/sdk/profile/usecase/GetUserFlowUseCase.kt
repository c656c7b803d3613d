/*
 * Each call gives a Flow of MimiUser values, which may be null.
 */
package io.mimi.sdk.profile.usecase

import io.mimi.sdk.core.model.MimiUser
import kotlinx.coroutines.flow.Flow

interface GetUserFlowUseCase {
    operator fun invoke(): Flow<MimiUser?>
}
