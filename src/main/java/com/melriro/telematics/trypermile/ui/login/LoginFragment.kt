/*
 * Runs the login screen: it passes the typed username and password to LoginViewModel and opens the
 * recovery dialog on request. It also follows the view model's progress, snackbar and navigation
 * LiveData through the view lifecycle owner. setupUI wires the click handlers, and bindViewToModel
 * attaches the observers.
 */
package com.melriro.telematics.trypermile.ui.login

import android.content.Intent
import androidx.fragment.app.viewModels
import com.melriro.telematics.trypermile.base.BaseDataBindingFragment
import com.melriro.telematics.trypermile.databinding.FragmentLoginBinding
import com.melriro.telematics.trypermile.ui.login.recovery.RecoveryDialogFragment
import com.melriro.telematics.trypermile.ui.main.MainActivity
import com.melriro.telematics.trypermile.utils.EventObserver
import com.melriro.telematics.trypermile.utils.getString

class LoginFragment : BaseDataBindingFragment<FragmentLoginBinding>() {

    private val viewModel by viewModels<LoginViewModel>()

    override fun viewBinding() = binding(FragmentLoginBinding::inflate)

    override fun setupUI() {
        binding.loginButton.setOnClickListener {
            viewModel.login(binding.editTextUsername.getString(), binding.editTextPassword.getString())
        }
        binding.recoveryText.setOnClickListener {
            RecoveryDialogFragment.show(childFragmentManager)
        }
    }

    override fun bindViewToModel() {
        super.bindViewToModel()
        setupSnackbar(viewModel.snackbarText)
        // The button's loading state follows the flag that the view model sets true before each
        // request and false once the request ends.
        viewModel.progressShow.observe(viewLifecycleOwner) {
            binding.loginButton.setIsLoading(it)
        }
        // When goMain fires, MainActivity starts and the host activity finishes, so Back does not
        // lead to the login screen again. Nothing happens if the fragment is no longer attached to
        // an activity.
        viewModel.goMain.observe(viewLifecycleOwner, EventObserver {
            activity?.let {
                startActivity(Intent(activity, MainActivity::class.java))
                it.finish()
            }
        })
    }
}
