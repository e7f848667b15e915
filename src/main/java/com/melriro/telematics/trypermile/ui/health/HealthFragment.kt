/*
 * Shows a vehicle health screen with battery state, open alarms and alarm history, all taken from
 * HealthViewModel. Data is requested when the fragment is created and again on swipe-to-refresh.
 * Observers copy battery fields into views and push each alarm list into its own recyclical data
 * source. Each list binds rows through its own view holder, and tapping a row in either list opens
 * AlarmDialogFragment for that alarm.
 */
package com.melriro.telematics.trypermile.ui.health

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.recyclical.datasource.DataSource
import com.afollestad.recyclical.datasource.emptyDataSource
import com.afollestad.recyclical.setup
import com.afollestad.recyclical.withItem
import com.melriro.telematics.trypermile.R
import com.melriro.telematics.trypermile.base.BaseDataBindingFragment
import com.melriro.telematics.trypermile.databinding.FragmentHealthBinding
import com.melriro.telematics.trypermile.databinding.RowAlarmsBinding
import com.melriro.telematics.trypermile.databinding.RowAlarmsHistoryBinding
import com.melriro.telematics.trypermile.http.model.response.AlarmsResponse
import com.melriro.telematics.trypermile.utils.setIndicatorColorResource

class HealthFragment : BaseDataBindingFragment<FragmentHealthBinding>() {
    override fun viewBinding(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentHealthBinding = binding(FragmentHealthBinding::inflate)

    /**
     * Kept as fields so the same instance attached to a list in setupUI is the one the observers
     * later fill; assigning a new source would leave the list showing the old one.
     */
    private var dataSourceAlarms: DataSource<Any> = emptyDataSource()
    private var dataSourceHistory: DataSource<Any> = emptyDataSource()
    private val viewModel: HealthViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs once per fragment instance, while view callbacks can run again when the
        // view is rebuilt, so loading here is not repeated when only the view is recreated.
        viewModel.refresh()
    }

    override fun setupUI() {
        binding.swipeRefresh.setOnRefreshListener { viewModel.refresh() }

        binding.openAlarmsList.setup {
            withDataSource(dataSourceAlarms)
            withItem<AlarmsResponse.Alarm, AlarmViewHolder>(R.layout.row_alarms) {
                onBind(::AlarmViewHolder) { index, item ->
                    bind(item)
                }

                // The item in this click scope is the tapped row's alarm; the index is unused.
                onClick { index ->
                    AlarmDialogFragment.show(childFragmentManager, item)
                }
            }
        }

        binding.historyList.setup {
            withDataSource(dataSourceHistory)
            withItem<AlarmsResponse.Alarm, AlarmHistoryViewHolder>(R.layout.row_alarms_history) {
                onBind(::AlarmHistoryViewHolder) { index, item ->
                    bind(item)
                }

                onClick { index ->
                    AlarmDialogFragment.show(childFragmentManager, item)
                }
            }
        }
    }

    override fun bindViewToModel() {
        super.bindViewToModel()

        setupSnackbar(viewModel.snackbarText)
        // The spinner stops only when the view model sets this flag back to false.
        viewModel.progressShow.observe(viewLifecycleOwner) {
            binding.swipeRefresh.isRefreshing = it
        }
        viewModel.batteryResponse.observe(viewLifecycleOwner) {
            binding.imageStatus.setImageResource(it.icon)
            binding.status.text = it.description ?: "--"
            // A voltage of "-1" parses to -1.0 and hides the text. Null or non-numeric voltage
            // parses to null, which is not -1.0, so the text stays visible and shows "--v".
            binding.powerText.isVisible = it.voltage?.toDoubleOrNull() != -1.0
            binding.powerText.text = "${it.voltage ?: "--"}v"
            binding.progressCircle.progress = it.progress
            binding.progressCircle.setIndicatorColorResource(it.color)
        }
        viewModel.vehicleVin.observe(viewLifecycleOwner) {
            binding.subTitleVehicle.text = it
        }
        viewModel.alarmList.observe(viewLifecycleOwner) {
            // An empty list hides its whole card; the general empty label is driven separately by
            // showEmptyLabel.
            binding.cardViewOpenAlarms.isVisible = it.isNotEmpty()
            dataSourceAlarms.set(it)
        }
        viewModel.historyList.observe(viewLifecycleOwner) {
            binding.cardViewHistory.isVisible = it.isNotEmpty()
            dataSourceHistory.set(it)
        }

        viewModel.showEmptyLabel.observe(viewLifecycleOwner) {
            binding.emptyViewLabel.isVisible = it
        }
    }

    class AlarmViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: AlarmsResponse.Alarm) {
            // A binding is created from itemView on every bind, and each missing field shows "--".
            val binding = RowAlarmsBinding.bind(itemView)
            binding.idText.text = item.code ?: "--"
            binding.dateTextView.text = item.dateOpen ?: "--"
            binding.messageText.text = item.codeDescription ?: "--"
        }
    }

    class AlarmHistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: AlarmsResponse.Alarm) {
            val binding = RowAlarmsHistoryBinding.bind(itemView)
            binding.idText.text = item.code ?: "--"
            binding.dateOpenText.text = item.dateOpen ?: "--"
            // History rows also show the close date, which open-alarm rows leave out.
            binding.dateCloseText.text = item.dateClose ?: "--"
            binding.messageText.text = item.codeDescription ?: "--"
        }
    }
}
