/*
 * Takes use cases for fetching a group, verifying a member and updating groups, and declares no
 * members of its own.
 */
package io.mimi.sdk.core.internal.usecase

internal class DeactivateMemberInGroupUseCaseImpl(
    private val getGroupFromRepositoryUseCase: GetGroupFromRepositoryUseCase,
    private val verifyMemberInGroupUseCase: VerifyMemberInGroupUseCase,
    private val updateGroupInMimiGroupsUseCase: UpdateGroupInMimiGroupsUseCase
) : DeactivateMemberInGroupUseCase {

}
