package com.melriro.telematics.trypermile.utils.view.barchart

/**
 * One bar of [BarChartView3]: its x-axis label and the values of its stacked segments, bottom
 * first.
 */
class BarData2(val xAxisName: String, val values: Array<Float>)

/**
 * A tap on a segment: its value, the value as the chart formats it, and the segment's centre x and
 * top y in the chart.
 */
interface OnClickChartListener {
    fun onClickChart(amount: Float, value: String, barChartView: BarChartView3, x: Float, y: Float)
}

/**
 * A tap on a bar: the index of the bar.
 */
interface OnClickBarChartListener {
    fun onClickChart(value: Int, barChartView: BarChartView3)
}
