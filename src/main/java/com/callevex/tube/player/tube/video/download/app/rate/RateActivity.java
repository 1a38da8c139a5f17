/*
 * Shows a star-rating screen a limited number of times and reports the user's choice through a
 * static listener. showRateDialog checks the foreground state and a counter kept in the default
 * shared preferences, then starts this activity with optional title and description extras. After
 * the first layout, the screen slides a handle icon onto the last star and animates the five stars
 * one after another. Each button calls the matching listener method and closes the screen; the
 * rating button also opens the store page. onDestroy cancels any running animation and drops the
 * listener.
 */
package com.callevex.tube.player.tube.video.download.app.rate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.callevex.tube.player.tube.video.download.app.App;
import com.callevex.tube.player.tube.video.download.app.R;

import me.O000000o.O000000o.O000000o.O00000o0;

public class RateActivity extends AppCompatActivity {

	/**
	 * The rating, feedback and cancel buttons clear this so finish skips the slide-out transition.
	 * Back and dismiss leave it true.
	 */
	private boolean shouldAnimateExit = true;
	private AnimatorSet starAnimator;
	/**
	 * Parallel arrays: stars[i] animates starImages[i], in the order star 1 to star 5.
	 */
	private ImageView[] starImages = new ImageView[5];
	private StarView[] stars = new StarView[5];
	/**
	 * Index of the star being animated. The chain in animateStars advances it and resets it to 0
	 * after the fifth star.
	 */
	private int currentStar = 0;
	private String title, description;

	/**
	 * Static, so it outlives the instance that set it; onDestroy sets it back to null.
	 */
	private static RatingListener ratingListener;
	private static int ratingThreshold;

	public static void setTotalRating(Context context, int totalRating) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt("total_rating", totalRating);
		editor.apply();
	}

	private static int getRatingCount(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt("rating_count", 0);
	}

	private static int getTotalRating(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt("total_rating", 1);
	}

	/**
	 * Stores count plus one, so it must be passed the value just read. Example: a read of 2 is
	 * written back as 3.
	 */
	private static void incrementRatingCount(int count, Context context) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt("rating_count", ++count);
		editor.apply();
	}

	public static void showRateDialog(Context context, RatingListener listener) {
		try {
			// Only show while the app is in the foreground
			if (!App.getInstance().isInForeground()) {
				return;
			}

			// Sets the limit to 3 on every call before the check, so the screen shows at most
			// three times in total. With stored counts 0, 1 and 2 it shows and increments; from 3
			// on it returns early.
			setTotalRating(App.getInstance(), 3);

			if (!canShowRating(context)) {
				return;
			}

			Intent intent = new Intent(context, RateActivity.class);
			// Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
			if (!(context instanceof Activity)) {
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);

			setRatingListener(listener);

		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static void showRateDialog(Context context, String title, String description, RatingListener listener) {

		try {
			// Only show while the app is in the foreground
			if (!App.getInstance().isInForeground()) {
				return;
			}

			setTotalRating(App.getInstance(), 3);

			if (!canShowRating(context)) {
				return;
			}
			Intent intent = new Intent(context, RateActivity.class);
			intent.putExtra("title", title);
			intent.putExtra("description", description);
			if (!(context instanceof Activity)) {
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);

			setRatingListener(listener);

		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static void setRatingListener(RatingListener ratingListener) {
		RateActivity.ratingListener = ratingListener;
	}

	/**
	 * Returns true and counts the showing when the stored count is below the limit. The count is
	 * incremented before startActivity is called, so a start that throws still uses up one
	 * showing.
	 */
	private static boolean canShowRating(Context context) {

		int ratingCount = getRatingCount(context);
		RateActivity.ratingThreshold = getTotalRating(context);

		if (ratingCount < RateActivity.ratingThreshold) {
			incrementRatingCount(ratingCount, context);
			return true;
		}

		return false;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rating);
		setupViews();
	}

	private void setupViews() {

		if (getIntent() != null) {

			title = getIntent().getStringExtra("title");
			description = getIntent().getStringExtra("description");
		}

		final TextView titleTV = findViewById(R.id.title_tv);

		// With a missing or empty title extra, the rating_title string is formatted with the app
		// name.
		if (TextUtils.isEmpty(title)) {
			titleTV.setText(String.format(getString(R.string.rating_title), getString(R.string.app_name)));
		} else {
			titleTV.setText(title);
		}

		final TextView descriptionTV = findViewById(R.id.description_tv);
		// An empty description leaves the text the layout provides.
		if (!TextUtils.isEmpty(description)) {
			descriptionTV.setText(description);
		}

		final ImageView star1 = findViewById(R.id.star_iv1);
		StarView starView1 = findViewById(R.id.star1);
		starImages[0] = star1;
		stars[0] = starView1;

		ImageView star2 = findViewById(R.id.star_iv2);
		StarView starView2 = findViewById(R.id.star2);
		starImages[1] = star2;
		stars[1] = starView2;

		ImageView star3 = findViewById(R.id.star_iv3);
		StarView starView3 = findViewById(R.id.star3);
		starImages[2] = star3;
		stars[2] = starView3;

		ImageView star4 = findViewById(R.id.star_iv4);
		StarView starView4 = findViewById(R.id.star4);
		starImages[3] = star4;
		stars[3] = starView4;

		final ImageView star5 = findViewById(R.id.star_iv5);
		StarView starView5 = findViewById(R.id.star5);
		starImages[4] = star5;
		stars[4] = starView5;

		final ImageView handleIcon = findViewById(R.id.handle_icon_iv);

		// View positions are only valid after the first layout, so the animation waits for it. The
		// listener removes itself so it runs once, using the method name available on the running
		// API level.
		star1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {

				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
					star1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				} else {
					star1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}

				// After a 600 ms pause, the handle icon flies to the fifth star and the star
				// sequence starts when it lands.
				star1.postDelayed(new Runnable() {
					@Override
					public void run() {
						animateIconTo(handleIcon, star5, new Runnable() {
							@Override
							public void run() {
								animateStars();
							}
						});
					}
				}, 600);

			}
		});

	}

	/**
	 * Moves the icon to the target's window location over 200 ms and fades it out from 200 ms to
	 * 400 ms, then calls onEnd. The set is kept in starAnimator so onDestroy can cancel it.
	 */
	private void animateIconTo(ImageView iconView, View target, final Runnable onEnd) {
		int[] iconLoc = new int[2];
		target.getLocationInWindow(iconLoc);
		ObjectAnimator oAnimTrX = ObjectAnimator.ofFloat(iconView, "x", iconView.getX(), iconLoc[0]);
		oAnimTrX.setDuration(200);
		ObjectAnimator oAnimTrY = ObjectAnimator.ofFloat(iconView, "y", iconView.getY(), iconLoc[1]);
		oAnimTrY.setDuration(200);
		ObjectAnimator oAnimAlpha = ObjectAnimator.ofFloat(iconView, "alpha", 1f, 0f);
		oAnimAlpha.setDuration(200);
		oAnimAlpha.setStartDelay(200);
		starAnimator = new AnimatorSet();
		starAnimator.playTogether(oAnimTrX, oAnimTrY, oAnimAlpha);
		starAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				if (onEnd != null) {
					onEnd.run();
				}
			}
		});
		starAnimator.start();
	}

	// Animates the stars one after another, each starting when the previous one ends
	private void animateStars() {
		// The callback passes itself to the next star, forming a chain. When star 0 ends,
		// currentStar becomes 1 and star 1 starts, and so on. After star 4 ends the index reaches
		// 5 and is reset to 0.
		stars[currentStar].animateStar(starImages[currentStar], new Runnable() {
			@Override
			public void run() {
				if (++currentStar < 5) {
					stars[currentStar].animateStar(starImages[currentStar], this);
				} else {
					currentStar = 0;
				}
			}
		});
	}

	/**
	 * Returns every star view and image to its starting state; onDestroy calls it.
	 */
	private void resetStars() {
		for (StarView starView : stars) {
			starView.reset();
		}
		for (ImageView star : starImages) {
			star.setImageResource(R.drawable.ic_rating_star);
		}
	}

	/**
	 * Ratings of one to four stars go to onFeedback and do not open the store.
	 */
	public void onRatingButton1to4Clicked(View view) {

		if (ratingListener != null) {
			ratingListener.onFeedback();
		}

		O00000o0.O000000o(App.getInstance(), "Thanks for your advice!", Toast.LENGTH_SHORT).show();
		shouldAnimateExit = false;
		finish();
	}

	public void onCancelClicked(View view) {

		if (ratingListener != null) {
			ratingListener.onCancelled();
		}

		O00000o0.O000000o(App.getInstance(), "Thanks for your advice!", Toast.LENGTH_SHORT).show();
		shouldAnimateExit = false;
		finish();
	}

	/**
	 * The listener is notified first. The activity then finishes and the store page is opened,
	 * which leaves the store in front.
	 */
	public void onRatingButtonClicked(View view) {

		if (ratingListener != null) {
			ratingListener.onRated();
		}
		shouldAnimateExit = false;
		finish();

		PlayStoreLauncher.openStorePage(this, getPackageName());
	}

	/*
	* animate exit, unless a rating or cancel button was clicked
	* */
	@Override
	public void finish() {
		// The transition is set right after super.finish so it applies to this exit.
		super.finish();
		if (shouldAnimateExit) {
			overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen with the slide-out transition and is not passed on.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public void onDismissButtonClicked(View view) {
		finish();
	}

	@Override
	protected void onDestroy() {
		resetStars();
		if (starAnimator != null && starAnimator.isRunning()) {
			// Without its listener, the cancel does not start the stars on a closed screen.
			starAnimator.removeAllListeners();
			starAnimator.cancel();
		}
		super.onDestroy();

		// Cleared after super.onDestroy so a later showing that sets no listener does not call
		// this one.
		ratingListener = null;
	}

	/**
	 * Callbacks for the three outcomes: store rating, low rating and cancel.
	 */
	public interface RatingListener {
		void onRated();

		void onFeedback();

		void onCancelled();
	}
}
