/*
 * Plays a remote video stream full screen in a VideoView with a MediaController, starting from an
 * optional offset passed in the launching Intent. onCreate wires up the views and listeners. Once
 * the stream is prepared, it either plays and shows the controls or waits paused at the offset.
 * showControls and hideControls switch the action bar, controller and system bars together, keep
 * mControlsHidden in step, and a delayed task hides the controls after three seconds. Controller
 * margins are recomputed from navigation bar size, and a landscape choice persists in activity
 * preferences for the next launch.
 */
package com.callevex.tube.player.tube.video.download.app.player.old;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.callevex.tube.player.tube.video.download.app.R;

@SuppressWarnings("deprecation")
public class PlayVideoPlayActivity extends AppCompatActivity {

    private static final String logTag = PlayVideoPlayActivity.class.toString();

    /**
     * Time in ms of the latest showControls call. It is static, so every instance of this activity
     * shares it. The delayed hide task compares against it so it skips hiding when the controls
     * were shown again in the meantime.
     */
    private static long lastControlsShownTime = 0;

    private VideoView mVideoView;

    private MediaController mMediaController;

    private ProgressBar mProgressBar;

    private String mVideoUrl = "";

    /**
     * Playback offset in milliseconds. onCreate sets it from the Intent, onRestoreInstanceState
     * sets it from saved state, and it is read when the stream is prepared.
     */
    private int startPosition;

    private boolean mHasNavigationBar;

    /**
     * True while the controls and system bars are hidden. The content button and the system UI
     * listener read it to choose between showing and hiding.
     */
    private boolean mControlsHidden;

    // Null until onCreate is called
    private ActionBar mActionBar;

    private View mDecorView;

    // Is keyed to SharedPrefs (saved between VideoPlayActivities).
    private SharedPreferences mPreferences;

    /**
     * Current orientation as this activity tracks it. toggleOrientation flips it and
     * onConfigurationChanged overwrites it from the new configuration.
     */
    private boolean mIsLandscape = true;

    @SuppressWarnings ( "unchecked" )
    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate ( savedInstanceState );

        setContentView ( R.layout.activity_play_video );
        setVolumeControlStream ( AudioManager.STREAM_MUSIC );
        getSupportActionBar ().setHomeAsUpIndicator ( R.drawable.ic_arrow_back_white_24dp );

        mIsLandscape = isScreenLandscape ();
        mHasNavigationBar = isNavigationBarShown ();

        // Set up widgets
        mActionBar = getSupportActionBar ();
        assert mActionBar != null; // Get rid of stupid warnings
        mActionBar.setDisplayHomeAsUpEnabled ( true );

        Intent intent = getIntent ();

        // Key handling is replaced so Back never reaches the activity. On a first press (action
        // down, no repeats), it finishes the activity if the controller is showing and only hides
        // the controller otherwise. Every Back event, including repeats and key-up, is consumed by
        // returning true.
        if ( mMediaController == null ) {
            mMediaController = new MediaController ( this ) {
                @Override
                public boolean dispatchKeyEvent ( KeyEvent event ) {
                    int keyCode = event.getKeyCode ();
                    boolean uniqueDown = event.getRepeatCount () == 0
                            && event.getAction () == KeyEvent.ACTION_DOWN;
                    if ( keyCode == KeyEvent.KEYCODE_BACK ) {
                        if ( uniqueDown ) {
                            if ( isShowing () ) {
                                PlayVideoPlayActivity.this.finish ();
                            } else {
                                hide ();
                            }
                        }
                        return true;
                    }
                    return super.dispatchKeyEvent ( event );
                }

            };
        }
        // Multiplied by 1000 to get milliseconds; for example, a start_position of 90 gives 90000.
        // A missing extra gives 0, which means play from the start with controls shown.
        startPosition = 1000 * intent.getIntExtra ( "start_position",
                0
        );// The extra is in seconds

        // Set up video view
        mVideoView = findViewById ( R.id.video_view );

        mProgressBar = findViewById ( R.id.play_video_progress_bar );

        // Errors from attaching the controller or parsing the stream_url extra are only printed,
        // so the activity stays open with the progress bar still visible.
        try {
            mVideoView.setMediaController ( mMediaController );
            mVideoView.setVideoURI ( Uri.parse ( intent.getStringExtra ( "stream_url" ) ) );
        } catch ( Exception e ) {
            e.printStackTrace ();
        }

        mVideoView.requestFocus ();
        mVideoView.setOnPreparedListener ( new MediaPlayer.OnPreparedListener () {
            @Override
            public void onPrepared ( MediaPlayer mediaPlayer ) {
                mProgressBar.setVisibility ( View.GONE );
                // The seek happens before the branch. With a positive offset the video stays
                // paused at that point and no controls appear. With zero or less it plays and the
                // controls appear, which also schedules their automatic hide.
                mVideoView.seekTo ( startPosition );// Seek to argument (in
                                                   // milliseconds)
                if ( startPosition <= 0 ) {
                    mVideoView.start ();
                    showControls ();
                } else {
                    mVideoView.pause ();
                }
            }
        } );

        mVideoUrl = intent.getStringExtra ( "video_url" );
        Button contentButton = findViewById ( R.id.content_button );
        // Tapping the content area toggles the controls based on mControlsHidden.
        contentButton.setOnClickListener ( new View.OnClickListener () {
            @Override
            public void onClick ( View view ) {
                if ( mControlsHidden ) {
                    showControls ();
                } else {
                    hideControls ();
                }
            }
        } );

        mDecorView = getWindow ().getDecorView ();
        // When the system bars come back (visibility 0), for instance after the user swipes them
        // in, the controls are shown too so both stay in step. The mControlsHidden check avoids
        // showing them again when they are already visible.
        mDecorView.setOnSystemUiVisibilityChangeListener ( new View
                .OnSystemUiVisibilityChangeListener () {
            @Override
            public void onSystemUiVisibilityChange ( int visibility ) {
                if ( visibility == 0 && mControlsHidden ) {
                    showControls ();
                }
            }
        } );
        // Lets the layout extend under the status and navigation bars without resizing when the
        // bars later appear or vanish. The bars themselves stay visible until hideControls.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ) {
            mDecorView.setSystemUiVisibility ( View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN );
        }

        // These private preferences belong to this activity alone, so
        // "is_landscape" survives between launches.
        mPreferences = getPreferences ( MODE_PRIVATE );
        // mPreferences must be assigned before this point because toggleOrientation writes to it.
        // A rotation happens only when landscape is stored and the screen is currently portrait; a
        // stored portrait choice is never applied here.
        boolean shouldBeLandscape = mPreferences.getBoolean ( "is_landscape", false );

        if ( shouldBeLandscape && !mIsLandscape ) {
            toggleOrientation ();
        }
    }

    @Override
    public boolean onCreatePanelMenu ( int featureId, Menu menu ) {
        super.onCreatePanelMenu ( featureId, menu );

        getMenuInflater ().inflate ( R.menu.video_player, menu );

        return true;
    }

    @Override
    public void onPause () {
        super.onPause ();
        mVideoView.pause ();
    }

    @Override
    public void onResume () {
        super.onResume ();
    }

    @Override
    protected void onDestroy () {
        super.onDestroy ();
        mPreferences = getPreferences ( MODE_PRIVATE );
    }

    @Override
    public boolean onOptionsItemSelected ( MenuItem item ) {
        switch ( item.getItemId () ) {
            // Up navigation simply closes the player.
            case android.R.id.home:
                finish ();
                break;
            // Shares the video_url extra as plain text through a chooser; the stream URL is not
            // shared.
            case R.id.menu_item_share: {
                Intent intent = new Intent ();
                intent.setAction ( Intent.ACTION_SEND );
                intent.putExtra ( Intent.EXTRA_TEXT, mVideoUrl );
                intent.setType ( "text/plain" );

                startActivity ( Intent.createChooser ( intent,
                        getString ( R.string.share_dialog_title )
                ) );
                break;
            }
            case R.id.menu_item_screen_rotation:
                toggleOrientation ();
                break;
            // Returning false lets other handlers process an unknown item.
            default:
                Log.e ( logTag, "Error: MenuItem not known" );
                return false;
        }
        return true;
    }

    @Override
    public void onConfigurationChanged ( Configuration newConfig ) {
        super.onConfigurationChanged ( newConfig );

        // Checks the orientation of the screen
        if ( newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ) {
            mIsLandscape = true;
            updateMediaControllerLayout ();
        } else if ( newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ) {
            mIsLandscape = false;
            updateMediaControllerLayout ();
        }
    }

    @Override
    public void onSaveInstanceState ( Bundle outState ) {
        super.onSaveInstanceState ( outState );
        // The position is already in milliseconds, so onRestoreInstanceState puts it into
        // startPosition without the factor of 1000 used for the Intent extra.
        outState.putInt ( "position", mVideoView.getCurrentPosition () );
    }

    @Override
    public void onRestoreInstanceState ( Bundle savedInstanceState ) {
        super.onRestoreInstanceState ( savedInstanceState );
        startPosition = savedInstanceState.getInt ( "position" );
    }

    private void showControls () {
        try {            
            mControlsHidden = false;
            // The 100 second timeout keeps the controller up; the delayed task below hides it
            // after three seconds instead.
            mMediaController.show ( 100000 );
            mActionBar.show ();
            updateMediaControllerLayout ();
            getWindow ().clearFlags ( WindowManager.LayoutParams.FLAG_FULLSCREEN );
            mDecorView.setSystemUiVisibility ( View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN );
            // Each call posts its own hide task and then records the time, so only the task from
            // the latest call hides. Example: controls shown at 0 ms and again at 2000 ms. The
            // first task runs at 3000 ms, sees 1000 ms elapsed and does nothing. The second runs
            // at 5000 ms, sees 3000 ms and hides.
            new Handler ().postDelayed ( new Runnable () {
                @Override
                public void run () {                    
                    if ( System.currentTimeMillis ()
                            - lastControlsShownTime >= 3000 ) {
                        hideControls ();
                    }
                }
            }, 3000 );
            lastControlsShownTime = System.currentTimeMillis ();
        } catch ( Exception e ) {
            e.printStackTrace ();
        }
    }

    private void hideControls () {
        mControlsHidden = true;
        mActionBar.hide ();
        mMediaController.hide ();
        // On these API levels the flags hide both the navigation and status bars. FLAG_FULLSCREEN
        // below hides the status bar on every level.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ) {
            mDecorView.setSystemUiVisibility ( View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN );
        }
        getWindow ().setFlags ( WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
    }

    private void updateMediaControllerLayout () {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams (
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT );

        // Base margin in pixels between the controller and the screen edges.
        final int sideOffSet = 20;

        if ( !mHasNavigationBar ) {
            // Just add tiny offset
            layoutParams.setMargins ( sideOffSet, 0, sideOffSet, sideOffSet );
        } else {
            // Both bar sizes are added because the bar lies along the bottom in portrait and along
            // a side in landscape. The left margin is reused on the right. Example: a 48 px bottom
            // bar with zero width difference gives margins 20, 0, 20, 68.
            final int navigationBarWidth = getNavigationBarWidth ();
            final int navigationBarHeight = getNavigationBarHeight ();

            int leftOffset = sideOffSet;
            int bottomOffset = sideOffSet;
            // Keep the controls clear of the navigation bar
            bottomOffset += navigationBarHeight;
            leftOffset += navigationBarWidth;

            layoutParams.setMargins ( leftOffset, 0, leftOffset, bottomOffset );
        }

        mMediaController.setLayoutParams ( layoutParams );
    }

    /**
     * Whether the device is treated as having a navigation bar.
     *
     * @return true if there is a navigation bar, false otherwise
     */
    private boolean isNavigationBarShown () {
        // As written this is true on every level. From API 17 the first test passes, and below it
        // getNavigationBarHeight returns the fallback 50, which is non-zero.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                || getNavigationBarHeight () != 0 || getNavigationBarWidth () != 0;
    }

    /**
     * Gets the height of the navigation bar, or 50 if that is not possible.
     *
     * @return Navigation bar height
     */
    private int getNavigationBarHeight () {
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ) {
            Display display = getWindowManager ().getDefaultDisplay ();

            DisplayMetrics realDisplayMetrics = new DisplayMetrics ();
            display.getRealMetrics ( realDisplayMetrics );

            DisplayMetrics standardDisplayMetrics = new DisplayMetrics ();
            display.getMetrics ( standardDisplayMetrics );

            // Real display height minus the height available to the app, which is the space taken
            // by bars. It is zero when the bar sits on a side.
            return ( realDisplayMetrics.heightPixels - standardDisplayMetrics.heightPixels );
        }
        return 50;
    }

    /**
     * Gets the width of the navigation bar, or 50 if that is not possible.
     *
     * @return Navigation bar width
     */
    private int getNavigationBarWidth () {
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ) {
            Display display = getWindowManager ().getDefaultDisplay ();

            DisplayMetrics realDisplayMetrics = new DisplayMetrics ();
            display.getRealMetrics ( realDisplayMetrics );

            DisplayMetrics standardDisplayMetrics = new DisplayMetrics ();
            display.getMetrics ( standardDisplayMetrics );

            // The same difference on the width axis; it is non-zero when the navigation bar sits
            // on a side.
            return ( realDisplayMetrics.widthPixels - standardDisplayMetrics.widthPixels );
        }
        return 50;
    }

    private boolean isScreenLandscape () {
        DisplayMetrics metrics = new DisplayMetrics ();
        getWindowManager ().getDefaultDisplay ().getMetrics ( metrics );

        // A square screen counts as portrait.
        return metrics.heightPixels < metrics.widthPixels;
    }

    private void toggleOrientation () {
        // Requesting an orientation locks the activity to it. Landscape uses the sensor, so either
        // landscape direction is allowed.
        if ( mIsLandscape ) { // Toggle to portrait
            mIsLandscape = false;
            setRequestedOrientation ( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
        } else { // Toggle to landscape
            mIsLandscape = true;
            setRequestedOrientation ( ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE );
        }
        // Persisting the new value lets onCreate restore landscape on the next launch.
        SharedPreferences.Editor editor = mPreferences.edit ();
        editor.putBoolean ( "is_landscape", mIsLandscape );
        editor.apply ();
    }

}
