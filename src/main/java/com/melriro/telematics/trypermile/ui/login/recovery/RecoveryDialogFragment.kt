/*
 * Shows a password-recovery dialog whose reset button sends the typed username to
 * RecoveryViewModel, which reports loading state and results back through LiveData. The layout is
 * inflated in onCreateView, listeners and observers are wired in onViewCreated against the view
 * lifecycle, and the binding is dropped in onDestroyView. Results arrive wrapped in Event, and
 * each title and message pair is shown in a separate alert dialog with a single OK button.
 */
package com.melriro.telematics.trypermile.ui.login.recovery

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.melriro.telematics.trypermile.R
import com.melriro.telematics.trypermile.databinding.RecoveryDialogFragmentBinding
import com.melriro.telematics.trypermile.utils.EventObserver

class RecoveryDialogFragment : DialogFragment() {

    companion object {
        private val TAG: String = RecoveryDialogFragment::class.java.name

        /**
         * Each call creates a new instance tagged with the class name, and nothing checks whether
         * one is already showing.
         */
        fun show(fragmentManager: FragmentManager) {
            val recoveryDialogFragment = RecoveryDialogFragment()
            recoveryDialogFragment.show(fragmentManager,  TAG)
        }
    }

    private var _binding: RecoveryDialogFragmentBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    val binding get() = _binding!!

    /**
     * Scoped to this fragment, so its state survives configuration changes but ends when the
     * fragment is finally destroyed.
     */
    private val viewModel by viewModels<RecoveryViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.MaterialDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = RecoveryDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            iconClose.setOnClickListener {
                dismiss()
            }

            resetButton.setOnClickListener {
                // A null or blank username is ignored by the view model, so the button then gives
                // no visible response.
                viewModel.recoveryPassword(editTextUsername.text?.toString())
            }
            viewModel.progressShow.observe(viewLifecycleOwner) { show ->
                resetButton.setIsLoading(show)
            }
            // The pair's first element is a string resource id used as the title, and the second
            // is the message text.
            viewModel.showDialog.observe(viewLifecycleOwner, EventObserver { titleAndMessage ->
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(titleAndMessage.first)
                    .setMessage(titleAndMessage.second)
                    .setPositiveButton(R.string.ok) { dialog, which ->
                        // do nothing
                    }
                    .show()
            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view hierarchy is not kept alive while the fragment instance
        // remains.
        _binding = null
    }

}
