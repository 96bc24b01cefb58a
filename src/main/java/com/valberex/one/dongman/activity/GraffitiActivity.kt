/*
 * Lets the user draw over a picture loaded from a file path and save the drawing merged with the
 * picture as a JPEG. The path arrives as the "picturePath" extra, which show() writes and init()
 * reads. Glide loads the bitmap, and the code then resizes the frame and graffiti_view to the
 * picture's fitted size. A color list, an eraser toggle and a seek bar set the brush on
 * graffiti_view. Saving asks for storage permission first, then merges the two bitmaps on a worker
 * thread and finishes the activity on the UI thread.
 */
package com.valberex.one.dongman.activity

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.valberex.one.dongman.R
import com.valberex.one.dongman.ad.AdActivity
import com.valberex.one.dongman.adapter.GraffitiColorAdapter
import com.valberex.one.dongman.util.ImageUtils
import com.valberex.one.dongman.util.MyPermissionsUtils
import com.hjq.permissions.Permission
import kotlinx.android.synthetic.main.activity_fun_graffiti.*
import kotlin.concurrent.thread
import org.jetbrains.anko.internals.AnkoInternals

class GraffitiActivity : AdActivity() {
    companion object {
        /**
         * Does nothing when context is null; otherwise starts the activity with path under the
         * same key that init reads back.
         */
        fun show(context: Context?, path: String) {
            if (context != null) {
                AnkoInternals.internalStartActivity(
                    context,
                    GraffitiActivity::class.java,
                    arrayOf("picturePath" to path)
                )
            }
        }
    }

    private var imagePath: String? = null

    override fun getContentViewId(): Int = R.layout.activity_fun_graffiti

    override fun init() {
        topBar.setTitle("涂鸦")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        topBar.addRightTextButton("保存", R.id.top_bar_right_image).setOnClickListener { save() }
        imagePath = intent.getStringExtra("picturePath")
        initView()

        showSecondPage_SmallBanner(bannerView)
    }

    /**
     * doSave runs only from the listener that MyPermissionsUtils calls once the storage group is
     * granted.
     */
    private fun save() {
        MyPermissionsUtils.requestPermissionsTurn(this, object : MyPermissionsUtils.HavePermissionListener {
            override fun havePermission() {
                doSave()
            }
        }, *Permission.Group.STORAGE)
    }

    private fun initView() {
        showLoading("正在加载图片...")
        // The load is queued on fl_img so it runs once the view has been laid out and the size
        // math below can read its width and height.
        fl_img.post {
            Glide.with(this)
                .asBitmap()
                .load(imagePath)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        hideLoading()
                        showErrorTip(topBar, "图片加载失败！")
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        hideLoading()
                        // Fit the image inside fl_img while keeping its aspect ratio
                        val lp = fl_img.layoutParams
                        // Compares the two aspect ratios. With a 1000x800 frame (1.25) and a
                        // 2000x1000 image (2.0), the image is wider, so it gets width 1000 and
                        // height 1000/2.0 = 500.
                        if (resource.width.toFloat() / resource.height > fl_img.width.toFloat() / fl_img.height) {
                            lp.width = fl_img.width
                            lp.height =
                                (fl_img.width / (resource.width.toFloat() / resource.height)).toInt()
                        } else {
                            lp.width =
                                (fl_img.height * (resource.width.toFloat() / resource.height)).toInt()
                            lp.height = fl_img.height
                        }
                        fl_img.layoutParams = lp
                        // The drawing surface takes the same fitted size as the picture, so
                        // strokes line up with the image when the two are merged.
                        graffiti_view.setGraffitiSize(lp.width, lp.height)
                        iv_image.setImageBitmap(resource)
                    }
                })
        }
        // White is the starting brush and is also the first entry of the palette from getColor.
        graffiti_view.setColor(Color.WHITE)
        val graffitiColorAdapter = GraffitiColorAdapter(getColor())
        // The brush changes only when updateCheckPosition returns true for the tapped position.
        graffitiColorAdapter.setOnItemClickListener { _, _, position ->
            if (graffitiColorAdapter.updateCheckPosition(position)) graffiti_view.setColor(
                graffitiColorAdapter.getItem(position)!!
            )
        }
        recycler_graffiti.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        (recycler_graffiti.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recycler_graffiti.adapter = graffitiColorAdapter
        ib_graffiti_rubber.setOnClickListener {
            ib_graffiti_rubber.isSelected = !ib_graffiti_rubber.isSelected
            graffiti_view.setEraser(ib_graffiti_rubber.isSelected)
            // The seek bar holds the stroke width minus 5
            seek_bar_graffiti.progress = if (ib_graffiti_rubber.isSelected) {
                ib_graffiti_rubber.setColorFilter(ContextCompat.getColor(this@GraffitiActivity,R.color.colorPrimary))
                graffiti_view.getEraserWidth().toInt() - 5
            } else {
                ib_graffiti_rubber.setColorFilter(Color.parseColor("#CCCCCC"))
                graffiti_view.getGraffitiWidth().toInt() - 5
            }
        }
        seek_bar_graffiti.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                tv_graffiti_size.text = "粗细：" + (progress + 5)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            // The new width goes to the eraser or the brush, whichever mode is active when the
            // user lets go of the thumb.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (graffiti_view.isEraser())
                    graffiti_view.setEraserWidth((seekBar.progress + 5).toFloat())
                else
                    graffiti_view.setGraffitiWidth((seekBar.progress + 5).toFloat())
            }

        })
    }

    /**
     * Builds a fresh 21-entry palette on each call: white, then black, then the 19 hex strings
     * parsed in order.
     */
    private fun getColor(): ArrayList<Int> {
        val color = arrayListOf<Int>()
        color.add(Color.WHITE)
        color.add(Color.BLACK)
        arrayOf(
            "#f44336",
            "#e91e63",
            "#9c27b0",
            "#673ab7",
            "#3f51b5",
            "#2196f3",
            "#03a9f4",
            "#00bcd4",
            "#009688",
            "#4caf50",
            "#8bc34a",
            "#cddc39",
            "#ffeb3b",
            "#ffc107",
            "#ff9800",
            "#ff5722",
            "#795548",
            "#9e9e9e",
            "#607d8b"
        ).forEach {
            color.add(Color.parseColor(it))
        }

        return color
    }

    /**
     * Stops early when nothing has been drawn or when the image view holds no BitmapDrawable, for
     * example after a failed load.
     */
    fun doSave() {
        if (!graffiti_view.isPaint()) {
            showNormalTip(topBar, "未涂鸦，无需保存")
            return
        }
        if (iv_image.drawable !is BitmapDrawable) {
            showNormalTip(topBar, "图片错误")
            return
        }
        showLoading("正在保存...")
        // The merge and the JPEG write run off the main thread. Hiding the loader, the toast and
        // finish() go back to the UI thread after the write.
        thread {
            val bitmap = ImageUtils.combineBitmap(
                (iv_image.drawable as BitmapDrawable).bitmap,
                graffiti_view.getPaintBit()
            )
            ImageUtils.saveBitmapJPG(this, bitmap)
            runOnUiThread {
                hideLoading()
                showToast("保存成功~")
                finish()
            }
        }
    }
}
