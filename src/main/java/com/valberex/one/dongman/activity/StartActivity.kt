/*
 * Shows the privacy dialog when needed and then moves on to LauncherActivity, or closes on
 * refusal.
 */
package com.valberex.one.dongman.activity

import com.valberex.one.dongman.R
import com.valberex.one.dongman.base.BaseActivity
import com.valberex.one.dongman.view.PrivacyDialog

import org.jetbrains.anko.startActivity

class StartActivity : BaseActivity() {
    override fun getContentViewId() = R.layout.activity_start
    override fun init() {
        // When showPrivacy returns false, the activity goes straight to the launcher. Otherwise
        // the dialog's buttons decide.
        if (!PrivacyDialog.showPrivacy(this, object : PrivacyDialog.OnClickBottomListener {
                override fun onPositiveClick() {
                    startActivity<LauncherActivity>()
                    finish()
                }

                override fun onNegtiveClick() {
                    finish()
                }
            })) {
            startActivity<LauncherActivity>()
            finish()
        }
    }
}
