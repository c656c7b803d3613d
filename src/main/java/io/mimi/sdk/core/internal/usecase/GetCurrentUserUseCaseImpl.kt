/*
 * Returns the user repository's mimiUser observable, whose AsyncState wraps a nullable MimiUser;
 * each call reads the property again and loads nothing itself.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.model.MimiUser
import io.mimi.sdk.core.common.MimiObservable
import io.mimi.sdk.core.internal.user.UserRepository

internal class GetCurrentUserUseCaseImpl(private val userRepository: UserRepository) :
    GetCurrentUserUseCase {

    override fun invoke(): MimiObservable<AsyncState<MimiUser?>> {
        return userRepository.mimiUser
    }
}
