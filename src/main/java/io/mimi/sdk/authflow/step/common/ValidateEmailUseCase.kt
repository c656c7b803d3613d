package io.mimi.sdk.authflow.step.common

import android.util.Patterns

/**
 * Returns a result type rather than a boolean; callers compare it against Valid.
 */
interface ValidateEmailUseCase {
    operator fun invoke(email: String): ValidationResult

    sealed class ValidationResult {
        object Valid : ValidationResult()
        object InvalidEmail : ValidationResult()
    }
}

/** An email is valid when it has the form of an address (Android's email pattern). */
class ValidateEmailUseCaseImpl : ValidateEmailUseCase {
    /**
     * The whole string must match, so an empty string or surrounding spaces give InvalidEmail.
     */
    override fun invoke(email: String) =
        if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) ValidateEmailUseCase.ValidationResult.Valid
        else ValidateEmailUseCase.ValidationResult.InvalidEmail
}
