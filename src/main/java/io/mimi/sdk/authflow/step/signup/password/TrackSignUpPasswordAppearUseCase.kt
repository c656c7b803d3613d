package io.mimi.sdk.authflow.step.signup.password

interface TrackSignUpPasswordAppearUseCase {
    operator fun invoke()
}
