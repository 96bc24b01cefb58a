/*
 * Checks the adapters and helpers inside a plain AppCompatActivity whose content is a vertical
 * LinearLayout inside a ScrollView. Each adapter gets its own two-column grid RecyclerView,
 * appended to that layout, and its bound rows are then inspected by position. The tests cover
 * image loading into every item, check markers moving under updateCheckPosition, tab clicks
 * reported to a listener, both fragment adapters paging BlankFragments and titling tabs, and the
 * asset and audio helpers reading, copying and timing files. TestUtils.freshStart runs before each
 * test, and the other static TestUtils helpers do the row lookups, idling and waiting.
 */
package com.valberex.one.dongman;

import static com.valberex.one.dongman.TestUtils.find;
import static com.valberex.one.dongman.TestUtils.item;
import static com.valberex.one.dongman.TestUtils.idle;
import static com.valberex.one.dongman.TestUtils.reboundRow;
import static com.valberex.one.dongman.TestUtils.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.valberex.one.dongman.adapter.BaseCheckPositionAdapter;
import com.valberex.one.dongman.adapter.CardBannerAdapter;
import com.valberex.one.dongman.adapter.FilterAdapter;
import com.valberex.one.dongman.adapter.FragmentAdapter;
import com.valberex.one.dongman.adapter.FragmentAdapter2;
import com.valberex.one.dongman.adapter.IconAdapter;
import com.valberex.one.dongman.adapter.MineAdapter;
import com.valberex.one.dongman.adapter.RcfViewAdapter;
import com.valberex.one.dongman.adapter.SetbgAdapter;
import com.valberex.one.dongman.adapter.StickerAdapter;
import com.valberex.one.dongman.adapter.StickerAdapter2;
import com.valberex.one.dongman.adapter.Tab2Adapter2;
import com.valberex.one.dongman.adapter.Tab2Adapter3;
import com.valberex.one.dongman.adapter.Tab3Adapter;
import com.valberex.one.dongman.adapter.Tab3Adapter2;
import com.valberex.one.dongman.adapter.TabAdapter;
import com.valberex.one.dongman.adapter.TxtColorAdapter;
import com.valberex.one.dongman.adapter.TypefaceAdapter;
import com.valberex.one.dongman.base.BaseFragment;
import com.valberex.one.dongman.entity.MediaModel;
import com.valberex.one.dongman.entity.MyModel;
import com.valberex.one.dongman.fragment.BlankFragment;
import com.valberex.one.dongman.util.AssetsUtils;
import com.valberex.one.dongman.util.AudioUtil;
import com.youth.banner.Banner;
import com.zero.magicshow.core.filter.utils.MagicFilterType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The list adapters offered to callers, BlankFragment, and the asset and audio helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class AdaptersAndHelpersTest {

    /**
     * Asset URI given to every picture-based adapter; both items of each such list use it.
     */
    private static final String PICTURE = "file:///android_asset/pic/1_1.png";
    /**
     * Asset path for the non-system entry of TypefaceAdapter.
     */
    private static final String FONT = "fonts/DejaVuSerif.ttf";

    private AppCompatActivity host;
    private LinearLayout content;

    @Before
    public void setUp() throws Exception {
        TestUtils.freshStart();
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        content = new LinearLayout(host);
        content.setOrientation(LinearLayout.VERTICAL);
        // A ScrollView measures its child without a height limit, so lists stacked lower down
        // still get their rows laid out.
        ScrollView scroll = new ScrollView(host);
        scroll.addView(content);
        host.setContentView(scroll);
    }

    /**
     * Appends the adapter in a new two-column grid and idles before returning, so rows are bound
     * before callers look them up. With two columns, items 0 and 1 of every list share the first
     * row.
     */
    private RecyclerView list(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new GridLayoutManager(host, 2));
        list.setAdapter(adapter);
        content.addView(list);
        idle();
        return list;
    }

    /**
     * Finds a child by id inside the row bound at the given adapter position. The generic return
     * lets callers assign the result to any View subtype without a cast.
     */
    private static <T extends View> T view(RecyclerView list, int position, int id) {
        return item(list, position).findViewById(id);
    }

    @Test
    public void adaptersBindTheirItemsIntoTheirLayouts() {
        // Two mipmap resources, so every list built from them has exactly positions 0 and 1.
        List<Integer> drawables = Arrays.asList(R.mipmap.ic_gui, R.mipmap.ic_chu);
        // These six adapters receive the picture URI, and their images are checked by polling
        // below rather than at once.
        List<RecyclerView> loaded = Arrays.asList(
                list(new IconAdapter(drawables)),
                list(new RcfViewAdapter(Arrays.asList(new MediaModel(PICTURE, 0, null), new MediaModel(PICTURE, 0, null)))),
                list(new Tab2Adapter2(new ArrayList<>(Arrays.asList(PICTURE, PICTURE)))),
                list(new Tab2Adapter3(Arrays.asList(new MyModel(PICTURE), new MyModel(PICTURE)))),
                list(new Tab3Adapter(new ArrayList<>(Arrays.asList(PICTURE, PICTURE)))),
                list(new Tab3Adapter2(new ArrayList<>(Arrays.asList(PICTURE, PICTURE)))));
        waitFor(() -> {
            for (RecyclerView list : loaded) {
                for (int i = 0; i < 2; i++) {
                    // A row still counts as unloaded until its img view holds a BitmapDrawable, so
                    // a missing or different drawable keeps the wait going.
                    if (!(((ImageView) view(list, i, R.id.img)).getDrawable() instanceof BitmapDrawable)) {
                        return false;
                    }
                }
            }
            return true;
        });
        // These three bind into iv_item and are checked only at position 1 for a non-null
        // drawable; StickerAdapter is built without a list.
        for (RecyclerView list : Arrays.asList(list(new MineAdapter(drawables)), list(new StickerAdapter2(drawables)), list(new StickerAdapter()))) {
            assertNotNull(((ImageView) view(list, 1, R.id.iv_item)).getDrawable());
        }
        assertNotNull(((ImageView) view(list(new SetbgAdapter(drawables)), 1, R.id.img)).getDrawable());

        // Row 0 of the filter list is the NONE entry, and its marker starts on position 0.
        RecyclerView filters = list(new FilterAdapter(Arrays.asList(MagicFilterType.NONE, MagicFilterType.IMAGE_ADJUST)));
        assertEquals("原图", ((TextView) view(filters, 0, R.id.tv_item)).getText().toString());
        assertChecked(filters, 0);
        RecyclerView colours = list(new TxtColorAdapter());
        assertChecked(colours, 0);
        // The empty string is the system-font entry. Selected row 0 shows white text and
        // unselected row 1 shows black.
        RecyclerView typefaces = list(new TypefaceAdapter(Arrays.asList("", FONT)));
        assertEquals("系统字体", ((TextView) view(typefaces, 0, R.id.tv_item)).getText().toString());
        assertEquals(Color.WHITE, ((TextView) view(typefaces, 0, R.id.tv_item)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) view(typefaces, 1, R.id.tv_item)).getCurrentTextColor());
        // All three share BaseCheckPositionAdapter, so one cast moves each check to position 1.
        // The idle after each call lets the rows rebind before they are read.
        for (RecyclerView list : Arrays.asList(filters, colours, typefaces)) {
            ((BaseCheckPositionAdapter<?, ?>) list.getAdapter()).updateCheckPosition(1);
            idle();
        }
        assertChecked(filters, 1);
        assertChecked(colours, 1);
        // After the move, font row 1 turns white and shows the fixed text below instead of its
        // entry name.
        assertEquals(Color.WHITE, ((TextView) view(typefaces, 1, R.id.tv_item)).getCurrentTextColor());
        assertEquals("示例文字", ((TextView) view(typefaces, 1, R.id.tv_item)).getText().toString());
        assertEquals(Typeface.DEFAULT, reboundRow(typefaces, 1, 0).getTypeface());

        // The banner is not a RecyclerView, so it is sized at a fixed 300 × 200 and its image is
        // found by searching the view tree.
        Banner<String, CardBannerAdapter> banner = new Banner<>(host);
        content.addView(banner, new LinearLayout.LayoutParams(300, 200));
        banner.setAdapter(new CardBannerAdapter(Arrays.asList(PICTURE, PICTURE)));
        idle();
        assertEquals(2, banner.getRealCount());
        assertNotNull(find(banner, ImageView.class).getDrawable());
    }

    /**
     * Checks both rows: only the row at checked may show iv_item as VISIBLE. INVISIBLE and GONE
     * both count as unchecked.
     */
    private static void assertChecked(RecyclerView list, int checked) {
        for (int i = 0; i < 2; i++) {
            assertEquals(i == checked, view(list, i, R.id.iv_item).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void tabAdapterSelectsAnotherTabAndReportsNullForTheSelectedOne() {
        // Tab 0 starts selected with black text. Clicking tab 1 reports its title and swaps the
        // two colours, and clicking the already selected tab reports null.
        TabAdapter adapter = new TabAdapter(new ArrayList<>(Arrays.asList("热门", "最新")));
        List<String> reported = new ArrayList<>();
        // ArrayList accepts null, so reported records every value the listener passes, null
        // included.
        adapter.setBtnListener(reported::add);
        RecyclerView tabs = list(adapter);
        Button first = view(tabs, 0, R.id.btn);
        assertEquals(Color.parseColor("#000000"), first.getCurrentTextColor());
        ((Button) view(tabs, 1, R.id.btn)).performClick();
        // Idling lets both rows rebind before their text colours are read.
        idle();
        assertEquals(Arrays.asList("最新"), reported);
        assertEquals(Color.parseColor("#666666"), ((Button) view(tabs, 0, R.id.btn)).getCurrentTextColor());
        assertEquals(Color.parseColor("#000000"), ((Button) view(tabs, 1, R.id.btn)).getCurrentTextColor());
        ((Button) view(tabs, 1, R.id.btn)).performClick();
        // Entry 1 comes from the second click on tab 1, which by then is the selected tab.
        assertNull(reported.get(1));
    }

    @Test
    public void fragmentAdaptersPageTheirFragmentsAndTitleTheTabs() {
        ViewPager pager = new ViewPager(host);
        // Fragments are added into the pager by its view id, so the pager needs one before the
        // adapter is set.
        pager.setId(View.generateViewId());
        content.addView(pager, new LinearLayout.LayoutParams(300, 300));
        ArrayList<String> titles = new ArrayList<>(Arrays.asList("一", "二"));
        pager.setAdapter(new FragmentAdapter(host.getSupportFragmentManager(),
                new ArrayList<BaseFragment>(Arrays.asList(new BlankFragment(), new BlankFragment())), titles));
        idle();
        assertEquals("二", pager.getAdapter().getPageTitle(1));
        // The first fragment has a view only after the pager has created and attached its page.
        assertNotNull(host.getSupportFragmentManager().getFragments().get(0).getView());

        TabLayout tabLayout = new TabLayout(host);
        ViewPager2 pager2 = new ViewPager2(host);
        content.addView(tabLayout);
        content.addView(pager2, new LinearLayout.LayoutParams(300, 300));
        // Reuses the same titles, so tab 1 is expected to read the second one.
        FragmentAdapter2 adapter = new FragmentAdapter2(host, new ArrayList<BaseFragment>(Arrays.asList(new BlankFragment(), new BlankFragment())), titles);
        pager2.setAdapter(adapter);
        adapter.setupWithViewPager(tabLayout, pager2);
        idle();
        assertEquals(2, tabLayout.getTabCount());
        assertEquals("二", tabLayout.getTabAt(1).getText().toString());
    }

    @Test
    public void assetAndAudioHelpers() throws Exception {
        byte[] picture;
        try (InputStream in = host.getAssets().open("pic/2_1.png")) {
            // The raw asset bytes are the reference that both copied files are compared against
            // byte for byte.
            picture = in.readAllBytes();
        }
        assertEquals(240, AssetsUtils.getImage(host, "pic/2_1.png").getWidth());
        assertEquals("隐私政策", AssetsUtils.getArrayText(host, "privacy.txt").get(0));
        assertTrue(AssetsUtils.getText(host, "agreement.txt").startsWith("用户协议"));
        File copy = new File(host.getCacheDir(), "copy.png");
        AssetsUtils.copyFile(host, "pic/2_1.png", copy.getPath());
        assertArrayEquals(picture, Files.readAllBytes(copy.toPath()));
        // No Context is passed here; the file lands under App's image path, where the next line
        // reads it back.
        AssetsUtils.saveAssetsImg2Local("pic/2_1.png", "saved.png");
        assertArrayEquals(picture, Files.readAllBytes(new File(App.getContext().getImgPath(), "saved.png").toPath()));

        // Robolectric's MediaPlayer does no real decoding, so the copied file is registered as a
        // 61000 ms source with no preparation delay, and getDuration has to return exactly that.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(copy.getPath()), new ShadowMediaPlayer.MediaInfo(61000, 0));
        assertEquals(61000, AudioUtil.getDuration(copy.getPath()));
    }
}
