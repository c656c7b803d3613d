package io.mimi.sdk.authflow.step.signup.common

interface TrackAuthFlowStartSignUpUseCase {
    operator fun invoke()
}
