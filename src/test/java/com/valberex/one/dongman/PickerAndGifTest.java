/*
 * Robolectric tests for PickerMediaActivity, launched and read back through PickerMediaContract,
 * and for GifEditorActivity and GifMake. setUp copies three asset pictures into the cache. It
 * registers MediaProvider under MediaStore.AUTHORITY, so the picker's media query sees exactly
 * those three paths in that order. openPicker waits until the adapter holds all of them before a
 * test taps items. GIF output is checked by parsing it with Glide's GifHeaderParser and by
 * scanning its bytes for frame delays.
 */
package com.valberex.one.dongman;

import static com.valberex.one.dongman.TestUtils.item;
import static com.valberex.one.dongman.TestUtils.clickText;
import static com.valberex.one.dongman.TestUtils.idle;
import static com.valberex.one.dongman.TestUtils.storageAccess;
import static com.valberex.one.dongman.TestUtils.texts;
import static com.valberex.one.dongman.TestUtils.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Parcel;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.gifdecoder.GifHeader;
import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.valberex.one.dongman.activity.GifEditorActivity;
import com.valberex.one.dongman.activity.PickerMediaActivity;
import com.valberex.one.dongman.adapter.GifAdapter;
import com.valberex.one.dongman.adapter.PickerMediaAdapter;
import com.valberex.one.dongman.entity.MediaModel;
import com.valberex.one.dongman.entity.PickerMediaParameter;
import com.valberex.one.dongman.entity.PickerMediaResutl;
import com.valberex.one.dongman.util.AssetsUtils;
import com.valberex.one.dongman.util.gif.GifMake;
import com.valberex.one.dongman.view.PickerMediaContract;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The media picker through its contract, and the GIF editor with GifMake.
 */
@RunWith(RobolectricTestRunner.class)
public class PickerAndGifTest {

    /**
     * The device's media store, holding the test's pictures.
     */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static because Robolectric creates the provider itself. setUp clears and refills it
         * before the provider is registered.
         */
        static final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : paths) {
                // A two-column projection gets the path plus 61000L in each row. Any other
                // projection gets only the path.
                cursor.addRow(new Object[]{path, 61000L}.length == projection.length ? new Object[]{path, 61000L} : new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Holds the three copied picture paths in order. JUnit makes a new test instance per test, so
     * the list does not grow across tests.
     */
    private final ArrayList<String> pictures = new ArrayList<>();
    private final PickerMediaContract contract = new PickerMediaContract();

    @Before
    public void setUp() throws Exception {
        TestUtils.freshStart();
        // Copies pic/1_1.png to pic/3_1.png into picture1.png to picture3.png in the cache
        // directory.
        for (int i = 1; i <= 3; i++) {
            String path = App.getContext().getCacheDir() + "/picture" + i + ".png";
            AssetsUtils.copyFile(App.getContext(), "pic/" + i + "_1.png", path);
            pictures.add(path);
        }
        MediaProvider.paths.clear();
        MediaProvider.paths.addAll(pictures);
        // Registering under MediaStore.AUTHORITY sends the picker's media queries to
        // MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    private Activity openPicker(PickerMediaParameter parameter) {
        Activity picker = Robolectric.buildActivity(PickerMediaActivity.class, contract.createIntent(App.getContext(), parameter)).setup().get();
        // The items load asynchronously, so the picker is only returned once all three are listed.
        waitFor(() -> adapter(picker).getItemCount() == pictures.size());
        return picker;
    }

    private static PickerMediaAdapter adapter(Activity picker) {
        return (PickerMediaAdapter) ((RecyclerView) picker.findViewById(R.id.recycler_picker_media)).getAdapter();
    }

    private static void tapItems(Activity picker, int... positions) {
        for (int position : positions) {
            item(picker.findViewById(R.id.recycler_picker_media), position).performClick();
            idle();
        }
    }

    private static String lastTip() {
        // Joins every text in the latest dialog with spaces. Tests compare the result with the tip
        // they expect.
        return String.join(" ", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }

    @Test
    public void pickerListsTheDevicePicturesAndReturnsThePickedOnes() {
        Activity picker = openPicker(new PickerMediaParameter().picture().min(2).max(100).requestCode(1));
        assertEquals(pictures.get(0), adapter(picker).getItem(0).getPath());
        View screen = picker.getWindow().getDecorView();
        // Confirming with nothing picked shows a tip and does not finish.
        clickText(screen, "确定");
        assertEquals("请选择图片", lastTip());
        tapItems(picker, 0);
        clickText(screen, "确定");
        // With min 2, a single pick shows the minimum tip and the picker stays open.
        assertEquals("最少2张图片", lastTip());
        assertFalse(picker.isFinishing());

        // Together with index 0 this picks all three, so confirming finishes with result code
        // 1000.
        tapItems(picker, 1, 2);
        clickText(screen, "确定");
        assertTrue(picker.isFinishing());
        assertEquals(1000, shadowOf(picker).getResultCode());
        PickerMediaResutl result = contract.parseResult(shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(result.isPicker());
        assertEquals(1, result.getRequestCode());
        assertEquals(pictures, paths(result.getResultData()));
        // A cancelled result with no intent parses as not picked.
        assertFalse(contract.parseResult(Activity.RESULT_CANCELED, null).isPicker());

        // options sent in a parcel keep their request code and the pictures picked before
        Parcel parcel = Parcel.obtain();
        new PickerMediaParameter().requestCode(1).pickerData(result.getResultData()).writeToParcel(parcel, 0);
        // The parcel is rewound to the start before reading, or createFromParcel would read past
        // the written data.
        parcel.setDataPosition(0);
        PickerMediaParameter sent = PickerMediaParameter.CREATOR.createFromParcel(parcel);
        assertEquals(1, sent.getRequestCode());
        assertEquals(pictures, paths(sent.getPickerData()));
    }

    @Test
    public void pickerSelectionRules() {
        Activity many = openPicker(new PickerMediaParameter().picture().max(2));
        // With max 2 the third tap is refused with a tip, and only the first two stay checked.
        tapItems(many, 0, 1, 2);
        assertEquals("最多2张图片", lastTip());
        assertEquals(pictures.subList(0, 2), paths(adapter(many).getCheckModels()));
        // Tapping a checked item again unchecks it, leaving only picture 2.
        tapItems(many, 0);
        assertEquals(pictures.subList(1, 2), paths(adapter(many).getCheckModels()));

        Activity single = openPicker(new PickerMediaParameter().picture().max(1));
        // With max 1, tapping a second item replaces the first instead of showing a tip.
        tapItems(single, 0, 2);
        assertEquals(pictures.subList(2, 3), paths(adapter(single).getCheckModels()));
    }

    @Test
    public void withoutPermissionThePickerOffersTheSystemPage() {
        storageAccess(AppOpsManager.MODE_ERRORED);
        Activity picker = Robolectric.buildActivity(PickerMediaActivity.class,
                contract.createIntent(App.getContext(), new PickerMediaParameter().picture())).setup().get();
        // Without access, the picker asks for the all-files access page as soon as it opens.
        Intent settings = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        shadowOf(picker).receiveResult(settings, Activity.RESULT_CANCELED, null);
        idle();
        // After the cancel, the picker's "去授权" button asks for the settings page again.
        clickText(picker.getWindow().getDecorView(), "去授权");

        Intent again = shadowOf(picker).getNextStartedActivityForResult().intent;
        // Access is granted before the second result comes back, so the picker then loads all
        // three pictures.
        storageAccess(AppOpsManager.MODE_ALLOWED);
        shadowOf(picker).receiveResult(again, Activity.RESULT_CANCELED, null);
        waitFor(() -> adapter(picker).getItemCount() == pictures.size());
    }

    @Test
    public void gifEditorShowsTheFramesPlaysThemAndExportsAGif() throws Exception {
        GifEditorActivity.Companion.show(App.getContext(), pictures);
        Activity editor = Robolectric.buildActivity(GifEditorActivity.class, shadowOf(App.getContext()).getNextStartedActivity()).setup().get();
        idle();
        TextView time = editor.findViewById(R.id.tv_editor);
        // Three frames start at a total of 0.6s. Setting the seek bar to 50 shows 0.3s for the
        // same three frames.
        assertEquals("3张/0.6s", time.getText().toString());
        ((SeekBar) editor.findViewById(R.id.sb_editor)).setProgress(50);
        assertEquals("3张/0.3s", time.getText().toString());

        RecyclerView frames = editor.findViewById(R.id.recycler_gif);
        item(frames, 2).performClick();
        idle();
        // Tapping frame 2 makes it the checked frame in the adapter.
        assertEquals(2, ((GifAdapter) frames.getAdapter()).getBaseCheckPosition());

        editor.findViewById(R.id.qib_play).performClick();
        ImageView playing = ShadowDialog.getLatestDialog().findViewById(R.id.iv_gif);
        // The play dialog sets its image asynchronously, so the test polls for a drawable before
        // dismissing.
        waitFor(() -> playing.getDrawable() != null);
        ShadowDialog.getLatestDialog().dismiss();

        editor.findViewById(R.id.top_bar_right_image).performClick();
        waitFor(() -> "导出成功~".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(editor.isFinishing());
        // Exactly one .gif must be in the gallery after the export, and it must hold all three
        // frames.
        File[] saved = new File(App.getContext().getImgPath()).listFiles((dir, name) -> name.endsWith(".gif"));
        assertEquals(1, saved.length);
        GifHeader header = new GifHeaderParser().setData(Files.readAllBytes(saved[0].toPath())).parseHeader();
        assertEquals(3, header.getNumFrames());

        Activity leaving = Robolectric.buildActivity(GifEditorActivity.class,
                new Intent().putStringArrayListExtra(GifEditorActivity.paramsImageList, pictures)).setup().get();
        // Going back shows a confirmation dialog instead of finishing. Only its "确定" button
        // finishes the editor.
        leaving.onBackPressed();
        idle();
        assertFalse(leaving.isFinishing());
        assertTrue(lastTip().contains("确定退出编辑？"));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(leaving.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void gifMakeWritesEveryPictureAsAFrameOfTheGivenSizeAndDelay() throws Exception {
        // Two pictures at 40 by 30 with 120 as the delay argument. The output is checked for size,
        // frame count and per-frame delay.
        String path = GifMake.createGif(pictures.subList(0, 2), null, 120, Color.RED, 40, 30);
        byte[] gif = Files.readAllBytes(new File(path).toPath());
        GifHeader header = new GifHeaderParser().setData(gif).parseHeader();
        assertEquals(2, header.getNumFrames());
        assertEquals(40, header.getWidth());
        assertEquals(30, header.getHeight());
        // graphic control extension: 0x21 0xF9 0x04, flags, delay in 1/100 s
        int delays = 0;
        // Stopping at i + 5 < length keeps every index read by the check inside the array.
        for (int i = 0; i + 5 < gif.length; i++) {
            // A delay of 12 hundredths (low byte 12, high byte 0) is the 120 passed in, divided by
            // 10. The flags byte at i + 3 is not checked.
            if (gif[i] == 0x21 && gif[i + 1] == (byte) 0xF9 && gif[i + 2] == 4 && gif[i + 4] == 12 && gif[i + 5] == 0) {
                delays++;
            }
        }
        assertEquals(2, delays);

        File gallery = new File(App.getContext().getImgPath());
        // The file count is taken first, so a failed call can be shown to leave no file in the
        // gallery.
        int before = gallery.listFiles().length;
        // A missing input path makes createGif return null, and the gallery count stays the same.
        assertNull(GifMake.createGif(Arrays.asList(pictures.get(0), "/no/such.png"), null, 120, Color.RED, 40, 30));
        assertEquals(before, gallery.listFiles().length);
        assertNotNull(GifMake.createGif(pictures, null, 50, Color.BLACK, 20, 20));
    }

    private static List<String> paths(List<MediaModel> models) {
        // Maps the models to their paths in the same order, so lists can be compared with
        // pictures.
        List<String> paths = new ArrayList<>();
        for (MediaModel model : models) {
            paths.add(model.getPath());
        }
        return paths;
    }
}
