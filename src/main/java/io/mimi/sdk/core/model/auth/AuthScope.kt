package io.mimi.sdk.core.model.auth

/** A scope granted to the client, as the server names it. */
typealias AuthScope = String
