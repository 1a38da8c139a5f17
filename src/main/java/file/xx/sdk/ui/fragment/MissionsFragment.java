package file.xx.sdk.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.callevex.tube.player.tube.video.download.app.R;

import file.xx.sdk.service.DownloadManagerService;
import file.xx.sdk.service.DownloadManagerService.Mission;

/**
 * The download missions, each with its file name and its progress or state, kept up to date.
 */
public class MissionsFragment extends Fragment implements DownloadManagerService.MissionListener {
    private ArrayAdapter<Mission> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        adapter = new ArrayAdapter<Mission>(getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1,
                DownloadManagerService.missions) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                Mission mission = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(mission.name);
                ((TextView) view.findViewById(android.R.id.text2)).setText(status(mission));
                return view;
            }
        };
        ListView list = new ListView(getActivity());
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onStart() {
        super.onStart();
        DownloadManagerService.setListener(this);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStop() {
        super.onStop();
        DownloadManagerService.setListener(null);
    }

    @Override
    public void onMissionsChanged() {
        adapter.notifyDataSetChanged();
    }

    private String status(Mission mission) {
        switch (mission.state) {
            case Mission.FINISHED:
                return getString(R.string.finished);
            case Mission.FAILED:
                return getString(R.string.failed);
            default:
                long length = mission.length;
                return (length > 0 ? mission.done.get() * 100 / length : 0) + "%";
        }
    }
}
