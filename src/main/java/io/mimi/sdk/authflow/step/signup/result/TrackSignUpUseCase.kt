package io.mimi.sdk.authflow.step.signup.result

interface TrackSignUpUseCase {
    operator fun invoke()
}
