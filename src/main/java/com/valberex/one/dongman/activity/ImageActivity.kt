/*
 * Shows a single image from a path or URL passed in the "PATH" extra, loaded by Glide into
 * photo_view with a small banner below. When the extra is missing or empty, the activity finishes
 * right away.
 */
package com.valberex.one.dongman.activity

import android.content.Context
import com.bumptech.glide.Glide
import com.valberex.one.dongman.R
import com.valberex.one.dongman.ad.AdActivity
import kotlinx.android.synthetic.main.activity_image.*
import org.jetbrains.anko.internals.AnkoInternals

class ImageActivity : AdActivity() {

    companion object {
        private const val paramsPath = "PATH"
        @JvmStatic
        fun show(context: Context?, path: String) {
            if (context != null) {
                AnkoInternals.internalStartActivity(
                    context,
                    ImageActivity::class.java,
                    arrayOf(paramsPath to path)
                )
            }
        }
    }

    override fun getContentViewId(): Int = R.layout.activity_image

    override fun init() {
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        val url = intent.getStringExtra(paramsPath)
        // Returning here also skips the banner, so finish() does not race with later view setup.
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        Glide.with(this).load(url).into(photo_view)
        showSecondPage_SmallBanner(bannerView)
    }

}
