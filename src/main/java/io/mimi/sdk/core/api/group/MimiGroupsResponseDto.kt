/*
 * Holds the list of groups returned by a groups request.
 */
package io.mimi.sdk.core.api.group

data class MimiGroupsResponseDto(
    val groups: List<MimiGroupDto>
)
