/*
 * User section of an AuthToken, holding only the anonymous user identifier.
 */
package io.mimi.sdk.core.model.auth

internal data class UserPart(internal val anonymousId: String)
