/*
 * Sealed set of ways to authenticate, where each variant carries only the inputs its route needs.
 * Anonymously needs nothing, so it is a single object rather than a data class.
 */
package io.mimi.sdk.core.model

import io.mimi.sdk.core.model.auth.DeviceAuthorizationRequest

sealed class MimiAuthRoute {
    data class SignUp(
        val name: String? = null,
        val email: String,
        val password: String
    ) : MimiAuthRoute()

    data class Login(
        val email: String,
        val password: String
    ) : MimiAuthRoute()

    data class LoginAnonymously(val anonymousId: String) : MimiAuthRoute()

    object Anonymously : MimiAuthRoute()

    data class DeviceAuthorization(val deviceAuthRequest: DeviceAuthorizationRequest) : MimiAuthRoute()
}
