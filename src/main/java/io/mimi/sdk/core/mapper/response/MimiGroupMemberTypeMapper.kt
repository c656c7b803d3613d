/*
 * Translates the API member type enum to the domain enum one to one; because the when is
 * exhaustive, adding a DTO constant fails to compile until it is mapped here.
 */
package io.mimi.sdk.core.mapper.response

import io.mimi.sdk.core.api.group.MimiGroupMemberTypeDto
import io.mimi.sdk.core.model.group.MimiGroupMemberType

internal class MimiGroupMemberTypeMapper {

    operator fun invoke(input: MimiGroupMemberTypeDto): MimiGroupMemberType =
        when (input) {
            MimiGroupMemberTypeDto.ALIAS_USER -> MimiGroupMemberType.ALIAS_USER
            MimiGroupMemberTypeDto.MIMI_USER -> MimiGroupMemberType.MIMI_USER
        }
}
