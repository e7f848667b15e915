/*
 * Shows the settings screen: four cost rows, a button, pull-to-refresh and a logout menu. User
 * actions are forwarded to SettingsViewModel. The fragment only reflects that view model's
 * LiveData: refresh progress, button enablement, a success dialog, snackbar text and the list of
 * cost models spread over the four rows. Row i of that list fills the row whose SettingButton
 * position is i.
 */
package com.melriro.telematics.trypermile.ui.settings

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.melriro.telematics.trypermile.R
import com.melriro.telematics.trypermile.base.BaseDataBindingFragment
import com.melriro.telematics.trypermile.databinding.FragmentSettingsBinding
import com.melriro.telematics.trypermile.databinding.RowSettingsBinding
import com.melriro.telematics.trypermile.manager.SessionManager
import com.melriro.telematics.trypermile.ui.splash.SplashActivity
import com.melriro.telematics.trypermile.utils.EventObserver

class SettingsFragment : BaseDataBindingFragment<FragmentSettingsBinding>() {

    override fun viewBinding(): ((LayoutInflater, ViewGroup?, Boolean) -> FragmentSettingsBinding) =
        binding(FragmentSettingsBinding::inflate)

    private val viewModel by viewModels<SettingsViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This runs in onCreate rather than setupUI, so data loads once per fragment instance
        // instead of on every view recreation.
        viewModel.refresh()
    }

    override fun setupUI() {

        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner

        binding.swipeRefresh.setOnRefreshListener {
            viewModel.refresh()
        }

        val toolbar = binding.toolbarInclude.toolbar
        toolbar.inflateMenu(R.menu.menu_settings)

        // The listener ignores which item was tapped, so any menu item opens the logout
        // confirmation. Returning true marks the click as handled.
        toolbar.setOnMenuItemClickListener {
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.wait)
                .setMessage(R.string.confirm_logout)
                .setNegativeButton(R.string.cancel) { _, _ -> }
                .setPositiveButton(R.string.ok) { _, _ ->
                    SessionManager.logout()

                    startActivity(
                        Intent(
                            requireContext(),
                            SplashActivity::class.java
                        )
                    )
                    // Finishing the host activity keeps Back from returning to the logged-out
                    // screens.
                    activity?.finish()
                }
                .show()
            true
        }

        binding.button.setOnClickListener {
            viewModel.onClickButton()
        }

        binding.tripLayout.setUpItem()
        binding.dailyLayout.setUpItem()
        binding.weeklyLayout.setUpItem()
        binding.programLayout.setUpItem()
    }

    private fun RowSettingsBinding.setUpItem() {
        // costModelUi is the row's bound model and may still be null until the costModelUis
        // observer sets it, so the safe call skips the update then.
        titleSwitch.setOnCheckedChangeListener { _, isChecked ->
            innerContainer.visibility = if (isChecked) View.VISIBLE else View.GONE
            costModelUi?.enabled = isChecked
        }

        val id = root.id

        // The row's root id selects the SettingButton. An id that isn't in the enum passes null to
        // onClickButton.
        button.setOnClickListener {
            viewModel.onClickButton(SettingButton.getFromValue(id))
        }
    }

    override fun bindViewToModel() {
        super.bindViewToModel()

        setupSnackbar(viewModel.snackbarText)

        viewModel.progressShow.observe(viewLifecycleOwner) {
            binding.swipeRefresh.isRefreshing = it
        }

        viewModel.buttonInfoEnable.observe(viewLifecycleOwner) {
            binding.button.isEnabled = it
        }

        viewModel.successSaved.observe(viewLifecycleOwner, EventObserver {
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.success)
                .setMessage(it)
                .setPositiveButton(R.string.ok) { _, _ -> }
                .show()
        })

        viewModel.costModelUis.observe(viewLifecycleOwner, {
            // Lists of any other size are dropped, so the rows keep whatever models they had
            // before.
            if (it.size != SettingsViewModel.SIZE_ARRAY_COSTMODELUI) {
                return@observe
            }

            binding.apply {
                // The indexes follow SettingButton.position: 0 is trip, 1 daily, 2 weekly and 3
                // program.
                tripLayout.setCostModelUi(it[0])
                dailyLayout.setCostModelUi(it[1])
                weeklyLayout.setCostModelUi(it[2])
                programLayout.setCostModelUi(it[3])
            }
        })

    }
}
