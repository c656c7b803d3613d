package io.mimi.sdk.core.api.users

import io.mimi.sdk.core.model.MimiUser
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST

/**
 * The "me" paths act on the user whose bearer token AuthInterceptor adds. With no stored tokens,
 * requests go out without Authorization.
 */
internal interface UsersApi {
    @POST("users")
    suspend fun createUser(@Body body: CreateUserRequestBody): Response<MimiUser>

    @GET("users/me")
    suspend fun getUserProfile(): Response<MimiUser>

    /** Merges the current anonymous user into the account with this email and password. */
    @POST("users/me/merge")
    suspend fun mergeUser(@Body body: EmailPasswordRequestBody): Response<MimiUser>

    /** Turns the current anonymous user into an account with email and password. */
    @POST("users/me/elevate")
    suspend fun elevateUser(@Body body: SignUpRequestBody): Response<MimiUser>

    @PATCH("users/me")
    suspend fun updateUser(@Body body: UpdateUserRequestBody): Response<MimiUser>

    /**
     * Only the status matters here, since the body type is Unit.
     */
    @DELETE("users/me/consents/hearing-assessment")
    suspend fun revokeHearingAssessmentConsent(): Response<Unit>
}
