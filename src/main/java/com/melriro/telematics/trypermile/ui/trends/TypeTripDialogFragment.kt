/*
 * Shows a dialog with a title, a subtitle and four labelled duration rows for one trend entry. The
 * caller passes a TripDialogData and a TripTypeEnum through show(), which stores them in the
 * fragment arguments. onCreateDialog reads them back into lateinit fields, and this runs before
 * onCreateView and onViewCreated, so both fields are set by the time the views are filled.
 * onViewCreated formats the first four array values as h:m:s text and chooses road-type or
 * hour-range labels based on the enum. The binding lives only from onCreateView until
 * onDestroyView.
 */
package com.melriro.telematics.trypermile.ui.trends

import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.melriro.telematics.trypermile.R
import com.melriro.telematics.trypermile.databinding.TripTypeDialogFragmentBinding
import com.melriro.telematics.trypermile.utils.setDrawableStartChart

class TypeTripDialogFragment : DialogFragment() {

    private var _binding: TripTypeDialogFragmentBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView.
     */
    val binding get() = _binding!!

    /**
     * Assigned in onCreateDialog, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var tripDialogData: TripDialogData
    private lateinit var tripTypeEnum: TripTypeEnum

    companion object {
        private val TAG: String = TypeTripDialogFragment::class.java.name

        /**
         * The values go into the arguments Bundle rather than fields, so a fragment the system
         * recreates can still restore them in onCreateDialog; the keys must match the ones read
         * there.
         */
        fun show(
            fragmentManager: FragmentManager,
            tripDialogData: TripDialogData,
            tripTypeEnum: TripTypeEnum
        ) {
            val dialog = TypeTripDialogFragment()
            val args = Bundle()
            args.putSerializable("tripDialogData", tripDialogData)
            args.putSerializable("tripTypeEnum", tripTypeEnum)
            dialog.arguments = args
            dialog.show(
                fragmentManager,
                TAG
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before onCreateDialog builds the Dialog, or it has no
        // effect.
        setStyle(STYLE_NO_TITLE, R.style.MaterialDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // If a key is missing, getSerializable returns null and the cast to a non-null type
        // throws.
        tripDialogData = requireArguments().getSerializable("tripDialogData") as TripDialogData
        tripTypeEnum = requireArguments().getSerializable("tripTypeEnum") as TripTypeEnum

        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false leaves the root unattached, because the DialogFragment places the returned
        // view in the dialog itself.
        _binding = TripTypeDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.iconClose.setOnClickListener {
            dismiss()
        }

        binding.titleTextView.setText(tripDialogData.title)
        binding.subtitleTextView.text = tripDialogData.dayString

        binding.textView1.setDrawableStartChart(R.color.colorGraph1)
        binding.textView2.setDrawableStartChart(R.color.colorGraph2)
        binding.textView3.setDrawableStartChart(R.color.colorGraph3)
        binding.textView4.setDrawableStartChart(R.color.colorGraph4)

        // getOrNull turns a missing value into an empty string, so an array with fewer than four
        // entries leaves rows blank instead of throwing. Index i fills textView(i+1).
        val element1 = tripDialogData.array.getOrNull(0)?.let {formatTime(it)} ?: ""
        val element2 = tripDialogData.array.getOrNull(1)?.let {formatTime(it)} ?: ""
        val element3 = tripDialogData.array.getOrNull(2)?.let {formatTime(it)} ?: ""
        val element4 = tripDialogData.array.getOrNull(3)?.let {formatTime(it)} ?: ""

        // TRIP_TYPE rows get road-type labels; every other enum value gets hour-of-day range
        // labels in the same row order.
        when (tripTypeEnum) {
            TripTypeEnum.TRIP_TYPE -> {
                var spaceText = SpannableStringBuilder()
                    .append("Rural   ")
                val boldSpan = StyleSpan(Typeface.BOLD)
                var start = spaceText.length
                // The span starts at the label's end, so only the appended time is bold. An empty
                // element gives a zero-length span.
                spaceText.append(element1).setSpan(boldSpan, start, spaceText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                binding.textView1.text = spaceText

                spaceText = SpannableStringBuilder()
                    .append("Highway   ")
                start = spaceText.length
                spaceText.append(element2).setSpan(StyleSpan(Typeface.BOLD), start, spaceText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                binding.textView2.text = spaceText

                spaceText = SpannableStringBuilder()
                    .append("Urban   ")
                start = spaceText.length
                spaceText.append(element3).setSpan(StyleSpan(Typeface.BOLD), start, spaceText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                binding.textView3.text = spaceText

                spaceText = SpannableStringBuilder()
                    .append("Other   ")
                start = spaceText.length
                spaceText.append(element4).setSpan(StyleSpan(Typeface.BOLD), start, spaceText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                binding.textView4.text = spaceText
            }
            else -> {
                // Rows map array indices 0 to 3 to the ranges 07-12, 13-18, 19-23 and 00-06, with
                // the night range last.
                var spaceText = SpannableStringBuilder()
                    .append("07-12   ")
                val boldSpan = StyleSpan(Typeface.BOLD)
                var start = spaceText.length
                spaceText.append(element1).setSpan(boldSpan, start, spaceText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                binding.textView1.text = spaceText

                spaceText = SpannableStringBuilder()
                    .append("13-18   ")
                start = spaceText.length
                spaceText.append(element2).setSpan(StyleSpan(Typeface.BOLD), start, spaceText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                binding.textView2.text = spaceText

                spaceText = SpannableStringBuilder()
                    .append("19-23   ")
                start = spaceText.length
                spaceText.append(element3).setSpan(StyleSpan(Typeface.BOLD), start, spaceText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                binding.textView3.text = spaceText

                spaceText = SpannableStringBuilder()
                    .append("00-06   ")
                start = spaceText.length
                spaceText.append(element4).setSpan(StyleSpan(Typeface.BOLD), start, spaceText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                binding.textView4.text = spaceText
            }
        }
    }

    /**
     * Treats the input as milliseconds: it truncates to Long, then to whole seconds. For example,
     * 3723500f becomes 3723 s, which gives 1 h, 123/60 = 2 min and 3 s, so "01:02:03". Hours do
     * not wrap at 24, so 90000000 gives "25:00:00".
     */
    private fun formatTime(time:Float) : String {
        val timeSeconds = time.toLong() / 1000
        // get hours
        val hours = timeSeconds / 3600
        // get minutes
        val minutes = (timeSeconds % 3600) / 60
        // get seconds
        val seconds = timeSeconds % 60

        // %02d pads to at least two digits; hours of 100 or more print all their digits.
        val hoursString = java.lang.String.format("%02d", hours)
        val minutesString = java.lang.String.format("%02d", minutes)
        val secondsString = java.lang.String.format("%02d", seconds)

        return "$hoursString:$minutesString:$secondsString"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference keeps the fragment from holding on to the destroyed view
        // hierarchy while it stays alive.
        _binding = null
    }
}
