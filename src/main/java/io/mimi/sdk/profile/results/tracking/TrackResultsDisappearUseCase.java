/*
 * Single-method use case that receives the TestType whose results disappear.
 */
package io.mimi.sdk.profile.results.tracking;

import io.mimi.sdk.testflow.activity.TestType;

public interface TrackResultsDisappearUseCase {
    void invoke(TestType testType);
}
