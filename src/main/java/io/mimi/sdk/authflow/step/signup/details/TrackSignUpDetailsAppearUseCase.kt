package io.mimi.sdk.authflow.step.signup.details

interface TrackSignUpDetailsAppearUseCase {
    operator fun invoke()
}
