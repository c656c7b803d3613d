/*
 * Declares a one-method interface that supplies the current calendar year as an int.
 */
package io.mimi.sdk.core.internal.processing.usecase;

public interface CalendarProvider {

    int getCurrentYear();
}
