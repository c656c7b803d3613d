/*
 * Not suspend: it returns the observable of the latest test results, and those results may be
 * null.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.MimiObservable
import io.mimi.sdk.core.model.tests.MimiTestResults

interface GetLatestTestResultsUseCase {
    operator fun invoke(): MimiObservable<AsyncState<MimiTestResults?>>
}
