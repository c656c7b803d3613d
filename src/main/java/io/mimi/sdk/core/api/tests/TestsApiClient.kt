/*
 * Adapts TestsApi for the SDK. It builds the embed value for test submission, converts the test
 * type configuration response and wraps every failure in MimiCoreException.
 */
package io.mimi.sdk.core.api.tests

import io.mimi.sdk.core.MimiCoreException
import io.mimi.sdk.core.api.createApiResponseErrorException
import io.mimi.sdk.core.mapper.response.toMimiTestTypeConfiguration
import io.mimi.sdk.core.model.headphones.Headphone
import io.mimi.sdk.core.model.tests.HearingTest
import io.mimi.sdk.core.model.tests.MimiTestType
import io.mimi.sdk.core.model.tests.MimiTestTypeConfiguration
import io.mimi.sdk.core.model.tests.response.MimiLatestTestResultsResponse
import retrofit2.Response

/** Calls to the tests endpoints; every failure reaches the caller as a MimiCoreException. */
internal class TestsApiClient(private val testsApi: TestsApi) {
    suspend fun submitTestData(test: HearingTest, embedResult: Boolean, embedPersonalizationVisualizations: Boolean): HearingTest {
        // Example: both flags give "resultsV2,visualizationLevels" and one flag gives just its
        // name. With neither flag the empty string becomes null.
        val embed = listOfNotNull("resultsV2".takeIf { embedResult }, "visualizationLevels".takeIf { embedPersonalizationVisualizations })
        return call { testsApi.submit(embed.joinToString(",").ifEmpty { null }, test) }
    }

    suspend fun latestTestResults(): MimiLatestTestResultsResponse = call { testsApi.latestTestResults() }

    suspend fun loadHeadphones(type: String, device: String, deviceOS: String, deviceOSVersion: String): List<Headphone> =
        call { testsApi.headphones(type, device, deviceOS, deviceOSVersion) }

    suspend fun testTypeConfiguration(
        headphoneModel: String?,
        operatingSystem: String,
        device: String,
        callback: (MimiTestType) -> Boolean,
    ): MimiTestTypeConfiguration =
        call { testsApi.testTypeConfiguration(headphoneModel, operatingSystem, device) }.toMimiTestTypeConfiguration(callback)

    /**
     * A successful response with no body throws Generic. Exceptions that are already
     * MimiCoreException pass through, and others are wrapped with their message and cause.
     */
    private suspend fun <T> call(request: suspend () -> Response<T>): T = try {
        val response = request()
        if (!response.isSuccessful) throw response.createApiResponseErrorException()
        response.body() ?: throw MimiCoreException.Generic("Empty response body.")
    } catch (e: Exception) {
        throw e as? MimiCoreException ?: MimiCoreException.Generic("Error during network call: ${e.message}.", e)
    }
}
