/*
 * Declares an empty interface with no methods, so it serves only as a type.
 */
package io.mimi.sdk.core.internal.usecase;

public interface GetUserAccountPortalUrlUseCase {
}
