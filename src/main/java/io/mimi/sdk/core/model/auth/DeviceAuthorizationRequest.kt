/*
 * Moshi-mapped device authorization response holding the device and user codes, the verification
 * URI, the expiry and the polling interval.
 */
package io.mimi.sdk.core.model.auth

import com.squareup.moshi.Json

/**
 * verificationUriComplete and interval are nullable, so either may be absent.
 */
data class DeviceAuthorizationRequest(
    @Json(name = "device_code")
    val deviceCode: String,
    @Json(name = "user_code")
    val userCode: String,
    @Json(name = "verification_uri")
    val verificationUri: String,
    @Json(name = "verification_uri_complete")
    val verificationUriComplete: String?,
    @Json(name = "expires_in")
    val expiresIn: Int,
    val interval: Int?
)
