/*
 * Moshi-mapped group; activeMembers is recomputed on every read.
 */
package io.mimi.sdk.core.model.group

import com.squareup.moshi.Json

data class MimiGroup(
    @Json(name = "id") val id: String,
    @Json(name = "members") val members: List<MimiGroupMember>,
    @Json(name = "inactiveMembers") val inactiveMembers: List<MimiGroupMember> = emptyList()
) {
    /**
     * Matching uses data-class equality on all four constructor fields, so an inactive entry with
     * a different name leaves the member active.
     */
    val activeMembers: List<MimiGroupMember>
        get() = members.filter { it !in inactiveMembers }
}
