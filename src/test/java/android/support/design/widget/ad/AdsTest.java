package android.support.design.widget.ad;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.support.design.widget.ad.banner.FacebookBanner;
import android.support.design.widget.ad.banner.GoogleBanner;
import android.support.design.widget.ad.interstitialad.FInterstitial;
import android.support.design.widget.ad.model.ADBean;
import android.support.design.widget.ad.model.AdWraperBean;
import android.support.design.widget.kernel.HelpBean;
import android.support.design.widget.kernel.Helper;
import android.view.ViewGroup;

import com.callevex.tube.player.tube.video.download.app.App;
import com.callevex.tube.player.tube.video.download.app.MainActivity;
import com.callevex.tube.player.tube.video.download.app.R;
import com.callevex.tube.player.tube.video.download.app.RewardEvent;
import com.callevex.tube.player.tube.video.download.app.download.DownloadActivity;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    FacebookManager fm;
    App app;
    List<Object> got = new ArrayList<>();
    AdWraperBean.WrapListener l = new AdWraperBean.WrapListener() {
        public void onLoadFailed(Object e) { got.add(e); }
        public void onLoadSuccess() { got.add(1); }
    };
    RewardEvent event;

    @Subscribe
    public void on(RewardEvent e) { event = e; }

    @Before
    public void setUp() throws Exception {
        Field f = FacebookManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        fm = FacebookManager.getInstance();
        app = App.getInstance();
        app.isNotCommonUser = false;
        Helper.getInstance().sBean = null;
    }

    @After
    public void tearDown() {
        app.isNotCommonUser = true;
        AudienceNetworkAds.failLoads = false;
    }

    int backAds() throws Exception {
        Field f = FacebookManager.class.getDeclaredField("backWrapper");
        f.setAccessible(true);
        return ads(f.get(fm));
    }

    int ads(Object w) throws Exception {
        Field f = AdWraperBean.class.getDeclaredField("mAds");
        f.setAccessible(true);
        return ((List<?>) f.get(w)).size();
    }

    @Test
    public void openShowsLoadingThenFacebookAndBackShows() throws Exception {
        fm.loadBothOpen(app, l);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(1, 1), got);
        fm.showOpen(app);
        assertNull(ShadowDialog.getLatestDialog());
        Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(2, backAds());
        fm.showBack();
        assertEquals(1, backAds());
        fm.showOpen(a);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof LoadingDialog && d.isShowing());
        AudienceNetworkAds.failLoads = true;
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(1));
        assertFalse(d.isShowing());
        assertTrue(got.get(2) instanceof AdError);
    }

    @Test
    public void queuedAdmobAdsShowAndEachActivityGetsItsOwnLoadingDialog() throws Exception {
        AdWraperBean w = new AdWraperBean();
        w.init(new ArrayList<>(Arrays.asList(new ADBean(1, "g1"), new ADBean(1, "g2"))));
        w.loadBoth(app, l);
        ShadowLooper.idleMainLooper();
        w.show();
        assertEquals(1, ads(w));

        FInterstitial ad = new FInterstitial(app, "f", true);
        ad.loadAd();
        ShadowLooper.idleMainLooper();
        ad.loadingShow(Robolectric.buildActivity(MainActivity.class).setup().get());
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(1));
        ShadowLooper.idleMainLooper();
        Activity b = Robolectric.buildActivity(MainActivity.class).setup().get();
        ad.loadingShow(b);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertSame(b, ((ContextWrapper) d.getContext()).getBaseContext());
    }

    @Test
    public void nativeFallsBackToAdmobAndBannersByType() {
        fm.loadFbBannerNative(app, ConstantAD.fb_native_banner);
        ShadowLooper.idleMainLooper();
        assertNull(fm.mAdmobNative);
        AudienceNetworkAds.failLoads = true;
        fm.loadFbBannerNative(app, ConstantAD.fb_native_banner);
        ShadowLooper.idleMainLooper();
        assertNotNull(fm.mAdmobNative);
        assertTrue(fm.loadBanner(app, 1, "g", null) instanceof GoogleBanner);
        assertTrue(fm.loadBanner(app, 2, "f", null) instanceof FacebookBanner);
        assertNull(fm.loadBanner(app, 1, "", null));
    }

    @Test
    public void rewardVideo() {
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        assertFalse(fm.isRewarded);
        assertTrue(fm.canShowReward());
        EventBus.getDefault().register(this);
        fm.showGoogleVideo(MainActivity.rewardVideoActivity);
        EventBus.getDefault().unregister(this);
        assertTrue(fm.isRewarded);
        assertNotNull(event);
    }

    void loadsNothing() {
        fm.loadBothOpen(app, l);
        fm.loadFbBannerNative(app, "f");
        fm.loadadmobnative(app);
        fm.loadGoogleVideo(app);
        assertNull(fm.loadBanner(app, 1, "g", null));
        ShadowLooper.idleMainLooper();
        assertTrue(got.isEmpty());
        assertNull(fm.mNativeBannerAd);
        assertNull(fm.mAdmobNative);
        assertTrue(fm.isRewarded);
        assertNull(fm.rewardedAd);
    }

    @Test
    public void notCommonUserOrLoadadFalseLoadsNothing() {
        app.isNotCommonUser = true;
        loadsNothing();
        app.isNotCommonUser = false;
        Helper.getInstance().sBean = new HelpBean();
        Helper.getInstance().sBean.loadad = false;
        loadsNothing();
    }

    @Test
    public void downloadActivityShowsBannerOnceLoaded() {
        ViewGroup ll = Robolectric.buildActivity(DownloadActivity.class).setup().get().findViewById(R.id.banner_ll);
        ShadowLooper.idleMainLooper();
        assertTrue(ll.isShown());
        assertTrue(ll.getChildAt(0) instanceof AdView);
    }
}
