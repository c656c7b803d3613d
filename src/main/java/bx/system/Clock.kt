package bx.system

import org.threeten.bp.Duration
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate

/**
 * The wall clock, in one place so that callers can be given another one.
 */
open class Clock {

    open fun instant(): Instant = Instant.now()

    open fun date(): LocalDate = LocalDate.now()

    /**
     * Measured against [instant], so a subclass overriding it changes durations too; negative when
     * [start] is later.
     */
    fun durationFrom(start: Instant): Duration = Duration.between(start, instant())
}
