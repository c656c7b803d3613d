package io.mimi.sdk.authflow.step.signup.result

interface TrackSignUpFailureUseCase {
    operator fun invoke(exception: Exception)
}
