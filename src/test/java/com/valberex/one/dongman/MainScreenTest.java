/*
 * Robolectric tests for MainActivity's pages and the screens they open: the home tab's share
 * screens, the picture preview with its download, the cover-flow cards tab with the article view,
 * and the creation tab's editor and GIF picker. setUp builds a fresh MainActivity for each test.
 * Tests find a page's fragment through the support fragment manager, click its views, then read
 * the started intent from the activity's shadow. Each getNextStartedActivity removes one intent in
 * start order, so the checks must follow the order of the clicks. Some tests build the target
 * activity from the captured intent to check what it shows.
 */
package com.valberex.one.dongman;

import static com.valberex.one.dongman.TestUtils.clickText;
import static com.valberex.one.dongman.TestUtils.find;
import static com.valberex.one.dongman.TestUtils.idle;
import static com.valberex.one.dongman.TestUtils.storageAccess;
import static com.valberex.one.dongman.TestUtils.item;
import static com.valberex.one.dongman.TestUtils.tap;
import static com.valberex.one.dongman.TestUtils.texts;
import static com.valberex.one.dongman.TestUtils.title;
import static com.valberex.one.dongman.TestUtils.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.hjq.permissions.XXPermissions;
import com.valberex.one.dongman.activity.ArticleDetailActivity;
import com.valberex.one.dongman.activity.GifEditorActivity;
import com.valberex.one.dongman.activity.PickerMediaActivity;
import com.valberex.one.dongman.activity.PictureEditorActivity;
import com.valberex.one.dongman.activity.SettingActivity;
import com.valberex.one.dongman.activity.ShareActivity;
import com.valberex.one.dongman.entity.DataModel;
import com.valberex.one.dongman.entity.MediaModel;
import com.valberex.one.dongman.entity.PicModel;
import com.valberex.one.dongman.entity.PickerMediaParameter;
import com.valberex.one.dongman.fragment.HomeFrament;
import com.valberex.one.dongman.fragment.Tab2Frament;
import com.valberex.one.dongman.fragment.Tab3Frament;
import com.valberex.one.dongman.util.SQLdm;
import com.valberex.one.dongman.view.RecyclerCoverFlow;

import cc.shinichi.library.view.ImagePreviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The main screen's tabs, the home tab with the share screen and the preview, the cards tab
 * with the article, and the creation tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Rebuilt in setUp, so no state carries over from one test to the next.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestUtils.freshStart();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    @Test
    public void tabsSwitchThePages() {
        // The tab views are the children of the tab segment's first child, and index 2 is the
        // third page.
        ViewGroup tabs = (ViewGroup) main.tabSegment.getChildAt(0);
        tap(tabs.getChildAt(2));
        assertEquals(2, main.viewPager.getCurrentItem());
        tap(tabs.getChildAt(1));
        assertEquals(1, main.viewPager.getCurrentItem());
    }

    @Test
    public void homeTabOpensEachCategoryWithItsPicturesAfterTheAd() {
        View home = fragment(HomeFrament.class).getView();
        RecyclerView icons = home.findViewById(R.id.list1);
        // Array index i is the "type" extra expected from target i, and it also picks the title
        // and the picture list for that type.
        String[] titles = {"鬼灭之刃", "初音未来", "火影忍者", "每次更新", "热门排行", "精选"};
        List<List<String>> pictures = Arrays.asList(PicModel.getDatas2(), PicModel.getDatas3(), PicModel.getDatas4(),
                PicModel.getDatas5(), PicModel.getDatas6(), PicModel.getDatas7());
        // The first three targets are the first three icons of list1, and the last three are img1
        // to img3. For example, img1 is type 3: title "每次更新" with PicModel.getDatas5().
        View[] targets = {item(icons, 0), item(icons, 1), item(icons, 2),
                home.findViewById(R.id.img1), home.findViewById(R.id.img2), home.findViewById(R.id.img3)};
        for (int type = 0; type < targets.length; type++) {
            targets[type].performClick();
            idle();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(type, intent.getIntExtra("type", -1));
            // Building ShareActivity from the captured intent checks that the type alone picks the
            // right title and pictures.
            Activity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
            assertEquals(titles[type], title(share));
            assertEquals(pictures.get(type), adapterData(share.findViewById(R.id.list)));
        }

        home.findViewById(R.id.top_bar_left_image).performClick();
        idle();
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Tapping the second item of list2 opens the preview at index 1 over the whole
        // PicModel.getDatas() list.
        item(home.findViewById(R.id.list2), 1).performClick();
        idle();
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals(1, preview.getIntExtra(ImagePreviewActivity.EXTRA_INDEX, -1));
        assertEquals(PicModel.getDatas(), preview.getStringArrayListExtra(ImagePreviewActivity.EXTRA_LIST));
    }

    @Test
    public void shareScreenPreviewsTheTappedPictureAndAnUnknownTypeIsEmpty() throws Exception {
        // Type 5 is the "精选" list from the home test, PicModel.getDatas7(), and the preview shows
        // it with three pages.
        Activity share = Robolectric.buildActivity(ShareActivity.class, new Intent().putExtra("type", 5)).setup().get();
        idle();
        // Tapping index 2 opens the preview on its last page, so the counter reads "3/3" and the
        // pager sits at 2.
        item(share.findViewById(R.id.list), 2).performClick();
        Intent intent = shadowOf(share).getNextStartedActivity();
        Activity preview = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();
        idle();
        View screen = preview.getWindow().getDecorView();
        assertTrue(texts(screen).contains("3/3"));
        ViewPager2 pager = find(screen, ViewPager2.class);
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(0);
        idle();
        assertTrue(texts(screen).contains("1/3"));

        // The gallery must end up with exactly one file after the download, so this test expects
        // it to start empty.
        File gallery = new File(App.getContext().getImgPath());
        // The download saves the page shown, which is page 0 after the move. The file must match
        // asset pic/7_1.png byte for byte.
        clickText(screen, "下载");
        waitFor(() -> "已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = gallery.listFiles();
        assertEquals(1, saved.length);
        try (java.io.InputStream asset = preview.getAssets().open("pic/7_1.png")) {
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(saved[0].toPath()));
        }
        clickText(screen, "关闭");
        assertTrue(preview.isFinishing());

        // Type 9 is not one of the known types, so the share list has no items.
        Activity unknown = Robolectric.buildActivity(ShareActivity.class, new Intent().putExtra("type", 9)).setup().get();
        assertEquals(0, ((RecyclerView) unknown.findViewById(R.id.list)).getAdapter().getItemCount());
    }

    @Test
    public void cardsTabFollowsTheCentredCardWrapsAroundAndOpensTheArticle() {
        // Card position p shows model 50 + p: position 0 is model 50, 3 is model 53, and 49 is
        // model 99.
        List<DataModel> models = SQLdm.queryManHua3();
        View page = fragment(Tab2Frament.class).getView();
        TextView title = page.findViewById(R.id.title);
        RecyclerCoverFlow flow = page.findViewById(R.id.vrclow);
        assertEquals("《" + models.get(50).getTitle() + "》", title.getText().toString());

        flow.smoothScrollToPosition(3);
        idle();
        assertEquals("《" + models.get(53).getTitle() + "》", title.getText().toString());

        // Position 49 is the last card, showing model 99.
        flow.scrollToPosition(49);
        idle();
        assertEquals("《" + models.get(99).getTitle() + "》", title.getText().toString());
        // Scrolling half a card past the last one wraps back to position 0, so the title shows
        // model 50 again.
        flow.smoothScrollBy(flow.getChildAt(0).getWidth() / 2, 0);
        idle();
        assertEquals(0, flow.getSelectedPos());
        assertEquals("《" + models.get(50).getTitle() + "》", title.getText().toString());

        // The card at position 0 opens the article with model 50 passed as the serializable
        // "model" extra.
        flow.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(models.get(50).getTitle(), ((DataModel) intent.getSerializableExtra("model")).getTitle());

        page.findViewById(R.id.top_bar_left_image).performClick();
        idle();
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void articleShowsTheTitleAndTheCleanedHtml() {
        // Model 7's content has both data-URL images and links, as the first assertion below
        // checks, so the cleaning can be seen.
        DataModel model = SQLdm.queryManHua3().get(7);
        ArticleDetailActivity.showDetail(main, model);
        Activity article = Robolectric.buildActivity(ArticleDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(model.getTitle(), title(article));
        WebView web = article.findViewById(R.id.web);
        // The page is loaded asynchronously, so the test polls until the WebView has received data
        // with a base URL.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(model.getContent().contains("<img src=\"data:image/png") && model.getContent().contains("href="));
        assertTrue(html.contains("width=\"100%\"") && html.contains("<img src=\"data:image/png"));
        // The HTML shown keeps the data-URL images and contains width="100%", but no style or href
        // attributes are left.
        assertFalse(html.contains("style=") || html.contains("href="));
    }

    @Test
    public void creationTabOpensTheEditorAndThePictureChoiceForTheGifAfterTheAd() throws Exception {
        // Page 2 is selected before Tab3Frament's view is looked up.
        main.viewPager.setCurrentItem(2);
        idle();
        View page = fragment(Tab3Frament.class).getView();
        page.findViewById(R.id.make).performClick();
        idle();
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(PictureEditorActivity.class.getName(), editor.getComponent().getClassName());
        // The editor is started with type 2; 0 is only the default for a missing extra.
        assertEquals(2, editor.getIntExtra("type", 0));
        page.findViewById(R.id.top_bar_left_image).performClick();
        idle();
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        page.findViewById(R.id.gif).performClick();
        idle();
        // The GIF button starts the picker for a result with picture type and a range of 2 to 100
        // pictures.
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(PickerMediaActivity.class.getName(), picker.getComponent().getClassName());
        PickerMediaParameter parameter = picker.getParcelableExtra("PickerMediaOptions");
        assertEquals(PickerMediaParameter.TYPE_PICTURE, parameter.getType());
        assertEquals(2, parameter.getMin());
        assertEquals(100, parameter.getMax());

        // the picked pictures that still exist go on to the GIF editor
        File a = File.createTempFile("first", ".png");
        File b = File.createTempFile("second", ".png");
        // The middle path does not exist on disk. The other two are real temp files.
        ArrayList<MediaModel> picked = new ArrayList<>(Arrays.asList(
                new MediaModel(a.getPath(), 0, null), new MediaModel("/gone.png", 0, null), new MediaModel(b.getPath(), 0, null)));
        // Result code 1000 is the code the picker returns when pictures have been picked.
        shadowOf(main).receiveResult(picker, 1000, new Intent().putExtra("PickerMediaOptions", picked));
        idle();
        Intent gif = shadowOf(main).getNextStartedActivity();
        assertEquals(GifEditorActivity.class.getName(), gif.getComponent().getClassName());
        // Only the paths that exist reach the GIF editor, in the order they were picked.
        assertEquals(Arrays.asList(a.getPath(), b.getPath()), gif.getStringArrayListExtra(GifEditorActivity.paramsImageList));
    }

    @Test
    public void creationTabWithoutStorageAccessOffersTheSystemPermissionPage() {
        // Sets storage access to MODE_ERRORED through app ops, so the app sees it as denied.
        storageAccess(AppOpsManager.MODE_ERRORED);
        main.viewPager.setCurrentItem(2);
        idle();
        fragment(Tab3Frament.class).getView().findViewById(R.id.make).performClick();
        idle();
        // Instead of opening the editor, the click starts the all-files access page for a result,
        // and that request is cancelled.
        Intent manage = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(manage, Activity.RESULT_CANCELED, null);
        idle();
        // back without the access: the editor doesn't open, the way to the system page is offered
        assertEquals(manage, shadowOf(main).getNextStartedActivity());
        assertNull(shadowOf(main).peekNextStartedActivity());
        // The dialog's "去设置" button opens the system page with XXPermissions.REQUEST_CODE.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去设置");
        ShadowActivity.IntentForResult page = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(XXPermissions.REQUEST_CODE, page.requestCode);
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, page.intent.getAction());
    }

    /**
     * Returns the first attached fragment of the given class. It throws AssertionError when none
     * is found, so a missing page fails the test instead of returning null.
     */
    private Fragment fragment(Class<? extends Fragment> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError("no " + type);
    }

    @SuppressWarnings("unchecked")
    static List<String> adapterData(RecyclerView list) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<String, ?>) list.getAdapter()).getData();
    }
}
