/*
 * Holds the personalization visualization in an observable that starts in LoadingState.Done, with
 * the given value, or null when none is passed.
 */
package io.mimi.sdk.core.internal.personalization

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.LoadingState
import io.mimi.sdk.core.common.MimiObservable
import io.mimi.sdk.core.model.personalization.PersonalizationVisualization

internal class PersonalizationRepositoryImpl(
    visualization: PersonalizationVisualization? = null
) : PersonalizationRepository {

    override val visualization = MimiObservable(
        AsyncState(visualization, LoadingState.Done),
        "visualization"
    )

}
