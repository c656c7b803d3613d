/*
 * Compares a previous user with a state, which defaults to the receiver, to spot logins.
 */
package io.mimi.sdk.core.internal.scenario

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.LoadingState
import io.mimi.sdk.core.model.MimiUser

/**
 * True for a Done state holding a user when the previous user was null.
 */
internal fun AsyncState<MimiUser?>.isUserLoginEvent(user: MimiUser?, state: AsyncState<MimiUser?> = this) =
    state.value != null && state.loadingState == LoadingState.Done &&
        user == null

/**
 * True when an anonymous user becomes a non-anonymous one in a Done state.
 */
internal fun AsyncState<MimiUser?>.isUserMergedLoginEvent(user: MimiUser?, state: AsyncState<MimiUser?> = this) =
    state.value?.anonymous == false &&
        state.loadingState == LoadingState.Done &&
        user?.anonymous == true
