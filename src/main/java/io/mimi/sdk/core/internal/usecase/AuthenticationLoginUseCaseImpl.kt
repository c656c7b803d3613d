package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.MimiCoreException
import io.mimi.sdk.core.api.auth.AuthApiClient
import io.mimi.sdk.core.api.users.UsersApiClient
import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.LoadingState
import io.mimi.sdk.core.internal.user.UserRepository
import io.mimi.sdk.core.model.MimiAuthRoute
import io.mimi.sdk.core.model.MimiUser
import io.mimi.sdk.core.securestore.Tokens
import io.mimi.sdk.core.util.getTAG

internal class AuthenticationLoginUseCaseImpl(
  private val authApiClient: AuthApiClient,
  private val usersApiClient: UsersApiClient,
  private val repository: UserRepository,
) : AuthenticationLoginUseCase {
  private val tag = getTAG()

  override suspend operator fun invoke(loginRoute: MimiAuthRoute.Login): MimiUser? {
    return repository.mimiUser.update(tag) { invoke ->
      invoke { it.copy(loadingState = LoadingState.InProgress) }
      // This is read after the InProgress update, so it is the stored user with only its loading
      // state changed.
      val anonymousUser = repository.mimiUser.state.value
      // Take a snapshot of the original tokens. This will be used to restore identity
      // if fetching the user profile fails.
      val previousTokens = repository.userTokens.state

      // If the stored user is anonymous, then perform the user merge on the API.
      var mergedUser = false
      // A null stored user counts as not anonymous, so no merge is tried and the login goes
      // straight to authentication.
      if (anonymousUser?.anonymous == true) {
        try {
          usersApiClient.mergeAnonymousUser(email = loginRoute.email, password = loginRoute.password)
          mergedUser = true
        } catch (e: Exception) {
          invoke { it.copy(loadingState = LoadingState.Failure(e)) }
          throw e
        }
      }

      // After user merge is complete, the new user is issued tokens.
      try {
        val auth = authApiClient.authenticate(username = loginRoute.email, password = loginRoute.password)
        val tokens = Tokens.from(auth)
        repository.userTokens.update(tag) { invoke -> invoke { tokens } }
      } catch (e: Exception) {
        // Without a merge nothing has changed yet, so the stored tokens stay as they were and only
        // the failure is recorded.
        if (!mergedUser) {
          invoke { it.copy(loadingState = LoadingState.Failure(e)) }
          throw e
        }

        // The account was already merged, so clear the tokens and forcibly log the user out.
        repository.userTokens.update(tag) { invoke -> invoke { null } }
        val cause = MimiCoreException.ForciblyLoggedOut(mergedAccount = true, cause = e)
        // The whole state is replaced, not copied, so the anonymous user is dropped along with the
        // cleared tokens.
        invoke { AsyncState(null, LoadingState.Failure(cause)) }
        throw cause
      }

      // Once we're authenticated, fetch the user profile remotely.
      try {
        // The fetched profile is the last expression of the block.
        usersApiClient.getUserProfile().also { newUser ->
          invoke { AsyncState(newUser, LoadingState.Done) }
        }
      } catch (e: Exception) {
        if (!mergedUser) {
          // Without a merge the anonymous identity still exists, so putting back the old tokens
          // returns the app to it. After a merge this cannot be done, which is why the merged
          // branch logs out instead.
          repository.userTokens.update(tag) { invoke -> invoke { previousTokens } }
          invoke { it.copy(loadingState = LoadingState.Failure(e)) }
          throw e
        }

        // The account was already merged, so clear the tokens and forcibly log the user out.
        repository.userTokens.update(tag) { invoke -> invoke { null } }
        val cause = MimiCoreException.ForciblyLoggedOut(mergedAccount = true, cause = e)
        invoke { AsyncState(null, LoadingState.Failure(cause)) }
        throw cause
      }
    }
  }
}
