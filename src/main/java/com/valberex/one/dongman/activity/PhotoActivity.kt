/*
 * Shows the bitmap held in ThisUtils.currentPhoto and lets the user discard it, save it as a JPG,
 * or share it. The bitmap lives in a shared field rather than in the intent, so this screen only
 * reads it, and only the discard path recycles and clears it. Share saves the file first and sets
 * the local isSave flag, so a later tap on Save only confirms and closes instead of writing
 * another copy.
 */
package com.valberex.one.dongman.activity

import android.view.View
import android.widget.Toast
import com.valberex.one.dongman.R
import com.valberex.one.dongman.base.BaseActivity
import com.valberex.one.dongman.util.FileUtils
import com.valberex.one.dongman.util.ImageUtils
import com.valberex.one.dongman.util.MyPermissionsUtils
import com.valberex.one.dongman.util.ThisUtils
import com.hjq.permissions.Permission
import kotlinx.android.synthetic.main.activity_photo.*

class PhotoActivity : BaseActivity() {

    override fun init() {
        // With no bitmap to show, the screen toasts a capture failure and closes before any view
        // is touched.
        if(ThisUtils.currentPhoto == null) {
            Toast.makeText(this,"拍摄失败！",Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        iv_photo.setImageBitmap(ThisUtils.currentPhoto)
        qtv_rephotograph.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                try {
                    // Recycling frees the pixel memory; clearing the field afterwards makes the
                    // next launch hit the null check above instead of drawing a recycled bitmap.
                    // Any exception is printed and the screen still closes.
                    ThisUtils.currentPhoto.recycle()
                    ThisUtils.currentPhoto = null
                }catch (e:Exception){
                    e.printStackTrace()
                }
                finish()
            }
        })
        // A local flag captured by both the Save and Share listeners; it is set only inside the
        // share callback, after the file has been written.
        var isSave = false
        qtv_save.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if(!isSave){//防止重复
                    MyPermissionsUtils.requestPermissionsTurn(this@PhotoActivity,
                        object : MyPermissionsUtils.HavePermissionListener {
                            override fun havePermission() {
                                // Writing happens only once MyPermissionsUtils reports the
                                // permission through havePermission, so a refused request leaves
                                // the screen open with nothing saved.
                                ImageUtils.saveBitmapJPG(this@PhotoActivity,
                                    ThisUtils.currentPhoto)
                                Toast.makeText(this@PhotoActivity,"保存成功~",Toast.LENGTH_SHORT).show()
                                finish()
                            }
                        }, Permission.MANAGE_EXTERNAL_STORAGE)
                    return
                }

                // Reached only after a share has already written the JPG, so the success toast is
                // shown without saving again.
                Toast.makeText(this@PhotoActivity,"保存成功~",Toast.LENGTH_SHORT).show()
                finish()
            }

        })

        qtv_share.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                MyPermissionsUtils.requestPermissionsTurn(this@PhotoActivity,
                    object : MyPermissionsUtils.HavePermissionListener {
                        override fun havePermission() {
                            isSave = true
                            // The path returned by the save is handed straight to
                            // FileUtils.shareFile, and the activity stays open afterwards.
                            val path = ImageUtils.saveBitmapJPG(this@PhotoActivity,
                                ThisUtils.currentPhoto)

                            FileUtils.shareFile(this@PhotoActivity,path)
                        }
                    }, Permission.MANAGE_EXTERNAL_STORAGE)
            }

        })

    }

    override fun getContentViewId(): Int = R.layout.activity_photo

}
