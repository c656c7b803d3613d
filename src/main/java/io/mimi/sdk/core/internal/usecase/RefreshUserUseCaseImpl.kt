/*
 * Refreshes the cached MimiUser by fetching the profile from the users API. It then merges that
 * profile with the cached user through an AsyncUpdate applied to the repository's mimiUser.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.api.users.UsersApiClient
import io.mimi.sdk.core.internal.update.AsyncUpdate
import io.mimi.sdk.core.internal.update.applyTo
import io.mimi.sdk.core.internal.user.UserRepository
import io.mimi.sdk.core.model.MimiUser
import io.mimi.sdk.core.util.getTAG

internal class RefreshUserUseCaseImpl(
    private val usersApiClient: UsersApiClient,
    private val usersRepository: UserRepository,
) : RefreshUserUseCase {
    override suspend operator fun invoke() {
        usersRepository.mimiUser.applyTo {
            AsyncUpdate(
                { usersApiClient.getUserProfile() },
                { cachedUser, newUser ->
                    mergeUsers(cachedUser, newUser)
                },
                tag = tag,
            )
        }
    }

    // Keeps the cached anonymous id on the freshly loaded user, if there is one.
    private fun mergeUsers(cachedUser: MimiUser?, newUser: MimiUser): MimiUser {
        // The elvis return exits early when there is no cached user or the cached user has no
        // anonymous id, so newUser is kept exactly as loaded. Otherwise a copy carries the cached
        // id over.
        return newUser.copy(anonymousId = cachedUser?.anonymousId ?: return newUser)
    }

    private val tag = getTAG()
}
