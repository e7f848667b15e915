/*
 * Base activity that builds its view binding from the subclass's getViewDataBinding during
 * onCreate and makes the binding root the content view. Reading binding before that point throws,
 * because the backing field is still null.
 */
package com.melriro.telematics.trypermile.base

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBinding

abstract class BaseDataBindingActivity<T : ViewBinding> : AppCompatActivity() {

    private var _binding: T? = null
    val binding: T
        get() = _binding!!

    abstract fun getViewDataBinding(): T

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = getViewDataBinding()
        setContentView(binding.root)

    }

    /**
     * Throws if no fragment with this id exists or if that fragment is not a NavHostFragment.
     */
    fun getNavHostFragment(id: Int): NavHostFragment =
        supportFragmentManager.findFragmentById(id) as NavHostFragment

}
