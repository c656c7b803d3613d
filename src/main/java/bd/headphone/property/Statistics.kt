package bd.headphone.property

enum class StatisticsSource { NON_TWS, TWS_LEFT, TWS_RIGHT }

/**
 * [type] tells a count (Starts) from a duration (the others).
 */
enum class StatisticsEntry(val type: Type) {
    UpTime(Type.Time), Starts(Type.PlainValue), PlaybackTime(Type.Time), PhoneTime(Type.Time);

    enum class Type { PlainValue, Time }
}

/**
 * The counters of one earbud, or of the headphone when it is not TWS; null data when it did not
 * answer.
 */
data class StatisticsUpdate(val source: StatisticsSource, val data: Map<StatisticsEntry, Int>?)
