/*
 * Runs one of two screen jobs, chosen by kind. For kind 1, launch rebuilds CatchUpEpgActivity's
 * archive and date list from its loaded programmes, then starts loading the newest date. For kind
 * 6, the BackgroundTask hooks show a progress dialog, walk shared storage for video files in
 * doInBackground and hand the found files to LocalStorageActivity's grid. Any other kind does
 * nothing in any step.
 */
package unnamed;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import lantevik.streambox.activity.CatchUpEpgActivity;
import lantevik.streambox.activity.LocalStorageActivity;

/**
 * Merged launcher; kind names the screen and target is that screen. 1 (launch, on the main
 * thread): CatchUpEpgActivity's programmes just loaded become its archive, their dates (newest
 * first) its date list, and the newest date is shown. 6 (execute): LocalStorageActivity's scan of
 * the device's shared storage for video files, which then fill its grid.
 */
public final class ChannelDialogLauncher extends BackgroundTask {
    public final int kind;
    public final Object target;

    public ChannelDialogLauncher(Object target, int kind) {
        super(0);
        this.target = target;
        this.kind = kind;
    }

    public final void launch() {
        switch (kind) {
            case 1: {
                CatchUpEpgActivity act = (CatchUpEpgActivity) target;
                // The archive is cleared before copying, so repeated launches do not duplicate
                // programmes.
                act.archive.clear();
                act.archive.addAll(act.programs);
                ArrayList<String> days = new ArrayList<>();
                for (CatchUpProgram program : act.archive) {
                    // The first ten characters of start are the day key, so each start must be at
                    // least ten characters long or substring throws.
                    String day = program.start.substring(0, 10);
                    if (!days.contains(day)) {
                        days.add(day);
                    }
                }
                // Days are sorted in descending text order; for fixed-width, year-first keys that
                // puts the newest day at index 0, which is loaded below.
                java.util.Collections.sort(days, java.util.Collections.reverseOrder());
                act.dates.clear();
                for (String day : days) {
                    act.dates.add(new StringPair(day, day));
                }
                act.dateView.setAdapter(new DnsAdapter(act, act.dates, new CatchUpAdapterRef(act)));
                // With no programmes, dates is empty and get(0) throws.
                new CatchUpPlayLauncher(act, act.dates.get(0)).execute();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onPreExecute() {
        switch (kind) {
            case 6:
                ((LocalStorageActivity) target).progressDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public Object doInBackground() {
        switch (kind) {
            case 6: {
                ArrayList<File> videos = new ArrayList<>();
                scan(Environment.getExternalStorageDirectory(), videos);
                return videos;
            }
            default:
                return null;
        }
    }

    @Override
    public void onPostExecute(Object result) {
        switch (kind) {
            case 6: {
                LocalStorageActivity act = (LocalStorageActivity) target;
                // A finishing activity gets no UI updates, so its dialog and list are left as they
                // are.
                if (act.isFinishing()) {
                    return;
                }
                act.progressDialog.dismiss();
                act.videoFiles.clear();
                // The list built in doInBackground replaces the screen's files.
                act.videoFiles.addAll((ArrayList) result);
                act.videoAdapter = new VideoAdapter(act, act.videoFiles);
                act.videoList.setAdapter(act.videoAdapter);
                act.updateEmptyView();
                break;
            }
            default:
                break;
        }
    }

    private static void scan(File dir, ArrayList<File> out) {
        // A missing or unreadable directory gives null from listFiles and is skipped, so it does
        // not end the whole scan.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.ROOT);
            if (file.isDirectory()) {
                // Dot-prefixed (hidden) folders are not entered.
                if (!name.startsWith(".")) {
                    scan(file, out);
                }
            } else if (name.matches(".*\\.(mp4|mkv|avi|mov|webm|3gp|m4v|ts|flv)")) {
                out.add(file);
            }
        }
    }
}
