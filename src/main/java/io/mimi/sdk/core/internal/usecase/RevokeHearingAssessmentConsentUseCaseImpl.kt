/*
 * Implements RevokeHearingAssessmentConsentUseCase with a users API client, a latest test results
 * use case and a log tag.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.api.users.UsersApiClient
import io.mimi.sdk.core.util.getTAG

internal class RevokeHearingAssessmentConsentUseCaseImpl(
    private val usersApiClient: UsersApiClient,
    private val loadLatestTestResultsUseCase: LoadLatestTestResultsUseCase,
) : RevokeHearingAssessmentConsentUseCase {
    private val tag = getTAG()
}
