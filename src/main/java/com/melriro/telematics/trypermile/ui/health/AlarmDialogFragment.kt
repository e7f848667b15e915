/*
 * Shows one alarm's details in a dialog without a title bar. The companion show() puts the alarm
 * into the arguments bundle under the "alarm" key, and the lazy alarm property reads it back on
 * first use. onViewCreated then fills in the alarm's code, opening date, and symptom plus cause
 * text. The view binding exists only between onCreateView and onDestroyView.
 */
package com.melriro.telematics.trypermile.ui.health

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.melriro.telematics.trypermile.R
import com.melriro.telematics.trypermile.databinding.AlarmDialogFragmentBinding
import com.melriro.telematics.trypermile.http.model.response.AlarmsResponse
import com.melriro.telematics.trypermile.utils.setFormatText

class AlarmDialogFragment : DialogFragment() {

    /**
     * The safe cast gives null if the key is missing or holds another type, and the text views
     * then get null text.
     */
    private val alarm: AlarmsResponse.Alarm? by lazy { arguments?.getSerializable("alarm") as? AlarmsResponse.Alarm }
    private var _binding: AlarmDialogFragmentBinding? = null
    /**
     * This throws if it is read before onCreateView or after onDestroyView.
     */
    val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MaterialDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = AlarmDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {

            iconClose.setOnClickListener { dismiss() }

            titleTextView.text = alarm?.code
            subtitleTextView.text = alarm?.dateOpen
            // A null symptom or cause becomes empty, so a null symptom with cause "X" gives just
            // "X".
            val symptom = alarm?.symptom.orEmpty()
            val cause = alarm?.cause.orEmpty()
            // The two parts are joined with no separator before setFormatText formats them.
            textView.setFormatText(symptom + cause)
        }


    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here keeps the fragment from holding the destroyed view hierarchy.
        _binding = null
    }

    companion object {

        fun show(fragmentManager: FragmentManager, alarm: AlarmsResponse.Alarm?) {
            // The class name is used as the fragment manager tag.
            val tag = AlarmDialogFragment::class.java.name
            val fragment = AlarmDialogFragment().apply {
                arguments = Bundle().apply { putSerializable("alarm", alarm) }
            }
            fragment.show(fragmentManager, tag)
        }
    }
}
