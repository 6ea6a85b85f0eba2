/*
 * Formats a Date as ISO-8601 text in a chosen time zone, defaulting to the device zone.
 */
package survey.core

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal fun Date.formatIsoWithOffset(timeZone: TimeZone = TimeZone.getDefault()): String {
    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)
    sdf.timeZone = timeZone
    val raw = sdf.format(this)
    // Pattern Z gives an offset like +0530, and putting a colon before its last two characters
    // turns it into +05:30.
    return raw.dropLast(2) + ":" + raw.takeLast(2)
}
