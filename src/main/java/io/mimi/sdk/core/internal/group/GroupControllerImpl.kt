/*
 * Exposes group state and holds the use cases behind group and member operations. The primary
 * constructor accepts ready-made use cases. The secondary constructor builds most of them from one
 * GroupRepository, one GroupApiClient and shared update and verify use cases, so every operation
 * it wires works against the same repository. The active group and the group list come from getter
 * use cases that are invoked once, at construction.
 */
package io.mimi.sdk.core.internal.group

import io.mimi.sdk.core.api.group.GroupApiClient
import io.mimi.sdk.core.controller.GroupController
import io.mimi.sdk.core.internal.usecase.ActivateGroupUseCase
import io.mimi.sdk.core.internal.usecase.ActivateGroupUseCaseImpl
import io.mimi.sdk.core.internal.usecase.ActivateMemberInGroupUseCase
import io.mimi.sdk.core.internal.usecase.ActivateMemberInGroupUseCaseImpl
import io.mimi.sdk.core.internal.usecase.AddAliasMemberToGroupUseCase
import io.mimi.sdk.core.internal.usecase.AddAliasMemberToGroupUseCaseImpl
import io.mimi.sdk.core.internal.usecase.CreateGroupUseCase
import io.mimi.sdk.core.internal.usecase.CreateGroupUseCaseImpl
import io.mimi.sdk.core.internal.usecase.DeactivateGroupUseCase
import io.mimi.sdk.core.internal.usecase.DeactivateMemberInGroupUseCase
import io.mimi.sdk.core.internal.usecase.DeactivateMemberInGroupUseCaseImpl
import io.mimi.sdk.core.internal.usecase.DeleteGroupUseCase
import io.mimi.sdk.core.internal.usecase.DeleteGroupUseCaseImpl
import io.mimi.sdk.core.internal.usecase.DeleteMemberFromGroupUseCase
import io.mimi.sdk.core.internal.usecase.DeleteMemberFromGroupUseCaseImpl
import io.mimi.sdk.core.internal.usecase.GetActiveGroupUseCase
import io.mimi.sdk.core.internal.usecase.GetActiveGroupUseCaseImpl
import io.mimi.sdk.core.internal.usecase.GetGroupFromRepositoryUseCase
import io.mimi.sdk.core.internal.usecase.GetGroupsUseCase
import io.mimi.sdk.core.internal.usecase.GetGroupsUseCaseImpl
import io.mimi.sdk.core.internal.usecase.UpdateGroupInMimiGroupsUseCase
import io.mimi.sdk.core.internal.usecase.UpdateGroupsUseCase
import io.mimi.sdk.core.internal.usecase.VerifyMemberInGroupUseCase
import io.mimi.sdk.core.mapper.response.MimiGroupMapper
import io.mimi.sdk.core.mapper.response.MimiGroupMemberMapper
import io.mimi.sdk.core.mapper.response.MimiGroupMemberTypeMapper

/**
 * The two getter use cases are plain parameters rather than properties, because they are only
 * needed to initialise activeGroup and mimiGroups.
 */
internal class GroupControllerImpl(
    getActiveGroupUseCase: GetActiveGroupUseCase,
    getGroupsUseCase: GetGroupsUseCase,
    private val activateGroupUseCase: ActivateGroupUseCase,
    private val deactivateGroupUseCase: DeactivateGroupUseCase,
    private val createGroupUseCase: CreateGroupUseCase,
    private val deleteGroupUseCase: DeleteGroupUseCase,
    private val addAliasMemberToGroupUseCase: AddAliasMemberToGroupUseCase,
    private val deleteMemberFromGroupUseCase: DeleteMemberFromGroupUseCase,
    private val activateMemberInGroupUseCase: ActivateMemberInGroupUseCase,
    private val deactivateMemberInGroupUseCase: DeactivateMemberInGroupUseCase,
) : GroupController {
    /**
     * Builds the concrete use cases from shared dependencies. The one deactivateGroupUseCase is
     * kept by the controller and also passed into DeleteGroupUseCaseImpl. One updateGroupsUseCase
     * instance feeds group creation, group deletion, alias adding and member deletion, so all four
     * update group state through the same object. Member deactivation goes through
     * updateGroupInMimiGroupsUseCase instead. Each use case that needs a mapper gets its own new
     * chain, in which the type mapper sits inside the member mapper and, for creation, inside the
     * group mapper.
     */
    constructor(
        deactivateGroupUseCase: DeactivateGroupUseCase,
        getGroupFromRepositoryUseCase: GetGroupFromRepositoryUseCase,
        groupsApiClient: GroupApiClient,
        groupRepository: GroupRepository,
        updateGroupInMimiGroupsUseCase: UpdateGroupInMimiGroupsUseCase,
        updateGroupsUseCase: UpdateGroupsUseCase,
        verifyMemberInGroupUseCase: VerifyMemberInGroupUseCase,
    ) : this(
        getActiveGroupUseCase = GetActiveGroupUseCaseImpl(groupRepository),
        getGroupsUseCase = GetGroupsUseCaseImpl(groupRepository),
        activateGroupUseCase = ActivateGroupUseCaseImpl(groupRepository),
        deactivateGroupUseCase = deactivateGroupUseCase,
        createGroupUseCase = CreateGroupUseCaseImpl(
            groupsApiClient,
            updateGroupsUseCase,
            MimiGroupMapper(MimiGroupMemberMapper(MimiGroupMemberTypeMapper()))
        ),
        deleteGroupUseCase = DeleteGroupUseCaseImpl(
            groupsApiClient,
            groupRepository,
            deactivateGroupUseCase,
            updateGroupsUseCase
        ),
        addAliasMemberToGroupUseCase = AddAliasMemberToGroupUseCaseImpl(
            groupsApiClient,
            groupRepository,
            updateGroupsUseCase,
            MimiGroupMemberMapper(MimiGroupMemberTypeMapper())
        ),
        deleteMemberFromGroupUseCase = DeleteMemberFromGroupUseCaseImpl(
            groupsApiClient,
            getGroupFromRepositoryUseCase,
            updateGroupsUseCase,
            verifyMemberInGroupUseCase
        ),
        activateMemberInGroupUseCase = ActivateMemberInGroupUseCaseImpl(
            groupRepository),
        deactivateMemberInGroupUseCase = DeactivateMemberInGroupUseCaseImpl(
            getGroupFromRepositoryUseCase, verifyMemberInGroupUseCase, updateGroupInMimiGroupsUseCase)
    )

    /**
     * Evaluated once, when the controller is constructed. Later reads return that same object
     * rather than calling the use case again.
     */
    override val activeGroup = getActiveGroupUseCase()

    /**
     * Also read once at construction. In the secondary constructor, getGroupsUseCase is built over
     * the same GroupRepository as getActiveGroupUseCase.
     */
    override val mimiGroups = getGroupsUseCase()
}
