package io.mimi.sdk.authflow.step.password.input

interface TrackResetPasswordAttemptUseCase {
    operator fun invoke()
}
