/*
 * Bundles alphabet, separator and guard strings as one immutable value.
 */
package hashids

data class AlphabetAndSeparators(
    val alphabet: String,
    val separators: String,
    val guards: String = ""
)
