/*
 * Defines a checked exception that carries both a message and the underlying cause of a failed
 * processing recommendation.
 */
package io.mimi.sdk.core.internal.processing.recommendation;

public final class ProcessingRecommendationFailedException extends Exception {

    /**
     * Passes the cause to Exception, so callers can reach the original failure through getCause.
     */
    public ProcessingRecommendationFailedException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
