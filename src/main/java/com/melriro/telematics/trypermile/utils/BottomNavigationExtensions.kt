package com.melriro.telematics.trypermile.utils

import android.content.Intent
import android.util.SparseArray
import android.view.MenuItem

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.NavHostFragment

import com.google.android.material.bottomnavigation.BottomNavigationView

import kotlin.jvm.internal.Ref

/**
 * The tag under which a tab's NavHostFragment is kept in the fragment manager.
 */
data class FragmentReference(val tag: String)

/**
 * Gives each tab its own NavHostFragment, and so its own back stack, in [containerId]. Each graph's
 * id must equal its menu item's id. The first graph is the home tab: Back from another tab's start
 * returns to it. Returns the selected tab's (graph id, fragment tag).
 */
fun BottomNavigationView.setupWithNavController(
    navGraphIds: List<Int>,
    fragmentManager: FragmentManager,
    containerId: Int,
    intent: Intent
): LiveData<Pair<Int, String>> {
    val references = SparseArray<FragmentReference>()
    val selected = MutableLiveData<Pair<Int, String>>()
    var firstFragmentGraphId = 0

    navGraphIds.forEachIndexed { index, navGraphId ->
        val tag = "bottomNavigation#$index"
        val navHostFragment = obtainNavHostFragment(fragmentManager, tag, navGraphId, containerId)
        val graphId = navHostFragment.navController.graph.id
        if (index == 0) firstFragmentGraphId = graphId
        references.put(graphId, FragmentReference(tag))

        val transaction = fragmentManager.beginTransaction()
        if (selectedItemId == graphId) {
            selected.value = Pair(graphId, tag)
            transaction.attach(navHostFragment).setPrimaryNavigationFragment(navHostFragment)
        } else {
            transaction.detach(navHostFragment)
        }
        transaction.commitNow()
    }

    val firstFragmentTag = references[firstFragmentGraphId].tag
    val selectedFragment = Ref.ObjectRef<Fragment?>().apply {
        element = fragmentManager.findFragmentByTag(selected.value?.second)
    }
    val isOnFirstFragment = Ref.BooleanRef().apply {
        element = selected.value?.second == firstFragmentTag
    }

    setOnNavigationItemSelectedListener(
        NavigationItemListener(
            fragmentManager, references, selectedFragment, firstFragmentTag, isOnFirstFragment, selected
        ) { fragment ->
            // The shown tab receives Back first.
            fragment?.let {
                fragmentManager.beginTransaction().setPrimaryNavigationFragment(it).commit()
            }
        }
    )

    // A second tap on a tab returns it to its start destination.
    setOnNavigationItemReselectedListener { item ->
        val navController = (fragmentManager.findFragmentByTag(references[item.itemId].tag) as NavHostFragment)
            .navController
        navController.popBackStack(navController.graph.startDestination, false)
    }

    // A deep link opens the tab whose graph handles it.
    navGraphIds.forEachIndexed { index, _ ->
        val navHostFragment = fragmentManager.findFragmentByTag("bottomNavigation#$index") as NavHostFragment
        if (navHostFragment.navController.handleDeepLink(intent) &&
            selectedItemId != navHostFragment.navController.graph.id) {
            selectedItemId = navHostFragment.navController.graph.id
        }
    }

    // Back from another tab's start leaves the first tab's entry on top: select the first tab.
    fragmentManager.addOnBackStackChangedListener {
        if (!isOnFirstFragment.element && !fragmentManager.isOnBackStack(firstFragmentTag)) {
            selectedItemId = firstFragmentGraphId
        }
    }
    return selected
}

/**
 * Shows the tab of [itemTapped]: the first tab by popping back to it, any other by attaching its
 * NavHostFragment over the first one in a back stack entry named [firstFragmentTag]. Returns false
 * (the item is not selected) when the state is already saved or the tab is already shown.
 */
fun navigationItemSelected(
    fragmentManager: FragmentManager,
    references: SparseArray<FragmentReference>,
    selectedFragment: Ref.ObjectRef<Fragment?>,
    firstFragmentTag: String,
    isOnFirstFragment: Ref.BooleanRef,
    selected: MutableLiveData<Pair<Int, String>>,
    callback: (selectedFragment: Fragment?) -> Unit,
    itemTapped: MenuItem
): Boolean {
    if (fragmentManager.isStateSaved) return false
    val newTag = references[itemTapped.itemId]?.tag ?: return false
    if (selected.value?.second == newTag) return false

    val newFragment = fragmentManager.findFragmentByTag(newTag)
    fragmentManager.popBackStack(firstFragmentTag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    if (newTag != firstFragmentTag) {
        val transaction = fragmentManager.beginTransaction()
        newFragment?.let { transaction.attach(it) }
        // After the pop only the first tab is attached. Detaching the others too would make a later
        // pop of this entry attach them all again.
        fragmentManager.findFragmentByTag(firstFragmentTag)?.let { transaction.detach(it) }
        transaction.addToBackStack(firstFragmentTag).setReorderingAllowed(true).commit()
    }
    selectedFragment.element = newFragment
    isOnFirstFragment.element = newTag == firstFragmentTag
    selected.value = Pair(itemTapped.itemId, newTag)
    callback(newFragment)
    return true
}

private fun FragmentManager.isOnBackStack(backStackName: String): Boolean {
    for (index in 0 until backStackEntryCount) {
        if (getBackStackEntryAt(index).name == backStackName) return true
    }
    return false
}

private fun obtainNavHostFragment(
    fragmentManager: FragmentManager,
    fragmentTag: String,
    navGraphId: Int,
    containerId: Int
): NavHostFragment {
    (fragmentManager.findFragmentByTag(fragmentTag) as NavHostFragment?)?.let { return it }
    val navHostFragment = NavHostFragment.create(navGraphId)
    fragmentManager.beginTransaction().add(containerId, navHostFragment, fragmentTag).commitNow()
    return navHostFragment
}
