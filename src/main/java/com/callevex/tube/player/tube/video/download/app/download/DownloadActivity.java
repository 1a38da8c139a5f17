/*
 * Screen that hosts the download mission list. It starts DownloadManagerService, sets up the
 * toolbar with an up button and a settings menu entry, and may load a banner ad into banner_ll. It
 * adds a MissionsFragment to R.id.frame once the first layout pass has run. The banner created in
 * loadBanner is kept in a field so onDestroy can release it.
 */
package com.callevex.tube.player.tube.video.download.app.download;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.ad.FacebookManager;
import android.support.design.widget.ad.banner.BannerListener;
import android.support.design.widget.ad.banner.BaseBanner;
import android.support.design.widget.kernel.Helper;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.callevex.tube.player.tube.video.download.app.App;
import com.callevex.tube.player.tube.video.download.app.R;
import com.callevex.tube.player.tube.video.download.app.settings.SettingsActivity;
import com.callevex.tube.player.tube.video.download.app.util.StatusBarUtil;

import file.xx.sdk.service.DownloadManagerService;
import file.xx.sdk.ui.fragment.MissionsFragment;

public class DownloadActivity extends AppCompatActivity {
    BaseBanner banner;
    LinearLayout bannerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // startService is called before super.onCreate and before the fragment is added, so the
        // service has been requested by the time MissionsFragment is committed.
        Intent service = new Intent();
        service.setClass(this, DownloadManagerService.class);
        startService(service);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloader);
        Toolbar toolbar = findViewById(R.id.toolbar);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_cccccc));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null, so the title and up-button setup are guarded.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.downloads_title);
            actionBar.setDisplayShowTitleEnabled(true);
        }
        this.bannerLayout = findViewById(R.id.banner_ll);
        loadBanner();
        // The fragment is added from the first global layout callback rather than directly in
        // onCreate. The listener removes itself after that first call; otherwise every later
        // layout pass would replace the fragment with a fresh MissionsFragment.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                DownloadActivity.this.showDownloadFragment();
                DownloadActivity.this.getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FacebookManager.getInstance().showOpen(null);
        // The banner is non-null only if loadBanner created one. It stays null when the layout is
        // missing, the user is excluded, or loading threw.
        if (banner != null) {
            banner.destroy();
        }
    }

    private void showDownloadFragment() {
        MissionsFragment fragment = new MissionsFragment();
        // replace drops any fragment already in R.id.frame. commitAllowingStateLoss does not throw
        // if the state has already been saved, which matters because this runs from a layout
        // callback rather than a fixed lifecycle point. The cost is that the transaction may be
        // lost on restore.
        getFragmentManager().beginTransaction().replace(R.id.frame, fragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commitAllowingStateLoss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true below makes the inflated download menu visible.
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.download_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home, the up arrow enabled in onCreate, acts as back; the settings item opens
        // SettingsActivity; any other id is left to the superclass.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id != R.id.action_settings) {
            return super.onOptionsItemSelected(item);
        } else {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
    }

    private void loadBanner() {
        // A banner is requested only when all three checks pass. Any exception or error thrown
        // during the checks or the load is swallowed, leaving banner null and the screen working
        // without an ad.
        try {
            if (this.bannerLayout != null && !App.getInstance().isNotCommonUser && Helper.getInstance().loadad()) {
                this.banner = FacebookManager.getInstance().loadBanner(this, FacebookManager.ADVER_Admob, "ca-app-pub-0000000000000000/0000000000", new BannerListener() {
                    // Errors are ignored, so the layout keeps whatever visibility it already had.
                    @Override
                    public void onError(BaseBanner baseBanner, Object error) {
                    }

                    @Override
                    public void onAdLoaded(BaseBanner baseBanner) {
                        // bannerLayout is checked again because this callback arrives later. The
                        // layout is made visible before the banner is shown into it.
                        if (DownloadActivity.this.bannerLayout != null) {
                            DownloadActivity.this.bannerLayout.setVisibility(View.VISIBLE);
                            baseBanner.show(DownloadActivity.this.bannerLayout);
                        }
                    }

                    @Override
                    public void onAdClicked(BaseBanner baseBanner) {
                        // A click hides the whole layout, so the banner does not stay on screen
                        // after it has been clicked.
                        if (DownloadActivity.this.bannerLayout != null) {
                            DownloadActivity.this.bannerLayout.setVisibility(View.GONE);
                        }
                    }
                });
            }
        } catch (Throwable ignored) {
        }
    }
}
