// Stand-in for the Mimi backend's hearing computations, which cannot be had: the grades, ear
// symmetry, visualization levels and preset payloads that the real service computes are derived
// here plainly from the thresholds a test submitted, or estimated from the age (see MimiServer for
// the HTTP side).
package stubs.mimi

import java.security.MessageDigest
import java.util.Base64
import kotlin.math.abs
import kotlin.math.roundToInt

/** One submitted threshold: [ear] is "left", "right" or "both", [threshold] in dB HL. */
data class Point(val ear: String, val frequency: Int, val threshold: Double)

private val EARS = setOf("left", "right", "both")

/**
 * The thresholds found anywhere in a test's "data": every object with a numeric "frequency" and
 * a numeric "threshold" (PTT) or "level" (MT); an enclosing object's "ear" names the ear, else "both".
 */
fun points(data: Any?, ear: String = "both"): List<Point> = when (data) {
    is Map<*, *> -> {
        val e = (data["ear"] as? String)?.lowercase()?.takeIf { it in EARS } ?: ear
        val f = data["frequency"] as? Number
        val t = (data["threshold"] ?: data["level"]) as? Number
        if (f != null && t != null) listOf(Point(e, f.toInt(), t.toDouble())) else data.values.flatMap { points(it, e) }
    }
    is List<*> -> data.flatMap { points(it, ear) }
    else -> emptyList()
}

/** Thresholds estimated from [age] alone: 0 dB up to 20 years, then growing with age, faster at high frequencies. */
fun byAge(age: Int): List<Point> = mapOf(250 to 0.1, 500 to 0.1, 1000 to 0.2, 2000 to 0.3, 4000 to 0.5, 8000 to 0.7)
    .map { (frequency, perYear) -> Point("both", frequency, (age - 20).coerceAtLeast(0) * perYear) }

/** Grade by the average threshold: 0 normal (<= 25 dB) ... 4 profound (> 80 dB); null without data. */
fun grade(average: Double?): Int? = average?.let { listOf(25, 40, 60, 80).indexOfFirst { limit -> it <= limit }.let { g -> if (g < 0) 4 else g } }

private fun List<Point>.average(): Double? = if (isEmpty()) null else map { it.threshold }.average()

/** The "resultsV2" object of a test: one run per ear, "testType" picks MT or PTT in the SDK. */
fun result(id: String, timestamp: Long, testType: String, metadata: Map<String, Any?>, points: List<Point>): Map<String, Any?> {
    val ptt = testType == "ptt"
    val byEar = points.groupBy { it.ear }
    val runs = byEar.map { (ear, ps) ->
        val avg = ps.average()!!
        mapOf("ear" to ear, "hearingGrade" to grade(avg), "warnings" to emptyList<Any>()) + if (!ptt) emptyMap() else mapOf(
            "audiogram" to ps.sortedBy { it.frequency }.map { mapOf("frequency" to it.frequency, "threshold" to it.threshold) },
            "hearingPercentage" to (100 - 1.5 * (avg - 25)).coerceIn(0.0, 100.0).roundToInt(),
            "dbHearingLoss" to avg.roundToInt(),
        )
    }.ifEmpty {
        val code = if (ptt) "MISSING_AUDIOGRAM" else "INCOMPLETE_TEST"
        listOf(mapOf("ear" to "both", "error" to mapOf("code" to code, "message" to "No thresholds submitted"), "warnings" to emptyList<Any>()))
    }
    val left = byEar["left"]?.average()
    val right = byEar["right"]?.average()
    return mapOf(
        "id" to id, "timestamp" to timestamp, "testType" to testType, "metadata" to metadata,
        "results" to mapOf(
            "overallHearingGrade" to grade(points.average()),
            "earSymmetry" to mapOf("symmetric" to if (left != null && right != null) abs(left - right) <= 15 else null),
            "runsResults" to runs,
        ),
    )
}

/** Visualization levels, one per frequency: unaided audibility (1 - threshold/100), half-way aided, optimal 1. */
fun visualization(points: List<Point>): Map<String, Any?> = mapOf(
    "levels" to points.groupBy { it.frequency }.toSortedMap().values.map { ps ->
        val plain = (1 - ps.average()!! / 100).coerceIn(0.0, 1.0)
        mapOf("nonPersonalized" to plain, "personalized" to (plain + 1) / 2, "optimal" to 1.0)
    },
)

/** Per ear and frequency the average threshold of [points] (e.g. several group members' tests). */
fun merged(points: List<Point>): List<Point> =
    points.groupBy { it.ear to it.frequency }.map { (k, ps) -> Point(k.first, k.second, ps.average()!!) }

/**
 * A preset payload: base64 of "[tag]|ear:frequency:threshold,...", the thresholds shifted by
 * [shiftDb] (the up/down variants); [tag] names the mode and fitting it was asked for.
 */
fun payload(tag: String, points: List<Point>, shiftDb: Int = 0): String = Base64.getEncoder().encodeToString(
    (tag + "|" + points.sortedWith(compareBy({ it.ear }, { it.frequency }))
        .joinToString(",") { "${it.ear}:${it.frequency}:${it.threshold + shiftDb}" }).toByteArray(),
)

fun md5(text: String): String = MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
