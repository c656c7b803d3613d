/*
 * Single-method use case that receives the TestType of the launched test.
 */
package io.mimi.sdk.profile.results.tracking;

import io.mimi.sdk.testflow.activity.TestType;

public interface TrackResultDetailsLaunchTestUseCase {
    void invoke(TestType testType);
}
