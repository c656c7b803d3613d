/*
 * Single-method use case that receives a condition count and a warning count.
 */
package io.mimi.sdk.profile.results.tracking;

public interface TrackResultConditionsAppearUseCase {
    void invoke(int conditionsNumber, int warningsNumber);
}
