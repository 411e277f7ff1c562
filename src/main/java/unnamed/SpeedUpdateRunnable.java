package unnamed;

import lantevik.streambox.activity.NetworkSpeedActivity;

/**
 * On the UI thread: shows a speed test's download and upload rates (in Mbit/s) on the speed screen
 * that the handler serves; mean is the average of the two.
 */
public final class SpeedUpdateRunnable implements Runnable {
    public final MultiPurposeHandler handler;
    public final float mean;
    public final double uploadSpeed;
    public final double downloadSpeed;
    public final SpeedReport report;

    public SpeedUpdateRunnable(MultiPurposeHandler handler, float mean, double uploadSpeed, double downloadSpeed, SpeedReport report) {
        this.handler = handler;
        this.mean = mean;
        this.uploadSpeed = uploadSpeed;
        this.downloadSpeed = downloadSpeed;
        this.report = report;
    }

    @Override
    public void run() {
        // handler.target must be a NetworkSpeedActivity, or the cast throws.
        NetworkSpeedActivity activity = (NetworkSpeedActivity) handler.target;
        // Only the upload rate is kept on the activity; mean and report are carried but not read
        // here.
        activity.uploadSpeed = uploadSpeed;
        // Both rates use the activity's shared speedFormat inside the speed_mbps string.
        activity.downloadView.setText(activity.getString(com.irontvpro.app.R.string.speed_mbps, NetworkSpeedActivity.speedFormat.format(downloadSpeed)));
        activity.uploadView.setText(activity.getString(com.irontvpro.app.R.string.speed_mbps, NetworkSpeedActivity.speedFormat.format(uploadSpeed)));
    }
}
