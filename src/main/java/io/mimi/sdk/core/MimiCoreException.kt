/*
 * Defines the SDK's exception hierarchy and the error bodies the API returns. The sealed base lets
 * callers handle every case in an exhaustive when.
 */
package io.mimi.sdk.core

sealed class MimiCoreException(message: String?, cause: Throwable? = null) : Exception(message, cause) {
    class Generic(message: String, cause: Throwable? = null) : MimiCoreException(message, cause)

    class ForciblyLoggedOut(
        val anonymous: Boolean = false,
        val mergedAccount: Boolean = false,
        cause: Throwable? = null,
    ) : MimiCoreException("The user was logged out", cause)

    /**
     * The message is the server's message when a body was parsed, otherwise text such as "HTTP
     * 500".
     */
    class MimiErrorResponse(val status: Int, val errorDetails: ServerError?) :
        MimiCoreException(errorDetails?.message ?: "HTTP $status")

    class OAuth2Response(val status: Int, val errorDetails: OAuth2Error?) :
        MimiCoreException(errorDetails?.error_description ?: "HTTP $status")

    class ServerResponse(val status: Int, message: String?) : MimiCoreException(message)
}

data class ServerError(val statusCode: Int, val error: String, val message: String)

/**
 * The field names match the JSON keys of an OAuth2 error body, hence the snake case.
 */
@Suppress("PropertyName")
data class OAuth2Error(val error: String, val error_description: String?)
