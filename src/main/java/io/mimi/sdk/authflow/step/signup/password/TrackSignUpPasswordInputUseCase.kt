package io.mimi.sdk.authflow.step.signup.password

interface TrackSignUpPasswordInputUseCase {
    operator fun invoke()
}
