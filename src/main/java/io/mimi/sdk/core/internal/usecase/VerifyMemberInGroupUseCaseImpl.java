/*
 * Implements the empty VerifyMemberInGroupUseCase with a final class that has no members.
 */
package io.mimi.sdk.core.internal.usecase;

public final class VerifyMemberInGroupUseCaseImpl implements VerifyMemberInGroupUseCase {
}
