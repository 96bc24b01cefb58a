/*
 * Drives the editing screens in Robolectric with native graphics, so views can be drawn to bitmaps
 * and saved files decoded and sampled. Input pictures are 100 × 100 PNGs in the cache directory,
 * split into left and right halves of chosen colours. Screens are built directly or through their
 * static show helpers, whose queued intent started builds. Each test resets through
 * TestUtils.freshStart, and savedPicture requires exactly one file in App's image folder. Colour
 * checks go through near, which accepts differences under 40 per channel where scaling or
 * compression shifts pixels.
 */
package com.valberex.one.dongman;

import static com.valberex.one.dongman.TestUtils.item;
import static com.valberex.one.dongman.TestUtils.idle;
import static com.valberex.one.dongman.TestUtils.storageAccess;
import static com.valberex.one.dongman.TestUtils.reboundRow;
import static com.valberex.one.dongman.TestUtils.tap;
import static com.valberex.one.dongman.TestUtils.texts;
import static com.valberex.one.dongman.TestUtils.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valberex.one.dongman.activity.GraffitiActivity;
import com.valberex.one.dongman.activity.ImageActivity;
import com.valberex.one.dongman.activity.PciDownActivity;
import com.valberex.one.dongman.activity.PhotoActivity;
import com.valberex.one.dongman.activity.PictureEditorActivity;
import com.valberex.one.dongman.activity.SplicingTemplateNextActivity;
import com.valberex.one.dongman.util.ThisUtils;
import com.valberex.one.dongman.view.GraffitiView;
import com.xiaopo.flying.puzzle.SquarePuzzleView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The picture editor, graffiti, the template collage, the image viewer, the photo result and the
 * meme download, drawn for real (native graphics) so the saved pictures can be read.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorsTest {

    /**
     * App's image folder, where every save lands; one test briefly replaces it with a plain file.
     */
    private File gallery;

    @Before
    public void setUp() throws Exception {
        TestUtils.freshStart();
        gallery = new File(App.getContext().getImgPath());
    }

    /**
     * Writes a PNG whose columns 0–49 are left and columns 50–99 are right, and returns its path.
     * Passing one colour twice gives a solid picture.
     */
    private static String picture(String name, int left, int right) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // Fills everything with right, then overwrites the left half pixel by pixel.
        bitmap.eraseColor(right);
        for (int x = 0; x < 50; x++) {
            for (int y = 0; y < 100; y++) {
                bitmap.setPixel(x, y, left);
            }
        }
        // The file is named after name, so reusing a name overwrites the earlier picture.
        File file = new File(App.getContext().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /**
     * The show helpers start activities from the application context, so the intent is taken from
     * that context's queue and the activity is built with it.
     */
    private Activity started(Class<? extends Activity> type) {
        return Robolectric.buildActivity(type, shadowOf(App.getContext()).getNextStartedActivity()).setup().get();
    }

    /**
     * Fails unless the folder holds exactly one file, so each test saves at most once before
     * reading the result.
     */
    private File savedPicture() {
        File[] files = gallery.listFiles();
        assertEquals(1, files.length);
        return files[0];
    }

    /**
     * Alpha is ignored. For example 0xFFF01010 is near pure red, since the channel differences 15,
     * 16 and 16 are all under 40.
     */
    private static boolean near(int color, int expected) {
        return Math.abs(Color.red(color) - Color.red(expected)) < 40 && Math.abs(Color.green(color) - Color.green(expected)) < 40
                && Math.abs(Color.blue(color) - Color.blue(expected)) < 40;
    }

    @Test
    public void pictureEditorPutsTextColourFontAndStickerOnTheCanvasAndSavesIt() {
        Activity editor = Robolectric.buildActivity(PictureEditorActivity.class, new Intent().putExtra("type", 2)).setup().get();
        idle();
        TextView text = editor.findViewById(R.id.tv_canvas_text);
        ((EditText) editor.findViewById(R.id.et_text)).setText("动漫");
        assertEquals("动漫", text.getText().toString());
        // each swatch shows its own colour
        View black = item(editor.findViewById(R.id.recycler_color), 1).findViewById(R.id.v_item);
        View red = item(editor.findViewById(R.id.recycler_color), 2).findViewById(R.id.v_item);
        // Swatch 1 must be exactly black; swatch 2 need only be near the third entry of
        // ThisUtils.getColors.
        assertEquals(Color.BLACK, draw(black).getPixel(black.getWidth() / 2, black.getHeight() / 2));
        assertTrue(near(draw(red).getPixel(red.getWidth() / 2, red.getHeight() / 2), ThisUtils.getColors().get(2)));
        item(editor.findViewById(R.id.recycler_color), 2).performClick();
        assertEquals(ThisUtils.getColors().get(2).intValue(), text.getCurrentTextColor());
        // Font row 1 must move the canvas text away from the default typeface.
        item(editor.findViewById(R.id.recycler_font), 1).performClick();
        assertNotEquals(Typeface.DEFAULT, text.getTypeface());
        assertEquals(Typeface.DEFAULT, reboundRow(editor.findViewById(R.id.recycler_font), 1, 0).getTypeface());
        item(editor.findViewById(R.id.recycler_sticker), 0).performClick();
        ImageView sticker = editor.findViewById(R.id.iv_canvas_sticker);
        assertNotNull(sticker.getDrawable());

        // top_bar_right_image is the save action. Afterwards the editor must show the toast,
        // finish, and leave exactly one picture.
        editor.findViewById(R.id.top_bar_right_image).performClick();
        idle();
        assertEquals("保存成功~", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
        Bitmap saved = BitmapFactory.decodeFile(savedPicture().getPath());
        View canvas = editor.findViewById(R.id.fl_canvas);
        // The saved picture is as wide as fl_canvas, so the sticker's position inside the canvas
        // can be used as pixel coordinates in the file.
        assertEquals(canvas.getWidth(), saved.getWidth());
        // The sticker's centre must be near 0xFFFDD835 and the top-left corner near white.
        assertTrue(near(saved.getPixel(sticker.getLeft() + sticker.getWidth() / 2, sticker.getTop() + sticker.getHeight() / 2), 0xFFFDD835));
        assertTrue(near(saved.getPixel(2, 2), Color.WHITE));
    }

    @Test
    public void graffitiSavesTheStrokesOverThePictureAndNothingWhenNothingIsDrawn() throws Exception {
        // A solid blue source picture.
        GraffitiActivity.Companion.show(App.getContext(), picture("blue", Color.BLUE, Color.BLUE));
        Activity graffiti = started(GraffitiActivity.class);
        ImageView image = graffiti.findViewById(R.id.iv_image);
        // Waits until the picture has been decoded into the image view before pressing save.
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        graffiti.findViewById(R.id.top_bar_right_image).performClick();
        idle();
        // Saving with no strokes shows a dialog whose joined texts equal this message, and writes
        // no file, which savedPicture later confirms.
        assertEquals("未涂鸦，无需保存", String.join("", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())));

        GraffitiView view = graffiti.findViewById(R.id.graffiti_view);
        stroke(view, 0.5f);
        graffiti.findViewById(R.id.top_bar_right_image).performClick();
        waitFor(() -> "保存成功~".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(graffiti.isFinishing());
        Bitmap saved = BitmapFactory.decodeFile(savedPicture().getPath());
        // The saved file keeps the source's 100-pixel width. Row 50, where the stroke ran, must be
        // near white, and row 10 keeps the source blue.
        assertEquals(100, saved.getWidth());
        assertTrue(near(saved.getPixel(50, 50), Color.WHITE));
        assertTrue(near(saved.getPixel(50, 10), Color.BLUE));
    }

    @Test
    public void graffitiPenDrawsInTheChosenColourAndTheEraserClearsIt() throws Exception {
        GraffitiActivity.Companion.show(App.getContext(), picture("green", Color.GREEN, Color.GREEN));
        Activity graffiti = started(GraffitiActivity.class);
        GraffitiView view = graffiti.findViewById(R.id.graffiti_view);
        // getPaintBit stays null until the view has built its drawing bitmap.
        waitFor(() -> view.getPaintBit() != null);
        // After picking swatch 2, a stroke through the centre must leave exactly #f44336 there.
        item(graffiti.findViewById(R.id.recycler_graffiti), 2).performClick();
        stroke(view, 0.5f);
        int x = view.getPaintBit().getWidth() / 2;
        int y = view.getPaintBit().getHeight() / 2;
        assertEquals(Color.parseColor("#f44336"), view.getPaintBit().getPixel(x, y));

        TextView size = graffiti.findViewById(R.id.tv_graffiti_size);
        // The rubber switches to eraser mode with width 30. An eraser stroke leaves alpha 0, after
        // which isPaint is expected true, and a second rubber click shows width 10.
        graffiti.findViewById(R.id.ib_graffiti_rubber).performClick();
        assertTrue(view.isEraser());
        assertEquals("粗细：30", size.getText().toString());
        stroke(view, 0.5f);
        assertEquals(0, Color.alpha(view.getPaintBit().getPixel(x, y)));
        assertTrue(view.isPaint());
        graffiti.findViewById(R.id.ib_graffiti_rubber).performClick();
        assertEquals("粗细：10", size.getText().toString());
    }

    /**
     * Sends down, move and up events 10 ms apart along one row, from x = 2 to width − 2. height is
     * a fraction, so 0.5 on a 400-pixel-tall view gives y = 200.
     */
    private static void stroke(View view, float height) {
        long now = SystemClock.uptimeMillis();
        float y = view.getHeight() * height;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, view.getWidth() - 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, view.getWidth() - 2, y, 0));
    }

    @Test
    public void collageLaysThePicturesIntoTheLayoutAndEditsAndSavesIt() throws Exception {
        ArrayList<String> four = new ArrayList<>(Arrays.asList(picture("red", Color.RED, Color.RED), picture("blue", Color.BLUE, Color.BLUE),
                picture("green", Color.GREEN, Color.GREEN), picture("yellow", Color.YELLOW, Color.YELLOW)));
        // Four solid pictures in different colours for a four-area layout.
        SplicingTemplateNextActivity.show(App.getContext(), four, 0, 4, 0);
        SquarePuzzleView all = started(SplicingTemplateNextActivity.class).findViewById(R.id.puzzle_view);
        // Four pictures in four areas give four distinct centre colours.
        waitFor(() -> areaColours(all).size() == 4);

        // two pictures fill the four areas in turn
        ArrayList<String> two = new ArrayList<>(four.subList(0, 2));
        SplicingTemplateNextActivity.show(App.getContext(), two, 0, 4, 0);
        Activity collage = started(SplicingTemplateNextActivity.class);
        SquarePuzzleView puzzle = collage.findViewById(R.id.puzzle_view);
        // With two pictures, red must cover exactly two centres and only one other colour may
        // appear, which fills the remaining two.
        waitFor(() -> areaColours(puzzle).size() == 2 && Integer.valueOf(2).equals(areaColours(puzzle).get(Color.RED)));

        // The border button turns on line drawing and shows the degree seek bar.
        collage.findViewById(R.id.btn_border).performClick();
        assertTrue(puzzle.isNeedDrawLine());
        assertEquals(View.VISIBLE, collage.findViewById(R.id.degree_seek_bar).getVisibility());

        // a file where the gallery folder should be: the save fails, says so, and the screen stays
        assertTrue(gallery.delete() && gallery.createNewFile());
        collage.findViewById(R.id.top_bar_right_image).performClick();
        waitFor(() -> "保存失败！".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the latest dialog must be closed and the screen still open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(collage.isFinishing());
        // The folder is restored so the next save succeeds and savedPicture finds one file.
        assertTrue(gallery.delete() && gallery.mkdirs());

        collage.findViewById(R.id.top_bar_right_image).performClick();
        waitFor(() -> "保存成功~".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(collage.isFinishing());
        assertEquals(puzzle.getWidth(), BitmapFactory.decodeFile(savedPicture().getPath()).getWidth());

        // One picture for a four-area layout makes the screen finish at once.
        SplicingTemplateNextActivity.show(App.getContext(), new ArrayList<>(two.subList(0, 1)), 0, 4, 0);
        assertTrue(started(SplicingTemplateNextActivity.class).isFinishing());
    }

    @Test
    public void collageRotatesAndFlipsTheSelectedPiece() throws Exception {
        // Left half red, right half blue; used twice in a two-area layout.
        String split = picture("split", Color.RED, Color.BLUE);
        SplicingTemplateNextActivity.show(App.getContext(), new ArrayList<>(Arrays.asList(split, split)), 0, 2, 0);
        Activity collage = started(SplicingTemplateNextActivity.class);
        SquarePuzzleView puzzle = collage.findViewById(R.id.puzzle_view);
        // two pieces side by side; the left one spans x 0..w/2, red on its left, blue on its right
        waitFor(() -> draw(puzzle).getPixel(puzzle.getWidth() / 8, puzzle.getHeight() / 2) == Color.RED);
        int w = puzzle.getWidth();
        int h = puzzle.getHeight();
        long now = SystemClock.uptimeMillis();
        // A tap at (w/4, h/2), the centre of the left piece, selects it.
        puzzle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, w / 4f, h / 2f, 0));
        puzzle.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, w / 4f, h / 2f, 0));

        // A horizontal flip swaps the left piece's halves, so x = w/8 turns blue. x = 5w/8 lies in
        // the right piece's red half, which stays red because only the selected piece flips.
        collage.findViewById(R.id.btn_flip_horizontal).performClick();
        assertEquals(Color.BLUE, draw(puzzle).getPixel(w / 8, h / 2));
        assertEquals(Color.RED, draw(puzzle).getPixel(w * 5 / 8, h / 2));
        // A second flip restores the piece before it is rotated.
        collage.findViewById(R.id.btn_flip_horizontal).performClick();
        collage.findViewById(R.id.btn_rotate).performClick();
        Bitmap rotated = draw(puzzle);
        // After rotation the colour boundary runs across the piece: two points on row h/4 match,
        // while h/4 and 3h/4 in one column differ.
        assertEquals(rotated.getPixel(w / 8, h / 4), rotated.getPixel(w * 3 / 8, h / 4));
        assertNotEquals(rotated.getPixel(w / 4, h / 4), rotated.getPixel(w / 4, h * 3 / 4));
        // A vertical flip moves the colour that sat at the top of the rotated piece to the bottom.
        collage.findViewById(R.id.btn_flip_vertical).performClick();
        assertEquals(rotated.getPixel(w / 4, h / 4), draw(puzzle).getPixel(w / 4, h * 3 / 4));
    }

    /**
     * How many of the 2 × 2 areas show each colour at their centre.
     */
    private static Map<Integer, Integer> areaColours(View puzzle) {
        Map<Integer, Integer> colours = new HashMap<>();
        Bitmap drawn = draw(puzzle);
        for (float[] centre : new float[][]{{0.25f, 0.25f}, {0.75f, 0.25f}, {0.25f, 0.75f}, {0.75f, 0.75f}}) {
            // For a 400 × 400 drawing the centres are (100,100), (300,100), (100,300) and
            // (300,300); merge counts how many centres share each colour.
            colours.merge(drawn.getPixel((int) (centre[0] * drawn.getWidth()), (int) (centre[1] * drawn.getHeight())), 1, Integer::sum);
        }
        return colours;
    }

    /**
     * Renders the view at its current laid-out size into a new bitmap. createBitmap throws if
     * either size is 0, so the view must already be laid out.
     */
    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void imageViewerShowsThePictureAndClosesOnAnEmptyPath() throws Exception {
        ImageActivity.show(App.getContext(), picture("viewer", Color.RED, Color.RED));
        Activity viewer = started(ImageActivity.class);
        ImageView photo = viewer.findViewById(R.id.photo_view);
        // Waits until the viewer has loaded the picture into its photo view.
        waitFor(() -> photo.getDrawable() != null);

        // An empty path makes the viewer finish straight away.
        ImageActivity.show(App.getContext(), "");
        assertTrue(started(ImageActivity.class).isFinishing());
    }

    @Test
    public void photoResultSavesSharesRetakesAndSaysWhenThereIsNoPhoto() {
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        // The photo reaches PhotoActivity through the static ThisUtils.currentPhoto, and the
        // screen must show that same Bitmap object.
        ThisUtils.currentPhoto = photo;
        Activity result = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        assertSame(photo, ((BitmapDrawable) ((ImageView) result.findViewById(R.id.iv_photo)).getDrawable()).getBitmap());
        // the save waits for storage access: while it is refused nothing is saved and the screen stays
        storageAccess(AppOpsManager.MODE_ERRORED);
        result.findViewById(R.id.qtv_save).performClick();
        idle();
        assertFalse(result.isFinishing());
        storageAccess(AppOpsManager.MODE_ALLOWED);
        // Answering the pending access request with storage now allowed lets the save go ahead,
        // even though the result code is RESULT_CANCELED.
        shadowOf(result).receiveResult(shadowOf(result).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals("保存成功~", ShadowToast.getTextOfLatestToast());
        assertTrue(result.isFinishing());
        // A width of 60 matches the bitmap created above.
        assertEquals(60, BitmapFactory.decodeFile(savedPicture().getPath()).getWidth());

        // as on a device, the gallery folder lies on the external storage that the FileProvider shares
        ShadowEnvironment.setExternalStorageDirectory(gallery.getParentFile().getParentFile().toPath());
        Activity sharing = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        sharing.findViewById(R.id.qtv_share).performClick();
        idle();
        Intent chooser = shadowOf(sharing).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, whose stream must be a content URI with the app's
        // FileProvider authority.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.valberex.one.dongman.fileprovider", uri.getAuthority());

        // Retaking finishes the screen and clears currentPhoto, so a fresh PhotoActivity has no
        // photo, shows the failure toast and finishes.
        sharing.findViewById(R.id.qtv_rephotograph).performClick();
        assertTrue(sharing.isFinishing());
        assertNull(ThisUtils.currentPhoto);
        Activity none = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        assertEquals("拍摄失败！", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());
    }

    @Test
    public void memeDownloadSavesThePictureAfterTheAd() {
        // The path extra carries a mipmap resource id rather than a file path.
        Activity meme = Robolectric.buildActivity(PciDownActivity.class, new Intent().putExtra("path", R.mipmap.ic_gui)).setup().get();
        assertNotNull(((ImageView) meme.findViewById(R.id.img)).getDrawable());
        meme.findViewById(R.id.downBtn).performClick();
        idle();
        assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
        assertTrue(meme.isFinishing());
        Bitmap saved = BitmapFactory.decodeFile(savedPicture().getPath());
        // The saved picture is decoded from the gallery, and its centre must be near 0xFFE53935.
        assertTrue(near(saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2), 0xFFE53935));
    }
}
