package io.mimi.sdk.core.api.group

import com.squareup.moshi.Json
import io.mimi.sdk.core.model.group.MimiGroupMemberType

/**
 * # Internal API use only.
 *
 * [AddAliasUserGroupMemberRequestDto] is a DTO class used to add an alias user as a group member.
 */
internal data class AddAliasUserGroupMemberRequestDto(
    @Json(name = "name")
    internal val name: String,
    @Json(name = "yearOfBirth")
    internal val yearOfBirth: Int,
    @Json(name = "type")
    private val type: MimiGroupMemberType = MimiGroupMemberType.ALIAS_USER,
)
