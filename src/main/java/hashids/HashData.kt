/*
 * Pairs a hash string with a Long value in one immutable holder.
 */
package hashids

data class HashData(
    val hash: String,
    val current: Long)
