/*
 * Holds one page of test result responses: the page number, the total count and that page's items.
 */
package io.mimi.sdk.core.model.tests.response

import io.mimi.sdk.core.model.MimiPagedItems

internal data class PagedMimiTestResultResponses(
    override val page: Int,
    override val total: Int,
    override val items: List<MimiTestResultResponse>
) : MimiPagedItems<MimiTestResultResponse>
