/*
 * Implements UserController as a thin facade: each shown operation forwards its argument to one
 * injected use case and returns or throws whatever that use case does. The primary constructor
 * takes ready-made use cases. The secondary one builds the default implementations from the API
 * clients, the account portal base URL, the user repository and the latest-test-results use case.
 * One UserRepository instance is shared by the use cases built there. mimiUser is obtained once,
 * at construction, from the current-user use case.
 */
package io.mimi.sdk.core.internal.user

import android.net.Uri
import io.mimi.sdk.core.MimiCoreException
import io.mimi.sdk.core.api.auth.AuthApiClient
import io.mimi.sdk.core.api.config.RemoteConfigApiClient
import io.mimi.sdk.core.api.users.UsersApiClient
import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.MimiObservable
import io.mimi.sdk.core.controller.UserController
import io.mimi.sdk.core.internal.usecase.ApproveDeviceUseCase
import io.mimi.sdk.core.internal.usecase.ApproveDeviceUseCaseImpl
import io.mimi.sdk.core.internal.usecase.AuthenticationLogoutUseCase
import io.mimi.sdk.core.internal.usecase.AuthenticationLogoutUseCaseImpl
import io.mimi.sdk.core.internal.usecase.AuthenticationUseCase
import io.mimi.sdk.core.internal.usecase.AuthenticationUseCaseImpl
import io.mimi.sdk.core.internal.usecase.GetCurrentUserUseCase
import io.mimi.sdk.core.internal.usecase.GetCurrentUserUseCaseImpl
import io.mimi.sdk.core.internal.usecase.GetUserAccountPortalUrlUseCase
import io.mimi.sdk.core.internal.usecase.GetUserAccountPortalUrlUseCaseImpl
import io.mimi.sdk.core.internal.usecase.LoadLatestTestResultsUseCase
import io.mimi.sdk.core.internal.usecase.RefreshUserUseCase
import io.mimi.sdk.core.internal.usecase.RefreshUserUseCaseImpl
import io.mimi.sdk.core.internal.usecase.RequestDeviceAuthorizationUseCase
import io.mimi.sdk.core.internal.usecase.RequestDeviceAuthorizationUseCaseImpl
import io.mimi.sdk.core.internal.usecase.ResetPasswordUseCase
import io.mimi.sdk.core.internal.usecase.ResetPasswordUseCaseImpl
import io.mimi.sdk.core.internal.usecase.RevokeHearingAssessmentConsentUseCase
import io.mimi.sdk.core.internal.usecase.RevokeHearingAssessmentConsentUseCaseImpl
import io.mimi.sdk.core.internal.usecase.SubmitNicknameUseCase
import io.mimi.sdk.core.internal.usecase.SubmitNicknameUseCaseImpl
import io.mimi.sdk.core.internal.usecase.SubmitYearOfBirthUseCase
import io.mimi.sdk.core.internal.usecase.SubmitYearOfBirthUseCaseImpl
import io.mimi.sdk.core.internal.user.usecase.LoadUserAccountPortalAndroidUriUseCase
import io.mimi.sdk.core.internal.user.usecase.LoadUserAccountPortalAndroidUriUseCaseImpl
import io.mimi.sdk.core.internal.user.usecase.LoadUserAccountPortalUrlUseCaseImpl
import io.mimi.sdk.core.model.MimiAuthRoute
import io.mimi.sdk.core.model.MimiUser

/**
 * getCurrentUserUseCase has no val, so it is not stored; the only place it is used is the mimiUser
 * initializer.
 */
internal class UserControllerImpl(
    getCurrentUserUseCase: GetCurrentUserUseCase,
    private val submitNicknameUseCase: SubmitNicknameUseCase,
    private val submitYearOfBirthUseCase: SubmitYearOfBirthUseCase,
    private val refreshUserUseCase: RefreshUserUseCase,
    private val getUserAccountPortalUrlUseCase: GetUserAccountPortalUrlUseCase,
    private val loadUserAccountPortalAndroidUriUseCase: LoadUserAccountPortalAndroidUriUseCase,
    private val requestDeviceAuthorizationUseCase: RequestDeviceAuthorizationUseCase,
    private val resetPasswordUseCase: ResetPasswordUseCase,
    private val authenticationUseCase: AuthenticationUseCase,
    private val approveDeviceUseCase: ApproveDeviceUseCase,
    private val authenticationLogoutUseCase: AuthenticationLogoutUseCase,
    private val revokeHearingAssessmentConsentUseCase: RevokeHearingAssessmentConsentUseCase,
) : UserController {
    /**
     * Evaluated once during construction, so every read of mimiUser returns this same observable
     * rather than calling the use case again.
     */
    override val mimiUser: MimiObservable<AsyncState<MimiUser?>> = getCurrentUserUseCase()

    /**
     * The same userRepository instance goes to each use case that takes one, including
     * GetCurrentUserUseCaseImpl, which backs mimiUser. The Android Uri use case is layered on a
     * URL use case built from the remote config client. It is separate from
     * getUserAccountPortalUrlUseCase, which is built from accountPortalBaseUrl.
     */
    constructor(
        usersApiClient: UsersApiClient,
        authApiClient: AuthApiClient,
        remoteConfigApiClient: RemoteConfigApiClient,
        accountPortalBaseUrl: String,
        userRepository: UserRepository,
        loadLatestTestResultsUseCase: LoadLatestTestResultsUseCase,
    ) : this(
        getCurrentUserUseCase = GetCurrentUserUseCaseImpl(userRepository),
        submitNicknameUseCase = SubmitNicknameUseCaseImpl(usersApiClient, userRepository),
        submitYearOfBirthUseCase = SubmitYearOfBirthUseCaseImpl(usersApiClient, userRepository),
        refreshUserUseCase = RefreshUserUseCaseImpl(usersApiClient, userRepository),
        getUserAccountPortalUrlUseCase = GetUserAccountPortalUrlUseCaseImpl(userRepository, accountPortalBaseUrl),
        loadUserAccountPortalAndroidUriUseCase = LoadUserAccountPortalAndroidUriUseCaseImpl(
            loadUserAccountPortalUrlUseCase = LoadUserAccountPortalUrlUseCaseImpl(remoteConfigApiClient),
            userRepository = userRepository,
        ),
        requestDeviceAuthorizationUseCase = RequestDeviceAuthorizationUseCaseImpl(authApiClient),
        resetPasswordUseCase = ResetPasswordUseCaseImpl(authApiClient),
        authenticationUseCase = AuthenticationUseCaseImpl(usersApiClient, authApiClient, userRepository),
        approveDeviceUseCase = ApproveDeviceUseCaseImpl(authApiClient, userRepository),
        authenticationLogoutUseCase = AuthenticationLogoutUseCaseImpl(userRepository),
        revokeHearingAssessmentConsentUseCase = RevokeHearingAssessmentConsentUseCaseImpl(
            usersApiClient,
            loadLatestTestResultsUseCase,
        ),
    )

    /**
     * The year is passed through unchecked; this method adds no range check of its own.
     */
    override suspend fun submitYearOfBirth(value: Int) {
        submitYearOfBirthUseCase(value)
    }

    /**
     * Suspends until the refresh use case returns, and lets any exception it throws reach the
     * caller.
     */
    override suspend fun refreshUser() {
        refreshUserUseCase()
    }

    @Throws(MimiCoreException.Generic::class)
    override suspend fun loadUserAccountPortalUrl(): Uri {
        return loadUserAccountPortalAndroidUriUseCase()
    }

    /**
     * The route is forwarded as given; this class does not branch on which MimiAuthRoute it is.
     */
    override suspend fun authenticate(route: MimiAuthRoute) {
        authenticationUseCase(route)
    }

    @Throws(MimiCoreException.Generic::class)
    override suspend fun approveDevice(code: String) {
        approveDeviceUseCase(code)
    }

    /**
     * The email is forwarded as given, with no format check here.
     */
    override suspend fun resetPassword(email: String) {
        resetPasswordUseCase(email)
    }

    /**
     * The logout use case is the one built from userRepository alone in the secondary constructor.
     */
    override suspend fun logout() {
        authenticationLogoutUseCase()
    }
}
