/*
 * Carries an alphabet character list, a salt string and two integers together.
 */
package hashids

data class ShuffleData(
    val alphabet: List<Char>,
    val salt: String,
    val cumulative: Int,
    val saltReminder: Int)
