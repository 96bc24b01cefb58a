/*
 * Builds a template collage from the image paths passed in the intent. It takes a layout from
 * PuzzleUtils using the type, piece size and theme extras, fills the SquarePuzzleView with bitmaps
 * loaded through Glide, and offers rotate, flip and border controls; the seek bar sets the border
 * width. The save button asks for storage permission, then draws the view into a JPEG on a worker
 * thread. init must assign imagePaths and puzzleLayout before initView runs, because initView and
 * loadPhoto read both.
 */
package com.valberex.one.dongman.activity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.valberex.one.dongman.App
import com.valberex.one.dongman.R
import com.valberex.one.dongman.ad.AdActivity
import com.valberex.one.dongman.util.ImageUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.squareup.picasso.Target
import com.xiaopo.flying.puzzle.DegreeSeekBar
import com.xiaopo.flying.puzzle.PuzzleLayout
import com.xiaopo.flying.puzzle.PuzzlePiece
import com.xiaopo.flying.puzzle.PuzzleUtils
import com.xiaopo.flying.puzzle.PuzzleView
import com.xiaopo.flying.puzzle.SquarePuzzleView
import com.xiaopo.flying.puzzle.straight.StraightPuzzleLayout

import java.io.File
import java.io.FileOutputStream

import org.jetbrains.anko.startActivity

class SplicingTemplateNextActivity : AdActivity() {
    override fun getContentViewId() = R.layout.activity_splicing_template_next
    companion object {
        private const val paramsType = "paramsType"
        private const val paramsPath = "imgs"
        @JvmStatic
        fun show(context: Context?, imgs: ArrayList<String>, type: Int, pieceSize: Int, themeId: Int) {
            if (context != null)
                context.startActivity<SplicingTemplateNextActivity>(
                    paramsPath to imgs,
                    "mtype" to type,
                    "piece_size" to pieceSize,
                    "theme_id" to themeId
                )
        }
    }

    private val targets = ArrayList<Target>()
    private var deviceWidth = 0
    /**
     * Assigned in init only after the path check passes, so a finished early exit never reaches
     * code that reads it.
     */
    private lateinit var puzzleLayout: PuzzleLayout
    private lateinit var imagePaths: ArrayList<String>
    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("模板拼图").setTextColor(Color.WHITE)
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().apply {
            setColorFilter(Color.WHITE)
            setOnClickListener {
                finish()
            }
        }
        findViewById<QMUITopBarLayout>(R.id.topBar).updateBottomSeparatorColor(Color.TRANSPARENT)
        val paths: ArrayList<String>? = intent.getStringArrayListExtra(paramsPath)
        // At least two paths are needed. With null or fewer paths the activity finishes and
        // returns before either lateinit field is set.
        if (paths == null || paths.size < 2) {
            finish()
            return
        }
        imagePaths = paths
        deviceWidth = resources.displayMetrics.widthPixels
        // A missing extra defaults to 0 for each of the three arguments.
        puzzleLayout = PuzzleUtils.getPuzzleLayout(
            intent.getIntExtra(
                "mtype",
                0
            ),
            intent.getIntExtra(
                "piece_size",
                0
            ), intent.getIntExtra(
                "theme_id",
                0
            )
        )
        initView()
        // The save button is added after initView. Tapping it goes through getPermission, which
        // calls save only when the permission is granted.
        findViewById<QMUITopBarLayout>(R.id.topBar).addRightImageButton(
            R.mipmap.ic_picture_editor_save,
            R.id.top_bar_right_image
        ).setOnClickListener {
            getPermission()
        }
        showSecondPage_SmallBanner(findViewById(R.id.bannerView))
    }


    private fun initView() {
        findViewById<SquarePuzzleView>(R.id.puzzle_view).puzzleLayout = puzzleLayout
        findViewById<SquarePuzzleView>(R.id.puzzle_view).setTouchEnable(true)
        findViewById<SquarePuzzleView>(R.id.puzzle_view).setNeedDrawLine(false)
        findViewById<SquarePuzzleView>(R.id.puzzle_view).setNeedDrawOuterLine(false)
        findViewById<SquarePuzzleView>(R.id.puzzle_view).setLineSize(4)
        findViewById<SquarePuzzleView>(R.id.puzzle_view).setLineColor(Color.BLACK)
        findViewById<SquarePuzzleView>(R.id.puzzle_view).setSelectedLineColor(Color.BLACK)
        findViewById<SquarePuzzleView>(R.id.puzzle_view).setHandleBarColor(Color.BLACK)
        findViewById<SquarePuzzleView>(R.id.puzzle_view).setAnimateDuration(300)
        findViewById<SquarePuzzleView>(R.id.puzzle_view)
            .setOnPieceSelectedListener(object : PuzzleView.OnPieceSelectedListener {
                override fun onPieceSelected(puzzlePiece: PuzzlePiece?, position: Int) {}
            })

        // Piece padding is set only for straight layouts; other layouts keep the view's default.
        if (puzzleLayout is StraightPuzzleLayout) {
            findViewById<SquarePuzzleView>(R.id.puzzle_view).setPiecePadding(10f)
        }

        // post defers loadPhoto to a later pass of the UI thread, so the view has its layout and
        // size before pieces are added.
        findViewById<SquarePuzzleView>(R.id.puzzle_view).post {
            loadPhoto()
        }

        // The seek bar starts at the current line size, which is 4 as set above. Its range is 0 to
        // 30, and each scroll step sets the line size directly.
        findViewById<DegreeSeekBar>(R.id.degree_seek_bar).setCurrentDegrees(
            findViewById<SquarePuzzleView>(R.id.puzzle_view).getLineSize()
        )
        findViewById<DegreeSeekBar>(R.id.degree_seek_bar).setDegreeRange(0, 30)
        findViewById<DegreeSeekBar>(R.id.degree_seek_bar)
            .setScrollingListener(object : DegreeSeekBar.ScrollingListener {
                override fun onScrollStart() {

                }

                override fun onScroll(currentDegrees: Int) {
                    findViewById<SquarePuzzleView>(R.id.puzzle_view).setLineSize(currentDegrees)
                }

                override fun onScrollEnd() {

                }

            })

    }

    @SuppressLint("CheckResult")
    private fun loadPhoto() {

        val pieces = ArrayList<Bitmap>()
        // count is the smaller of the path count and the area count. For example, 5 paths with 3
        // areas loads 3 images, and 2 paths with 4 areas loads 2.
        val count = if (imagePaths.size > puzzleLayout.areaCount) {
            puzzleLayout.areaCount
        } else {
            imagePaths.size
        }
        for (i in 0 until count) {
            Glide.with(mActivity)
                .asBitmap()
                .load(imagePaths[i])
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        // Bitmaps are appended in the order their loads finish, which may differ
                        // from path order. Pieces are added only once all count loads have
                        // arrived. If any load fails, the size never reaches count and the view
                        // gets no pieces.
                        pieces.add(resource)
                        if (pieces.size == count) {
                            // With fewer images than areas, the images repeat in turn. For
                            // example, 2 images in 5 areas places images 0, 1, 0, 1, 0.
                            if (imagePaths.size < puzzleLayout.areaCount) {

                                for (area in 0 until puzzleLayout.areaCount) {
                                    findViewById<SquarePuzzleView>(R.id.puzzle_view).addPiece(
                                        pieces.get(
                                            area % count
                                        )
                                    )
                                }
                            } else {
                                // Here count equals the area count, so each area gets exactly one
                                // loaded bitmap.
                                findViewById<SquarePuzzleView>(R.id.puzzle_view).addPieces(pieces)
                            }

                        }
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {

                    }
                })

        }
    }

    /**
     * The clicked view is matched against each button in turn. Rotate turns the piece by 90
     * degrees, and the flips mirror it. Border toggles line drawing and shows the seek bar only
     * while lines are drawn; INVISIBLE keeps the bar's space in the layout.
     */
    fun onItemBtnClick(v: View) {
        if (v == findViewById<ImageView>(R.id.btn_rotate)) {
            findViewById<SquarePuzzleView>(R.id.puzzle_view).rotate(90f)
        } else if (v == findViewById<ImageView>(R.id.btn_flip_horizontal)) {
            findViewById<SquarePuzzleView>(R.id.puzzle_view).flipHorizontally()
        } else if (v == findViewById<ImageView>(R.id.btn_flip_vertical)) {
            findViewById<SquarePuzzleView>(R.id.puzzle_view).flipVertically()
        } else if (v == findViewById<ImageView>(R.id.btn_border)) {
            findViewById<SquarePuzzleView>(R.id.puzzle_view).setNeedDrawLine(findViewById<SquarePuzzleView>(R.id.puzzle_view).isNeedDrawLine.not())
            findViewById<DegreeSeekBar>(R.id.degree_seek_bar).visibility =
                if (findViewById<SquarePuzzleView>(R.id.puzzle_view).isNeedDrawLine) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * 获取运行时权限
     */
    private fun getPermission() {
        // Saving happens only when every requested permission is reported granted. A partial grant
        // shows the "无法访问本地存储！" toast instead.
        XXPermissions.with(mActivity)
            .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String?>?, all: Boolean) {
                    if (all) {
                        save()
                    } else {
                        Toast.makeText(this@SplicingTemplateNextActivity, "无法访问本地存储！", Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            })
    }

    private fun save() {
        // Declared outside the thread so the thread's uncaught-exception handler can close the
        // same stream.
        var outputStream: FileOutputStream? = null
        try {
            // These steps run on the UI thread before the worker starts drawing the view.
            findViewById<SquarePuzzleView>(R.id.puzzle_view).clearHandling()
            findViewById<SquarePuzzleView>(R.id.puzzle_view).invalidate()
            showLoading("")
            // The worker draws the view into an ARGB_8888 bitmap of the view's size and writes it
            // as JPEG at quality 100 to a new file in the app image directory. It then recycles
            // the bitmap and refreshes the album. Finally, on the UI thread, it hides the loading,
            // shows a toast and finishes the activity.
            Thread {
                val tmpBitmap = Bitmap.createBitmap(
                    findViewById<SquarePuzzleView>(R.id.puzzle_view).getWidth(),
                    findViewById<SquarePuzzleView>(R.id.puzzle_view).getHeight(),
                    Bitmap.Config.ARGB_8888
                )
                var canvas = Canvas(tmpBitmap)
                findViewById<SquarePuzzleView>(R.id.puzzle_view).draw(canvas)
                val appDir = App.getContext().getImgPath()
                val fileName: String = ImageUtils.getJpgName()
                val file = File(appDir, fileName)
                outputStream = FileOutputStream(file)

                // compress - 压缩的意思
                tmpBitmap.compress(
                    Bitmap.CompressFormat.JPEG,
                    100,
                    outputStream!!
                )
                // Closed here, once written: save() has returned while this thread still works
                outputStream!!.close()
                tmpBitmap.recycle()
                // 最后通知图库更新
                ImageUtils.refreshSystemAlbum(
                    this@SplicingTemplateNextActivity,
                    file.getAbsolutePath()
                )
                runOnUiThread {
                    hideLoading()
                    Toast.makeText(
                        this@SplicingTemplateNextActivity,
                        "保存成功~",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    finish()
                }
            }.apply {
                // A failure in the thread is told like one before it (保存失败！), with the loading hidden and the file closed
                setUncaughtExceptionHandler { _, e ->
                    e.printStackTrace()
                    runCatching { outputStream?.close() }
                    runOnUiThread {
                        hideLoading()
                        Toast.makeText(this@SplicingTemplateNextActivity, "保存失败！", Toast.LENGTH_SHORT).show()
                    }
                }
            }.start()
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this, "保存失败！", Toast.LENGTH_SHORT).show()
        }
    }
}
