/*
 * Event call with no arguments and no return value, and it does not suspend.
 */
package io.mimi.sdk.profile.results.tracking

interface TrackResultConditionsDisappearUseCase {
    operator fun invoke()
}
