/*
 * Internal holder for the latest MT and PTT results, either of which may be absent.
 */
package io.mimi.sdk.core.model.tests.response

internal data class MimiLatestTestResultsResponse(
    val mt: MimiMtTestResultResponse?,
    val ptt: MimiPttTestResultResponse?
)
