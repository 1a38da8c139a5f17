/*
 * A process-wide singleton holds the current remote config in sBean. init seeds it from what
 * DesUtils saved, getJson replaces it from the network on OkHttp's worker thread, and loadad reads
 * it. init must run before getJson, because getJson reads the application context that init
 * stores. handle separately turns the first install referrer broadcast into a campaign flag saved
 * through DesUtils.
 */
package android.support.design.widget.kernel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.callevex.tube.player.tube.video.download.app.R;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Holds the remote config (sBean), fetches a fresh one and takes the install referrer.
 */
public class Helper {
    private static final String TAG = "Helper";
    private static final Helper instance = new Helper();
    /**
     * volatile because getJson writes it from an OkHttp callback thread while readers run on other
     * threads.
     */
    public volatile HelpBean sBean;
    @SuppressLint("StaticFieldLeak")
    private Context context;

    public static Helper getInstance() {
        return instance;
    }

    /**
     * Starts from the config saved by an earlier fetch.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        sBean = DesUtils.getConfig(this.context);
    }

    /**
     * Fetches the config in the background from config_url (a default preference of that key
     * overrides the string resource). On any failure the saved config stays.
     */
    public void getJson() {
        String url = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("config_url", context.getString(R.string.config_url));
        Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException for a malformed or non-http url,
            // so a bad preference ends the fetch here before any call is made.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "Bad config url: " + url);
            return;
        }
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "Config fetch failed", e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        return;
                    }
                    // A body that is not JSON lands in the catch below. A body that parses to null
                    // is skipped, so the saved config is neither overwritten nor cleared.
                    HelpBean bean = new Gson().fromJson(body.string(), HelpBean.class);
                    if (bean != null) {
                        // Saved before publishing so that the next init starts from this config.
                        DesUtils.setConfig(context, bean);
                        sBean = bean;
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Config not read", e);
                }
            }
        });
    }

    public boolean loadad() {
        // Read once into a local so that the null test and the field read see the same bean, even
        // if a fetch replaces it in between.
        HelpBean bean = sBean;
        // With no config yet, ads default to loading.
        return bean == null || bean.loadad;
    }

    /**
     * Takes the first install referrer only: it records whether the install came from a campaign,
     * that is a referrer whose utm_medium is not organic.
     */
    public void handle(Context context, Intent intent) {
        if (!DesUtils.getCanReferer(context)) {
            return;
        }
        String referrer = intent.getStringExtra("referrer");
        boolean campaign = false;
        if (!TextUtils.isEmpty(referrer)) {
            // The referrer is decoded and prefixed with "?" so that Uri can read it as a query
            // string. For "utm_source=x&utm_medium=cpc", medium is "cpc" and campaign is true. A
            // referrer with no utm_medium also counts as a campaign, since null is not "organic".
            String medium = Uri.parse("?" + Uri.decode(referrer)).getQueryParameter("utm_medium");
            campaign = !"organic".equals(medium);
        }
        DesUtils.setIsRefer(context, campaign);
        // Cleared last so that later referrer broadcasts return at the first check.
        DesUtils.setCanRefer(context, false);
    }
}
