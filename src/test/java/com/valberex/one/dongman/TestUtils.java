package com.valberex.one.dongman;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import com.valberex.one.dongman.ad.AdConfig;

import org.greenrobot.eventbus.EventBus;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * Drives the main looper and finds views by their text, as a user sees them.
 */
public class TestUtils {

    /**
     * As after a fresh start of the app (Robolectric keeps static state between tests): a new
     * EventBus, without the last test's screens subscribed; ButterKnife's click debouncing, which
     * a click at the end of the last test left closed; and ads on, answered at once by the ad SDK
     * stand-in, with their counters at zero.
     */
    public static void freshStart() throws ReflectiveOperationException {
        Field defaultBus = EventBus.class.getDeclaredField("defaultInstance");
        defaultBus.setAccessible(true);
        defaultBus.set(null, null);
        Field debouncing = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debouncing.setAccessible(true);
        debouncing.set(null, true);
        AdConfig.adDisable = false;
        AdConfig.vacation = AdConfig.VACATION_WORKING;
        AdConfig.showVideoCount = 0;
        AdConfig.showDialogAdCount = 0;
        AdConfig.rewardAmount = 8;
        AdConfig.dialogAdAmount = 6;
        AdConfig.setAdAppId("1");
        AdConfig.setSplashCodeId("");
        AdConfig.setVideoCodeId("946000001");
        AdConfig.setDialogCodeId("946000002");
        AdConfig.setBannerCodeId("946000003");
    }

    /**
     * Sets the app's all-files access (MANAGE_EXTERNAL_STORAGE) to an AppOpsManager mode, as its
     * system settings page would.
     */
    public static void storageAccess(int mode) {
        AppOpsManager appOps = App.getContext().getSystemService(AppOpsManager.class);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, App.getContext().getApplicationInfo().uid,
                App.getContext().getPackageName(), mode);
    }

    /**
     * The font text of the list's row for item then, once that row has been bound to item first and
     * at once back to then, and the row for first has loaded its font once more in the background.
     */
    @SuppressWarnings("unchecked")
    public static TextView reboundRow(RecyclerView list, int first, int then) {
        BaseQuickAdapter<?, BaseViewHolder> adapter = (BaseQuickAdapter<?, BaseViewHolder>) list.getAdapter();
        BaseViewHolder row = (BaseViewHolder) list.findViewHolderForAdapterPosition(then);
        adapter.bindViewHolder(row, first);
        adapter.bindViewHolder(row, then);
        BaseViewHolder witness = (BaseViewHolder) list.findViewHolderForAdapterPosition(first);
        TextView loaded = witness.getView(R.id.tv_item);
        loaded.setTypeface(Typeface.MONOSPACE);
        adapter.bindViewHolder(witness, first);
        waitFor(() -> loaded.getTypeface() != Typeface.MONOSPACE);
        idle();
        return row.getView(R.id.tv_item);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, its clock moving 100 ms a step, until the condition holds; work on other
     * threads (HTTP, Glide) goes on meanwhile.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    public static View findText(View root, String text) {
        return find(root, View.class, view -> view instanceof TextView && text.equals(((TextView) view).getText().toString()));
    }

    public static <T extends View> T find(View root, Class<T> type) {
        return find(root, type, view -> true);
    }

    private static <T extends View> T find(View root, Class<T> type, Predicate<View> match) {
        if (type.isInstance(root) && match.test(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static String title(Activity activity) {
        QMUITopBarLayout topBar = find(activity.getWindow().getDecorView(), QMUITopBarLayout.class);
        return topBar.getTopBar().getTitleView().getText().toString();
    }

    public static View item(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A finger tap in the middle of the view.
     */
    public static void tap(View view) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    public static void clickText(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("no view with text " + text + " in " + texts(root));
        }
        view.performClick();
        idle();
    }
}
