/*
 * Submits a year of birth and returns a user.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.model.MimiUser

interface SubmitYearOfBirthUseCase {
    suspend operator fun invoke(year: Int): MimiUser
}
