/*
 * Returns the active group observable, whose state may be null.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.common.MimiObservable
import io.mimi.sdk.core.model.group.MimiGroup

interface GetActiveGroupUseCase {
    operator fun invoke(): MimiObservable<MimiGroup?>
}
