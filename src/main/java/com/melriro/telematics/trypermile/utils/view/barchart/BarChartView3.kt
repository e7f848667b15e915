/*
 * Draws a stacked bar chart: each BarData2 becomes one bar whose values are stacked bottom-up as
 * coloured segments, with a Y axis of five evenly spaced labels and a label under each bar. Data
 * enters through setYAxisData or setYAxisPair, which compute per-bar sums, the unrounded and
 * rounded maximum and the label margins, then invalidate. onDraw lays the bars out in alternating
 * gap and bar slots and records each segment's rectangle and each bar's horizontal span.
 * onTouchEvent hit-tests short taps against those recorded shapes, so taps only resolve against
 * the last drawn data. The formatting setters do not invalidate and take effect on the next draw.
 */
package com.melriro.telematics.trypermile.utils.view.barchart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

import androidx.core.content.ContextCompat

import com.melriro.telematics.trypermile.R

import java.text.NumberFormat
import java.util.Locale
import java.util.Random

import kotlin.math.roundToInt

class BarChartView3(
    private val mContext: Context,
    attributeSet: AttributeSet?
) : View(mContext, attributeSet) {
    private val mPaint = Paint()
    private val mPaint1 = Paint()
    private val mPaint2 = Paint()
    private val mPaint3 = Paint()
    private val mPaint4 = Paint()
    private val mDividerPaint = Paint()
    private val mYPaint = Paint()
    private val mXPaint = Paint()
    private val emptyViewPaint = Paint()
    private var mDataArray = arrayOf<BarData2>()
    /**
     * Left and right pixel edges of each bar, in bar order; cleared and refilled on every onDraw
     * and used to turn a tap into a bar index.
     */
    private val mXArray: MutableList<Pair<Int, Int>> = ArrayList<Pair<Int, Int>>()
    /**
     * Rectangle and value of every drawn non-zero segment, in drawing order; handleClickEvent
     * searches it, so it only matches what was last drawn.
     */
    private var mDataArrayFloat = mutableListOf<Pair<RectF, Float>>()
    private var mMaxDataValue = 0F
    private var maxDataValueOriginal: Float = 0F
    /**
     * Per-bar totals, index-aligned with mDataArray.
     */
    private var mSumArray = arrayOf<Double>().toList()
    private val mStrokeWidth = 2
    private val mAxisFontSize = 12
    /**
     * Number of intervals on the Y axis; showYAxisLabels draws one more line and label than this.
     */
    private val mMaxValueCountOnYAxis = 4
    private val mDistanceAxisAndValue by lazy { dpToPixels(mContext, 14F).toInt() }
    /**
     * Left margin reserved for Y labels, never less than 40dp.
     */
    private var maxWidthOfYAxisText = 0
    private var maxHeightOfXAxisText = 0
    private var useOneColor = false
    private var numberFormat: NumberFormat = NumberFormat.getInstance(Locale.US).apply {
        minimumFractionDigits = 2
        maximumFractionDigits = 2
    }
    /**
     * Unit text added to labels: prefixed when the Boolean is true, appended otherwise.
     */
    private var symbolY: Pair<String, Boolean>? = null
    private var useFormatHours = false
    private var onlyInt = false
    /**
     * When true, onDraw also draws the two axis lines.
     */
    private var showXY = false


    private var listener: OnClickChartListener? = null
    private var listenerBar: OnClickBarChartListener? = null

    //for that we can get the touch event time
    private var startClickTime: Long = -1
    /**
     * System tap timeout in milliseconds; a press held longer than this is not treated as a click.
     */
    private val tapTimeout by lazy { ViewConfiguration.getTapTimeout() }

    init {
        mYPaint.isAntiAlias = true
        emptyViewPaint.color = ContextCompat.getColor(mContext, R.color.colorGraphGrey)
        emptyViewPaint.typeface = Typeface.DEFAULT_BOLD
        emptyViewPaint.textSize = dpToPixels(mContext, 14F)
        emptyViewPaint.isAntiAlias = true
        // X labels are measured, in findMaxWidthOfText and showXAxisLabel, at the size they are
        // drawn at.
        mXPaint.textSize = dpToPixels(mContext, mAxisFontSize.toFloat())
        mXPaint.typeface = Typeface.DEFAULT_BOLD
    }

    /**
     * Set the listener when we click on the items
     *
     * @param listener this listener
     */
    fun setOnClickChartListener(listener: OnClickChartListener?) {
        this.listener = listener
    }

    fun setOnClickBarChartListener(listener: OnClickBarChartListener?) {
        this.listenerBar = listener
    }

    /**
     * Public entry for stacked data; segments are coloured by their position in the stack.
     */
    fun setYAxisData(barData: Array<BarData2>) {
        setYAxisData(barData, false)
    }

    fun setSymbolY(string: String, start: Boolean) {
        symbolY = Pair(string, start)
    }

    fun setFormatHours(useFormatHours: Boolean){
        this.useFormatHours = useFormatHours
    }

    fun setOnlyInt(onlyInt: Boolean){
        this.onlyInt = onlyInt
    }

    /**
     * The formatter is also used when measuring Y label widths in setYAxisData, so a change only
     * affects that margin once data is set again.
     */
    fun setFormatter(minimumFractionDigits: Int, maximumFractionDigits: Int) {
        numberFormat = NumberFormat.getInstance(Locale.US).apply {
            this.minimumFractionDigits = minimumFractionDigits
            this.maximumFractionDigits = maximumFractionDigits
        }
    }

    /**
     * Shared by both public setters; replaces all data and recomputes every derived value before
     * requesting a redraw.
     */
    private fun setYAxisData(barData: Array<BarData2>, useOneColor: Boolean) {
        this.useOneColor = useOneColor
        mDataArray = barData
        mDataArrayFloat = mutableListOf()
        mSumArray = mDataArray.map { barDatum ->
            barDatum.values.sumOf { it.toDouble() }
        }
        mMaxDataValue = 0F
        // With an empty array this loop does not run and the maximum stays 0, which makes onDraw
        // show the empty message; totals that are zero or negative never raise it.
        for (i in 0..mDataArray.size - 1) {
            if (mMaxDataValue < mSumArray[i]) {
                mMaxDataValue = mSumArray[i].toFloat()
            }
        }
        maxDataValueOriginal = mMaxDataValue
        // maxDataValueOriginal keeps the unrounded maximum, which the empty check and
        // getMaxValueOfDataOriginal rely on, while mMaxDataValue becomes the Y axis top.
        mMaxDataValue = roundUpForYAxis(mMaxDataValue)

        findMaxWidthOfText(barData)
        invalidate()
    }

    /**
     * Each pair becomes a one-segment bar, drawn in the single mPaint colour.
     */
    fun setYAxisPair(barData: Array<Pair<String, Float>>) {
        val barDatas = barData.map { pair -> BarData2(pair.first, arrayOf(pair.second)) }
        setYAxisData(barDatas.toTypedArray(), true)
    }

    /**
     * The Y margin grows to fit the widest formatted bar total, and maxHeightOfXAxisText becomes
     * the tallest X label's bounds height, which sets the strip below the axis.
     */
    private fun findMaxWidthOfText(barDatas: Array<BarData2>) {
        maxWidthOfYAxisText = dpToPixels(mContext, 40F).toInt()
        maxHeightOfXAxisText = Int.MIN_VALUE
        val paint = Paint()
        paint.typeface = Typeface.DEFAULT
        paint.textSize = dpToPixels(mContext, mAxisFontSize.toFloat())
        val rect = Rect()
        for (i in 0..mDataArray.size - 1) {
            val textWidth = paint.measureText(addSymbol(formatNumber(mSumArray[i]))).toInt()
            if (maxWidthOfYAxisText < textWidth) maxWidthOfYAxisText = textWidth
            mXPaint.getTextBounds(barDatas[i].xAxisName, 0, barDatas[i].xAxisName.length, rect)
            if (maxHeightOfXAxisText < rect.height()) {
                maxHeightOfXAxisText = rect.height()
            }
        }
    }

    /**
     * Colours are read from resources on every draw, so theme changes apply without resetting
     * data.
     */
    override fun onDraw(canvas: Canvas) {
        val usableViewHeight = getUsableViewHeight()
        val usableViewWidth = getUsableViewWidth()
        val origin = getOrigin()
        mPaint.color = ContextCompat.getColor(mContext, R.color.colorGreen)
        mPaint1.color = ContextCompat.getColor(mContext, R.color.colorGraph1)
        mPaint2.color = ContextCompat.getColor(mContext, R.color.colorGraph2)
        mPaint3.color = ContextCompat.getColor(mContext, R.color.colorGraph3)
        mPaint4.color = ContextCompat.getColor(mContext, R.color.colorGraph4)
        mYPaint.color = ContextCompat.getColor(mContext, R.color.black)
        mXPaint.color = ContextCompat.getColor(mContext, R.color.colorGraphGrey)
        mDividerPaint.color = ContextCompat.getColor(mContext, R.color.colorBackground)
        mDividerPaint.strokeWidth = mStrokeWidth.toFloat()
        if(showXY) {
            // Vertical axis from the origin up to the top of the plot area, which excludes the X
            // label strip.
            canvas.drawLine(
                origin.x.toFloat(),
                origin.y.toFloat(),
                origin.x.toFloat(),
                (origin.y - (usableViewHeight - getXAxisLabelAndMargin())).toFloat(),
                mDividerPaint
            )
            mDividerPaint.strokeWidth = (mStrokeWidth + 1).toFloat()
            canvas.drawLine(
                origin.x.toFloat(),
                origin.y.toFloat(),
                (origin.x + usableViewWidth - (maxWidthOfYAxisText + mDistanceAxisAndValue)).toFloat(),
                origin.y.toFloat(),
                mDividerPaint
            )
        }

        // Tests the unrounded maximum, so data that is all zero or negative shows the message
        // centred horizontally at half the origin height.
        if (maxDataValueOriginal <= 0 || mDataArray.size == 0) {
            val rect = Rect()
            emptyViewPaint.getTextBounds("No data available", 0, "No data available".length, rect)
            val baselineY = origin.y.toFloat() / 2
            canvas.drawText("No data available", ((width / 2) - rect.width() / 2).toFloat(), baselineY, emptyViewPaint)
        } else {
            showYAxisLabels(origin, usableViewHeight - getXAxisLabelAndMargin(), canvas)
            val chartWidth = usableViewWidth - maxWidthOfYAxisText
            // Two slots per bar plus one, giving a gap before each bar and a trailing gap; for 3
            // bars and a chart width of 700 this is 7 slots of 100, so bar 1 spans origin.x + 300
            // to origin.x + 400.
            val slotCount = (mDataArray.size shl 1) + 1

            // Integer division drops the remainder, leaving unused pixels on the right.
            val slotWidth = chartWidth / slotCount
            mXArray.clear()
            mDataArrayFloat.clear()
            val maxProgressHeight = mMaxDataValue
            for (j in 0..mDataArray.size - 1) {
                val left = origin.x + ((j shl 1) + 1) * slotWidth
                val right = origin.x + ((j shl 1) + 2) * slotWidth
                mXArray.add(Pair(left, right))
                val dataList = mDataArray[j]
                // the topmost non-zero segment gets rounded top corners
                val lastNonZeroIndex = dataList.values.indexOfLast { it != 0F }

                Log.d("BarChartView3", "index: ${lastNonZeroIndex}")
                val data = dataList.values.toList()
                // Holds the summed height of the segments drawn so far in this bar, so each
                // segment starts where the previous one ended.
                var offset = 0F
                for(k in 0..data.size-1){
                    if(k == 0){
                        offset = 0F
                    }
                    // Zero values are neither drawn nor recorded, so they cannot be tapped.
                    if(data[k] == 0F) continue
                    val paint = indexToColor(k)
                    // Plot height times value over the rounded maximum; with a 400 px plot, a
                    // maximum of 15 and a value of 6 this gives 160 px.
                    val segmentHeight = (usableViewHeight - getXAxisLabelAndMargin()) * data[k] / maxProgressHeight
                    val top = origin.y - offset - segmentHeight
                    val bottom = origin.y - offset
                    val rect = RectF(left.toFloat(), top, right.toFloat(), bottom)
                    val pair = Pair(rect, data[k])
                    mDataArrayFloat.add(pair)
                    // Only the top non-zero segment gets the rounded 8 px top corners, so the
                    // bar's outline is rounded once.
                    if(k != lastNonZeroIndex ) canvas.drawRect(left.toFloat(), top, right.toFloat(), bottom, paint)
                    else{
                        val radiusList = floatArrayOf(
                            8f, 8f, // top-left corner
                            8f, 8f, // top-right corner
                            0f, 0f, // bottom-right corner
                            0f, 0f  // bottom-left corner
                        )
                        val path = Path()
                        path.addRoundRect(left.toFloat(), top, right.toFloat(), bottom, radiusList, Path.Direction.CW)
                        canvas.drawPath(path, paint )
                    }
                    offset += segmentHeight
                }

                showXAxisLabel(origin, mDataArray[j].xAxisName, left + (right - left) / 2, canvas)

            }
        }
    }

    private fun formatNumber(value: Double): String {
        return numberFormat.format(value)
    }

    private fun formatNumber(value: Float): String {
        return formatNumber(value.toDouble())
    }

    /**
     * ACTION_DOWN returns true so this view keeps receiving the gesture and sees ACTION_UP.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startClickTime = System.currentTimeMillis()
                return true
            }

            MotionEvent.ACTION_UP -> {
                val clickTime = System.currentTimeMillis() - startClickTime
                // A release within the tap timeout counts as a click at the release position.
                if (clickTime < tapTimeout) {
                    handleClickEvent(event.x, event.y)
                }
                return super.onTouchEvent(event)
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Takes the first recorded segment containing the point, so taps in gaps or above a bar return
     * without calling either listener. The chart listener gets the segment value, its formatted
     * text and the segment's top centre. The bar listener gets the index of the bar whose span
     * contains x.
     */
    private fun handleClickEvent(x: Float, y: Float) {
        val pair = mDataArrayFloat.find {
            it.first.contains(x, y)
        }
        pair ?: return
        listener?.let {
            val rectX = (pair.first.left + pair.first.right) / 2
            listener?.onClickChart(pair.second, addSymbol(formatNumber(pair.second)), this, rectX, pair.first.top)
        }
        listenerBar?.let {
            val index = mXArray.indexOfFirst {
                x >= it.first && x <= it.second
            }
            listenerBar?.onClickChart(index, this)
        }
    }

    /**
     * Stack positions beyond the fourth get a new random colour on each call, so those segments
     * change colour on every redraw.
     */
    private fun indexToColor(index: Int): Paint {
        if (useOneColor) {
            return mPaint
        }
        return when (index) {
            0 -> mPaint1
            1 -> mPaint2
            2 -> mPaint3
            3 -> mPaint4
            else -> {
                Paint().apply {
                    val random = Random()
                    setARGB(255, random.nextInt(256), random.nextInt(256), random.nextInt(256))
                }
            }
        }
    }

    private fun getUsableViewHeight(): Int {
        return height - paddingBottom - paddingTop
    }

    private fun getUsableViewWidth(): Int {
        return width - paddingLeft - paddingRight
    }

    private fun addSymbol(text: String): String {
        val symbolY = this.symbolY ?: return text
        val symbol = symbolY.first
        val start = symbolY.second
        return if (start) symbol + text else text + symbol
    }

    /**
     * Labels run from the rounded maximum down in steps of a quarter; the last is forced to 0 so
     * float drift cannot print a tiny residue. With a maximum of 15 this gives 15, 11.25, 7.5,
     * 3.75, 0, drawn top to bottom.
     */
    fun showYAxisLabels(origin: Point, usableViewHeight: Int, canvas: Canvas) {
        var labelNumber = mMaxDataValue
        // The height passed in is the plot height; integer division may leave a few pixels between
        // the lowest line and the axis.
        val distanceY = (usableViewHeight / mMaxValueCountOnYAxis).toFloat()
        val updateLabelDistance = labelNumber / mMaxValueCountOnYAxis
        mYPaint.typeface = Typeface.DEFAULT
        mYPaint.textSize = dpToPixels(mContext, mAxisFontSize.toFloat())
        for (i in 0..mMaxValueCountOnYAxis) {
            if (i == mMaxValueCountOnYAxis) labelNumber = 0F
            val label = if (useFormatHours) {
                formatHHMM(labelNumber)
            } else {
                if(onlyInt) addSymbol(labelNumber.toInt().toString()) else addSymbol(formatNumber(labelNumber))
            }
            val rect = Rect()
            mYPaint.getTextBounds(label, 0, label.length, rect)
            // Line positions are measured down from the plot top, so i = 0 is the maximum and the
            // last line sits at the axis.
            val distanceYCur = (origin.y - usableViewHeight + i * distanceY).toInt()
            mDividerPaint.strokeWidth = 1F
            canvas.drawLine(
                origin.x.toFloat() - (mDistanceAxisAndValue shr 1), distanceYCur.toFloat(), (origin.x + getUsableViewWidth() - (maxWidthOfYAxisText + mDistanceAxisAndValue)).toFloat(),
                distanceYCur.toFloat(), mDividerPaint
            )
            // Label is right-aligned to the left of the axis and vertically centred on its grid
            // line.
            canvas.drawText(
                label, (origin.x - rect.width() - mDistanceAxisAndValue).toFloat(),
                (distanceYCur + (rect.height() shr 1)).toFloat(), mYPaint
            )
            labelNumber -= updateLabelDistance
        }
    }


    /**
     * Reads the value as seconds and truncates: 3725 gives "01:02", and any leftover seconds are
     * dropped.
     */
    private fun formatHHMM(value: Float) = "" +
            String.format("%02d", value.toLong() / 3600) + ":" +
            String.format("%02d", (value.toLong() % 3600) / 60)

    /**
     * Rounds the value up to the next multiple of 1 (below 10) or of 5 (from 10 on)
     *
     * @param value the maximum data value
     * @return the rounded maximum used for the Y axis
     */
    private fun roundUpForYAxis(value: Float): Float {
        val mod: Float
        val distance: Float
        distance = if (value < 10) {
            1F
        } else {
            5F
        }
        // Remainder against the step; 7.4 gives 0.4 and rounds up to 8, 12.3 gives 2.3 and rounds
        // up to 15, while 10 has no remainder and stays 10.
        mod = value % distance
        if (mod == 0F) return value.roundToInt().toFloat() else {
            return (value + distance - (mod)).roundToInt().toFloat()
        }
    }

    /**
     * Centres the label on centerX, with its baseline below the axis by the margin plus the
     * tallest label height, so all labels share one baseline.
     */
    fun showXAxisLabel(origin: Point, label: String, centerX: Int, canvas: Canvas) {
        val rect = Rect()
        mXPaint.getTextBounds(label, 0, label.length, rect)
        val startY = origin.y + mDistanceAxisAndValue + maxHeightOfXAxisText
        val startX = centerX - rect.width() / 2
        canvas.drawText(label, startX.toFloat(), startY.toFloat(), mXPaint)
    }

    /**
     * Bottom-left corner of the plot in view pixels; with no data no X label strip is reserved
     * below it.
     */
    private fun getOrigin(): Point {
        return if (mDataArray.size != 0) {
            Point(
                getPaddingLeft() + maxWidthOfYAxisText + mDistanceAxisAndValue,
                getHeight() - paddingBottom - getXAxisLabelAndMargin()
            )
        } else {
            Point(
                getPaddingLeft() + maxWidthOfYAxisText + mDistanceAxisAndValue,
                getHeight() - paddingBottom
            )
        }
    }

    /**
     * Height of the strip under the X axis, used both to place the origin and to shrink the plot
     * height.
     */
    private fun getXAxisLabelAndMargin(): Int {
        return maxHeightOfXAxisText + mDistanceAxisAndValue
    }

    fun getMaxHeightOfXAxisText() = maxHeightOfXAxisText
    fun getMaxValueOfData() = mMaxDataValue
    /**
     * Unrounded maximum bar total, unlike getMaxValueOfData, which returns the rounded axis top.
     */
    fun getMaxValueOfDataOriginal() = maxDataValueOriginal

    companion object {
        /**
         * Converts density-independent pixels using the context's display metrics; a null context
         * gives 0.
         */
        fun dpToPixels(context: Context?, dp: Float): Float {
            if (context == null) return 0F
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
        }
    }
}
