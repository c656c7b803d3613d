@file:JvmName("ApproveDeviceUseCaseKt")

package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.MimiObservable

/** True only when the observable's current state carries a value; a state with no value counts as unauthorized. */
internal fun MimiObservable<out AsyncState<*>>.isUserAuthorized(): Boolean = state.value != null
