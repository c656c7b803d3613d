package io.mimi.sdk.authflow.step.signup.common

interface TrackAuthFlowFinishSignUpUseCase {
    operator fun invoke()
}
