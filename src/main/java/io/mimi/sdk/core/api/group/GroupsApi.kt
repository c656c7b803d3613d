/*
 * Retrofit declarations for the groups endpoints: creating, listing, reading and deleting groups,
 * managing members and fetching a group's personalization. The two addGroupMember overloads post
 * to the same path. They differ only in the body type, which decides the kind of member sent.
 */
package io.mimi.sdk.core.api.group

import com.squareup.moshi.Json
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

internal interface GroupsApi {
    @POST("groups")
    suspend fun createGroup(): Response<MimiGroupDto>

    @GET("groups")
    suspend fun getGroups(): Response<MimiGroupsResponseDto>

    @GET("groups/{id}")
    suspend fun getGroup(@Path("id") groupId: String): Response<MimiGroupDto>

    @DELETE("groups/{id}")
    suspend fun deleteGroup(@Path("id") groupId: String): Response<Unit>

    @DELETE("groups/{id}/members/{memberId}")
    suspend fun deleteGroupMember(@Path("id") groupId: String, @Path("memberId") memberId: String): Response<Unit>

    @POST("groups/{id}/members")
    suspend fun addGroupMember(@Path("id") groupId: String, @Body body: AddMimiUserGroupMemberRequestDto): Response<MimiGroupMemberDto>

    @POST("groups/{id}/members")
    suspend fun addGroupMember(@Path("id") groupId: String, @Body body: AddAliasUserGroupMemberRequestDto): Response<MimiGroupMemberDto>

    /**
     * members is sent as one repeated query parameter per id, for example members=a&members=b. A
     * null fittingPayload is left out of the URL.
     */
    @GET("groups/{id}/personalization")
    suspend fun fetchGroupPreset(
        @Path("id") groupId: String,
        @Query("members") groupMemberIds: List<String>,
        @Query("fittingLabel") fittingLabel: Int,
        @Query("fittingPayload") fittingPayload: String?,
    ): Response<GroupPersonalizationResponseDto>
}

/**
 * type is serialized by its enum constant's name and defaults to MIMI_USER.
 */
internal data class AddMimiUserGroupMemberRequestDto(
    @Json(name = "userId") val userId: String,
    @Json(name = "type") val type: MimiGroupMemberTypeDto = MimiGroupMemberTypeDto.MIMI_USER,
)

enum class MimiGroupMemberTypeDto { ALIAS_USER, MIMI_USER }
