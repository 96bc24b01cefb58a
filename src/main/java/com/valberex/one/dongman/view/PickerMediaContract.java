/*
 * createIntent stores the request code on the contract instance and passes the parameter and its
 * preselection as extras. parseResult builds a result tagged with that stored code. Only on
 * RESULT_OK with an intent does it add the list the picker returned. A cancelled result still
 * carries the request code, just with no data.
 */
package com.valberex.one.dongman.view;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valberex.one.dongman.activity.PickerMediaActivity;
import com.valberex.one.dongman.entity.MediaModel;
import com.valberex.one.dongman.entity.PickerMediaParameter;
import com.valberex.one.dongman.entity.PickerMediaResutl;

import java.util.ArrayList;

/**
 * Opens PickerMediaActivity with the parameter and its preselected models; a result of
 * PickerMediaParameter.RESULT_OK carries the picked models back under the parameter's request code.
 */
public class PickerMediaContract extends ActivityResultContract<PickerMediaParameter, PickerMediaResutl> {

    // 请求码不随参数序列化，在此保存以便结果带回
    private int requestCode = PickerMediaParameter.DEFAULT_REQUEST_CODE;

    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, PickerMediaParameter input) {
        // Kept on the instance so this same instance's parseResult can read it back.
        requestCode = input.getRequestCode();
        return new Intent(context, PickerMediaActivity.class)
                .putExtra(PickerMediaParameter.PICKER_MEDIA, input)
                .putParcelableArrayListExtra(PickerMediaParameter.PICKER_MEDIA_DATA, input.getPickerData());
    }

    @SuppressWarnings("unchecked")
    @Override
    public PickerMediaResutl parseResult(int resultCode, @Nullable Intent intent) {
        PickerMediaResutl result = new PickerMediaResutl(requestCode);
        if (resultCode == PickerMediaParameter.RESULT_OK && intent != null) {
            // The picked list returns under PICKER_MEDIA, the same key that carried the parameter
            // in.
            result.addData((ArrayList<MediaModel>) intent.getSerializableExtra(PickerMediaParameter.PICKER_MEDIA));
        }
        return result;
    }
}
