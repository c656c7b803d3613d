package io.mimi.sdk.core.model

/** One page of items. */
interface MimiPagedItems<T> {
    /**
     * Neither page nor total is checked against items here.
     */
    val page: Int
    val total: Int
    val items: List<T>
}

/** The user id the SDK exposes for the server's anonymous id (the same string). */
fun anonymousIdToMimiUserId(anonymousId: String): String = anonymousId
