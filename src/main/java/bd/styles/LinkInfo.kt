/*
 * Holds a URL with the start and end offsets of its span.
 */
package bd.styles

internal data class LinkInfo(
	val url: String,
	val start: Int,
	val end: Int,
)
