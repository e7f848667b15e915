/*
 * Drives the trends screen under Robolectric after a login, checking the total and weekly bar
 * charts, the value label shown on a bar tap, and the day dialogs that bar taps open. It then
 * checks the summary model's per-day arrays, and the bar chart's scale rounding and hit testing,
 * each on its own. Every bar tap goes through tapBar, which lays out and draws a chart before
 * working out where a bar sits, so the touch point matches the drawn geometry. Network answers
 * change only through interceptHttp, with HttpService.logOut placed in a finally block.
 */
package com.melriro.telematics.trypermile.ui.trends

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.melriro.telematics.trypermile.AppDriver
import com.melriro.telematics.trypermile.AppDriver.openTab
import com.melriro.telematics.trypermile.AppDriver.dialogTexts
import com.melriro.telematics.trypermile.AppDriver.interceptHttp
import com.melriro.telematics.trypermile.AppDriver.login
import com.melriro.telematics.trypermile.AppDriver.settle
import com.melriro.telematics.trypermile.AppDriver.texts
import com.melriro.telematics.trypermile.AppDriver.waitUntil
import com.melriro.telematics.trypermile.R
import com.melriro.telematics.trypermile.http.HttpService
import com.melriro.telematics.trypermile.http.model.BaseResponse
import com.melriro.telematics.trypermile.http.model.response.TrendResponse.WeekDay
import com.melriro.telematics.trypermile.http.model.response.TripSlotModel
import com.melriro.telematics.trypermile.utils.view.barchart.BarChartView3
import com.melriro.telematics.trypermile.utils.view.barchart.BarData2
import com.melriro.telematics.trypermile.utils.view.barchart.OnClickBarChartListener
import com.melriro.telematics.trypermile.utils.view.barchart.OnClickChartListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class TrendsTest {

    private fun dp(value: Float) = BarChartView3.dpToPixels(AppDriver.app, value)

    /**
     * Taps bar [index] of [count] just above the X axis, at the position the chart gives it: bars
     * take the odd slots of 2n+1 after the Y label column (40 dp here) and its 14 dp margin.
     */
    private fun tapBar(chart: BarChartView3, index: Int, count: Int = 7, slot: Int = 2 * index + 1) {
        // A chart that was never laid out, such as one built directly in a test, is sized to 320
        // by 200 pixels. A chart that is already laid out keeps its size, so the last tap in the
        // bar chart test uses the 640-wide layout.
        if (chart.width == 0) {
            chart.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
            chart.layout(0, 0, 320, 200)
        }
        // Drawing once onto an off-screen bitmap makes the chart place its bars for the current
        // size before any touch is tested against them.
        chart.draw(Canvas(Bitmap.createBitmap(chart.width, chart.height, Bitmap.Config.ARGB_8888)))
        val originX = chart.paddingLeft + dp(40F).toInt() + dp(14F).toInt()
        // Example: with count 7 the plotting width splits into 15 slots, bar 1 takes slot 3, and
        // slot 4 is the gap between bars 1 and 2.
        val slotWidth = (chart.width - chart.paddingLeft - chart.paddingRight - dp(40F).toInt()) / (2 * count + 1)
        // The tap aims at the middle of the slot, so the pixels lost to integer division cannot
        // push it into a neighbouring slot.
        val x = originX + slot * slotWidth + slotWidth / 2F
        // The tap lands one pixel above the X axis, so it hits the lowest drawn segment of a
        // stacked bar.
        val y = chart.height - chart.paddingBottom - chart.getMaxHeightOfXAxisText() - dp(14F).toInt() - 1F
        val time = SystemClock.uptimeMillis()
        // A down and an up at the same point and time make one tap. settle then lets the click's
        // posted work, such as opening a dialog, run before the caller asserts.
        chart.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        chart.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0))
        settle(200)
    }

    private fun weekLabel(monday: LocalDate): String {
        fun ordinal(day: Int) = day.toString() + when {
            // This case is checked before the last-digit cases, so 11, 12 and 13 get "th", while
            // 21 still becomes 21st.
            day in 11..13 -> "th"
            day % 10 == 1 -> "st"
            day % 10 == 2 -> "nd"
            day % 10 == 3 -> "rd"
            else -> "th"
        }
        fun day(date: LocalDate) = date.format(DateTimeFormatter.ofPattern("EEE, ", Locale.ENGLISH)) +
            ordinal(date.dayOfMonth) + date.format(DateTimeFormatter.ofPattern(" MMM", Locale.ENGLISH))
        // The year comes from the Sunday, so a week running across New Year carries the later
        // year.
        return day(monday) + " - " + day(monday.plusDays(6)) + ", " + monday.plusDays(6).year
    }

    @Test
    fun trendsShowTotalAndWeeklyChartsAndOpenTheDayOfAnHoursBar() {
        val main = login("anna", "anna2024").get()
        val fragment = openTab<TrendsFragment>(main, R.id.nav_trends)
        val screen = fragment.binding
        // Loading counts as done once the swipe-refresh spinner stops. Each tab or week change
        // below waits on this before reading the charts.
        fun loaded() = waitUntil("the summary") { !screen.swipeRefresh.isRefreshing }

        // Total (the opening tab): 11 trips, 4 on Tuesdays, whose 103 minutes are the longest day.
        waitUntil("the total summary") { screen.barChartTrips.getMaxValueOfDataOriginal() > 0 }
        assertFalse(screen.calendarText.isShown)
        assertEquals(4F, screen.barChartTrips.getMaxValueOfDataOriginal())
        // The hours charts hold seconds: 6180 s is Tuesday's 103 minutes, and the per-trip chart
        // peaks at the same value.
        assertEquals(6180F, screen.barChartHoursPerDay.getMaxValueOfDataOriginal())
        assertEquals(6180F, screen.barChartHoursPerTrip.getMaxValueOfDataOriginal())
        assertTrue(screen.barChartMiles.getMaxValueOfDataOriginal() > 0)
        assertTrue(screen.barChartCost.getMaxValueOfDataOriginal() > 0)

        // Index 1 is Tuesday, the day with four trips, so the label shows the trip count. The same
        // tap on the cost chart shows a dollar amount.
        tapBar(screen.barChartTrips, 1)
        assertTrue(screen.textValueChart.isShown)
        assertEquals("4", screen.textValueChart.text.toString())
        tapBar(screen.barChartCost, 1)
        assertTrue(screen.textValueChart.text.startsWith("$"))

        // Monday has no trips: a tap there, or between two bars, opens nothing.
        tapBar(screen.barChartHoursPerDay, 0)
        // Slot 4 is the gap after Tuesday's bar in slot 3, so a tap there hits no bar.
        tapBar(screen.barChartHoursPerDay, 1, slot = 4)
        assertNull(fragment.childFragmentManager.findFragmentByTag(TypeTripDialogFragment::class.java.name))

        tapBar(screen.barChartHoursPerDay, 1)
        waitUntil("the time of day dialog") { dialogTexts().contains("Tuesday") }
        // Tuesday's slots, 01:12:00 and 00:31:00, add up to 1:43, which is the chart's 6180-second
        // peak.
        assertEquals(listOf("Hours per time of day", "Tuesday", "07-12   01:12:00", "13-18   00:31:00", "19-23   00:00:00", "00-06   00:00:00"), dialogTexts())
        AppDriver.latestDialog()!!.findViewById<View>(R.id.iconClose).performClick()
        settle(200)
        tapBar(screen.barChartHoursPerTrip, 5)
        waitUntil("the trip type dialog") { dialogTexts().contains("Saturday") }
        assertEquals("Hours per trip type", dialogTexts()[0])
        // The first two texts are the title and the day name. Each remaining row is a type name,
        // three spaces, then a time, so only the names are compared.
        assertEquals(listOf("Rural", "Highway", "Urban", "Other"), dialogTexts().drop(2).map { it.substringBefore("   ") })
        AppDriver.latestDialog()!!.findViewById<View>(R.id.iconClose).performClick()

        // Weekly: the current week has no trips and no next week; the week before has four, one a day.
        screen.weeklyTab.performClick()
        loaded()
        assertTrue(screen.calendarText.isShown)
        assertEquals(0F, screen.barChartTrips.getMaxValueOfDataOriginal())
        val current = screen.calendarText.text.toString()
        // the week of today, from its Monday, on a Sunday too
        assertEquals(weekLabel(LocalDate.now().with(DayOfWeek.MONDAY)), current)
        assertFalse(screen.nextIcon.isEnabled)
        screen.nextIcon.performClick()
        settle(200)
        assertEquals(current, screen.calendarText.text.toString())

        val lastWeek = weekLabel(LocalDate.now().with(DayOfWeek.MONDAY).minusWeeks(1))
        screen.previousIcon.performClick()
        loaded()
        assertEquals(lastWeek, screen.calendarText.text.toString())
        assertTrue(screen.nextIcon.isEnabled)
        assertEquals(1F, screen.barChartTrips.getMaxValueOfDataOriginal())
        // 27 minutes expressed in seconds, like the total view's 6180.
        assertEquals(27 * 60F, screen.barChartHoursPerDay.getMaxValueOfDataOriginal())
        screen.nextIcon.performClick()
        loaded()
        assertTrue(screen.calendarText.text.toString() != lastWeek)

        screen.totalTab.performClick()
        loaded()
        assertFalse(screen.calendarText.isShown)
        assertEquals(4F, screen.barChartTrips.getMaxValueOfDataOriginal())

        // an answer without data shows empty charts
        interceptHttp { call, _, server -> if (call == "getAnalytics") BaseResponse("success", "200", null, null) else server() }
        try {
            screen.weeklyTab.performClick()
            loaded()
            assertEquals(0F, screen.barChartTrips.getMaxValueOfDataOriginal())
        } finally {
            // logOut sits in the finally block, so it runs whether or not the assertion above
            // throws.
            HttpService.logOut()
        }
    }

    @Test
    fun summaryArraysKeepDayOrderLabelsAndUnits() {
        fun duration(monday: Float?) = WeekDay.Duration(monday, null, null, null, null, null, 9000F)
        // After the trip slots come a null and then five road-type durations, whose Monday values
        // are 1000, 2000, 3000, 4000 and 500.
        val day = WeekDay(
            WeekDay.Distance("1609.344", null, null, null, null, "3218,688", "x"),
            WeekDay.Trip("2", null, null, null, null, null, "1"),
            WeekDay.MileCost("1,5", null, null, null, null, null, null),
            TripSlotModel(
                TripSlotModel.TripSlot(3_600_000F, null, null, null, null, null, null), null,
                TripSlotModel.TripSlot(null, null, null, null, null, null, 1500F), TripSlotModel.TripSlot(60_000F, null, null, null, null, null, null)
            ),
            null, duration(1000F), duration(2000F), duration(3000F), duration(4000F), duration(500F)
        )
        val labels = listOf("M", "T", "W", "T", "F", "S ", "S")
        // Distances arrive as metre strings: 1609.344 is 1 mile, "3218,688" with a decimal comma
        // is 2 miles, and the unparsable "x" gives 0.
        assertEquals(labels.zip(listOf(1F, 0F, 0F, 0F, 0F, 2F, 0F)), day.distance!!.array.toList())
        assertEquals(labels.zip(listOf(2F, 0F, 0F, 0F, 0F, 0F, 1F)), day.trip!!.array.toList())
        assertEquals(1.5F, day.mileCost!!.array[0].second)

        // Road types: suburban, highway, urban, then other plus unknown; milliseconds become seconds.
        assertEquals(listOf(2000F, 3000F, 1000F, 4500F), day.getArrayOfDay(0).toList())
        // With no Tuesday values, the three single types stay null, while the summed last entry
        // becomes 0.
        assertEquals(listOf(null, null, null, 0F), day.getArrayOfDay(1).toList())
        assertEquals(labels, day.typeDuration.map { it.xAxisName })
        assertEquals(listOf(2F, 3F, 1F, 4.5F), day.typeDuration[0].values.toList())
        // Sunday's 9000 ms per duration become 9 seconds each, and the two summed ones give 18.
        assertEquals(listOf(9F, 9F, 9F, 18F), day.typeDuration[6].values.toList())

        // Time slots: 07-12, 13-18, 19-23, 00-06.
        val slots = day.tripSlot!!
        // getArrayOfDay keeps raw milliseconds and nulls, while array holds seconds with nulls
        // turned to 0; for example 3_600_000 ms becomes 3600.
        assertEquals(listOf(3_600_000F, null, null, 60_000F), slots.getArrayOfDay(0).toList())
        assertEquals(labels, slots.array.map { it.xAxisName })
        assertEquals(listOf(3600F, 0F, 0F, 60F), slots.array[0].values.toList())
        assertEquals(listOf(0F, 0F, 1.5F, 0F), slots.array[6].values.toList())
        // Index 7 lies past Sunday, and the call throws IllegalStateException.
        assertTrue(runCatching { slots.getArrayOfDay(7) }.exceptionOrNull() is IllegalStateException)
    }

    @Test
    fun barChartRoundsItsScaleAndHitsOnlyDrawnSegments() {
        val chart = BarChartView3(AppDriver.app, null)
        fun axisTop(vararg totals: Float): Pair<Float, Float> {
            // Each total becomes a one-bar entry labelled d. The pair holds the raw maximum and
            // the axis top the chart rounds it to.
            chart.setYAxisPair(totals.map { "d" to it }.toTypedArray())
            return chart.getMaxValueOfDataOriginal() to chart.getMaxValueOfData()
        }
        // Worked: 7.2 rounds up to 8, 23.4 rounds up to 25, a whole 20 stays 20, and all-zero data
        // keeps a zero axis.
        assertEquals(7.2F to 8F, axisTop(1F, 7.2F))
        assertEquals(23.4F to 25F, axisTop(23.4F, 3F))
        assertEquals(20F to 20F, axisTop(20F))
        assertEquals(0F to 0F, axisTop(0F, 0F))
        // A stacked bar counts by its sum: M is 1 + 2.5 = 3.5, which rounds up to 4.
        chart.setYAxisData(arrayOf(BarData2("M", arrayOf(1F, 2.5F)), BarData2("T", arrayOf(0.2F))))
        assertEquals(3.5F to 4F, chart.getMaxValueOfDataOriginal() to chart.getMaxValueOfData())

        val values = mutableListOf<Float>()
        val bars = mutableListOf<Int>()
        chart.setOnClickChartListener(object : OnClickChartListener {
            override fun onClickChart(amount: Float, value: String, barChartView: BarChartView3, x: Float, y: Float) {
                values.add(amount)
            }
        })
        chart.setOnClickBarChartListener(object : OnClickBarChartListener {
            override fun onClickChart(value: Int, barChartView: BarChartView3) {
                bars.add(value)
            }
        })
        // Monday's lower segment is 0 and both of Wednesday's are 0. Near the axis, Monday can
        // only be hit on its 4 segment and Wednesday cannot be hit at all.
        chart.setYAxisData(arrayOf(BarData2("M", arrayOf(0F, 4F)), BarData2("T", arrayOf(2F, 1F)), BarData2("W", arrayOf(0F, 0F))))
        tapBar(chart, 0, 3)
        tapBar(chart, 1, 3)
        tapBar(chart, 2, 3)
        // Slot 2 is the gap between the first two bars and slot 0 lies before the first bar, so
        // neither tap records anything.
        tapBar(chart, 0, 3, slot = 2)
        tapBar(chart, 0, 3, slot = 0)
        // drawn again wider with the same data: the first bar now covers where the second was
        chart.layout(0, 0, 640, 200)
        tapBar(chart, 0, 3)
        // Three of the six taps hit, and each hit fires both listeners: Monday's 4, Tuesday's
        // bottom 2, then Monday's 4 again.
        assertEquals(listOf(4F, 2F, 4F), values)
        assertEquals(listOf(0, 1, 0), bars)
    }
}
