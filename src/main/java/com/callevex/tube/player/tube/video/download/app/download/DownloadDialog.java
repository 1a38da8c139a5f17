/*
 * Lets the user set up and start one download: audio or video, a quality entry from the matching
 * stream list, a file name and a thread count, all passed to DownloadManagerService.startMission.
 * The checked media type drives one shared quality spinner, whose position is stored per type and
 * later indexes info.O0000o() or streamsList. Controls stay locked unless FacebookManager reports
 * isRewarded; a sticky RewardEvent from EventBus unlocks them. State lives in fields and goes
 * through the saved-instance Bundle across recreation.
 */
package com.callevex.tube.player.tube.video.download.app.download;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.design.widget.ad.FacebookManager;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.callevex.tube.player.tube.video.download.app.App;
import com.callevex.tube.player.tube.video.download.app.MainActivity;
import com.callevex.tube.player.tube.video.download.app.R;
import com.callevex.tube.player.tube.video.download.app.RewardEvent;
import com.callevex.tube.player.tube.video.download.app.fragments.detail.VideoStreamAdapter;
import com.callevex.tube.player.tube.video.download.app.settings.DownloadSettings;
import com.callevex.tube.player.tube.video.download.app.util.ActivityUtil;
import com.callevex.tube.player.tube.video.download.app.util.FileUtil;
import com.callevex.tube.player.tube.video.download.app.util.StreamListBuilder;
import com.callevex.tube.player.tube.video.download.app.util.ToastUtil;

import file.xx.sdk.service.DownloadManagerService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.schabi.newpipe.O000000o.O0000OOo.O000000o_2;
import org.schabi.newpipe.O000000o.O0000OOo.O00000o;
import org.schabi.newpipe.O000000o.O0000OOo.O0000o0;

public class DownloadDialog extends DialogFragment implements AdapterView.OnItemSelectedListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Gates the Log.d calls below and follows MainActivity's flag.
     */
    private static final boolean DEBUG = MainActivity.DEBUG;

    /**
     * Source object: O00000o0() feeds the default file name, and O0000o() is the audio stream list
     * that selectedAudioIndex indexes.
     */
    private O00000o info;
    /**
     * Quality spinner positions, one per media type. When startDownload runs, each must be a valid
     * index into its own list, or get() throws.
     */
    private int selectedAudioIndex;
    private int selectedVideoIndex;
    private TextView threadsCountText;
    private SeekBar threadsSeekBar;
    /**
     * Video streams in the order the spinner shows them, so a spinner position equals a list
     * index.
     */
    private ArrayList<O0000o0> streamsList;
    RadioButton videoButton;
    RadioButton audioButton;
    private Spinner qualitySpinner;
    private EditText fileNameEdit;
    private RadioGroup videoAudioGroup;
    private Activity activity;
    LinearLayout adHintLayout;
    TextView adHintText;
    TextView gotoAdText;
    ImageView backButton;
    ImageView downloadButton;


    public interface DownloadStartListener {
        void onDownloadStarted();
    }

    /**
     * Called after a mission has been started, if non-null.
     */
    private DownloadStartListener listener;

    /**
     * Create a new instance of DialogFragment that will be used to display
     * download config to users
     *
     * @param info                 the streamInfo object from where downloadable streams can be grabbed
     * @param sortedVideoStreams   a sorted list of video-only streams to be displayed
     * @param selectedStreamIndex the position of the video that will be initially selected
     * @return the new instance
     */
    public static DownloadDialog newInstance(final O00000o info, final ArrayList<O0000o0> sortedVideoStreams, final int selectedStreamIndex) {
        // The values go into fields rather than an arguments Bundle, so after the system recreates
        // the dialog they return only through onSaveInstanceState and onCreate.
        DownloadDialog dialog = new DownloadDialog();
        dialog.init(info, sortedVideoStreams, selectedStreamIndex);
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        return dialog;
    }

    private void init(final O00000o info, final ArrayList<O0000o0> sortedVideoStreams, final int selectedStreamIndex) {
        this.info = info;
        this.selectedVideoIndex = selectedStreamIndex;
        this.streamsList = sortedVideoStreams;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (DEBUG) {
            Log.d("DialogFragment", "onCreate() called with: savedInstanceState = [" + savedInstanceState + "]");
        }

        // When the host activity is gone, the dialog dismisses itself and returns before
        // registering with EventBus.
        if (!ActivityUtil.isAlive(getActivity())) {
            dismiss();
            return;
        }

        // The keys must match those written in onSaveInstanceState. The instanceof checks leave a
        // field untouched when its entry is missing or of another type. The list cast is
        // unchecked, so its elements are assumed to be O0000o0. Missing indices default to 0.
        if (savedInstanceState != null) {
            Serializable serializable = savedInstanceState.getSerializable("info_key");
            if (serializable instanceof O00000o) {
                this.info = (O00000o) serializable;
            }

            serializable = savedInstanceState.getSerializable("sorted_videos_list_key");
            if (serializable instanceof ArrayList) {
                this.streamsList = (ArrayList<O0000o0>) serializable;
            }

            this.selectedVideoIndex = savedInstanceState.getInt("selected_video_key", 0);
            this.selectedAudioIndex = savedInstanceState.getInt("selected_audio_key", 0);
        }


        // Paired with unregister in onDestroy. Registering a sticky subscriber delivers the last
        // posted RewardEvent right away.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. Because it is sticky, it can arrive during onCreate, before
     * onViewCreated has found the views; the null check on adHintText skips that case, and
     * onViewCreated then reads isRewarded itself. When the views exist, it enables every control
     * the locked state disabled, hides the go-to-ad text and shows the download button.
     * adHintLayout stays visible, and its click starts the download once isRewarded is true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(RewardEvent event) {

        if (adHintText != null) {

            gotoAdText.setVisibility(View.GONE);
            downloadButton.setVisibility(View.VISIBLE);
            adHintText.setText("(You can Enjoy Download Vidoe and Audio Now!!!)");
            adHintText.setTextColor(getResources().getColor(R.color.color_BD10E0));
            fileNameEdit.setEnabled(true);
            qualitySpinner.setEnabled(true);
            videoAudioGroup.setEnabled(true);
            threadsCountText.setEnabled(true);
            threadsSeekBar.setEnabled(true);
            videoButton.setEnabled(true);
            audioButton.setEnabled(true);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (DEBUG) {
            Log.d("DialogFragment", "onCreateView() called with: inflater = [" + inflater + "], container = [" + container + "], savedInstanceState = [" + savedInstanceState + "]");
        }
        return inflater.inflate(R.layout.dialog_url, container);
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        this.fileNameEdit = v.findViewById(R.id.file_name);
        adHintText = v.findViewById(R.id.adhint_tv);
        adHintLayout = v.findViewById(R.id.adhint_ll);
        // Until isRewarded is set, a click asks for the reward video if one is ready and otherwise
        // shows a waiting toast; in that state it never starts a download. Once rewarded, the same
        // click starts the download just like the download button.
        adHintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!FacebookManager.getInstance().isRewarded) {
                    if (FacebookManager.getInstance().canShowReward()) {
                        FacebookManager.getInstance().showGoogleVideo(MainActivity.rewardVideoActivity);
                    } else {
                        ToastUtil.show("Loading ad......,Please Waiting to Use");
                    }
                    return;
                }

                startDownload();
            }
        });
        gotoAdText = v.findViewById(R.id.gotoad_tv);
        backButton = v.findViewById(R.id.back_iv);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });
        downloadButton = v.findViewById(R.id.download_iv);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startDownload();
            }
        });
        // Builds the default file name from info; startDownload falls back to the same name when
        // the field is left blank.
        fileNameEdit.setText(FileUtil.createFileName(getContext(), info.O00000o0()));
        // Computes the default audio choice over info's audio list.
        this.selectedAudioIndex = StreamListBuilder.getDefaultAudioIndex(getContext(), info.O0000o());
        this.qualitySpinner = v.findViewById(R.id.quality_spinner);
        this.qualitySpinner.setOnItemSelectedListener(this);
        this.threadsCountText = v.findViewById(R.id.threads_count);
        this.threadsSeekBar = v.findViewById(R.id.threads);
        this.videoAudioGroup = v.findViewById(R.id.video_audio_group);
        videoButton = v.findViewById(R.id.video_button);
        audioButton = v.findViewById(R.id.audio_button);

        // The listener is attached before checkDefaultMediaType, so its setChecked call triggers
        // onCheckedChanged and fills the spinner with the matching list.
        this.videoAudioGroup.setOnCheckedChangeListener(this);
        checkDefaultMediaType(v);
        // Seek bar progress is the thread count minus one. The default of 3 sets progress 2, and
        // progress 0 shows and passes 1 thread.
        final int threadsDefaultCount = 3;
        // An audio choice made there keeps the audio list it filled.
        if (videoAudioGroup.getCheckedRadioButtonId() != R.id.audio_button) {
            populateVideoSpinner(streamsList, qualitySpinner);
        }

        threadsCountText.setText(String.valueOf(threadsDefaultCount));
        threadsSeekBar.setProgress(threadsDefaultCount - 1);
        threadsSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                threadsCountText.setText(String.valueOf(progress + 1));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // In the locked state, without a reward, only the ad hint row is usable; every input is
        // disabled and the download button is hidden. The else branch is the exact inverse, and
        // onEvent performs the same unlock later.
        if (!FacebookManager.getInstance().isRewarded) {
            adHintLayout.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.GONE);
            fileNameEdit.setEnabled(false);
            qualitySpinner.setEnabled(false);
            videoAudioGroup.setEnabled(false);
            threadsCountText.setEnabled(false);
            threadsSeekBar.setEnabled(false);
            videoButton.setEnabled(false);
            audioButton.setEnabled(false);

        } else {
            adHintLayout.setVisibility(View.GONE);
            downloadButton.setVisibility(View.VISIBLE);
            fileNameEdit.setEnabled(true);
            qualitySpinner.setEnabled(true);
            videoAudioGroup.setEnabled(true);
            threadsCountText.setEnabled(true);
            threadsSeekBar.setEnabled(true);
            videoButton.setEnabled(true);
            audioButton.setEnabled(true);

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate reads these keys back.
        outState.putSerializable("info_key", this.info);
        outState.putSerializable("sorted_videos_list_key", this.streamsList);
        outState.putInt("selected_video_key", this.selectedVideoIndex);
        outState.putInt("selected_audio_key", this.selectedAudioIndex);
    }


    public void populateAudioSpinner(final List<O000000o_2> items, final Spinner spinner) {
        // Labels are built in list order, so spinner position i refers to items.get(i), the
        // element that selectedAudioIndex indexes in startDownload.
        String[] strings = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            O000000o_2 item = items.get(i);
            strings[i] = item.O00000o0().O000000o() + " " + item.O000000o() + "kbps";
        }

        spinner.setAdapter(new ArrayAdapter<>(getContext(),
                android.R.layout.simple_spinner_dropdown_item,
                strings));
        // Restores the last audio position, so switching from video back to audio keeps the
        // earlier choice.
        spinner.setSelection(this.selectedAudioIndex);
    }

    public void populateVideoSpinner(final List<O0000o0> streams, final Spinner spinner) {
        // The adapter shows the streams in list order, and the selection restores the last video
        // position.
        spinner.setAdapter(new VideoStreamAdapter(getContext(), streams, true));
        spinner.setSelection(this.selectedVideoIndex);
    }


    /**
     * Called when a {@link RadioButton} was checked
     */
    @Override
    public void onCheckedChanged(final RadioGroup group, @IdRes final int checkedId) {
        if (DEBUG) {
            Log.d("DialogFragment", "onCheckedChanged() called with: group = [" + group + "], checkedId = [" + checkedId + "]");
        }

        // Both cases reuse the one qualitySpinner by swapping its adapter; other ids change
        // nothing.
        switch (checkedId) {
            case R.id.audio_button:
                populateAudioSpinner(info.O0000o(), qualitySpinner);
                break;
            case R.id.video_button:
                populateVideoSpinner(streamsList, qualitySpinner);
                break;
        }
    }

    /**
     * Called when an item of the quality selector was selected
     */
    @Override
    public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
        if (DEBUG) {
            Log.d("DialogFragment", "onItemSelected() called with: parent = [" + parent + "], view = [" + view + "], position = [" + position + "], id = [" + id + "]");
        }

        // The position is stored against whichever type is checked now, which keeps the two
        // indices independent. If no button is checked, the position is dropped.
        switch (videoAudioGroup.getCheckedRadioButtonId()) {
            case R.id.audio_button:
                this.selectedAudioIndex = position;
                break;
            case R.id.video_button:
                this.selectedVideoIndex = position;
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // 对于下载对话框的行为没有变化
    }

    protected void checkDefaultMediaType(View v) {
        RadioButton audioButton = v.findViewById(R.id.audio_button);
        RadioButton videoButton = v.findViewById(R.id.video_button);

        // With no audio streams, the audio choice is hidden and video is checked; otherwise, with
        // no video streams, video is hidden and audio is checked. If both lists are non-empty,
        // nothing is checked here and the layout's default applies; if both are empty, only the
        // first branch runs. The locals look up the same ids as the videoButton and audioButton
        // fields.
        if (info.O0000o() == null || info.O0000o().size() == 0) {
            audioButton.setVisibility(View.GONE);
            videoButton.setChecked(true);
        } else if (streamsList == null || streamsList.size() == 0) {
            videoButton.setVisibility(View.GONE);
            audioButton.setChecked(true);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = getActivity();
    }


    private void startDownload() {
        // A blank or whitespace-only name falls back to the generated name, and an extension from
        // the chosen stream is always appended. For example, a typed " clip " is trimmed to "clip"
        // and, if the stream's extension getter returns "m4a", becomes "clip.m4a".
        String str = fileNameEdit.getText().toString().trim();
        String fileName = str.isEmpty() ? FileUtil.createFileName(getContext(), info.O00000o0()) : str;
        String url;
        String threadPath;
        // The checked radio button, not the spinner, decides which list, which stored index and
        // which DownloadSettings folder are used.
        boolean isAudio = videoAudioGroup.getCheckedRadioButtonId() == R.id.audio_button;

        if (isAudio) {
            url = info.O0000o().get(selectedAudioIndex).O00000Oo();
            threadPath = DownloadSettings.getAudioDownloadPath(getContext());
            fileName += "." + info.O0000o().get(selectedAudioIndex).O00000o0().O00000Oo();
        } else {
            url = streamsList.get(selectedVideoIndex).O00000Oo();
            threadPath = DownloadSettings.getVideoDownloadPath(getContext());
            fileName += "." + streamsList.get(selectedVideoIndex).O00000o0().O00000Oo();
        }

        // The thread count is progress + 1, matching the number the seek bar listener displays.
        DownloadManagerService.startMission(getContext(), url, threadPath, fileName, isAudio, threadsSeekBar.getProgress() + 1);
        // The listener runs before the dialog is dismissed.
        if (listener != null) {
            listener.onDownloadStarted();
        }
        getDialog().dismiss();
        me.O000000o.O000000o.O000000o.O00000o0.O000000o(App.context, R.string.add_download_tips, Toast.LENGTH_LONG).show();
        FacebookManager.getInstance().showBack();
    }

}
