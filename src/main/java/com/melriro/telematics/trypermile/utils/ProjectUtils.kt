/*
 * Helpers for map markers, clamping and colouring scores, converting meters to miles, parsing
 * numbers in either comma or dot notation, labelling week ranges and tinting TextView drawables.
 * Each function stands alone and keeps no shared state. The calendar helpers depend on the
 * receiver's own first-day-of-week setting. getTabStringFormat depends on ORDINAL_SUFFIXES being
 * indexable by day of month.
 */
package com.melriro.telematics.trypermile.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.google.android.libraries.maps.model.BitmapDescriptor
import com.google.android.libraries.maps.model.BitmapDescriptorFactory
import com.google.android.libraries.maps.model.LatLng
import com.melriro.telematics.trypermile.ORDINAL_SUFFIXES
import com.melriro.telematics.trypermile.R

import java.text.NumberFormat
import java.util.Calendar
import java.util.Locale

/**
 * Any failure yields null instead of a marker, including a null context or a drawable that is not
 * a BitmapDrawable, such as a vector.
 */
fun getIconMarker(context: Context?, dpWidth: Int, dpHeight: Int, resDraw: Int): BitmapDescriptor? {
    try {
        val widthPx = dpToPx(dpWidth)
        val heightPx = dpToPx(dpHeight)

        val bitmapDraw = ContextCompat.getDrawable(context!!, resDraw) as BitmapDrawable
        // The filter flag is false, so scaling uses nearest-neighbour sampling rather than
        // smoothing.
        val bitmap = Bitmap.createScaledBitmap(bitmapDraw.bitmap, widthPx, heightPx, false)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    } catch (e: Exception) {
        return null
    }
}
/**
 * Draws the drawable at its intrinsic size onto an ARGB_8888 bitmap, and returns null only when
 * the resource cannot be loaded.
 */
fun bitmapDescriptorFromVector(context: Context, @DrawableRes vectorResId: Int): BitmapDescriptor? {
    return ContextCompat.getDrawable(context, vectorResId)?.run {
        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        val bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
        draw(Canvas(bitmap))
        BitmapDescriptorFactory.fromBitmap(bitmap)
    }
}

/**
 * Clamps the score into 0..100 and keeps null as null, so -5 becomes 0 and 130 becomes 100.
 */
fun Int?.correctScore(): Int?{
    return when (this) {
        null -> null
        else -> this.coerceAtLeast(0).coerceAtMost(100)
    } //value could be greater than 100 or lower than 0
}

fun Float.metersToMiles() = (0.0006213712f * this)
fun Double.metersToMiles() = (0.00062137119224 * this)
fun Double?.metersToMilesString() = this?.metersToMiles()?.formatTwoDecimal() ?: "--"

fun Double.formatTwoDecimal(): String {
    // Grouping follows Locale.US, so 1234.5 formats as "1,234.50".
    if (this == 0.0) return "0.00"
    val money = NumberFormat.getInstance(Locale.US)
    money.minimumFractionDigits = 2
    money.maximumFractionDigits = 2
    return money.format(this)
}

fun Float.formatTwoDecimal(): String = toDouble().formatTwoDecimal()

fun String?.getProjectDouble(): Double?{
    var cleanString = this

    // When both separators appear, the comma is taken as the decimal point and dots as grouping,
    // so "1.234,5" becomes 1234.5. A lone comma is the decimal point, so "12,5" becomes 12.5. Null
    // or unparseable text gives null.
    if(cleanString?.contains(",") == true && cleanString.contains(".")){
        cleanString = cleanString.replace(".", "").replace(",",".")
    } else if (cleanString?.contains(",") == true) {
        cleanString =   cleanString.replace(",", ".")
    }
    return cleanString?.toDoubleOrNull()
}
@ColorRes
fun Int?.getScoreColor(): Int {
    val score = this
    return when {
        // The colour bands are grey for null, red up to 40 (negatives included), orange from 41 to
        // 60, and green from 61 up.
        score == null -> R.color.colorGraphGrey
        score <= 40
        -> R.color.colorRed
        score in 41..60
        -> R.color.colorOrange
        else -> R.color.colorGreen
    }
}

fun getLatLng(latitude: String?, longitude: String?): LatLng? {

    // Commas become dots, but no grouping is removed. If either coordinate is missing or
    // unparseable, the whole result is null.
    val latValue = latitude?.replace(",", ".")?.toDoubleOrNull()
    val lngValue = longitude?.replace(",", ".")?.toDoubleOrNull()

    return if(latValue != null && lngValue != null) LatLng (latValue, lngValue) else null
}

fun Calendar.getTabStringFormat(): String {

    var text =  this.getString("EEE, d- MMM", Locale.ENGLISH)
    // For "Mon, 5- Jan" the range 5..7 covers "5-" and is replaced by ORDINAL_SUFFIXES[5], keeping
    // the space before the month.
    var indexRemoveFrom = text.indexOf(",") + 2
    var indexRemoveTo = text.indexOf("-")+1
    var day = ORDINAL_SUFFIXES[this.get(Calendar.DAY_OF_MONTH)]
    text = text.replaceRange(indexRemoveFrom, indexRemoveTo, day)

    // The calendar is cloned so that adding days leaves the receiver untouched. Adding 6 makes the
    // label span seven days inclusive, and only the end date shows the year.
    val nextWeek = (clone() as Calendar).apply {
        add(Calendar.DATE, 6)
    }
    var nextText = nextWeek.getString("EEE, d- MMM, yyyy", Locale.ENGLISH)
    indexRemoveFrom = nextText.indexOf(",") + 2
    indexRemoveTo = nextText.indexOf("-")+1
    day = ORDINAL_SUFFIXES[nextWeek.get(Calendar.DAY_OF_MONTH)]
    nextText = nextText.replaceRange(indexRemoveFrom, indexRemoveTo, day)

    return text + " - " + nextText
}

fun TextView.setDrawableStartChart(@ColorRes color: Int) {
    val drawable = ContextCompat.getDrawable(context, R.drawable.chart_text_oval)?.let {
        DrawableCompat.wrap(it)
    }

    if (drawable == null) return
    DrawableCompat.setTint(drawable, ContextCompat.getColor(context, color))
    setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
}

fun TextView.setDrawableEndDashBoard(@ColorRes color: Int) {
    val drawable = ContextCompat.getDrawable(context, R.drawable.chart_text_oval_small)?.let {
        DrawableCompat.wrap(it)
    }

    if (drawable == null) return
    DrawableCompat.setTint(drawable, ContextCompat.getColor(context, color))
    setCompoundDrawablesWithIntrinsicBounds(null, null,  drawable, null )
}

fun Calendar.getMyFirstDayOfWeek(): Int {
    // Returns the day after the calendar's first weekday, e.g. SUNDAY (1) -> MONDAY (2) and
    // SATURDAY (7) -> SUNDAY (1).
    return this.firstDayOfWeek % 7 + 1
}

/**
 * True when the receiver's weekday is the day after its locale's first weekday, as computed by
 * getMyFirstDayOfWeek.
 */
fun Calendar.isMyFirstDayOfWeek(): Boolean {
    return this.get(Calendar.DAY_OF_WEEK) == this.getMyFirstDayOfWeek()
}
