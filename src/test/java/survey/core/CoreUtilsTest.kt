/*
 * Tests small shared helpers: DateUtils elapsed-time arithmetic and ISO-8601 parsing, formatting
 * and normalising, LayoutCalculator sizing, URL template filling, two reflection helpers and the
 * output range of RandomDoubleSource.
 */
package survey.core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class CoreUtilsTest {
    @Test
    fun elapsedTimeKeepsSignAndTruncatesTowardZero() {
        // 11999 - 10000 = 1999 ms gives 1 second and -1999 ms gives -1, so the result truncates
        // toward zero rather than flooring.
        assertEquals(1L, DateUtils.elapsedTime(Date(10_000), Date(11_999), TimeUnit.SECONDS))
        assertEquals(-1L, DateUtils.elapsedTime(Date(10_000), Date(8_001), TimeUnit.SECONDS))
    }

    @Test
    fun parsesAndFormatsIsoDates() {
        assertEquals(0L, DateUtils.parseIsoToMillis("1970-01-01T00:00:00Z"))
        // 05:30 at offset +05:30 is midnight UTC, so the offset is applied before converting to
        // epoch millis.
        assertEquals(0L, DateUtils.parseIsoToMillis("1970-01-01T05:30:00+05:30"))
        assertEquals(1_500L, DateUtils.parseIsoToMillis("1970-01-01T00:00:01.500Z"))
        // A date with no time part is not accepted and yields null instead of throwing.
        assertNull(DateUtils.parseIsoToMillis("2024-01-01"))
        assertTrue(DateUtils.isValidDate("2024-02-29T12:00:00Z"))
        assertFalse(DateUtils.isValidDate("yesterday"))
        // A single-digit month and day are padded to two digits, and the time part is dropped.
        assertEquals("2024-03-05", DateUtils.normalizeDate("2024-3-5T10:00:00Z"))
        assertNull(DateUtils.normalizeDate("garbage"))
        val formatted = Date(0).formatIsoWithOffset(TimeZone.getTimeZone("Asia/Kolkata"))
        assertEquals("1970-01-01T05:30:00+05:30", formatted)
        // The offset written by formatIsoWithOffset parses back to the same instant.
        assertEquals(0L, DateUtils.parseIsoToMillis(formatted))
    }

    @Test
    fun layoutCapsItemsAndCentresTheRest() {
        // 1000 minus 20 on each side leaves 960, and minus two gaps of 10 leaves 940. Three items
        // capped at 200 use 600, and the remaining 340 splits into 170 on each side.
        assertEquals(LayoutCalculator.LayoutMetricsResult(200, 10, 170), LayoutCalculator.calculate(1000, 20, 10, 200, 3))
        // 460 content - 20 spacing = 440 available, below the 600 cap: no side padding.
        assertEquals(LayoutCalculator.LayoutMetricsResult(146, 10, 0), LayoutCalculator.calculate(500, 20, 10, 200, 3))
    }

    @Test
    fun fillTemplateReplacesEveryOccurrenceVerbatim() {
        val url = UrlTemplates.fillTemplate("https://x/{survey_id}/{response_uuid}?s={survey_id}", "a b", "u&1")
        // Every placeholder occurrence is replaced, and the values go in as given, with no URL
        // encoding of the space or ampersand.
        assertEquals("https://x/a b/u&1?s=a b", url)
    }

    private open class Base(val base: String? = null)

    private class Child(val child: Int = 1) : Base()

    @Test
    fun reflectionUtils() {
        /**
         * Entries with null values are dropped and the rest are copied into a HashMap.
         */
        assertEquals(hashMapOf("a" to 1), toNonNullHashMap(mapOf("a" to 1, "b" to null)))
        /**
         * The class's own fields are listed before inherited ones, and null values are printed
         * too.
         */
        assertEquals("Child=[child=1, base=null]", dumpFields(Child()))
    }

    @Test
    fun randomDoubleSourceSpansZeroToHundred() {
        val draws = List(1000) { RandomDoubleSource().next() }
        assertTrue(draws.all { it >= 0.0 && it < 100.0 })
        // Draws must also reach the upper half of the range, so a source confined to a small band
        // fails even though it stays in bounds.
        assertTrue(draws.max() > 50.0)
    }
}
