/*
 * Forwards each BottomNavigationView item tap to navigationItemSelected, together with the state
 * given at construction. The selected fragment and the first-fragment flag are Ref holders, so
 * this listener and the code that created it share the same mutable cells across taps.
 */
package com.melriro.telematics.trypermile.utils

import android.util.SparseArray
import android.view.MenuItem

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData

import com.google.android.material.bottomnavigation.BottomNavigationView

import kotlin.jvm.internal.Ref

class NavigationItemListener(
    val fragmentManager: FragmentManager,
    val references: SparseArray<FragmentReference>,
    val selectedFragment: Ref.ObjectRef<Fragment?>,
    val firstFragmentTag: String,
    val isOnFirstFragment: Ref.BooleanRef,
    val selected: MutableLiveData<Pair<Int, String>>,
    val callback: (selectedFragment: Fragment?) -> Unit
) : BottomNavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemSelected(itemTapped: MenuItem): Boolean {
        // The Boolean goes straight back to BottomNavigationView, which shows the tapped item as
        // selected only when it is true.
        return navigationItemSelected(
            this.fragmentManager,
            this.references,
            this.selectedFragment,
            this.firstFragmentTag,
            this.isOnFirstFragment,
            this.selected,
            this.callback,
            itemTapped
        )
    }
}
