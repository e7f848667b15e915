/*
 * Shows the splash screen, starts the view model's startup session check, and waits for one of two
 * one-shot navigation events. goMain opens MainActivity and goLogin opens LoginActivity. Either
 * way the splash finishes itself.
 */
package com.melriro.telematics.trypermile.ui.splash

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import com.melriro.telematics.trypermile.base.BaseDataBindingActivity
import com.melriro.telematics.trypermile.databinding.ActivitySplashBinding
import com.melriro.telematics.trypermile.ui.login.LoginActivity
import com.melriro.telematics.trypermile.ui.main.MainActivity
import com.melriro.telematics.trypermile.utils.EventObserver

class SplashActivity : BaseDataBindingActivity<ActivitySplashBinding>() {

    private val viewModel: SplashViewModel by viewModels()

    override fun getViewDataBinding(): ActivitySplashBinding = ActivitySplashBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Portrait is forced only below Android O; on O and later the orientation is left
        // unchanged here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // LiveData gives a newly added observer the latest value set before it was attached, so
        // starting the check before observing loses no event.
        viewModel.init()
        viewModel.goMain.observe(this, EventObserver {
            // finish() after startActivity takes the splash off the back stack, so Back does not
            // return to it.
            startActivity(Intent(this, MainActivity::class.java))
            this.finish()
        })
        viewModel.goLogin.observe(this, EventObserver {
            startActivity(Intent(this, LoginActivity::class.java))
            this.finish()
        })
    }
}
