/*
 * Declares a one-method contract that turns a Recommendation into a RecommendationAction.
 */
package io.mimi.sdk.core.internal.processing.recommendation;

import io.mimi.sdk.core.internal.processing.recommendation.action.RecommendationAction;

public interface RecommendationActionMapper {

    RecommendationAction map(Recommendation recommendation);
}
