package app.prefs

import app.util.TimeFormatter

/** The daily adapter's names for TimeFormatter's date, time and wind text. */
fun getDateWithZone(dt: Long, timeZone: String): String = TimeFormatter.formatDate(dt, timeZone)

fun getDateZoneWithZone(dt: Long, timeZone: String): String = TimeFormatter.formatTime(dt, timeZone)

fun Int.getWindDirection(): String = TimeFormatter.windDirection(this)
