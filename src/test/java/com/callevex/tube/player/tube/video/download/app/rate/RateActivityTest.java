/*
 * Robolectric tests of RateActivity and its static showRateDialog launcher. setUp resumes one
 * RateActivity and registers a listener that records callbacks. The tests cover when a launch is
 * allowed, the timed star animation, what the third and fifth stars do, the fallback from the
 * store app to the web page, and cancelling.
 */
package com.callevex.tube.player.tube.video.download.app.rate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.callevex.tube.player.tube.video.download.app.MainActivity;
import com.callevex.tube.player.tube.video.download.app.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RateActivityTest {
    Application app = RuntimeEnvironment.getApplication();
    /**
     * Callback names are appended in order, so a test that compares the whole string, such as
     * "rated", proves exactly one callback fired.
     */
    StringBuilder calls = new StringBuilder();
    RateActivity.RatingListener listener = new RateActivity.RatingListener() {
        public void onRated() { calls.append("rated"); }
        public void onFeedback() { calls.append("feedback"); }
        public void onCancelled() { calls.append("cancelled"); }
    };
    ActivityController<RateActivity> ctl;
    RateActivity rate;

    @Before
    public void setUp() {
        rate = (ctl = Robolectric.buildActivity(RateActivity.class).setup()).get();
        RateActivity.setRatingListener(listener);
    }

    @Test
    public void opensOnlyInForegroundAtMostThreeTimes() {
        // Pausing and stopping the only activity leaves nothing in the foreground, so the next
        // call, given only the application, must start nothing.
        ctl.pause().stop();
        RateActivity.showRateDialog(app, listener);
        assertNull(shadowOf(app).getNextStartedActivity());
        // A resumed MainActivity brings the app to the foreground again. The title and description
        // passed next reach the launched screen through the intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RateActivity.showRateDialog(main, "T", "D", listener);
        Intent i = shadowOf(app).getNextStartedActivity();
        // The started intent is built into a second RateActivity only to read the title and
        // description it shows.
        rate = Robolectric.buildActivity(RateActivity.class, i).setup().get();
        assertEquals("T", ((TextView) rate.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("D", ((TextView) rate.findViewById(R.id.description_tv)).getText().toString());
        // Two more launches both go through, and each start is taken off the queue. The call after
        // them is refused, after three launches in all.
        RateActivity.showRateDialog(main, listener);
        RateActivity.showRateDialog(main, listener);
        assertNotNull(shadowOf(app).getNextStartedActivity());
        assertNotNull(shadowOf(app).getNextStartedActivity());
        RateActivity.showRateDialog(main, listener);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Gives the resource id that the star's current drawable was created from, which tells an
     * empty star from a filled one.
     */
    int img(int id) {
        return shadowOf(((ImageView) rate.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void starsAnimateInTurn() {
        // After 0.5 s the first star still shows the outline, and after 2 more seconds the fifth
        // is filled. So filling starts later than 0.5 s and reaches the fifth star within 2.5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(R.drawable.ic_rating_star, img(R.id.star_iv1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(R.drawable.ic_rating_star_filled, img(R.id.star_iv5));
    }

    @Test
    public void starThreeGivesFeedback() {
        // Three stars count as feedback, not a store rating: the feedback callback, a thanks toast
        // and a finished screen.
        rate.findViewById(R.id.star_iv3).performClick();
        assertEquals("feedback", calls.toString());
        assertEquals("Thanks for your advice!", ShadowToast.getTextOfLatestToast());
        assertTrue(rate.isFinishing());
    }

    @Test
    public void starFiveRatesInStore() {
        rate.findViewById(R.id.star_iv5).performClick();
        assertEquals("rated", calls.toString());
        // Without checkActivities, Robolectric records the market intent even though no activity
        // handles it.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
        assertTrue(rate.isFinishing());
    }

    @Test
    public void storeFallsBackToWebPage() {
        // Only the web page is registered as resolvable, and checkActivities(true) makes starting
        // an unresolved intent throw. So the market intent fails, and the activity must start this
        // one instead. Any non-null names serve for the resolve info.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName()));
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = ri.activityInfo.name = "b";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, ri);
        shadowOf(app).checkActivities(true);
        rate.findViewById(R.id.star_iv5).performClick();
        assertEquals(web.getData(), shadowOf(app).getNextStartedActivity().getData());
    }

    /**
     * The cancel control is found as the fourth child of the title's parent, so reordering that
     * layout breaks this test.
     */
    @Test
    public void cancelCancels() {
        ((ViewGroup) rate.findViewById(R.id.title_tv).getParent()).getChildAt(3).performClick();
        assertEquals("cancelled", calls.toString());
    }
}
