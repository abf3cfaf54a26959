package app.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Date and time of a unix time in seconds, in the named zone, and the compass point of a wind. */
object TimeFormatter {
    private val compassPoints = arrayOf("N", "NE", "E", "SE", "S", "SW", "W", "NW")

    fun formatDate(dt: Long, timeZone: String): String = format("EEE, d MMM", dt, timeZone)

    fun formatTime(dt: Long, timeZone: String): String = format("HH:mm", dt, timeZone)

    private fun format(pattern: String, dt: Long, timeZone: String): String {
        val formatter = SimpleDateFormat(pattern, Locale.getDefault())
        formatter.timeZone = TimeZone.getTimeZone(timeZone)
        return formatter.format(Date(dt * 1000))
    }

    /** Each point covers the 45 degrees around it: 0 to 22 is N, 23 to 67 NE, and so on. */
    fun windDirection(degrees: Int): String = compassPoints[(degrees + 22) / 45 % 8]
}
