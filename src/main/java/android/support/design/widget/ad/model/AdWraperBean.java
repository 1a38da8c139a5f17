/*
 * Loads interstitials for a configured list of network and unit id pairs, keeps the loaded ones in
 * a stack, and shows one of them on request. loadSerial tries the entries one at a time and moves
 * on only after a failure, while loadBoth starts them all together; both push each successful ad
 * onto the front of mAds. When several ads are queued, showing prefers the newest Facebook ad.
 * Once any ad has been shown, later requests go ahead only about one time in three. Call init
 * before loading, since it also clears the queue and restarts the serial index.
 */
package android.support.design.widget.ad.model;

import android.content.Context;
import android.support.design.widget.BaseBean;
import android.support.design.widget.ad.FacebookManager;
import android.support.design.widget.ad.interstitialad.BaseInterstitial;
import android.support.design.widget.ad.interstitialad.FInterstitial;
import android.support.design.widget.ad.interstitialad.GoogleInterstitial;
import android.support.design.widget.ad.interstitialad.InterstitialListener;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;

public class AdWraperBean extends BaseBean {
    /**
     * Loaded ads, newest first: push adds at the head and poll takes from the head. Ads are
     * created cached, so one that is closed reloads and is pushed again when that load succeeds.
     */
    private LinkedList<BaseInterstitial> mAds = new LinkedList<>();

    private ArrayList<ADBean> mList = new ArrayList<>();
    /**
     * Position in mList of the entry loadSerial is trying; it advances only on a load error.
     */
    private int mIndex = 0;
    /**
     * Set when any ad is shown and never cleared here, not even by reset, so the one-in-three rule
     * lasts for the life of the object.
     */
    private boolean isFirstShown = false;

    public AdWraperBean() {
    }

    public void init(ArrayList<ADBean> list) {
        reset();
        mList.clear();
        mList.addAll(list);
    }

    /**
     * Does nothing once every entry has been tried; with three entries, an mIndex of 3 returns at
     * once.
     */
    public void loadSerial(final Context context, final WrapListener listener) {
        if (mIndex > mList.size() - 1) {
            return;
        }
        // If the unit id is empty or the channel is unknown, no ad is created and no callback
        // arrives, so the chain stops at this entry.
        loadCommonInterstitial(context, mList.get(mIndex).channel_id, mList.get(mIndex).id, new InterstitialListener() {
            @Override
            public void onAdLoaded(BaseInterstitial ad) {
                // On success mIndex stays where it is, so calling loadSerial again reloads this
                // same entry.
                mAds.push(ad);
                if (listener != null)
                    listener.onLoadSuccess();
            }

            @Override
            public void onError(BaseInterstitial ad, Object error) {
                if (listener != null)
                    listener.onLoadFailed(error);
                // Example: with entries A, B and C, where A fails and B loads, A's error moves
                // mIndex to 1, B loads and the chain stops, and C is never tried.
                mIndex++;
                if (mIndex < mList.size()) {
                    loadSerial(context, listener);
                }
            }

            @Override
            public void onOpenAd(BaseInterstitial ad) {
            }
        });
    }

    public void loadBoth(final Context context, final WrapListener listener) {
        // Each entry gets its own load and listener, so ads land in mAds in the order their loads
        // finish, not in list order.
        for (int i = 0; i < mList.size(); i++) {
            loadCommonInterstitial(context, mList.get(i).channel_id, mList.get(i).id, new InterstitialListener() {
                @Override
                public void onAdLoaded(BaseInterstitial ad) {
                    mAds.push(ad);
                    if (listener != null)
                        listener.onLoadSuccess();
                }

                @Override
                public void onError(BaseInterstitial ad, Object error) {
                    if (listener != null)
                        listener.onLoadFailed(error);
                }

                @Override
                public void onOpenAd(BaseInterstitial ad) {
                }
            });
        }
    }

    public void show() {

        // A value from 0 to 2. After the first show only 2 lets the call continue, so about one
        // call in three shows an ad.
        int i = new Random().nextInt(3);
        if (isFirstShown) {
            if (i != 2) {
                return;
            }
        }

        if (mAds.size() > 0) {
            // With two or more ads queued, the iterator walks from newest to oldest and shows and
            // removes the first Facebook ad it meets.
            if (mAds.size() > 1) {
                Iterator<BaseInterstitial> iterator = mAds.iterator();
                while (iterator.hasNext()) {
                    BaseInterstitial next = iterator.next();
                    if (next instanceof FInterstitial) {
                        if (next != null) {
                            isFirstShown = true;
                            next.show();
                        }
                        iterator.remove();
                        return;
                    }
                }
                // No Facebook ad is queued, so the newest ad is shown.
                isFirstShown = true;
                mAds.poll().show();
            } else {
                // With exactly one ad queued, that ad is shown and then removed, whatever its
                // network.
                BaseInterstitial ad = mAds.get(0);
                if (ad != null) {
                    isFirstShown = true;
                    ad.show();
                }
                mAds.remove(ad);
            }

        }
    }

    /**
     * Makes the same choice of ad as show. When a context is given, a chosen ad from the multi-ad
     * path is shown behind its loading dialog; otherwise it is shown directly.
     */
    public void loadingShow(Context context) {
        int i = new Random().nextInt(3);
        if (isFirstShown) {
            if (i != 2) {
                return;
            }
        }
        if (mAds.size() > 0) {
            if (mAds.size() > 1) {
                Iterator<BaseInterstitial> iterator = mAds.iterator();
                while (iterator.hasNext()) {
                    BaseInterstitial next = iterator.next();
                    if (next instanceof FInterstitial) {
                        if (next != null) {
                            if (context == null) {
                                isFirstShown = true;
                                next.show();
                            } else {
                                isFirstShown = true;
                                next.loadingShow(context);
                            }
                        }
                        iterator.remove();
                        return;
                    }
                }
                // No Facebook ad is queued, so the newest ad is shown.
                isFirstShown = true;
                if (context == null) {
                    mAds.poll().show();
                } else {
                    mAds.poll().loadingShow(context);
                }
            } else {
                BaseInterstitial ad = mAds.get(0);
                if (ad != null) {
                    isFirstShown = true;
                    ad.show();
                }
                mAds.remove(ad);
            }

        }
    }

    /**
     * Clears the queued ads and restarts serial loading from the first entry; the first-shown flag
     * and the entry list are kept.
     */
    public void reset() {
        mIndex = 0;
        mAds.clear();
    }

    /**
     * Builds a cached ad for the channel, attaches the listener and starts its load. Returns the
     * ad, or null when the unit id is empty or the channel matches neither network constant.
     */
    private BaseInterstitial loadCommonInterstitial(Context context, long channels, String unit_id,
                                                    InterstitialListener listener) {
        if (TextUtils.isEmpty(unit_id))
            return null;
        BaseInterstitial interstitial = null;
        if (channels == FacebookManager.ADVER_Admob) {
            interstitial = new GoogleInterstitial(context, unit_id, true);
        } else if (channels == FacebookManager.ADVER_Fb) {
            interstitial = new FInterstitial(context, unit_id, true);
        }
        if (interstitial != null) {
            interstitial.setListener(listener);
            interstitial.loadAd();
        }
        return interstitial;
    }

    /**
     * Load outcomes, reported once per ad load. loadSerial can report several failures before a
     * success, and cached ads that reload report success again.
     */
    public interface WrapListener {
        void onLoadFailed(Object error);

        void onLoadSuccess();
    }

}
