/*
 * Hosts the app's five bottom-navigation tabs, each backed by its own navigation graph inside one
 * fragment container. The bar is wired once per activity instance. On a fresh start that happens
 * in onCreate. After recreation it happens in onRestoreInstanceState, once the bar has restored
 * its selected item. Other screens switch tabs through changeTab.
 */
package com.melriro.telematics.trypermile.ui.main

import android.os.Bundle
import com.melriro.telematics.trypermile.R
import com.melriro.telematics.trypermile.base.BaseDataBindingActivity
import com.melriro.telematics.trypermile.databinding.ActivityMainBinding
import com.melriro.telematics.trypermile.utils.setupWithNavController

class MainActivity : BaseDataBindingActivity<ActivityMainBinding>(), ChangeBottomTab {
    override fun getViewDataBinding(): ActivityMainBinding =
        ActivityMainBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            setupBottomNavigationBar()
        }
    }

    /**
     * Called when restoring state, once the bottom navigation has restored its selected item.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        setupBottomNavigationBar()
    }

    /**
     * Called on first creation and when restoring state.
     */
    private fun setupBottomNavigationBar() {

        val navGraphIds = listOf(
            R.navigation.nav_dashboard,
            R.navigation.nav_trips,
            R.navigation.nav_health,
            R.navigation.nav_trends,
            R.navigation.nav_settings
        )

        binding.bottomNav.setupWithNavController(
            navGraphIds = navGraphIds,
            fragmentManager = supportFragmentManager,
            containerId = R.id.nav_host_container,
            intent = intent
        )
    }

    override fun changeTab(itemId: Int) {
        // Setting the selected id programmatically goes through the bar's normal selection
        // handling, just as a user tap would.
        binding.bottomNav.selectedItemId = itemId
    }
}
