/*
 * Shows a title-less dialog describing one trip event and the weather at that hour. The two
 * companion show overloads store either a TripDetail.Event or a StartStopEvent in the arguments,
 * plus an optional Weather.Hourly, under string keys that the lazy properties read back.
 * onViewCreated fills the header from whichever event is present and then fills the weather rows,
 * using "--" for absent values.
 */
package com.melriro.telematics.trypermile.ui.trips.detail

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
import com.melriro.telematics.trypermile.databinding.EventDialogFragmentBinding
import com.melriro.telematics.trypermile.http.model.response.TripDetail
import com.melriro.telematics.trypermile.manager.weather.Weather
import com.melriro.telematics.trypermile.manager.weather.WeatherManager
import com.melriro.telematics.trypermile.utils.getString

class EventDialogFragment : DialogFragment() {

    private var _binding: EventDialogFragmentBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is non-null only
     * in between.
     */
    val binding get() = _binding!!
    /**
     * These keys must match the ones the show overloads write. A missing key or a value of another
     * type gives null rather than an exception.
     */
    private val event by lazy {
        arguments?.getSerializable("event") as? TripDetail.Event
    }
    private val startStopEvent by lazy {
        arguments?.getSerializable("startStopEvent") as? StartStopEvent
    }
    private val hourly by lazy {
        arguments?.getSerializable("hourly") as? Weather.Hourly
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NO_TITLE,
            R.style.MaterialDialogTheme
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = EventDialogFragmentBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.iconClose.setOnClickListener { dismiss() }
        event?.let { event ->
            event.iconRes?.let { binding.imageViewType.setImageResource(it) }
            binding.titleTextView.text = event.nameLabel
            // The pattern gives a 12-hour clock with an AM/PM marker. A null date leaves the
            // subtitle empty.
            binding.subtitleTextView.text =
                event.dateFromCalendar?.getString("dd/MM/yyyy hh:mm a")
            // The bold span covers only the label: SPAN_INCLUSIVE_EXCLUSIVE does not grow over
            // text appended at its end, so the value that follows stays regular.
            binding.descriptionText.text = SpannableStringBuilder()
                .append("Description:  ", StyleSpan(Typeface.BOLD), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                .append(event.eValue ?: "--")
            binding.durationText.text = SpannableStringBuilder()
                .append("Duration:  ", StyleSpan(Typeface.BOLD), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                .append(event.eDuration ?: "--").append(" sec")
        }

        // Runs after the event block, so if both arguments were present, the shared header views
        // would end up with the StartStopEvent values.
        startStopEvent?.let { event ->
            binding.descriptionText.visibility = View.GONE
            binding.durationText.visibility = View.GONE
            binding.imageViewType.setImageResource(event.iconRes)
            binding.titleTextView.text = event.title
            binding.subtitleTextView.text = event.date
        }

        // Only the first description entry is used. With no hourly data the line reads "-- - ",
        // since the temperature part falls back to an empty string.
        val value = hourly?.weatherDesc?.firstOrNull()?.value ?: "--"
        binding.weatherText.text = "${value} - ${hourly?.tempString ?: ""}"
        // The icon is set only when WeatherManager returns one; otherwise the layout's own image
        // stays.
        hourly?.let { WeatherManager.getIcon(it)?.let { icon -> binding.weatherIcon.setImageResource(icon) } }
        binding.windText.text = SpannableStringBuilder()
            .append("Wind:  ", StyleSpan(Typeface.BOLD), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            .append(hourly?.windspeedMiles ?: "--").append(" mph")
        binding.precipText.text = SpannableStringBuilder()
            .append("Precip:  ", StyleSpan(Typeface.BOLD), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            .append(hourly?.precipMM ?: "--")
        binding.inmmText.text = SpannableStringBuilder()
            .append("In/mm:  ", StyleSpan(Typeface.BOLD), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            .append("--")
        binding.visibText.text = SpannableStringBuilder()
            .append("Visib:  ", StyleSpan(Typeface.BOLD), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            .append(hourly?.visibility ?: "--").append(" mi")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held while the fragment itself
        // lives on.
        _binding = null
    }

    companion object {
        private val TAG = EventDialogFragment::class.java.name

        /**
         * A null event still opens the dialog, which then shows only the close button and the
         * weather rows.
         */
        fun show(fragmentManager: FragmentManager, event: TripDetail.Event?, hourly: Weather.Hourly?) {
            EventDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("event", event)
                    putSerializable("hourly", hourly)
                }
            }.show(fragmentManager, TAG)
        }

        fun show(
            fragmentManager: FragmentManager,
            startStopEvent: StartStopEvent,
            hourly: Weather.Hourly?
        ) {
            EventDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("startStopEvent", startStopEvent)
                    putSerializable("hourly", hourly)
                }
            }.show(fragmentManager, TAG)
        }
    }
}
