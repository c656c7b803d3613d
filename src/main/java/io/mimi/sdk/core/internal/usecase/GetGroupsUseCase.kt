/*
 * Not suspend: it returns the groups observable, which holds a list wrapped in AsyncState.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.MimiObservable
import io.mimi.sdk.core.model.group.MimiGroup

interface GetGroupsUseCase {
    operator fun invoke(): MimiObservable<AsyncState<List<MimiGroup>>>
}
