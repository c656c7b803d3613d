package io.mimi.sdk.authflow.step.password.input

interface TrackPasswordResetAppearUseCase {
    operator fun invoke()
}
