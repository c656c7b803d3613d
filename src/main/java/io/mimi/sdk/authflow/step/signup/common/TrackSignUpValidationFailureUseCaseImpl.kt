/*
 * Reports a sign-up validation failure: the failed field kind is mapped to a single fields entry,
 * the auth module properties are added, and the result is tracked as one event per call.
 */
package io.mimi.sdk.authflow.step.signup.common

import io.mimi.sdk.authflow.analytics.SignUpValidationFailureTrackingEvent
import io.mimi.sdk.authflow.analytics.withAuthModuleProperties
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.authflow.step.signup.common.TrackSignUpValidationFailureUseCase.ValidationFailure

internal class TrackSignUpValidationFailureUseCaseImpl(
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")
) : TrackSignUpValidationFailureUseCase {

    override operator fun invoke(validationFailure: ValidationFailure) {
        // A mutable HashMap because the private extension helpers below write into it.
        val map = hashMapOf<String, String>()
        // Each branch writes the same fields key, so the map holds exactly one entry before the
        // module properties are added; PasswordConfirmation, for example, gives
        // fields=passwordValidation.
        when (validationFailure) {
            ValidationFailure.Email -> map.addEmail()
            ValidationFailure.Password -> map.addPassword()
            ValidationFailure.PasswordConfirmation -> map.addPasswordValidation()
        }

        val event = SignUpValidationFailureTrackingEvent(properties = map.withAuthModuleProperties())
        analyticsService.track(event)
    }

    private fun HashMap<String, String>.addEmail() {
        put("fields", "email")
    }

    private fun HashMap<String, String>.addPassword() {
        put("fields", "password")
    }

    private fun HashMap<String, String>.addPasswordValidation() {
        put("fields", "passwordValidation")
    }
}
