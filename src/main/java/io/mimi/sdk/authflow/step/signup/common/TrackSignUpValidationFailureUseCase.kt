/*
 * Defines the contract for reporting which sign-up field failed validation, with one object per
 * field kind.
 */
package io.mimi.sdk.authflow.step.signup.common

interface TrackSignUpValidationFailureUseCase {

    operator fun invoke(validationFailure: ValidationFailure)

    sealed class ValidationFailure {
        object Email : ValidationFailure()
        object Password : ValidationFailure()
        object PasswordConfirmation : ValidationFailure()
    }
}
