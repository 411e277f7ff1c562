package unnamed;

import java.util.ArrayList;

import lantevik.streambox.activity.CatchUpEpgActivity;

/**
 * Shows the catch-up screen's programmes of one date (value "yyyy-MM-dd"), from its archive, in
 * start order as the panel gave them; none shows the empty row.
 */
public final class CatchUpPlayLauncher extends BackgroundTask {
    public final CatchUpEpgActivity activity;
    public final StringPair date;

    public CatchUpPlayLauncher(CatchUpEpgActivity activity, StringPair date) {
        super(0);
        this.activity = activity;
        this.date = date;
    }

    @Override
    public Object doInBackground() {
        ArrayList<CatchUpProgram> list = new ArrayList<>();
        // Walks a copy of archive rather than activity.archive itself.
        for (CatchUpProgram program : new ArrayList<>(activity.archive)) {
            // This is a prefix match on "yyyy-MM-dd". A programme belongs to the day it starts on,
            // so one that runs past midnight is listed under its start date.
            if (program.start.startsWith(date.second)) {
                list.add(program);
            }
        }
        return list;
    }

    @Override
    public void onPostExecute(Object result) {
        // The screen may have closed while filtering ran; its views are then left untouched.
        if (activity.isFinishing()) {
            return;
        }
        activity.programs.clear();
        activity.programs.addAll((ArrayList<CatchUpProgram>) result);
        // A CatchUpAdapterRef callback puts CatchUpHolder in programme-row mode.
        activity.recyclerView.setAdapter(new CatchUpHolder(activity, activity.programs, new CatchUpAdapterRef(activity)));
        activity.setEmpty(!activity.programs.isEmpty());
    }
}
