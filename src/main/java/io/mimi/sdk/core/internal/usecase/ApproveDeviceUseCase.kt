/*
 * Approves a device by its code, and failures surface as MimiCoreException.Generic.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.MimiCoreException

interface ApproveDeviceUseCase {
    @Throws(MimiCoreException.Generic::class)
    suspend operator fun invoke(code: String)
}
