/*
 * Checks the shared helpers under an Italian default locale: number parsing and formatting, unit
 * conversion, coordinates, score clamping and colour bands, week titles, date parsing by pattern,
 * and one-shot events over LiveData. The locale is switched before each test and restored after,
 * so separators and day names stay within one test.
 */
package com.melriro.telematics.trypermile.utils

import androidx.lifecycle.MutableLiveData
import com.google.android.libraries.maps.model.LatLng
import com.melriro.telematics.trypermile.ORDINAL_SUFFIXES
import com.melriro.telematics.trypermile.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ProjectUtilsTest {

    private val deviceLocale = Locale.getDefault()

    /** A device set to Italian writes numbers with a decimal comma and days in Italian. */
    @Before
    fun italianDevice() = Locale.setDefault(Locale.ITALY)

    @After
    fun restoreLocale() = Locale.setDefault(deviceLocale)

    @Test
    fun numbersParseAndFormatWhateverTheSeparators() {
        // Dot thousands with a decimal comma, a lone comma and a plain dot all parse; text, empty
        // and null give null.
        assertEquals(
            listOf(1234.56, 3.5, 12.75, -0.5, null, null, null),
            listOf("1.234,56", "3,5", "12.75", "-0,5", "abc", "", null).map { it.getProjectDouble() }
        )

        assertEquals(1.0, 1609.344.metersToMiles(), 1e-9)
        assertEquals(1f, 1609.344f.metersToMiles(), 1e-5f)
        // Output keeps a comma for thousands and a dot for decimals even on the Italian device,
        // and null shows "--".
        assertEquals(
            listOf("--", "0.00", "1,234.50"),
            listOf(null, 0.0, 1609.344 * 1234.5).map { it.metersToMilesString() }
        )
        assertEquals(
            listOf("0.00", "0.00", "-3.46", "1,234,567.10"),
            listOf(-0.0, 0.004, -3.456, 1234567.1).map { it.formatTwoDecimal() }
        )
        assertEquals("2.50", 2.5f.formatTwoDecimal())

        // 6 / 4 = 1.5, while a zero or null divisor gives null.
        assertEquals(listOf(1.5, null, null), listOf(4.0, 0.0, null).map { 6.0.safeDiv(it) })

        assertEquals(LatLng(45.5, 9.19), getLatLng("45,5", "9.19"))
        assertNull(getLatLng("45.5", null))
        assertNull(getLatLng("north", "9.19"))
    }

    @Test
    fun scoresAreClampedAndColouredByBand() {
        assertEquals(
            listOf(null, 0, 0, 55, 100, 100),
            listOf(null, -5, 0, 55, 100, 130).map { it.correctScore() }
        )
        val red = R.color.colorRed
        val orange = R.color.colorOrange
        val green = R.color.colorGreen
        assertEquals(
            listOf(R.color.colorGraphGrey, red, red, red, orange, orange, green, green),
            listOf(null, -3, 0, 40, 41, 60, 61, 100).map { it.getScoreColor() }
        )
    }

    @Test
    fun weekTitlesUseOrdinalDaysAndDatesParseByPattern() {
        assertEquals(
            listOf("1st", "2nd", "3rd", "4th", "11th", "12th", "13th", "21st", "22nd", "23rd", "31st"),
            listOf(1, 2, 3, 4, 11, 12, 13, 21, 22, 23, 31).map { ORDINAL_SUFFIXES[it] }
        )
        val weeks = mapOf(
            "2024-01-01" to "Mon, 1st Jan - Sun, 7th Jan, 2024",
            "2024-01-15" to "Mon, 15th Jan - Sun, 21st Jan, 2024",
            "2024-03-25" to "Mon, 25th Mar - Sun, 31st Mar, 2024",
            "2024-12-30" to "Mon, 30th Dec - Sun, 5th Jan, 2025"
        )
        for ((monday, title) in weeks) {
            val week = monday.getCalendar("yyyy-MM-dd")!!
            val before = week.timeInMillis
            assertEquals(title, week.getTabStringFormat())
            // Building the title leaves the calendar it reads at the same instant.
            assertEquals(before, week.timeInMillis)
        }

        val parsed = "2024-05-31T08:30:15".getCalendar("yyyy-MM-dd'T'HH:mm:ss")!!
        assertEquals(
            listOf(2024, Calendar.MAY, 31, 8, 30, 15),
            listOf(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND)
                .map { parsed.get(it) }
        )
        assertEquals(31, "31/05/2024".getCalendar("dd/MM/yyyy")!!.get(Calendar.DAY_OF_MONTH))
        // Separators must match the pattern, so dashes against a slash pattern give null.
        assertNull("31-05-2024".getCalendar("dd/MM/yyyy"))
        assertEquals(Calendar.MAY, "31-05-2024".getCalendar("dd-MM-yyyy")!!.get(Calendar.MONTH))
        assertNull("".getCalendar("dd-MM-yyyy"))
    }

    @Test
    fun eventsAreHandledOnce() {
        val event = Event("open")
        assertEquals("open", event.getContentIfNotHandled())
        assertNull(event.getContentIfNotHandled())
        assertEquals("open", event.peekContent())

        val live = MutableLiveData<Event<String>>()
        val seen = mutableListOf<String>()
        live.observeForever(EventObserver { seen.add(it) })
        live.value = Event("first")
        // A screen observing again (e.g. after a rotation) gets the stored event, already handled.
        live.observeForever(EventObserver { seen.add("again $it") })
        // A null value reaches both observers and adds nothing to seen.
        live.value = null
        live.value = Event("second")
        // The first-registered observer takes "second", so the later one finds it handled and adds
        // nothing.
        assertEquals(listOf("first", "second"), seen)
    }
}
