/*
 * Sets up process-wide state when the application starts: preferences, a helper module, the Google
 * and Audience Network ad SDKs, crash reporting, settings, the downloader and localization for
 * O0000o, state saving, a notification channel, the image loader and an RxJava error handler. The
 * ad-process check in onCreate ends setup early, so everything after it runs only in the main app
 * process. The static fields context, sharedPreferences and instance are filled in onCreate and
 * stay null before then. A lifecycle callback counts started activities so isInForeground can
 * answer.
 */
package com.callevex.tube.player.tube.video.download.app;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.kernel.Helper;
import android.support.design.widget.kernel.Utils;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.callevex.tube.player.tube.video.download.app.settings.SettingsActivity;
import com.callevex.tube.player.tube.video.download.app.util.AppLocalizer;
import com.callevex.tube.player.tube.video.download.app.util.StateSaver;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Collections;

import org.schabi.newpipe.O000000o.O00000Oo_2;
import org.schabi.newpipe.O000000o.O0000o;

public class App extends MultiDexApplication {
    protected static final String TAG = App.class.toString();
    @SuppressLint("StaticFieldLeak")
    public static SharedPreferences sharedPreferences;
    public static boolean initialized = false;
    @SuppressLint("StaticFieldLeak")
    public static Context context;
    /**
     * Set in onCreate; getInstance returns null until the application has been created.
     */
    private static App instance;
    public boolean isNotCommonUser = false;
    /**
     * Goes up on each activity start and down on each stop; for example, two starts and one stop
     * leave 1, which still counts as foreground.
     */
    private int startedActivityCount = 0;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initialized = true;
        context = this;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        Helper.getInstance().init(this);
        Helper.getInstance().getJson();

        if (!TextUtils.isEmpty("ca-app-pub-0000000000000000~0000000000")) {
            MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        }
        AudienceNetworkAds.initialize(this);

        // Audience Network also creates this Application in its own ads process; returning here
        // skips the remaining setup there, so later fields such as isNotCommonUser keep their
        // defaults in that process.
        if (AudienceNetworkAds.isInAdsProcess(this)) return;

        isNotCommonUser = Utils.isNotCommonUser(this);

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        SettingsActivity.initSettings(this);
        // Passes the downloader from createDownloader and the preferred localization to
        // O0000o.O000000o.
        O0000o.O000000o(createDownloader(), AppLocalizer.getPreferredLocalization(this));
        StateSaver.init(App.this);
        createNotificationChannel();
        // Gives the image loader a 10 MB memory cache and a 50 MB disk cache size, converted to
        // bytes in createImageLoaderConfig.
        ImageLoader.getInstance().init(createImageLoaderConfig(10, 50));
        setRxErrorHandler();
        // Install the launcher shortcut only once
        boolean isShowShortcut = sharedPreferences.getBoolean("shortcut", false);
        // The flag is written before the broadcast is sent, so the request is made once per
        // install even if the launcher ignores it.
        if (!isShowShortcut) {
            sharedPreferences.edit().putBoolean("shortcut", true).apply();
            createShortcut(context, SplashActivity.class, getString(R.string.app_name), R.mipmap.ic_launcher);
        }
        // Count started activities to know whether the app is in the foreground
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivityCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });

    }


    /**
     * True while at least one activity is between onStart and onStop; it relies on the callbacks
     * registered in onCreate.
     */
    public boolean isInForeground() {
        return startedActivityCount > 0;
    }


    /**
     * Sends the legacy INSTALL_SHORTCUT broadcast asking the launcher to add a home-screen icon
     * that opens cls. The visible label comes from app_name, while title only goes into the launch
     * intent's extras. A duplicate value of false asks the launcher not to add a second icon. No
     * result comes back, and nothing happens on launchers that do not handle this action.
     */
    public static void createShortcut(Context context, Class cls, String title, int iconResId) {
        Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        Intent mainIntent = new Intent(Intent.ACTION_MAIN);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        mainIntent.putExtra("tName", title);
        mainIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
        mainIntent.setClassName(context, cls.getName());
        // NEW_TASK is needed because the launcher starts this intent from outside any of the app's
        // tasks.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getResources().getString(R.string.app_name));
        shortcutIntent.putExtra("duplicate", false);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, mainIntent);
        Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(context, iconResId);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
        context.sendBroadcast(shortcutIntent);
    }

    /**
     * Builds the downloader that onCreate passes to O0000o; because it is protected, subclasses
     * can override it.
     */
    protected O00000Oo_2 createDownloader() {
        return Downloader.init(null);
    }

    // Unwraps undeliverable exceptions and logs them instead of crashing
    private void setRxErrorHandler() {
        // Catches errors that RxJava cannot deliver to a subscriber, for example ones raised after
        // disposal; without a handler, RxJava sends them to the thread's uncaught-exception
        // handler and the app crashes.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleError((Throwable) o);
            }

            public void handleError(final Throwable throwable) throws Exception {
                Log.e(TAG, "RxJavaPlugins.ErrorHandler called with -> : " + "throwable = [" + throwable.getClass().getName() + "]");

                Throwable actualThrowable = throwable;
                // RxJava wraps the real error as the cause of UndeliverableException; unwrapping
                // it lets the final log show the original exception.
                if (actualThrowable instanceof UndeliverableException) {
                    actualThrowable = actualThrowable.getCause();
                }

                if (actualThrowable instanceof io.reactivex.exceptions.CompositeException) {
                    ((io.reactivex.exceptions.CompositeException) (actualThrowable)).getExceptions();
                } else {
                    Collections.singletonList(actualThrowable);
                }

                Log.e(TAG, "RxJavaPlugin: Undeliverable Exception received: ", actualThrowable);
            }
        });
    }

    /**
     * Sizes come in megabytes and are converted to bytes; for example, 10 becomes 10 * 1024 * 1024
     * = 10,485,760. The int multiplication overflows for values above 2047.
     */
    private ImageLoaderConfiguration createImageLoaderConfig(int memoryCacheMb, int diskCacheMb) {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(this);
        config.memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(memoryCacheMb * 1024 * 1024));
        config.diskCacheSize(diskCacheMb * 1024 * 1024);
        config.diskCache(new ImageDiskCache(getApplicationContext()));
        return config.build();
    }


    public void createNotificationChannel() {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            return;
        }
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        String channelID = this.getString(R.string.notification_channel_id);
        CharSequence name = getString(R.string.notification_channel_name);
        String description = getString(R.string.notification_channel_name);
        // Notifications on this channel appear without sound.
        int importance = NotificationManager.IMPORTANCE_LOW;
        NotificationChannel channel = new NotificationChannel(channelID, name, importance);
        channel.setDescription(description);
        // Register the channel with the system; you can't change the importance
        // or other notification behaviors after this
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }

}
