package unnamed;

import java.util.ArrayList;

import lantevik.streambox.activity.CatchUpEpgActivity;

/**
 * Merged launcher; kind names the screen and target is that screen. 1 (launch, on the main
 * thread): CatchUpEpgActivity's programmes just loaded become its archive, their dates (newest
 * first) its date list, and the newest date is shown.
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
                act.archive.clear();
                act.archive.addAll(act.programs);
                ArrayList<String> days = new ArrayList<>();
                for (CatchUpProgram program : act.archive) {
                    String day = program.start.substring(0, 10);
                    if (!days.contains(day)) {
                        days.add(day);
                    }
                }
                java.util.Collections.sort(days, java.util.Collections.reverseOrder());
                act.dates.clear();
                for (String day : days) {
                    act.dates.add(new StringPair(day, day));
                }
                act.dateView.setAdapter(new DnsAdapter(act, act.dates, new CatchUpAdapterRef(act)));
                new CatchUpPlayLauncher(act, act.dates.get(0)).execute();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public Object doInBackground() {
        return null;
    }
}
