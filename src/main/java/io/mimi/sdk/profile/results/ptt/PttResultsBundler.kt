/*
 * Stores a PTT test result in a Bundle as a JSON string and reads it back, using the injected
 * serialize and deserialize use cases.
 */
package io.mimi.sdk.profile.results.ptt

import android.os.Bundle

import io.mimi.sdk.core.model.tests.MimiTestResults

/**
 * A class we use to serialize and deserialize [MimiTestResults.MimiPTTTestResult] class in a bundle.
 */
internal class PttResultsBundler(
    private val serializeTestResultJsonUseCase: SerializeTestResultJsonUseCaseMoshi,
    private val deserializeTestResultJsonUseCase: DeserializeTestResultJsonUseCaseMoshi,
) {

    fun putValue(bundle: Bundle, key: String, pttTestResult: MimiTestResults.MimiPTTTestResult) {
        val pttResultsJson = serializeTestResultJsonUseCase.invoke(pttTestResult)
        bundle.putString(key, pttResultsJson)
    }

    /**
     * A missing key or a null deserialization result raises IllegalStateException through error();
     * a result of another test type fails the cast.
     */
    fun getValue(bundle: Bundle, key: String): MimiTestResults.MimiPTTTestResult =
        bundle.getString(key)?.let {
            deserializeTestResultJsonUseCase.invoke(it) as MimiTestResults.MimiPTTTestResult?
        } ?: error("No valid PTT JSON in bundle: $bundle for key: $key")
}
