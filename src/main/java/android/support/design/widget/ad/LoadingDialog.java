/*
 * A Dialog whose whole content is an indeterminate ProgressBar built from the same context, styled
 * by the theme passed in.
 */
package android.support.design.widget.ad;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * The short loading spinner shown before an interstitial.
 */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        setContentView(new ProgressBar(context));
    }
}
