/*
 * Submits the given year of birth for the current user and updates mimiUser in the repository
 * through an AsyncUpdate. The returned MimiUser comes from applyTo.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.api.users.UsersApiClient
import io.mimi.sdk.core.internal.update.AsyncUpdate
import io.mimi.sdk.core.internal.update.applyTo
import io.mimi.sdk.core.internal.update.replace
import io.mimi.sdk.core.internal.user.UserRepository
import io.mimi.sdk.core.model.MimiUser
import io.mimi.sdk.core.util.getTAG

/**
 * Use case that submits year of birth for the current user and updates the MimiUser.
 */
internal class SubmitYearOfBirthUseCaseImpl(
    private val usersApiClient: UsersApiClient,
    private val userRepository: UserRepository
) : SubmitYearOfBirthUseCase {

    private val tag = getTAG()

    override suspend fun invoke(
        year: Int
    ): MimiUser = userRepository.mimiUser.applyTo {
        // The API call is the update's source, replace() is passed as how its result is applied,
        // and the tag labels the update.
        AsyncUpdate({ usersApiClient.submitYearOfBirth(year) }, replace(), tag = tag)
    }
}
