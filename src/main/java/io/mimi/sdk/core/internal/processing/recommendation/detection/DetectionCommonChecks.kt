/*
 * Shared detector checks: whether test results hold either result, and a flow step that keeps only
 * at-rest states.
 */
package io.mimi.sdk.core.internal.processing.recommendation.detection

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.isAtRest
import io.mimi.sdk.core.model.tests.MimiTestResults
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transform

fun MimiTestResults.hasTestResults() = mt != null || ptt != null

/**
 * States not at rest are dropped; the rest pass on as their bare value, without the AsyncState
 * wrapper.
 */
fun <T> Flow<AsyncState<T>>.filterAtRest() = transform { if (it.isAtRest()) emit(it.value) }
