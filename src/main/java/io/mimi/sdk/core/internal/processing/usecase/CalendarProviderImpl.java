/*
 * Implements CalendarProvider by reading the year field from a new Calendar on each call.
 */
package io.mimi.sdk.core.internal.processing.usecase;

import java.util.Calendar;

public final class CalendarProviderImpl implements CalendarProvider {

    @Override
    public int getCurrentYear() {
        // Calendar.getInstance uses the default time zone, so near a year boundary the result
        // follows local time rather than UTC.
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }
}
