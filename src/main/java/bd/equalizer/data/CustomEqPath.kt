/*
 * Path shapes; an out-of-range index or an unmatched, case-sensitive name falls back to Smooth.
 */
package bd.equalizer.data

enum class CustomEqPath {
    Leveled,
    Smooth,
    ZigZag,
    ;

    companion object {
        operator fun invoke(index: Int) = values().getOrElse(index) { Smooth }
        operator fun invoke(name: String) = values().find { it.name == name } ?: Smooth
    }
}
