/*
 * Returns the first failing check, with the password tested before the confirmation, or Valid when
 * both checks pass.
 */
package io.mimi.sdk.authflow.step.signup.password

import io.mimi.sdk.ux.util.UiUtils

internal class ValidateSignUpPasswordUseCaseImpl :
    ValidateSignUpPasswordUseCase {

    override fun invoke(passwordInput: String, passwordConfirmationInput: String): ValidateSignUpPasswordUseCase.ValidationResult {
        // The whole password must match UiUtils.UPPER_CASE_AND_DIGIT, because matches() needs a
        // full match where find() would not. For example, ("", "") returns InvalidPassword before
        // any comparison.
        if (passwordInput.isEmpty() || !UiUtils.UPPER_CASE_AND_DIGIT.matcher(passwordInput).matches()) {
            return ValidateSignUpPasswordUseCase.ValidationResult.InvalidPassword
        }
        // An exact, case-sensitive comparison, so "Abc1" and "abc1" give
        // InvalidPasswordConfirmation.
        if (passwordInput != passwordConfirmationInput) {
            return ValidateSignUpPasswordUseCase.ValidationResult.InvalidPasswordConfirmation
        }
        return ValidateSignUpPasswordUseCase.ValidationResult.Valid
    }
}
