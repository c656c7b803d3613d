/*
 * Wraps the group endpoints of groupsApi as suspending calls that either return the decoded
 * response body or throw a MimiCoreException. Every method follows the same path. It calls the
 * API, turns a non-successful response into the exception built by
 * createApiResponseErrorException, and then requires a body wherever a value is returned. A catch
 * in each method rethrows MimiCoreException as it is and wraps any other exception in
 * MimiCoreException.Generic, so callers only ever see that type. The only state is the injected
 * groupsApi, and the methods need no particular call order.
 */
package io.mimi.sdk.core.api.group

import io.mimi.sdk.core.MimiCoreException
import io.mimi.sdk.core.api.createApiResponseErrorException
import io.mimi.sdk.core.controller.processing.Fitting
import io.mimi.sdk.core.model.group.MimiGroup
import io.mimi.sdk.core.model.group.MimiGroupMember

internal class GroupApiClient(
    private val groupsApi: GroupsApi
) {

    /**
     * A non-successful status is turned into an exception before the body is read. A successful
     * response with no body is also a failure here, not a null result.
     */
    suspend fun createGroup(): MimiGroupDto = try {
        val requestResult = groupsApi.createGroup()
        if (!requestResult.isSuccessful) {
            throw requestResult.createApiResponseErrorException()
        }
        requestResult.body()
            ?: throw MimiCoreException.Generic("Empty response body.")
    } catch (e: Exception) {
        // Exceptions that are already MimiCoreException, including the empty-body one, pass
        // through unchanged. Anything else, such as a failure inside the call itself, is wrapped
        // with its message and kept as the cause.
        throw when (e) {
            is MimiCoreException -> e
            else -> MimiCoreException.Generic("Error during network call: ${e.message}.", e)
        }
    }

    suspend fun deleteGroup(groupId: String) {
        try {
            val requestResult = groupsApi.deleteGroup(groupId)
            if (!requestResult.isSuccessful) {
                throw requestResult.createApiResponseErrorException()
            }
            // Deletion returns no value, so a missing body is accepted here instead of raising the
            // empty-body error; the body is discarded.
            requestResult.body() ?: Unit
        } catch (e: Exception) {
            throw when (e) {
                is MimiCoreException -> e
                else -> MimiCoreException.Generic("Error during network call: ${e.message}.", e)
            }
        }
    }

    suspend fun deleteMemberFromGroup(groupId: String, member: MimiGroupMember) {
        try {
            val requestResult = groupsApi.deleteGroupMember(groupId, member.anonymousId)
            if (!requestResult.isSuccessful) {
                throw requestResult.createApiResponseErrorException()
            }
            // As in deleteGroup, a null body counts as success.
            requestResult.body() ?: Unit
        } catch (e: Exception) {
            throw when (e) {
                is MimiCoreException -> e
                else -> MimiCoreException.Generic("Error during network call: ${e.message}.", e)
            }
        }
    }

    suspend fun getGroup(groupId: String): MimiGroupDto = try {
        val requestResult = groupsApi.getGroup(groupId)
        if (!requestResult.isSuccessful) {
            throw requestResult.createApiResponseErrorException()
        }
        requestResult.body()
            ?: throw MimiCoreException.Generic("Empty response body.")
    } catch (e: Exception) {
        throw when (e) {
            is MimiCoreException -> e
            else -> MimiCoreException.Generic("Error during network call: ${e.message}.", e)
        }
    }

    suspend fun getGroups(): List<MimiGroupDto> = try {
        val requestResult = groupsApi.getGroups()
        if (!requestResult.isSuccessful) {
            throw requestResult.createApiResponseErrorException()
        }
        val responseDto = requestResult.body()
            ?: throw MimiCoreException.Generic("Empty response body.")
        // The body is a wrapper object; after the null check only its groups list is returned.
        responseDto.groups
    } catch (e: Exception) {
        throw when (e) {
            is MimiCoreException -> e
            else -> MimiCoreException.Generic("Error during network call: ${e.message}.", e)
        }
    }

    suspend fun addMimiUserGroupMember(groupId: String, userId: String): MimiGroupMemberDto = try {
        // Members backed by an existing user are added by userId and share the addGroupMember
        // endpoint with alias members.
        val requestResult = groupsApi.addGroupMember(groupId, AddMimiUserGroupMemberRequestDto(userId))
        if (!requestResult.isSuccessful) {
            throw requestResult.createApiResponseErrorException()
        }
        requestResult.body()
            ?: throw MimiCoreException.Generic("Empty response body.")
    } catch (e: Exception) {
        throw when (e) {
            is MimiCoreException -> e
            else -> MimiCoreException.Generic("Error during network call: ${e.message}.", e)
        }
    }

    suspend fun addAliasUserGroupMember(
        groupId: String,
        name: String,
        yearOfBirth: Int,
    ): MimiGroupMemberDto = try {
        // Alias members are described by name and year of birth instead of a user id, sent through
        // the same endpoint.
        val requestResult = groupsApi.addGroupMember(groupId, AddAliasUserGroupMemberRequestDto(name, yearOfBirth))
        if (!requestResult.isSuccessful) {
            throw requestResult.createApiResponseErrorException()
        }
        requestResult.body()
            ?: throw MimiCoreException.Generic("Empty response body.")
    } catch (e: Exception) {
        throw when (e) {
            is MimiCoreException -> e
            else -> MimiCoreException.Generic("Error during network call: ${e.message}.", e)
        }
    }

    suspend fun fetchGroupPreset(
        group: MimiGroup,
        fitting: Fitting,
    ): GroupPersonalizationResponseDto = try {
        // Only the group's active members are sent, by anonymousId, so inactive members do not
        // enter the preset request. The fitting's techLevel goes as the label and its info as the
        // payload.
        val requestResult = groupsApi.fetchGroupPreset(
            groupId = group.id,
            groupMemberIds = group.activeMembers.map { it.anonymousId },
            fittingLabel = fitting.techLevel,
            fittingPayload = fitting.info,
        )
        if (!requestResult.isSuccessful) {
            throw requestResult.createApiResponseErrorException()
        }
        requestResult.body()
            ?: throw MimiCoreException.Generic("Empty response body.")
    } catch (e: Exception) {
        throw when (e) {
            is MimiCoreException -> e
            else -> MimiCoreException.Generic("Error during network call: ${e.message}.", e)
        }
    }
}
