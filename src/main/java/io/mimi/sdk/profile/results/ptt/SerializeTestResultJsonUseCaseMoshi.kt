/*
 * Turns a test result into JSON text through an injected Moshi adapter, asserting non-null output.
 */
package io.mimi.sdk.profile.results.ptt

import com.squareup.moshi.JsonAdapter
import io.mimi.sdk.core.model.tests.MimiTestResult

internal class SerializeTestResultJsonUseCaseMoshi(private val adapter: JsonAdapter<MimiTestResult>) {

    operator fun invoke(testResult: MimiTestResult) = adapter.toJson(testResult)!!

    companion object

}
