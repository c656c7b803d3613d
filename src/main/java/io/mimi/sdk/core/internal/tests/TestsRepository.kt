/*
 * Holds the latest test results observable and the connected headphone provider. The provider is
 * read-only here and is replaced only through the update function.
 */
package io.mimi.sdk.core.internal.tests

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.MimiObservable
import io.mimi.sdk.core.model.headphones.MimiConnectedHeadphoneProvider
import io.mimi.sdk.core.model.tests.MimiTestResults

interface TestsRepository {
    val latestTestResults: MimiObservable<AsyncState<MimiTestResults?>>
    val mimiConnectedHeadphoneProvider: MimiConnectedHeadphoneProvider?
    fun updateMimiConnectedHeadphoneProvider(provider: MimiConnectedHeadphoneProvider?)
}
