/*
 * Base fragment whose onCreateView inflates a binding with the function the subclass returns from
 * viewBinding, then calls setupUI and then bindViewToModel before returning the root. The binding
 * exists only between onCreateView and onDestroyView, and reading it outside that window throws
 * because the backing field is null. It also gives subclasses a navigate shortcut on NavDirections
 * and a way to show Int-resource snackbar events on the root view.
 */
package com.melriro.telematics.trypermile.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding

import com.melriro.telematics.trypermile.utils.Event
import com.melriro.telematics.trypermile.utils.view.setupSnackbar

abstract class BaseDataBindingFragment<T : ViewBinding> : Fragment() {

    private var _binding: T? = null
    val binding: T
        get() = _binding!!

    abstract fun setupUI()
    abstract fun viewBinding(): (LayoutInflater, ViewGroup?, Boolean) -> T
    /**
     * Returns the inflater function unchanged, so a subclass can write its viewBinding override as
     * a call to this.
     */
    fun binding(bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> T): (LayoutInflater, ViewGroup?, Boolean) -> T {
        return bindingInflater
    }

    open fun bindViewToModel() {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passes false for attachToRoot because the fragment framework adds the returned root to
        // the container itself.
        _binding = viewBinding()(inflater, container, false)
        setupUI()
        bindViewToModel()
        return binding.root
    }

    fun NavDirections.navigate() = findNavController().navigate(this)

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding with the view, so later binding access throws rather than reaching
        // a destroyed view.
        _binding = null
    }

    /**
     * Setup Snackbar listener
     * Snackbar param here is Int value, so I have to get text in fragment:
     * Snackbar(getString(it)).show()
     */
    fun setupSnackbar(snackbarEvent: LiveData<Event<Int>>) {
        binding.root.setupSnackbar(viewLifecycleOwner, snackbarEvent)
    }

}
