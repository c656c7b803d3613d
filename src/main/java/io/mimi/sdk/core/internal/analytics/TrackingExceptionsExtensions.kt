/*
 * Turns an exception into error_code, error and error_message analytics properties and merges them
 * into an optional existing map. Each MimiCoreException subtype supplies its own type, code and
 * message. Missing error details fall back to placeholder error objects. Any other exception
 * contributes only its message.
 */
package io.mimi.sdk.core.internal.analytics

import androidx.core.util.PatternsCompat
import io.mimi.sdk.core.MimiCoreException
import io.mimi.sdk.core.OAuth2Error
import io.mimi.sdk.core.ServerError

/**
 * Fallback for OAuth2 responses without details, so error and error_message are still filled in.
 */
private val OAUTH2ERROR_IS_NULL = OAuth2Error("OAuth2Error", "OAuth2Error is null")

fun Map<String, Any?>?.withErrorProperties(exception: Exception): Map<String, Any?> {
    var errorCode: Int?
    var errorType: String?
    var errorMessage: String?

    when (exception) {
        is MimiCoreException.OAuth2Response -> {
            val errorDetails = exception.errorDetails ?: OAUTH2ERROR_IS_NULL
            errorType = errorDetails.error
            errorCode = exception.status
            errorMessage = errorDetails.error_description
        }
        is MimiCoreException.MimiErrorResponse -> {
            val errorDetails = exception.errorDetails
                ?: exception.status.prepareServerErrorWhenNull()
            errorType = errorDetails.error
            errorCode = errorDetails.statusCode
            errorMessage = errorDetails.message
        }
        is MimiCoreException.ServerResponse -> {
            errorType = null
            errorCode = exception.status
            errorMessage = exception.message
        }
        else -> {
            errorType = null
            errorCode = null
            errorMessage = exception.message
        }
    }

    val errorProperties = mutableMapOf<String, Any?>()
    // Null fields are skipped, so a plain exception with a null message adds no keys.
    errorCode?.let { errorProperties["error_code"] = it }
    errorType?.let { errorProperties["error"] = it }
    // E-mail addresses are masked before the message is tracked
    errorMessage?.let {
        errorProperties["error_message"] = it.replace(PatternsCompat.EMAIL_ADDRESS.toRegex(), "{OBFUSCATED}")
    }
    // Error keys replace same-named keys in the receiver; a null receiver yields just the error
    // map.
    return this?.plus(errorProperties) ?: errorProperties
}

internal fun Int.prepareServerErrorWhenNull(): ServerError =
    ServerError(this, "ServerError", "ServerError is null")
