/*
 * showPrivacy reads a flag from private SharedPreferences. If the flag is unset, it builds a
 * message with two linked titles that open PrivacyActivity with type 0 or 1. The dialog ignores
 * back and outside touches, so the user must pick an action. Only 同意 stores the flag, so declining
 * shows the dialog again on the next call.
 */
package com.valberex.one.dongman.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.valberex.one.dongman.activity.PrivacyActivity;

/**
 * First-run dialog asking the user to agree to the privacy policy and the user agreement. The
 * answer 同意 is remembered on the device.
 */
public class PrivacyDialog {

    /**
     * Preferences file and key that hold the stored answer.
     */
    private static final String PREFS = "privacy";
    private static final String KEY_AGREED = "agreed";

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }

    /**
     * Returns false when the user agreed before; otherwise shows the dialog and returns true.
     */
    public static boolean showPrivacy(Activity activity, OnClickBottomListener listener) {
        SharedPreferences preferences = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Defaults to false, so a fresh install shows the dialog.
        if (preferences.getBoolean(KEY_AGREED, false)) {
            return false;
        }
        SpannableStringBuilder message = new SpannableStringBuilder("欢迎使用！请您在使用前仔细阅读");
        appendRule(activity, message, "《隐私政策》", 0);
        message.append("和");
        appendRule(activity, message, "《用户协议》", 1);
        message.append("。点击“同意”即表示您已阅读并同意上述内容。");
        new QMUIDialog.MessageDialogBuilder(activity)
                .setTitle("隐私政策和用户协议")
                .setMessage(message)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addAction("不同意", (dialog, index) -> {
                    // Declining stores nothing and leaves the next step to the listener.
                    dialog.dismiss();
                    listener.onNegtiveClick();
                })
                .addAction("同意", (dialog, index) -> {
                    // Saved before the listener runs; apply writes to disk in the background.
                    preferences.edit().putBoolean(KEY_AGREED, true).apply();
                    dialog.dismiss();
                    listener.onPositiveClick();
                })
                .show();
        // True tells the caller that the answer will come through the listener.
        return true;
    }

    private static void appendRule(Activity activity, SpannableStringBuilder message, String text, int type) {
        // start is the length before appending, so the span covers exactly the appended title.
        int start = message.length();
        message.append(text);
        message.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                PrivacyActivity.showRule(activity, type);
            }
        }, start, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
