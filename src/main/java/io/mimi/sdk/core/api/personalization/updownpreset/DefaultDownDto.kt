/*
 * Moshi bodies that each carry one string under the key "payload".
 */
package io.mimi.sdk.core.api.personalization.updownpreset

import com.squareup.moshi.Json

data class DefaultDto(@Json(name = "payload") val payload: String)

data class DownDto(@Json(name = "payload") val payload: String)
