/*
 * Edits an ordered list of image paths as frames and exports them as an animated GIF. The paths
 * arrive in the launching intent and fill a horizontal frame strip through GifAdapter; the canvas
 * size and aspect come from the first image. Before the selected frame changes or an export
 * starts, applyUpdate resolves any pending stickers by merging them into the current bitmap,
 * saving it as a cache JPG and putting that path in the adapter. Export is reached only after the
 * video ad closes and storage permission is granted, and it runs GifMake on a background thread.
 */
package com.valberex.one.dongman.activity

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.valberex.one.dongman.App
import com.valberex.one.dongman.R
import com.valberex.one.dongman.ad.AdActivity
import com.valberex.one.dongman.adapter.GifAdapter
import com.valberex.one.dongman.entity.RefreshMainEvent
import com.valberex.one.dongman.util.FileUtils
import com.valberex.one.dongman.util.ImageUtils
import com.valberex.one.dongman.util.MediaUtils
import com.valberex.one.dongman.util.MyPermissionsUtils
import com.valberex.one.dongman.util.gif.GifMake
import com.valberex.one.dongman.view.EditorApplyCallback
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.util.QMUIDirection
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.zero.magicshow.core.filter.utils.MagicFilterType
import kotlinx.android.synthetic.main.activity_gif_editor.*
import kotlinx.android.synthetic.main.dialog_gif_play.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

class GifEditorActivity : AdActivity() {
    companion object {
        const val paramsImageList = "paramsImageList"
        /**
         * Launches the editor with the frame paths stored under paramsImageList, which init reads
         * back.
         */
        fun show(context: Context, imageList: ArrayList<String>) {
            context.startActivity<GifEditorActivity>(GifEditorActivity.paramsImageList to imageList)
        }
    }
    /**
     * canvasBg fills transparent areas in merged stickers, the preview dialog and the exported
     * GIF; gifWidth and gifHeight stay at 500 until refreshCanvasImage reads the first image.
     */
    var canvasBg = Color.BLACK
    var gifWidth = 500
    var gifHeight = 500
    private lateinit var exportBtn: QMUIAlphaImageButton
    override fun getContentViewId() = R.layout.activity_gif_editor
    override fun init() {
        topBar.setTitle("编辑")
        topBar.addLeftBackImageButton().setOnClickListener { doOnBackPressed() }
        exportBtn = topBar.addRightImageButton(R.mipmap.ic_export, R.id.top_bar_right_image)
        exportBtn.scaleType = ImageView.ScaleType.CENTER_INSIDE
        // Export does not start here: the button only shows a video ad, and the export chain
        // continues in adCloseCallBack.
        exportBtn.setOnClickListener { showVideoAd() }

        val imageList = intent.getStringArrayListExtra(paramsImageList)
        // A missing or empty list ends the activity before gifAdapter is assigned, so no later
        // view setup runs.
        if (imageList == null || imageList.isEmpty()) {
            Toast.makeText(this, "图片错误！", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        gifAdapter = GifAdapter(imageList).apply {
            setOnItemClickListener { _, _, position ->
                if (position != baseCheckPosition) {
                    applyUpdate(false, object : EditorApplyCallback {
                        override fun onBack() {
                            refreshImage(getItem(position) as String)
                            updateCheckPosition(position)
                        }
                    })
                }
            }
        }
        recycler_gif.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recycler_gif.adapter = gifAdapter
        (recycler_gif.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        initView()
        //显示二级广告
        showSecondPage_SmallBanner(bannerView)
    }

    override fun adCloseCallBack() {
        super.adCloseCallBack()
        // Pending stickers are applied and the image reloaded before the permission request, so
        // the export reads the adapter's updated paths.
        applyUpdate(true, object : EditorApplyCallback {
            override fun onBack() {
                MyPermissionsUtils.requestPermissionsTurn(this@GifEditorActivity, object : MyPermissionsUtils.HavePermissionListener {
                    override fun havePermission() {
                        export()
                    }
                }, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
            }
        })
    }

    private fun initView() {
        magic_image_view.setZOrderOnTop(false)
        // Posting waits for layout, so fl_editor_img_p has a real width and height; before that
        // they are zero and the fit ratio below would be meaningless.
        fl_editor_img_p.post {
            refreshCanvasImage(false)
        }
        calcTime()
        sb_editor.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                calcTime()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        qib_play.setOnClickListener { showGif() }
    }

    /**
     * Always loads the adapter's first item, whatever frame is checked, and fits fl_editor_img
     * inside its parent at the image's aspect. Example: a 1000x500 image has rate 2; with a
     * 1080x1200 parent (ratio 0.9), 2 > 0.9, so width = 1080 and height = 540.
     */
    private fun refreshCanvasImage(needRefreshImg: Boolean) {
        Glide.with(this).asBitmap().load(gifAdapter.getItem(0)).into(object : CustomTarget<Bitmap>() {
            override fun onLoadCleared(placeholder: Drawable?) {
            }

            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                gifWidth = resource.width
                gifHeight = resource.height
                val lp = fl_editor_img.layoutParams
                val rate = gifWidth.toFloat() / gifHeight
                lp.run {
                    if (rate > fl_editor_img_p.width.toFloat() / fl_editor_img_p.height) {
                        width = fl_editor_img_p.width
                        height = (fl_editor_img_p.width / rate).toInt()
                    } else {
                        width = (rate * fl_editor_img_p.height).toInt()
                        height = fl_editor_img_p.height
                    }
                }
                fl_editor_img.layoutParams = lp

                // initView passes false, so on first display only the canvas container is resized
                // and the image views keep their own layout.
                if (needRefreshImg) {
                    magic_image_view.run {
                        val layoutParams = layoutParams
                        layoutParams.width = lp.width
                        layoutParams.height = lp.height
                        this.layoutParams = layoutParams
                    }
                    crop_image_view.run {
                        val layoutParams = layoutParams
                        layoutParams.width = lp.width
                        layoutParams.height = lp.height
                        this.layoutParams = layoutParams
                    }
                }
                magic_image_view.setImageBitmap(resource)
                magic_image_view.refreshDisplay()
                // The crop view receives the bitmap produced after refreshDisplay, not the raw
                // Glide resource.
                crop_image_view.setImageBitmap(magic_image_view.bitmap)
            }
        })
    }

    private fun refreshImage(path: String) {
        Glide.with(this).asBitmap().load(path).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                refreshImage(resource)
            }

            override fun onLoadCleared(placeholder: Drawable?) {

            }
        })
    }

    /**
     * Fits the image views inside the canvas fl_editor_img rather than its parent. Example: a
     * 1080x540 canvas (ratio 2) and a 500x500 frame (rate 1): 1 < 2, so width = 540 and height =
     * 540.
     */
    private fun refreshImage(resource: Bitmap) {
        magic_image_view.setImageBitmap(resource)
        magic_image_view.refreshDisplay()
        crop_image_view.setImageBitmap(magic_image_view.bitmap)

        val layoutParams = magic_image_view.layoutParams
        val rate = resource.width.toFloat() / resource.height
        layoutParams.run {
            if (rate > fl_editor_img.width.toFloat() / fl_editor_img.height) {
                width = fl_editor_img.width
                height = (fl_editor_img.width / rate).toInt()
            } else {
                width = (rate * fl_editor_img.height).toInt()
                height = fl_editor_img.height
            }
        }
        magic_image_view.layoutParams = layoutParams
        crop_image_view.run {
            val cropLayoutParams = crop_image_view.layoutParams
            cropLayoutParams.width = layoutParams.width
            cropLayoutParams.height = layoutParams.height
            this.layoutParams = cropLayoutParams
        }
    }

    /**
     * isAdjust counts contrast at -50 and every other value at 0 as unadjusted, so those are the
     * neutral starting values.
     */
    private var contrast = -50f//对比度
    private var saturation = 0f//饱和度
    private var sharpening = 0f//锐化
    private var brightness = 0f//亮度
    private var hue = 0f//色相
    private var type = MagicFilterType.NONE
    /**
     * canvasFrame is a drawable resource id for the preview frame background; 0 means none has
     * been chosen.
     */
    private var canvasFrame = 0
    private fun calcTime() {
        // Each frame lasts progress + 50 ms, so the total is that times the frame count, in
        // seconds. Example: progress 50 with 20 frames gives 100 * 20 / 1000 = 2.0s.
        val duration = (sb_editor.progress + 50f) * gifAdapter.itemCount / 1000
        tv_editor.text = "${gifAdapter.itemCount}张/${duration}s"
    }

    /**
     * Linearly maps 0–100 onto start..end. Example: percentage 25 with start -1 and end 1 gives 2
     * * 25 / 100 - 1 = -0.5.
     */
    private fun range(percentage: Int, start: Float, end: Float): Float {
        return (end - start) * percentage / 100.0f + start
    }

    private fun isAdjust(): Boolean {
        return (contrast != -50f
                || saturation != 0f
                || sharpening != 0f
                || brightness != 0f
                || hue != 0f
                )
    }

    private lateinit var gifAdapter: GifAdapter
    /**
     * Settles pending stickers, then slides the panel up over 200 ms. When the animation ends it
     * hides the main controls and the export button; the graffiti panel also reveals
     * graffiti_view, and the adjust panel switches the image filter to IMAGE_ADJUST.
     */
    private fun showView(view: View) {
        applyUpdate(true, object : EditorApplyCallback {
            override fun onBack() {
                QMUIViewHelper.slideIn(view, 200, object : Animation.AnimationListener {
                    override fun onAnimationRepeat(animation: Animation?) {
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        cl_editor.visibility = View.INVISIBLE
                        exportBtn.visibility = View.INVISIBLE
                        if (view == cl_editor_graffiti) {
                            graffiti_view.visibility = View.VISIBLE
                        } else if (view == cl_editor_adjust) {
                            magic_image_view.setFilter(MagicFilterType.IMAGE_ADJUST)
                        }
                    }

                    override fun onAnimationStart(animation: Animation?) {
                    }
                }, true, QMUIDirection.BOTTOM_TO_TOP)
            }
        })
    }

    /**
     * Brings the main controls and the export button back as soon as the slide-out begins, not
     * when it ends.
     */
    private fun hideView(view: View) {
        QMUIViewHelper.slideOut(view, 200, object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
            }

            override fun onAnimationStart(animation: Animation?) {
                cl_editor.visibility = View.VISIBLE
                exportBtn.visibility = View.VISIBLE
            }
        }, true, QMUIDirection.TOP_TO_BOTTOM)
    }

    /**
     * With no stickers the callback runs at once. Otherwise a dialog asks: cancel discards the
     * stickers, while apply merges them over originBitmap on canvasBg, saves the result and
     * replaces the checked adapter entry. The callback runs only after one of the two actions.
     */
    internal fun applyUpdate(needRefreshImg: Boolean, callback: EditorApplyCallback) {
        if (sticker_view.isNoneSticker) {
            callback.onBack()
        } else {
            QMUIDialog.MessageDialogBuilder(this)
                    .setMessage("是否应用修改？")
                    .addAction("取消") { dialog, _ ->
                        dialog.dismiss()
                        sticker_view.removeAllStickers()
                        callback.onBack()
                    }
                    .addAction("应用") { dialog, _ ->
                        dialog.dismiss()
                        var resource = magic_image_view.originBitmap
                        if (!sticker_view.isNoneSticker) {
                            // The sticker view is locked while its bitmap is captured and unlocked
                            // again after the stickers are cleared.
                            sticker_view.setLocked(true)
                            resource = ImageUtils.combineBitmap(resource, sticker_view.createBitmap(), canvasBg)
                            sticker_view.removeAllStickers()
                            sticker_view.setLocked(false)
                        }

                        // The merged frame goes to cacheTempPath, which onDestroy deletes, so
                        // edited frames last only as long as this activity.
                        val path = ImageUtils.saveBitmapJPG(this, resource, App.getContext().cacheTempPath)
                        gifAdapter.updateCheckData(path)
                        if (needRefreshImg) {
                            refreshImage(path)
                        }
                        callback.onBack()
                    }.show()
        }
    }

    private fun showGif() {
        // The worker thread checks this flag only between full passes over the frames, so after a
        // dismiss it may finish the current pass.
        var isDismiss = false
        Dialog(this, R.style.CustomDialog).apply {
            setContentView(R.layout.dialog_gif_play)
            // The preview box is a 240dp square, so its ratio is 1: a landscape image (rate > 1)
            // takes the full width and a portrait one the full height.
            val frameWH = QMUIDisplayHelper.dp2px(this@GifEditorActivity, 240)
            fl_gif.run {
                val lp = layoutParams
                val rate = gifWidth.toFloat() / gifHeight
                lp.run {
                    if (rate > frameWH.toFloat() / frameWH) {
                        width = frameWH
                        height = (frameWH.toFloat() / rate).toInt()
                    } else {
                        width = (frameWH * rate).toInt()
                        height = frameWH
                    }
                }
                layoutParams = lp
            }
            // The frame overlay is copied into the preview only while the editor's own v_frame is
            // showing.
            if (this@GifEditorActivity.v_frame.visibility == View.VISIBLE) {
                v_gif_frame.setBackgroundResource(canvasFrame)
            }
            fl_gif.setBackgroundColor(canvasBg)

            // Cycles through the frames until the dialog is dismissed
            Thread {
                while (!isDismiss) {
                    gifAdapter.data.forEach {
                        runOnUiThread {
                            // Using the current drawable as the placeholder keeps the previous
                            // frame visible while the next one loads, instead of flashing blank.
                            Glide.with(this@GifEditorActivity).load(it).placeholder(iv_gif.drawable).into(iv_gif)
                        }
                        // Uses the same per-frame delay as calcTime and the export: 50 ms plus the
                        // seek bar progress.
                        Thread.sleep((50 + this@GifEditorActivity.sb_editor.progress).toLong())
                    }
                }
            }.start()
            setOnDismissListener { isDismiss = true }
            show()
        }
    }

    internal fun export() {
        // More than 100 frames gets a loading message warning that the export will take longer.
        if (gifAdapter.itemCount > 100) {
            showLoadingC("正在导出...\n图片过多，导出时间可能会有点长")
        } else {
            showLoadingC("正在导出...")
        }
        Thread {
            // The overlay frame is passed as a bitmap only when v_frame is visible; otherwise
            // GifMake receives null.
            val frame = if (v_frame.visibility == View.VISIBLE) {
                ImageUtils.getViewBitmap(v_frame)
            } else {
                null
            }
            val path = GifMake.createGif(gifAdapter.data, frame, (50 + sb_editor.progress), canvasBg, gifWidth, gifHeight)
            Thread.sleep(500)
            runOnUiThread {
                // A null or empty path counts as failure. On success the file is registered with
                // the media store, the main screen is told to refresh through EventBus, and the
                // editor closes.
                if (path.isNullOrEmpty()) {
                    showErrorTip(topBar, "导出失败，请检查图片是否异常！")
                } else {
                    MediaUtils.refreshSystemMedia(this, path)
                    Toast.makeText(this, "导出成功~", Toast.LENGTH_SHORT).show()
                    EventBus.getDefault().post(RefreshMainEvent())
                    finish()
                }
            }
        }.start()
    }

    /**
     * Leaving the editor needs confirmation; the base back handling runs only from the confirm
     * action.
     */
    override fun doOnBackPressed() {
        QMUIDialog.MessageDialogBuilder(this)
                .setMessage("确定退出编辑？")
                .addAction("取消") { dialog, _ ->
                    dialog.dismiss()
                }
                .addAction("确定") { dialog, _ ->
                    dialog.dismiss()
                    super.doOnBackPressed()
                }.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the temporary directory, including any merged frame JPGs saved by applyUpdate.
        FileUtils.deleteDirectory(App.getContext().cacheTempPath)
    }
}
