/*
 * Single-method use case that receives the TestType whose results appear.
 */
package io.mimi.sdk.profile.results.tracking;

import io.mimi.sdk.testflow.activity.TestType;

public interface TrackResultsAppearUseCase {
    void invoke(TestType testType);
}
