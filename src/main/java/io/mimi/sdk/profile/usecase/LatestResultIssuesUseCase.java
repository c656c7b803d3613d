package io.mimi.sdk.profile.usecase;

import io.mimi.sdk.core.model.tests.MimiTestResults;
import io.mimi.sdk.profile.results.model.TestResultIssuesData;

public interface LatestResultIssuesUseCase {
    /**
     * Works out the issues for the given test results without suspending.
     */
    TestResultIssuesData invoke(MimiTestResults testResults);
}
