package io.mimi.sdk.core.api.auth

import io.mimi.sdk.core.model.auth.AuthToken
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * AuthInterceptor recognises the token call by a path ending in oauth2/token, so that suffix must
 * not change.
 */
internal interface AuthApi {
    /** OAuth2 token endpoint: grant_type password, refresh_token or the device code grant. */
    @FormUrlEncoded
    @POST("oauth2/token")
    suspend fun token(@FieldMap fields: Map<String, String>): Response<AuthToken>

    /** Approves the device showing the user code {"user_code"}. */
    @POST("oauth2/device/approve")
    suspend fun deviceApproval(@Body body: Map<String, String>): Response<Unit>

    /** Sends a password reset mail to {"email"}. */
    @POST("users/password/reset")
    suspend fun resetPassword(@Body body: Map<String, String?>): Response<Unit>
}
