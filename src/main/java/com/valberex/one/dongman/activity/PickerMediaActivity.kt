/*
 * A four-column grid picker for local pictures, videos or audio that returns the checked items to
 * its caller. The media kind and the min and max counts come from a PickerMediaParameter extra,
 * with a default instance used when the extra is missing. init builds the adapter, which may be
 * given initial models, and then requests storage permission. On a grant, loadData sends the
 * request to one MediaUtils loader, whose callback fills the adapter and switches the empty view.
 * A refusal shows a button to system settings, and turnSystemPermissionBack reloads the data once
 * access has been granted there. nextStep checks the selection against the bounds and posts the
 * checked models as the result.
 */
package com.valberex.one.dongman.activity

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.valberex.one.dongman.R
import com.valberex.one.dongman.ad.AdActivity
import com.valberex.one.dongman.adapter.PickerMediaAdapter
import com.valberex.one.dongman.entity.MediaModel
import com.valberex.one.dongman.entity.PickerMediaParameter
import com.valberex.one.dongman.util.MediaUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import kotlinx.android.synthetic.main.activity_picker_media.*

class PickerMediaActivity : AdActivity() {

    // Read in init from the intent, or default-constructed when the extra is absent, so it is
    // always set before any callback uses it.
    private lateinit var pickerMediaParameter: PickerMediaParameter
    private lateinit var adapter: PickerMediaAdapter
    // The display noun for the chosen type. Any type other than picture or video is treated as
    // audio, and the word is reused in every prompt and empty-state message.
    private lateinit var title: String

    override fun getContentViewId(): Int = R.layout.activity_picker_media

    override fun init() {
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        topBar.addRightTextButton("确定", R.id.qmui_dialog_edit_right_icon)
            .setOnClickListener { nextStep() }
        showSecondPage_SmallBanner(findViewById(R.id.bannerView))
        pickerMediaParameter = intent.getParcelableExtra(PickerMediaParameter.PICKER_MEDIA) ?: PickerMediaParameter()
        title = when (pickerMediaParameter.type) {
            PickerMediaParameter.TYPE_PICTURE -> "图片"
            PickerMediaParameter.TYPE_VIDEO -> "视频"
            else -> "音频"
        }
        topBar.setTitle("选择${title}")
        //设置初始模型
        val initialModels = intent.getParcelableArrayListExtra<MediaModel>(PickerMediaParameter.PICKER_MEDIA_DATA)
        // The adapter always starts with an empty list and gets its real data later from loadData.
        // A non-empty list of initial models is passed as an extra argument, while a null or empty
        // one uses the two-argument constructor.
        adapter = if (!initialModels.isNullOrEmpty()) {
            PickerMediaAdapter(ArrayList(), pickerMediaParameter.max, initialModels)
        } else {
            PickerMediaAdapter(ArrayList(), pickerMediaParameter.max)
        }
        adapter.setListener(object : PickerMediaAdapter.Listener {
            override fun maxPickerPrompt() {
                // Pictures are counted with 张 and everything else with 个, so a max of 9 pictures
                // gives "最多9张图片".
                val unit = if (pickerMediaParameter.type == PickerMediaParameter.TYPE_PICTURE) "张" else "个"
                showNormalTip(topBar, "最多${pickerMediaParameter.max}${unit}${title}")
            }
        })
        recycler_picker_media.layoutManager = GridLayoutManager(this, 4)
        recycler_picker_media.adapter = adapter
        (recycler_picker_media.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        //动态权限获取，加载数据
        XXPermissions.with(this)
            .permission(Permission.MANAGE_EXTERNAL_STORAGE)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                    // A partial grant, where allGranted is false, is handled the same way as a
                    // denial.
                    if (allGranted) {
                        loadData()
                    } else {
                        noPermission()
                    }
                }

                override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                    noPermission()
                }
            })
    }

    private fun noPermission() {
        empty_picker_media.show(false, "未授予访问存储权限，无法访问本地${title}！",
            "", "去授权", View.OnClickListener {
                // Opens the system permission page; on return, the base class calls
                // turnSystemPermissionBack.
                XXPermissions.startPermissionActivity(this, Permission.MANAGE_EXTERNAL_STORAGE)
            })
    }

    override fun turnSystemPermissionBack() {
        super.turnSystemPermissionBack()
        // Reloads only when access is now granted; otherwise the no-permission view stays as it
        // is.
        if (XXPermissions.isGranted(this, Permission.MANAGE_EXTERNAL_STORAGE)) {
            empty_picker_media.show(true, "正在加载...", null, null,
                null)
            loadData()
        }
    }

    private fun loadData() {
        when (pickerMediaParameter.type) {
            PickerMediaParameter.TYPE_PICTURE -> loadPic()
            PickerMediaParameter.TYPE_VIDEO -> loadVideo()
            else -> loadAudio()
        }
    }

    private fun loadPic() {
        MediaUtils.loadPictures(this, object : MediaUtils.LoadMediaCallback {
            // setNewInstance replaces the adapter's whole list, and isEmpty then decides which
            // view to show.
            override fun callback(list: ArrayList<MediaModel>) {
                adapter.setNewInstance(list)
                isEmpty()
            }
        })
    }

    private fun loadVideo() {
        MediaUtils.loadVideos(this, object : MediaUtils.LoadMediaCallback {
            override fun callback(list: ArrayList<MediaModel>) {
                adapter.setNewInstance(list)
                isEmpty()
            }
        })
    }

    private fun loadAudio() {
        MediaUtils.loadAudios(this, object : MediaUtils.LoadMediaCallback {
            override fun callback(list: ArrayList<MediaModel>) {
                adapter.setNewInstance(list)
                isEmpty()
            }
        })
    }

    // Despite its name, it returns nothing and only switches between the grid and the empty view,
    // using the adapter's current item count.
    private fun isEmpty() {
        if (adapter.itemCount > 0) {
            empty_picker_media.hide()
            recycler_picker_media.visibility = View.VISIBLE
        } else {
            empty_picker_media.show(false, "暂无${title}", null, null, null)
        }
    }

    private fun nextStep() {
        if (adapter.getCheckModels().isEmpty()) {
            showNormalTip(topBar, "请选择${title}")
            return
        }
        // Example: with min 3 and two pictures checked, the tip reads "最少3张图片" and no result is
        // set.
        if (adapter.getCheckModels().size < pickerMediaParameter.min) {
            val unit = if (pickerMediaParameter.type == PickerMediaParameter.TYPE_PICTURE) "张" else "个"
            showNormalTip(topBar, "最少${pickerMediaParameter.min}${unit}${title}")
            return
        }
        Intent().apply {
            // The checked models go back under the same PICKER_MEDIA key that carried the input
            // parameter.
            putExtra(PickerMediaParameter.PICKER_MEDIA, adapter.getCheckModels())
            // The result code is PickerMediaParameter.RESULT_OK, so callers must compare against
            // that constant.
            setResult(PickerMediaParameter.RESULT_OK, this)
        }
        // Leaving through the back button skips this path, so no result is set.
        finish()
    }

}
