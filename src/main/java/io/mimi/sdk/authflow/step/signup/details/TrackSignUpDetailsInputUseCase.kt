package io.mimi.sdk.authflow.step.signup.details

interface TrackSignUpDetailsInputUseCase {
    operator fun invoke(name: String)
}
