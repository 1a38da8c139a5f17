/*
 * Defines the common lifecycle of one interstitial ad (load, check, show, destroy) that each ad
 * network subclass fills in, plus a shared way to show a loaded ad behind a short loading dialog.
 * Subclasses report load, error and open events through the listener set here. The isCached flag
 * tells them whether to reload or destroy after the ad is closed. loadingShow relies on the
 * subclass's isAdLoaded and show, and uses a main-thread handler so the dialog always closes about
 * a second later, which in turn shows the ad.
 */
package android.support.design.widget.ad.interstitialad;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.ad.LoadingDialog;

import com.callevex.tube.player.tube.video.download.app.R;

public abstract class BaseInterstitial {
    /**
     * Bound to the main looper so the delayed dismissal runs on the UI thread, whatever thread
     * called loadingShow.
     */
    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    protected String adId;
    protected Context context;
    protected InterstitialListener listener;
    /**
     * Package-private, and read by subclasses in their close callbacks: true reloads the same ad
     * object for reuse, false destroys it.
     */
    boolean isCached = false;
    private LoadingDialog mDialog;

    public BaseInterstitial(Context context, String adId) {
        this.context = context;
        this.adId = adId;
    }

    public BaseInterstitial(Context context, String adId, boolean isCached) {
        this.context = context;
        this.adId = adId;
        this.isCached = isCached;
    }

    public void setListener(InterstitialListener listener) {
        this.listener = listener;
    }

    abstract public void loadAd();

    abstract public void show();

    abstract public boolean isAdLoaded();

    abstract public void destroy();

    /**
     * Does nothing when the context is null or no ad is ready, so an early call never shows an
     * empty dialog.
     */
    public void loadingShow(final Context context) {
        if (context == null)
            return;
        if (!isAdLoaded())
            return;

        try {

            // A dialog that is no longer showing is built again, so it belongs to this context.
            if (mDialog == null || !mDialog.isShowing()) {
                mDialog = new LoadingDialog(context == null ? this.context : context, R.style.loadingdialog);
                mDialog.setCancelable(false);
                // 如果实现dialog’s dismiss之后立即显示广告
                mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        show();
                    }
                });
            }

            if (mDialog != null)
                if (!mDialog.isShowing()) {//解决dialog的异常
                    mDialog.show();
                }

            // 保证Dialog一定会消失
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                    } catch (Throwable e) {
                    }
                }
            }, 1000);
        } catch (Throwable e) {
            // The dialog could not be shown, so the ad is shown without it.
            show();
        }
    }
}
