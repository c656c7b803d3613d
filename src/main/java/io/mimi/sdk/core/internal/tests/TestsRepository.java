package io.mimi.sdk.core.internal.tests;

import io.mimi.sdk.core.common.MimiObservable;
import io.mimi.sdk.core.model.headphones.MimiConnectedHeadphoneProvider;

public interface TestsRepository {

    /**
     * Returns an observable, so callers subscribe for updates instead of receiving a snapshot.
     */
    MimiObservable getLatestTestResults();

    MimiConnectedHeadphoneProvider getMimiConnectedHeadphoneProvider();
}
