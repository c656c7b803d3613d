/*
 * Source of the personalization visualization observable, which has the same type as
 * PersonalizationController.visualization.
 */
package io.mimi.sdk.core.internal.personalization

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.MimiObservable
import io.mimi.sdk.core.model.personalization.PersonalizationVisualization

interface PersonalizationRepository {
    val visualization: MimiObservable<AsyncState<PersonalizationVisualization?>>
}
