/*
 * Lets a screen ask its host to switch the selected bottom tab.
 */
package com.melriro.telematics.trypermile.ui.main

interface ChangeBottomTab {
    fun changeTab(itemId: Int)
}
