/*
 * Defines the password check: both inputs produce exactly one of three results, and
 * SignUpPasswordStep maps each result to an error or to moving on.
 */
package io.mimi.sdk.authflow.step.signup.password

internal interface ValidateSignUpPasswordUseCase {

    sealed class ValidationResult {
        object Valid : ValidationResult()
        object InvalidPassword : ValidationResult()
        object InvalidPasswordConfirmation : ValidationResult()
    }

    operator fun invoke(passwordInput: String, passwordConfirmationInput: String): ValidationResult
}
