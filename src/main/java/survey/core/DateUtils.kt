/*
 * Date helpers that give the elapsed time between two dates in a chosen unit, strictly parse
 * ISO-8601 timestamps (with or without milliseconds) into millis, and check yyyy-MM-dd strings.
 * isValidDate reuses the ISO parser, so a value counts as valid only if one of its two patterns
 * accepts it.
 */
package survey.core

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

internal object DateUtils {

    @JvmStatic
    fun elapsedTime(oldDate: Date, newDate: Date, timeUnit: TimeUnit): Long {
        // TimeUnit.convert truncates toward zero, and the result is negative when newDate is
        // earlier than oldDate.
        return timeUnit.convert(
            newDate.time - oldDate.time,
            TimeUnit.MILLISECONDS,
        )
    }

    fun parseIsoToMillis(dateTimeIso: String): Long? {
        // A Z suffix becomes +00:00, so a UTC time gets the same hh:mm offset shape as other
        // offsets before the colon is dropped.
        val normalized = dateTimeIso.replace("Z", "+00:00")
        // Trim colon in offset (+05:30 → +0530) for SimpleDateFormat
        val trimmed = normalized.dropLast(3) + normalized.takeLast(2)

        val formats = arrayOf(
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
            "yyyy-MM-dd'T'HH:mm:ssZ",
        )
        // The millisecond pattern is tried first and then whole seconds, and the first one that
        // parses wins. Null means neither pattern matched.
        for (pattern in formats) {
            val sdf = SimpleDateFormat(pattern, Locale.US)
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            // Non-lenient, so out-of-range fields such as month 13 fail instead of rolling over
            // into the next year.
            sdf.isLenient = false
            val millis = try {
                sdf.parse(trimmed)?.time
            } catch (exception: ParseException) {
                null
            }
            if (millis != null) {
                return millis
            }
        }
        return null
    }

    fun normalizeDate(inputDate: String): String? {
        try {
            val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            inputFormat.timeZone = TimeZone.getTimeZone("UTC")
            inputFormat.isLenient = false
            val dateObject = inputFormat.parse(inputDate) ?: return null
            // The parsed date is formatted again, so a single-digit month or day comes back padded
            // to two digits.
            return inputFormat.format(dateObject)
        } catch (exception: ParseException) {
            return null
        }
    }

    fun isValidDate(value: String): Boolean = parseIsoToMillis(value) != null
}
