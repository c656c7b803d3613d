package io.mimi.sdk.core.internal.api.dns.fetch

import java.io.IOException

/**
 * Thrown when there's no API Base URL found in any of the defined configuration domains.
 */
class NoApiBaseUrlException : IOException {
    /**
     * Extends IOException so callers that already handle network I/O failures also catch a missing
     * base URL.
     */
    constructor(message: String) : super(message)

    constructor(message: String, cause: Throwable) : super(message, cause)
}
