/*
 * User profile data whose id is computed once from anonymousId, through anonymousIdToMimiUserId,
 * when the object is constructed.
 */
package io.mimi.sdk.core.model

data class MimiUser(
    val email: String?,
    val verified: Boolean?,
    val yearOfBirth: Int?,
    val sex: String?,
    val nickname: String?,
    val country: String?,
    val anonymous: Boolean,
    val anonymousId: String = ""
) {
    val id: String = anonymousIdToMimiUserId(anonymousId)

    fun hasPendingVerification(): Boolean {
        // A null verified does not count as pending, so only an explicit false returns true.
        return this.verified != null && this.verified == false
    }
}
