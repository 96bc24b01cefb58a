/*
 * Robolectric tests that open the settings screen, the feedback, privacy and about screens, and
 * the settings fragment, click their views by id, and check which activity each click starts and
 * what the opened page shows. Each test begins from TestUtils.freshStart, because Robolectric
 * keeps static state such as the default EventBus, click debouncing and the ad counters between
 * tests. Clicks are followed by idle() so work posted to the main looper finishes before the
 * started intent is read with next().
 */
package com.valberex.one.dongman;

import static com.valberex.one.dongman.TestUtils.title;
import static com.valberex.one.dongman.TestUtils.idle;
import static com.valberex.one.dongman.TestUtils.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valberex.one.dongman.activity.AboutActivity;
import com.valberex.one.dongman.activity.FeedbackActivity;
import com.valberex.one.dongman.activity.PrivacyActivity;
import com.valberex.one.dongman.activity.SettingActivity;
import com.valberex.one.dongman.ad.AdConfig;
import com.valberex.one.dongman.fragment.SettingFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings, feedback, the privacy pages, about, and the settings fragment.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() throws Exception {
        // This runs before every test because the assertions on AdConfig.showVideoCount rely on it
        // starting at zero, with the video cap back at 8.
        TestUtils.freshStart();
    }

    /**
     * This takes the oldest started intent not yet read, so successive calls step through the
     * starts in order. When none is left it gives null, and callers then fail with a
     * NullPointerException on getComponent.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * PrivacyActivity is launched with the captured intent itself, so the page is built from that
     * intent's extras. The type extra is read with -1 as the default, so an intent without it
     * fails instead of matching 0.
     */
    private static void assertRule(Intent intent, int type, String title, String text) {
        assertEquals(PrivacyActivity.class.getName(), intent.getComponent().getClassName());
        Activity rule = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        assertEquals(title, title(rule));
        assertEquals(type, intent.getIntExtra("type", -1));
        assertTrue(((TextView) rule.findViewById(R.id.content)).getText().toString().startsWith(text));
    }

    @Test
    public void settingsOpenFeedbackAndBothRulesAfterTheAd() {
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.feedback).performClick();
        idle();
        assertEquals(FeedbackActivity.class.getName(), next(settings).getComponent().getClassName());
        settings.findViewById(R.id.layoutPrivacy).performClick();
        idle();
        assertRule(next(settings), 0, "隐私政策", "隐私政策");
        settings.findViewById(R.id.policy).performClick();
        idle();
        assertRule(next(settings), 1, "用户协议", "用户协议");
        settings.findViewById(R.id.back).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void pastTheCapAVideoRequestClosesAtOnceWithoutShowing() {
        // With the cap at 1, the first click plays a video and raises showVideoCount from 0 to 1.
        // The second finds the count at the cap, so it stays 1 and feedback still opens.
        AdConfig.rewardAmount = 1;
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.feedback).performClick();
        idle();
        assertEquals(1, AdConfig.showVideoCount);
        assertEquals(FeedbackActivity.class.getName(), next(settings).getComponent().getClassName());
        settings.findViewById(R.id.feedback).performClick();
        idle();
        assertEquals(1, AdConfig.showVideoCount);
        assertEquals(FeedbackActivity.class.getName(), next(settings).getComponent().getClassName());
    }

    @Test
    public void feedbackSubmitThanksAndCloses() {
        Activity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        assertEquals("意见反馈", title(feedback));
        feedback.findViewById(R.id.btnSubmit).performClick();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void aboutShowsTheVersion() {
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("关于我们", title(about));
        // texts() gathers only visible, non-empty TextView texts, so the version must be shown on
        // screen, not just sit in a hidden view.
        assertTrue(texts(about.getWindow().getDecorView()).contains("V1.1"));
        about.findViewById(R.id.top_bar_right_image).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void settingsFragmentOpensTheSamePagesWithoutAnAd() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SettingFragment()).commitNow();
        assertEquals("我的", title(host));
        host.findViewById(R.id.feedback).performClick();
        idle();
        assertEquals(FeedbackActivity.class.getName(), next(host).getComponent().getClassName());
        host.findViewById(R.id.layoutPrivacy).performClick();
        idle();
        assertRule(next(host), 0, "隐私政策", "隐私政策");
        host.findViewById(R.id.policy).performClick();
        // Here the intent is read without idling the looper, so the rules page must already have
        // been started during performClick.
        assertRule(next(host), 1, "用户协议", "用户协议");
    }
}
