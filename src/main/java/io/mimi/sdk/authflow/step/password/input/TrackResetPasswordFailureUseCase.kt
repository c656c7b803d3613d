package io.mimi.sdk.authflow.step.password.input

interface TrackResetPasswordFailureUseCase {
    operator fun invoke(exception: Exception)
}
