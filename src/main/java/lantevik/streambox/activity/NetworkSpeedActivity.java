/*
 * All screen changes go through setState, which enables the start button and sets the state text
 * from the state number. The listener's callbacks arrive off the UI thread and touch views only
 * inside runOnUiThread. The shared speedTest's mode field tells a report's phase: mode 1 reports
 * fill the download line, and mode 2 reports fill the upload line. When the download completes,
 * the same test object is switched to mode 2 and started again. An error in either phase ends in
 * state 5.
 */
package lantevik.streambox.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.irontvpro.app.R;

import java.text.DecimalFormat;

import fr.bmartel.speedtest.SpeedTestReport;
import fr.bmartel.speedtest.inter.ISpeedTestListener;
import fr.bmartel.speedtest.model.SpeedTestError;
import unnamed.BaseActivity;
import unnamed.DeferredTask;
import unnamed.SpeedTestTask;

/**
 * The speed test screen (settings menu): the start button runs DeferredTask 25, which downloads
 * the speed-test file (SpeedTestTask mode 1); when the download completes the same file is
 * uploaded (mode 2). Each figure is the rate of the bytes moved, in Mbit/s. States: 3 download
 * running, 4 upload running, 6 done, 5 no connection or failed transfer.
 */
public class NetworkSpeedActivity extends BaseActivity {

    /**
     * Two decimals: for example, 12.3456 shows as "12.35". It is only used inside runOnUiThread
     * lambdas, so this shared static instance runs on the UI thread.
     */
    public static final DecimalFormat speedFormat = new DecimalFormat("0.00");

    public SpeedTestTask speedTest;
    public ISpeedTestListener listener;
    public View progressView, resultView, startButton;
    public TextView stateView, downloadView, uploadView;
    /**
     * The final figures in Mbit/s, each set when its phase completes; the views show only
     * formatted text.
     */
    public double downloadSpeed;
    public double uploadSpeed;
    /**
     * 0 means idle before any test; 3 to 6 follow the class comment.
     */
    public int state;

    @Override
    public int getLayoutId() {
        return R.layout.activity_network_speed;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressView = findViewById(R.id.pb_speed);
        resultView = findViewById(R.id.ll_speed_result);
        startButton = findViewById(R.id.btn_speed_start);
        stateView = findViewById(R.id.tv_speed_state);
        downloadView = findViewById(R.id.tv_speed_download);
        uploadView = findViewById(R.id.tv_speed_upload);
        listener = new Listener();
        // Each tap posts DeferredTask 25 to the main looper rather than running it inline.
        startButton.setOnClickListener(v -> new Handler(Looper.getMainLooper()).post(new DeferredTask(this, 25)));
        // State 0 takes the default branch: blank state text, with the start button enabled.
        setState(0);
    }

    public void setState(int newState) {
        state = newState;
        // The button is off only while a transfer (3 or 4) runs, so a second test cannot start on
        // top of one.
        startButton.setEnabled(newState != 3 && newState != 4);
        // Starting a download clears both figures from the previous run.
        if (newState == 3) {
            downloadView.setText("");
            uploadView.setText("");
        }
        // The progress view is only hidden here; setState never shows it.
        if (newState == 5 || newState == 6) {
            progressView.setVisibility(View.GONE);
        }
        switch (newState) {
            case 3:
                stateView.setText(R.string.speed_state_download);
                break;
            case 4:
                stateView.setText(R.string.speed_state_upload);
                break;
            case 5:
                stateView.setText(R.string.speed_state_error);
                break;
            case 6:
                stateView.setText(R.string.speed_state_done);
                break;
            default:
                stateView.setText("");
                break;
        }
    }

    private static double mbits(SpeedTestReport report) {
        // Divides bit/s by one million (decimal megabits): for example, 25,000,000 bit/s gives
        // 25.0.
        return report.getTransferRateBit().doubleValue() / 1000000.0;
    }

    /** The test's callbacks, on SpeedTestClient's thread; the screen is updated on the UI thread. */
    private final class Listener implements ISpeedTestListener {
        @Override
        public void onProgress(float percent, SpeedTestReport report) {
            // Rate and mode are read on the callback thread before posting, so the line updated is
            // the phase the report came from, even if mode changes before the lambda runs.
            double rate = mbits(report);
            int mode = speedTest.mode;
            runOnUiThread(() -> (mode == 1 ? downloadView : uploadView).setText(getString(R.string.speed_mbps, speedFormat.format(rate))));
        }

        @Override
        public void onCompletion(SpeedTestReport report) {
            double rate = mbits(report);
            if (speedTest.mode == 1) {
                downloadSpeed = rate;
                runOnUiThread(() -> {
                    downloadView.setText(getString(R.string.speed_mbps, speedFormat.format(rate)));
                    // The switch to upload happens on the UI thread: the state shows upload first,
                    // then the same test is restarted in mode 2.
                    setState(4);
                    speedTest.mode = 2;
                    speedTest.start();
                });
            } else {
                uploadSpeed = rate;
                runOnUiThread(() -> {
                    uploadView.setText(getString(R.string.speed_mbps, speedFormat.format(rate)));
                    setState(6);
                });
            }
        }

        @Override
        public void onError(SpeedTestError error, String message) {
            // The error's message is not shown; only state 5 is set.
            runOnUiThread(() -> setState(5));
        }
    }
}
