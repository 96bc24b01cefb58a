package com.valberex.one.dongman.activity

import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hjq.permissions.Permission
import com.valberex.one.dongman.R
import com.valberex.one.dongman.ad.AdActivity
import com.valberex.one.dongman.adapter.PictureEdit1Adapter
import com.valberex.one.dongman.adapter.PictureEdit2Adapter
import com.valberex.one.dongman.adapter.PictureEdit3Adapter
import com.valberex.one.dongman.util.ImageUtils
import com.valberex.one.dongman.util.MyPermissionsUtils
import com.valberex.one.dongman.util.ThisUtils
import kotlinx.android.synthetic.main.activity_picture_editor.*

/**
 * Makes a new picture on a white canvas: the typed text in the checked colour and font, and the
 * tapped sticker. 保存 writes the canvas as a JPG into the gallery folder.
 */
class PictureEditorActivity : AdActivity() {

    override fun getContentViewId(): Int = R.layout.activity_picture_editor

    override fun init() {
        topBar.setTitle("制作")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        topBar.addRightTextButton("保存", R.id.top_bar_right_image).setOnClickListener { save() }

        et_text.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                tv_canvas_text.text = s
            }
        })

        val colors = ThisUtils.getColors()
        val colorAdapter = PictureEdit1Adapter(colors)
        colorAdapter.setOnItemClickListener { _, _, position ->
            colorAdapter.setCheckPosition(position)
            tv_canvas_text.setTextColor(colors[position])
        }
        // 白色画布上先用黑色
        colorAdapter.setCheckPosition(colors.indexOf(tv_canvas_text.currentTextColor))

        // "" 是系统字体，其余是 assets/fonts 下的字体文件
        val fonts = arrayListOf("")
        assets.list("fonts")?.forEach { fonts.add("fonts/$it") }
        val fontAdapter = PictureEdit2Adapter(fonts)
        fontAdapter.setOnItemClickListener { _, _, position ->
            fontAdapter.setCheckPosition(position)
            tv_canvas_text.typeface =
                if (fonts[position].isEmpty()) Typeface.DEFAULT else Typeface.createFromAsset(assets, fonts[position])
        }

        val stickerAdapter = PictureEdit3Adapter(ThisUtils.getSticker())
        stickerAdapter.setOnItemClickListener { _, _, position ->
            iv_canvas_sticker.setImageResource(stickerAdapter.getItem(position))
        }

        horizontal(recycler_color, colorAdapter)
        horizontal(recycler_font, fontAdapter)
        horizontal(recycler_sticker, stickerAdapter)
        showSecondPage_SmallBanner(bannerView)
    }

    private fun horizontal(recyclerView: RecyclerView, adapter: RecyclerView.Adapter<*>) {
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = adapter
    }

    private fun save() {
        MyPermissionsUtils.requestPermissionsTurn(this, object : MyPermissionsUtils.HavePermissionListener {
            override fun havePermission() {
                ImageUtils.saveBitmapJPG(this@PictureEditorActivity, ImageUtils.getViewBitmap(fl_canvas))
                showToast("保存成功~")
                finish()
            }
        }, *Permission.Group.STORAGE)
    }
}
