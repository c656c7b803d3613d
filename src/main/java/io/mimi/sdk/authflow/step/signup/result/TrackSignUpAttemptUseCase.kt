package io.mimi.sdk.authflow.step.signup.result

interface TrackSignUpAttemptUseCase {
    operator fun invoke()
}
