// Small replacement, written for this app, for the image preview library cc.shinichi.library
// that the Maven registry does not serve. Only what the app calls is here.
package cc.shinichi.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import cc.shinichi.library.view.ImagePreviewActivity;

public class ImagePreview {
    private static final ImagePreview INSTANCE = new ImagePreview();
    private Context context;
    private int index;
    private List<String> imageList;
    private boolean showClose, showDown;

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImagePreview setIndex(int index) {
        this.index = index;
        return this;
    }

    public ImagePreview setImageList(List<String> imageList) {
        this.imageList = imageList;
        return this;
    }

    public ImagePreview setShowCloseButton(boolean show) {
        showClose = show;
        return this;
    }

    public ImagePreview setShowDownButton(boolean show) {
        showDown = show;
        return this;
    }

    public void start() {
        // A null context or a null or empty list makes this stub return quietly, unlike the
        // library, which throws IllegalArgumentException in these cases.
        if (context == null || imageList == null || imageList.isEmpty()) return;
        Intent intent = new Intent(context, ImagePreviewActivity.class)
                .putStringArrayListExtra(ImagePreviewActivity.EXTRA_LIST, new ArrayList<>(imageList))
                .putExtra(ImagePreviewActivity.EXTRA_INDEX, index)
                .putExtra(ImagePreviewActivity.EXTRA_CLOSE, showClose)
                .putExtra(ImagePreviewActivity.EXTRA_DOWN, showDown);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
