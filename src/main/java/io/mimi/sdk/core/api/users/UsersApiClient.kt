/*
 * Wraps the user endpoints of UsersApi in suspend calls that either return the server's MimiUser
 * or throw a MimiCoreException. Each method builds a request body, awaits the response, returns
 * the body on a successful status, and turns an unsuccessful response into an exception through
 * createApiResponseErrorException. Any other exception raised in the try block, such as an I/O
 * failure, is wrapped in MimiCoreException.Generic with the original kept as the cause. A
 * MimiCoreException is rethrown unchanged. The client keeps no state beyond the injected UsersApi,
 * so the calls need no particular order.
 */
package io.mimi.sdk.core.api.users

import io.mimi.sdk.core.MimiCoreException
import io.mimi.sdk.core.api.createApiResponseErrorException
import io.mimi.sdk.core.model.MimiUser

internal class UsersApiClient(
    private val usersApi: UsersApi
) {

    /**
     * Sends a create request flagged as anonymous and returns the user built from the response
     * body.
     */
    suspend fun createAnonymousUser(): MimiUser {
        try {
            val response = usersApi.createUser(
                body = CreateUserRequestBody(anonymous = true)
            )
            if (response.isSuccessful) {
                // A successful status with a null body throws Generic inside the try block.
                // Because that is already a MimiCoreException, the catch rethrows it as is instead
                // of wrapping it a second time.
                return response.body() ?: throw MimiCoreException.Generic("Empty response body.")
            } else {
                throw response.createApiResponseErrorException()
            }
        } catch (exception: Exception) {
            // This covers I/O and API exceptions.
            throw if (exception is MimiCoreException) exception
            else MimiCoreException.Generic("Error during network call: ${exception.message}.", exception)
        }
    }

    suspend fun getUserProfile(): MimiUser {
        try {
            val response = usersApi.getUserProfile()
            if (response.isSuccessful) {
                return response.body() ?: throw MimiCoreException.Generic("Empty response body.")
            } else {
                throw response.createApiResponseErrorException()
            }
        } catch (exception: Exception) {
            // This covers I/O and API exceptions.
            throw if (exception is MimiCoreException) exception
            else MimiCoreException.Generic("Error during network call: ${exception.message}.", exception)
        }
    }

    /**
     * Sends the given email and password in an EmailPasswordRequestBody to mergeUser and returns
     * the user the server sends back. Neither value is checked here, so empty strings reach the
     * server.
     */
    suspend fun mergeAnonymousUser(email: String, password: String): MimiUser {
        try {
            val response = usersApi.mergeUser(
                body = EmailPasswordRequestBody(email = email, password = password)
            )
            if (response.isSuccessful) {
                return response.body() ?: throw MimiCoreException.Generic("Empty response body.")
            } else {
                throw response.createApiResponseErrorException()
            }
        } catch (exception: Exception) {
            // This covers I/O and API exceptions.
            throw if (exception is MimiCoreException) exception
            else MimiCoreException.Generic("Error during network call: ${exception.message}.", exception)
        }
    }

    /**
     * The request always reports both the privacy policy and the terms as accepted, whatever the
     * caller passes. The name may be null and is forwarded unchanged.
     */
    suspend fun registerAnonymousUser(name: String?, email: String, password: String): MimiUser {
        try {
            val response = usersApi.elevateUser(
                body = SignUpRequestBody(
                    name = name, email = email, password = password,
                    acceptedPrivacyPolicy = true, acceptedTOS = true
                )
            )
            if (response.isSuccessful) {
                return response.body() ?: throw MimiCoreException.Generic("Empty response body.")
            } else {
                throw response.createApiResponseErrorException()
            }
        } catch (exception: Exception) {
            // This covers I/O and API exceptions.
            throw if (exception is MimiCoreException) exception
            else MimiCoreException.Generic("Error during network call: ${exception.message}.", exception)
        }
    }

    /**
     * Returns Unit. On success the body is read and discarded, so an empty body is not treated as
     * an error here, unlike in the methods that return a MimiUser.
     */
    suspend fun revokeHearingAssessmentConsent() {
        try {
            val response = usersApi.revokeHearingAssessmentConsent()
            if (response.isSuccessful) {
                response.body()
            } else {
                throw response.createApiResponseErrorException()
            }
        } catch (exception: Exception) {
            // This covers I/O and API exceptions.
            throw if (exception is MimiCoreException) exception
            else MimiCoreException.Generic("Error during network call: ${exception.message}.", exception)
        }
    }

    /**
     * Sends an UpdateUserRequestBody with only the nickname argument given, to the same updateUser
     * endpoint that submitYearOfBirth uses.
     */
    suspend fun submitNickname(nickname: String): MimiUser {
        try {
            val response = usersApi.updateUser(
                body = UpdateUserRequestBody(nickname = nickname)
            )
            if (response.isSuccessful) {
                return response.body() ?: throw MimiCoreException.Generic("Empty response body.")
            } else {
                throw response.createApiResponseErrorException()
            }
        } catch (exception: Exception) {
            // This covers I/O and API exceptions.
            throw if (exception is MimiCoreException) exception
            else MimiCoreException.Generic("Error during network call: ${exception.message}.", exception)
        }
    }

    /**
     * The year is passed without a range check. Any Int, including zero or a negative value, is
     * sent, and only a rejecting server response turns it into an exception.
     */
    suspend fun submitYearOfBirth(year: Int): MimiUser {
        try {
            val response = usersApi.updateUser(
                body = UpdateUserRequestBody(yearOfBirth = year)
            )
            if (response.isSuccessful) {
                return response.body() ?: throw MimiCoreException.Generic("Empty response body.")
            } else {
                throw response.createApiResponseErrorException()
            }
        } catch (exception: Exception) {
            // This covers I/O and API exceptions.
            throw if (exception is MimiCoreException) exception
            else MimiCoreException.Generic("Error during network call: ${exception.message}.", exception)
        }
    }
}
