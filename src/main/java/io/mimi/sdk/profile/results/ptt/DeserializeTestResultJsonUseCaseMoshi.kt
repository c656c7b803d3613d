/*
 * Parses a test-result JSON string through the injected Moshi adapter and returns whatever it
 * yields, which may be null.
 */
package io.mimi.sdk.profile.results.ptt

import com.squareup.moshi.JsonAdapter

import io.mimi.sdk.core.model.tests.MimiTestResult

/**
 * Moshi implementation
 */
class DeserializeTestResultJsonUseCaseMoshi(private val adapter: JsonAdapter<out MimiTestResult>) {

  operator fun invoke(testResultJson: String): MimiTestResult? {
    return adapter.fromJson(testResultJson)
  }

  companion object {
  }
}
