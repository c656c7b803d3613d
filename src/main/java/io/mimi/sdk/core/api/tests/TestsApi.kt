/*
 * Retrofit suspend endpoints for hearing tests: test-type configuration, submitting, loading and
 * deleting a test, listing headphones, and reading paged or latest results. Each call returns a
 * Retrofit Response, so HTTP error statuses reach the caller inside that Response and are not
 * thrown; callers must check the status before using the body.
 */
package io.mimi.sdk.core.api.tests

import io.mimi.sdk.core.model.headphones.Headphone
import io.mimi.sdk.core.model.tests.HearingTest
import io.mimi.sdk.core.model.tests.response.MimiLatestTestResultsResponse
import io.mimi.sdk.core.model.tests.response.PagedMimiTestResultResponses
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

internal interface TestsApi {
    /**
     * Retrofit leaves any null query value out of the URL, so each filter here can be omitted.
     */
    @GET("test-type-configuration")
    suspend fun testTypeConfiguration(
        @Query("headphoneModel") headphoneModel: String?,
        @Query("hostType") hostType: String?,
        @Query("hostModel") hostModel: String?
    ): Response<TestTypeConfigurationDto>

    @POST("tests")
    suspend fun submit(
        @Query("embed") embed: String?,
        @Body hearingTest: HearingTest
    ): Response<HearingTest>

    /**
     * Response<Unit> reports only the status, with no body to read.
     */
    @DELETE("tests/{id}")
    suspend fun delete(
        @Path("id") id: String
    ): Response<Unit>

    @GET("tests/{id}")
    suspend fun load(
        @Path("id") id: String
    ): Response<HearingTest>

    @GET("headphones")
    suspend fun headphones(
        @Query("connectionType") connectionType: String?,
        @Query("device") device: String?,
        @Query("os") os: String?,
        @Query("version") version: String?
    ): Response<List<Headphone>>

    /**
     * Page and limit are always sent, while testType is optional.
     */
    @GET("tests/results/v2")
    suspend fun testResults(
        @Query("testType") testType: String?,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Response<PagedMimiTestResultResponses>

    @GET("tests/results/latest/v2")
    suspend fun latestTestResults(): Response<MimiLatestTestResultsResponse>
}
