/*
 * Each start intent becomes a Mission, appended to the static list and run on a cached thread
 * pool. download probes the server with a one-byte Range request. A 206 gives the total length and
 * splits the file into parallel ranges, a 200 streams the whole body on that same connection, and
 * anything else fails the mission. Workers touch only atomic and volatile Mission fields and call
 * changed, which gathers updates into one main-thread run every 300 ms that refreshes the
 * notification and tells the listener. A finished mission also posts the rate dialog.
 */
package file.xx.sdk.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.callevex.tube.player.tube.video.download.app.R;
import com.callevex.tube.player.tube.video.download.app.rate.RateActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Downloads missions in the background, each over several connections when the server takes
 * Range requests, and keeps them for the missions list.
 */
public class DownloadManagerService extends Service {
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_LOCATION = "location";
    private static final String EXTRA_NAME = "name";
    private static final String EXTRA_IS_AUDIO = "is_audio";
    private static final String EXTRA_THREADS = "threads";
    private static final int NOTIFICATION_ID = 1000;

    /** Every mission of this process, oldest first; changed on the main thread only. */
    public static final List<Mission> missions = new ArrayList<>();
    /**
     * Static so that a screen can subscribe without binding. It is read only inside update, on the
     * main thread, and stays referenced until it is replaced with null.
     */
    private static MissionListener listener;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * True while an update is queued. The update clears it first, so a change during its run posts
     * another.
     */
    private final AtomicBoolean updatePosted = new AtomicBoolean();
    private final Runnable update = new Runnable() {
        @Override
        public void run() {
            updatePosted.set(false);
            showProgress();
            if (listener != null) {
                listener.onMissionsChanged();
            }
        }
    };

    /**
     * Hands a mission to the service: url is downloaded into location/name over threads
     * connections.
     */
    public static void startMission(Context context, String url, String location, String name, boolean isAudio, int threads) {
        Intent intent = new Intent(context, DownloadManagerService.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_LOCATION, location);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_IS_AUDIO, isAudio);
        intent.putExtra(EXTRA_THREADS, threads);
        context.startService(intent);
    }

    /** Told on the main thread whenever a mission is added or moves on; null for none. */
    public static void setListener(MissionListener missionListener) {
        listener = missionListener;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Intents without a url are ignored. A thread count that is missing or below 1 becomes 1.
        if (intent != null && intent.hasExtra(EXTRA_URL)) {
            final Mission mission = new Mission(intent.getStringExtra(EXTRA_URL), intent.getStringExtra(EXTRA_LOCATION),
                    intent.getStringExtra(EXTRA_NAME), intent.getBooleanExtra(EXTRA_IS_AUDIO, false),
                    Math.max(1, intent.getIntExtra(EXTRA_THREADS, 1)));
            // Added on the main thread, as the list's rule requires, before any worker sees the
            // mission.
            missions.add(mission);
            changed();
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    download(mission);
                }
            });
        }
        // Not sticky, so if the process is killed the system does not restart the service, and the
        // in-memory mission list goes with the process.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        executor.shutdownNow();
    }

    private void download(Mission mission) {
        try {
            File dir = new File(mission.location);
            dir.mkdirs();
            File file = new File(dir, mission.name);
            // One byte first: a 206 tells the length and that ranges are taken.
            HttpURLConnection probe = open(mission.url, "bytes=0-0");
            int code = probe.getResponseCode();
            if (code == HttpURLConnection.HTTP_PARTIAL) {
                String range = probe.getHeaderField("Content-Range");
                probe.disconnect();
                // Content-Range looks like "bytes 0-0/52428800", and the part after the last slash
                // is the total. A "*" there, or a missing header, makes this throw and the mission
                // fails.
                mission.length = Long.parseLong(range.substring(range.lastIndexOf('/') + 1).trim());
                downloadParts(mission, file);
            } else if (code == HttpURLConnection.HTTP_OK) {
                // getContentLengthLong gives -1 when the header is absent. The length then stays
                // unknown, and the notification shows indeterminate progress.
                mission.length = probe.getContentLengthLong();
                try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                    // Truncating drops the bytes of an earlier file with the same name, which a
                    // longer old file would otherwise leave at the end.
                    out.setLength(0);
                    copy(probe, out, mission);
                }
            } else {
                probe.disconnect();
                throw new IOException("HTTP " + code);
            }
            // Set only after every byte range or the whole body has been written. Any exception
            // marks the mission FAILED instead.
            mission.state = Mission.FINISHED;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Posted to the main thread because the dialog is a UI call. It runs once for
                    // each finished mission.
                    RateActivity.showRateDialog(DownloadManagerService.this, null);
                }
            });
        } catch (Exception e) {
            mission.state = Mission.FAILED;
        }
        // A final change so that the state switch reaches the notification and the listener.
        changed();
    }

    /** Splits the length into one byte range a connection, fetched in parallel. */
    private void downloadParts(final Mission mission, final File file) throws Exception {
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // Preallocating the full length lets each worker seek to its own start and write out
            // of order.
            out.setLength(mission.length);
        }
        // Never more parts than bytes, so each range holds at least one byte. Threads 4 and length
        // 10 give ranges 0-1, 2-4, 5-6 and 7-9.
        int parts = (int) Math.max(1, Math.min(mission.threads, mission.length));
        List<Future<?>> futures = new ArrayList<>();
        for (int i = 0; i < parts; i++) {
            // Computing each bound from i, rather than adding sizes, keeps the ranges contiguous
            // and ending at length - 1.
            final long start = i * mission.length / parts;
            final long end = (i + 1) * mission.length / parts - 1;
            // Submitted to the same pool as the mission itself. Because the pool is cached, it
            // grows a thread for each part while the mission thread waits, instead of deadlocking.
            futures.add(executor.submit(new java.util.concurrent.Callable<Void>() {
                @Override
                public Void call() throws IOException {
                    HttpURLConnection connection = open(mission.url, "bytes=" + start + "-" + end);
                    // A server that answers a part with anything but 206, such as a 200 with the
                    // whole body, fails the mission rather than having that body written at start.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                        connection.disconnect();
                        throw new IOException("Range not served");
                    }
                    // Each worker opens its own RandomAccessFile, so seek positions are not shared
                    // between threads.
                    try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                        out.seek(start);
                        copy(connection, out, mission);
                    }
                    return null;
                }
            }));
        }
        // get rethrows a worker's failure wrapped in ExecutionException, which fails the mission.
        // The other parts keep running until they end on their own.
        for (Future<?> future : futures) {
            future.get();
        }
    }

    private static HttpURLConnection open(String url, String range) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestProperty("Range", range);
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        return connection;
    }

    /**
     * Progress counts bytes as they are written, so done reaches length only when every part has
     * ended. changed only sets a flag after the first call, so calling it for every 64 KB chunk is
     * cheap.
     */
    private void copy(HttpURLConnection connection, RandomAccessFile out, Mission mission) throws IOException {
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                mission.done.addAndGet(read);
                changed();
            }
        } finally {
            // Disconnect runs even when reading or writing throws.
            connection.disconnect();
        }
    }

    /** Posts one update to the main thread, however many changes come before it runs. */
    private void changed() {
        // Only the first change after an update posts. Later changes within the 300 ms find the
        // flag set and rely on that same post.
        if (updatePosted.compareAndSet(false, true)) {
            handler.postDelayed(update, 300);
        }
    }

    /** The running missions' progress in a notification, gone when none runs. */
    private void showProgress() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        long length = 0, done = 0;
        int running = 0;
        for (Mission mission : missions) {
            if (mission.state == Mission.RUNNING) {
                running++;
                // Unknown lengths count as 0, so -1 does not lower the total.
                length += Math.max(0, mission.length);
                done += mission.done.get();
            }
        }
        // Cancelling when nothing runs removes the ongoing notification once every mission has
        // finished or failed.
        if (running == 0) {
            manager.cancel(NOTIFICATION_ID);
            return;
        }
        // 30 MB done of 120 MB gives 25. With no known length, percent is 0 and the bar is
        // indeterminate.
        int percent = length > 0 ? (int) (done * 100 / length) : 0;
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(this, getString(R.string.notification_channel_id))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.downloads_title))
                .setContentText(running + " running, " + percent + "%")
                .setProgress(100, percent, length <= 0)
                .setOngoing(true)
                .build());
    }

    public interface MissionListener {
        void onMissionsChanged();
    }

    /**
     * Shared between a worker and the main thread. Fields set at creation are final, and those
     * that change are volatile or atomic, so the notification reads current values without locks.
     */
    public static class Mission {
        public static final int RUNNING = 0;
        public static final int FINISHED = 1;
        public static final int FAILED = 2;

        public final String url;
        public final String location;
        public final String name;
        public final boolean isAudio;
        /**
         * At least 1, as onStartCommand ensures.
         */
        public final int threads;
        /** The length in bytes, -1 while it is not known. */
        public volatile long length = -1;
        /**
         * Bytes written so far, added to by every part's worker at once.
         */
        public final AtomicLong done = new AtomicLong();
        /**
         * Changes from RUNNING to FINISHED or FAILED once, and only in download.
         */
        public volatile int state = RUNNING;

        Mission(String url, String location, String name, boolean isAudio, int threads) {
            this.url = url;
            this.location = location;
            this.name = name;
            this.isAudio = isAudio;
            this.threads = threads;
        }
    }
}
