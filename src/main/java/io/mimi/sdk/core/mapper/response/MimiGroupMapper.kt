/*
 * Maps a group DTO to MimiGroup, keeping its id and converting every member with the injected
 * member mapper, in the same order.
 */
package io.mimi.sdk.core.mapper.response

import io.mimi.sdk.core.api.group.MimiGroupDto
import io.mimi.sdk.core.model.group.MimiGroup

internal class MimiGroupMapper(
    private val mimiGroupMemberMapper: MimiGroupMemberMapper,
) {

    operator fun invoke(mimiGroupDto: MimiGroupDto) =
        MimiGroup(
            id = mimiGroupDto.id,
            members = mimiGroupDto.members.map { mimiGroupMemberMapper(it) }
        )
}
