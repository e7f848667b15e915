package com.melriro.telematics.trypermile.ui.login

import com.melriro.telematics.trypermile.base.BaseDataBindingActivity
import com.melriro.telematics.trypermile.databinding.ActivityLoginBinding

/**
 * Hosts [LoginFragment], which opens main and finishes this screen after a login.
 */
class LoginActivity : BaseDataBindingActivity<ActivityLoginBinding>() {
    override fun getViewDataBinding(): ActivityLoginBinding =
        ActivityLoginBinding.inflate(layoutInflater)
}
