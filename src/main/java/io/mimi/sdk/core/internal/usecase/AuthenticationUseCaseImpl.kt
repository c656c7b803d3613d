package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.api.auth.AuthApiClient
import io.mimi.sdk.core.api.users.UsersApiClient
import io.mimi.sdk.core.internal.user.UserRepository
import io.mimi.sdk.core.model.MimiAuthRoute

internal class AuthenticationUseCaseImpl(
    private val authenticationAnonymousUseCase: AuthenticationAnonymousUseCase,
    private val authenticationLoginAnonymouslyUseCase: AuthenticationLoginAnonymouslyUseCase,
    private val authenticationLoginUseCase: AuthenticationLoginUseCase,
    private val authenticationSignUpUseCase: AuthenticationSignUpUseCase,
    private val authenticationDeviceAuthorizationUseCase: AuthenticationDeviceAuthorizationUseCase
) : AuthenticationUseCase {

    /**
     * Every delegate gets the same three collaborators, so all five routes read and write one
     * shared UserRepository instance.
     */
    constructor(
        usersApiClient: UsersApiClient,
        authApiClient: AuthApiClient,
        userRepository: UserRepository
    ) : this(
        authenticationAnonymousUseCase = AuthenticationAnonymousUseCaseImpl(authApiClient, usersApiClient, userRepository),
        authenticationLoginAnonymouslyUseCase = AuthenticationLoginAnonymouslyUseCaseImpl(
            authApiClient,
            usersApiClient,
            userRepository
        ),
        authenticationLoginUseCase = AuthenticationLoginUseCaseImpl(authApiClient, usersApiClient, userRepository),
        authenticationSignUpUseCase = AuthenticationSignUpUseCaseImpl(authApiClient, usersApiClient, userRepository),
        authenticationDeviceAuthorizationUseCase =
            AuthenticationDeviceAuthorizationUseCaseImpl(
                authApiClient,
                usersApiClient,
                userRepository
            )
    )

    override suspend fun invoke(route: MimiAuthRoute): Any? {
        // With no else branch, this when compiles only while the listed subtypes cover every
        // MimiAuthRoute, so a new route kind needs a branch here.
        return when (route) {
            is MimiAuthRoute.Anonymously -> {
                // Anonymously passes nothing on, LoginAnonymously hands over only its anonymousId,
                // and the other routes pass the whole route object.
                authenticationAnonymousUseCase()
            }

            is MimiAuthRoute.DeviceAuthorization -> authenticationDeviceAuthorizationUseCase(route)
            is MimiAuthRoute.Login -> authenticationLoginUseCase(route)
            is MimiAuthRoute.LoginAnonymously -> authenticationLoginAnonymouslyUseCase(route.anonymousId)
            is MimiAuthRoute.SignUp -> {
                authenticationSignUpUseCase(route)
            }
        }
    }
}
