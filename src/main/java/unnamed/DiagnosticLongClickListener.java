/*
 * Long-click handler for a VUIActivity in which the index picks the action. Indexes 0 to 2 offer a
 * reload dialog for the TV, movies or series date setting, and any other index opens a diagnostic
 * dialog. That report reads the shared FrameStats counters, process and device memory, and build
 * details, then shows them with close and reset buttons.
 */
package unnamed;

import android.os.Debug;
import android.view.View;

import lantevik.streambox.activity.ui.VUIActivity;

public final class DiagnosticLongClickListener implements View.OnLongClickListener {
    public final int index;
    public final VUIActivity activity;

    public DiagnosticLongClickListener(VUIActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (index) {
            case 0:
                if (!activity.settings.getString("date_tv").isEmpty()) {
                    Dialogs.showReloadDialog(activity, "date_tv", new VibeActionHandler(activity,7));
                }
                // Returning false leaves the long click unconsumed whether or not a dialog was
                // shown, and the reload dialog appears only when the stored date string is
                // non-empty.
                return false;
            case 1:
                if (!activity.settings.getString("date_movies").isEmpty()) {
                    Dialogs.showReloadDialog(activity, "date_movies", new VibeActionHandler(activity,4));
                }
                return false;
            case 2:
                if (!activity.settings.getString("date_series").isEmpty()) {
                    Dialogs.showReloadDialog(activity, "date_series", new VibeActionHandler(activity,2));
                }
                return false;
            default:
                // Diagnostics
                DialogBuilder builder = new DialogBuilder(activity);
                builder.setTitle("Diagnostic");
                StringBuilder sb = new StringBuilder();

                // Images
                int imgTotal = FrameStats.totalCount;
                int imgMiss  = FrameStats.droppedFrames;
                float imgWorst = FrameStats.worstFrameMs;
                // Integer percentage, guarded against a zero total. For example, 30 dropped out of
                // 200 gives 3000 / 200 = 15, which prints Acceptable below.
                int missPct = imgTotal > 0 ? (imgMiss * 100) / imgTotal : 0;
                sb.append("IMAGES\n");
                sb.append("  Total      ").append(imgTotal).append("\n");
                sb.append("  Saccades   ").append(imgMiss).append("  (").append(missPct).append("%)\n");
                sb.append(String.format(java.util.Locale.ROOT, "  Pire image %.0f ms\n", imgWorst));
                // Up to 10 percent adds no verdict line, 11 to 25 adds Acceptable, and anything
                // above 25 adds A ameliorer.
                sb.append(missPct <= 10 ? "" : missPct <= 25 ? "  -> Acceptable\n" : "  -> A ameliorer\n");

                // Memory
                Debug.MemoryInfo mi = new Debug.MemoryInfo();
                Debug.getMemoryInfo(mi);
                // Total PSS is reported in kilobytes, so dividing by 1024 gives whole megabytes,
                // while the native heap size is in bytes, hence the division by 1024 squared.
                int pssMb = mi.getTotalPss() / 1024;
                int nativeMb = (int) (Debug.getNativeHeapAllocatedSize() / (1024 * 1024));
                sb.append("\nMEMOIRE\n");
                sb.append("  Total      ").append(pssMb).append(" MB\n");
                sb.append("  Natif      ").append(nativeMb).append(" MB\n");
                android.app.ActivityManager am = (android.app.ActivityManager) activity.getSystemService(android.content.Context.ACTIVITY_SERVICE);
                // If the activity manager is unavailable, the device memory lines and the memory
                // verdict are skipped.
                if (am != null) {
                    android.app.ActivityManager.MemoryInfo ami = new android.app.ActivityManager.MemoryInfo();
                    am.getMemoryInfo(ami);
                    long freeMb = ami.availMem / (1024 * 1024);
                    long totMb = ami.totalMem / (1024 * 1024);
                    sb.append("  Appareil   ").append(freeMb).append(" / ").append(totMb).append(" MB libres\n");
                    sb.append("  Limite app ").append(am.getMemoryClass()).append(" MB\n");
                    // The app limit is in megabytes. With a limit of 256, PSS below 153.6 prints
                    // nothing, PSS below 217.6 prints Acceptable, and anything higher prints A
                    // ameliorer.
                    sb.append(pssMb < am.getMemoryClass() * 0.6 ? "" : pssMb < am.getMemoryClass() * 0.85 ? "  -> Acceptable\n" : "  -> A ameliorer\n");
                }

                // Device
                sb.append("\nAPPAREIL\n");
                sb.append("  ").append(android.os.Build.MANUFACTURER).append(" ").append(android.os.Build.MODEL).append("\n");
                sb.append("  Android ").append(android.os.Build.VERSION.RELEASE).append(" (API ").append(android.os.Build.VERSION.SDK_INT).append(")\n");
                sb.append("  Coeurs     ").append(Runtime.getRuntime().availableProcessors()).append("\n");

                DialogParams config = builder.config;
                config.message = sb.toString();
                config.positiveText = "Fermer";
                config.positiveListener = new DiagnosticButtonListener(0);
                config.negativeText = "Remettre a zero";
                config.negativeListener = new DiagnosticButtonListener(1);
                builder.create().show();
                // Returning true consumes the long click once the diagnostic dialog is shown.
                return true;
        }
    }
}
