/*
 * Holds the user observable and the stored tokens observable, and both are nullable.
 */
package io.mimi.sdk.core.internal.user

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.MimiObservable
import io.mimi.sdk.core.model.MimiUser
import io.mimi.sdk.core.securestore.Tokens

internal interface UserRepository {
    val mimiUser: MimiObservable<AsyncState<MimiUser?>>
    val userTokens: MimiObservable<Tokens?>
}
