/*
 * Gradient choices; an out-of-range index or an unmatched, case-sensitive name falls back to Drop.
 */
package bd.equalizer.data

enum class CustomEqGradient {
    Delta,
    Drop,
    Off;

    companion object {
        operator fun invoke(index: Int) = values().getOrElse(index) { Drop }
        operator fun invoke(name: String) = values().find { it.name == name } ?: Drop
    }
}
