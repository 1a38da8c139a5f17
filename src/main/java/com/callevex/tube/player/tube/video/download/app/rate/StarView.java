/*
 * A View used only as an animator host. animateStar swaps the given ImageView to the filled star
 * at once, pops it to 1.3 times its size and back in 200 ms, and runs onEnd only after a run that
 * finished without being cancelled. reset cancels the run in progress, and animateStar calls it
 * first, so only one run exists at a time.
 */
package com.callevex.tube.player.tube.video.download.app.rate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.callevex.tube.player.tube.video.download.app.R;

/**
 * Sits beside a star image and animates it: a short scale, and the switch to the filled star.
 */
public class StarView extends View {
    private AnimatorSet animator;

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void animateStar(final ImageView star, final Runnable onEnd) {
        reset();
        star.setImageResource(R.drawable.ic_rating_star_filled);
        animator = new AnimatorSet();
        animator.playTogether(ObjectAnimator.ofFloat(star, "scaleX", 1f, 1.3f, 1f),
                ObjectAnimator.ofFloat(star, "scaleY", 1f, 1.3f, 1f));
        animator.setDuration(200);
        animator.addListener(new AnimatorListenerAdapter() {
            // Needed because AnimatorSet calls onAnimationEnd after onAnimationCancel too. This
            // flag keeps a reset from firing onEnd.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && onEnd != null) {
                    onEnd.run();
                }
            }
        });
        animator.start();
    }

    public void reset() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
