/*
 * Turns each settings menu entry into its action. run() switches on kind to open a screen by class
 * name, a web page or a system settings page, to show a dialog, or to move the focus. The same
 * object is also the Save listener of the parental-control dialog, so showPasswordDialog must set
 * the dialog field before onClick reads that dialog's fields. The feedback dialog builds a
 * Base64-wrapped form request and hands it to ReportTask, which posts it off the UI thread and
 * reports the outcome back on that dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.EncrypterUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.irontvpro.app.R;

import org.json.JSONObject;

import lantevik.streambox.activity.SettingActivity;

/**
 * What an entry of SettingActivity's menu does; kind picks it (the number does not follow the menu
 * order): 0 UI, 1 privacy policy, 2 terms, 3 about, 4 VPN, 5 stream format, 6 notifications,
 * 7 notification permission (system settings), 8 clear data, 9 parental control (password
 * dialog), 10 profile, 11 speed test, 12 multiple screen, 13 automation, 14 first entry takes the
 * focus (TV), 15 Wi-Fi (system settings), 16 time format, 17 player, 18 download, 19 feedback,
 * 20 general.
 */
public final class SettingsMenuAction implements Runnable, View.OnClickListener {
    /**
     * The settings screen: it starts every activity and supplies the preferences and the menu's
     * RecyclerView.
     */
    public final SettingActivity target;
    public final int kind;
    /**
     * The latest parental-control dialog shown; set by showPasswordDialog and read by onClick and
     * the Cancel listener.
     */
    public Dialog dialog;

    public SettingsMenuAction(SettingActivity target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any kind outside 0 to 20 falls through to the default and does nothing.
        switch (kind) {
            case 0:
                open("SettingUIActivity");
                break;
            case 1:
                openWeb("app_privacy_policy", R.string.privacy_policy);
                break;
            case 2:
                openWeb("app_terms", R.string.terms_and_conditions);
                break;
            case 3:
                open("AboutUsActivity");
                break;
            case 4:
                open("OpenVPNActivity");
                break;
            case 5:
                open("SettingFormatActivity");
                break;
            case 6:
                open("NotificationsActivity");
                break;
            case 7: {
                Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                // The app-notification settings page needs the package extra to know which app's
                // settings to show.
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, target.getPackageName());
                target.startActivity(intent);
                break;
            }
            case 8:
                open("SettingClearDataActivity");
                break;
            case 9:
                showPasswordDialog();
                break;
            case 10:
                open("ProfileActivity");
                break;
            case 11:
                open("NetworkSpeedActivity");
                break;
            case 12:
                open("SettingMultiScreenActivity");
                break;
            case 13:
                open("SettingAutomationActivity");
                break;
            case 14: {
                // Position 0 is the first section's header; the first entry follows it.
                RecyclerView.ViewHolder first = target.recyclerView.findViewHolderForAdapterPosition(1);
                // The view holder is null while row 1 is not laid out, for example before the
                // first layout pass; the focus request is then skipped instead of failing.
                if (first != null) {
                    first.itemView.requestFocus();
                }
                break;
            }
            case 15:
                target.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;
            case 16:
                open("SettingTimeFormatActivity");
                break;
            case 17:
                open("SettingPlayerActivity");
                break;
            case 18:
                open("SettingDownloadActivity");
                break;
            case 19:
                showFeedbackDialog();
                break;
            case 20:
                open("SettingGeneralActivity");
                break;
            default:
                break;
        }
    }

    public void open(String screen) {
        // Screens are addressed by name under the activity package, so "AboutUsActivity" becomes
        // lantevik.streambox.activity.AboutUsActivity; a name with no such activity fails only
        // when started.
        target.startActivity(new Intent().setClassName(target, "lantevik.streambox.activity." + screen));
    }

    /**
     * Opens the page whose address the app configuration stores under key in WebActivity.
     */
    public void openWeb(String key, int title) {
        Intent intent = new Intent().setClassName(target, "lantevik.streambox.activity.WebActivity");
        // A missing key gives an empty address, which is still passed to WebActivity.
        intent.putExtra("web_url", target.prefManager.preferences.getString(key, ""));
        intent.putExtra("page_title", target.getString(title));
        target.startActivity(intent);
    }

    /**
     * Parental control: sets the password, or changes it after the current one is given.
     */
    public void showPasswordDialog() {
        dialog = new Dialog(target);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_parental_control);
        // An empty stored password means none is set yet, so the old-password field is hidden and
        // onClick skips its check.
        boolean isSet = !target.prefManager.getPassword().isEmpty();
        dialog.findViewById(R.id.et_old_password).setVisibility(isSet ? View.VISIBLE : View.GONE);
        // This object is the Save listener, so onClick below runs for the save button.
        dialog.findViewById(R.id.tv_save_password).setOnClickListener(this);
        dialog.findViewById(R.id.tv_cancel_password).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        String current = target.prefManager.getPassword();
        // The old-password field is read even while hidden; its text only matters when a password
        // is stored.
        String old = ((EditText) dialog.findViewById(R.id.et_old_password)).getText().toString();
        String pass = ((EditText) dialog.findViewById(R.id.et_new_password)).getText().toString();
        String confirm = ((EditText) dialog.findViewById(R.id.et_confirm_password)).getText().toString();
        // Checks run in order and the first failure shows its message and keeps the dialog open:
        // old password (only when one is stored), then empty new password, then mismatch. With
        // stored "1234", old "1234", new "99" and confirm "98", only the mismatch message appears.
        if (!current.isEmpty() && !current.equals(old)) {
            Toasty.makeText(target, target.getString(R.string.err_old_password), 0);
        } else if (pass.isEmpty()) {
            Toasty.makeText(target, target.getString(R.string.err_empty_password), 0);
        } else if (!pass.equals(confirm)) {
            Toasty.makeText(target, target.getString(R.string.err_password_mismatch), 0);
        } else {
            // Only a checked, non-empty, confirmed password is stored, and only then does the
            // dialog close.
            target.prefManager.setPassword(pass);
            Toasty.makeText(target, target.getString(R.string.password_saved), 1);
            dialog.dismiss();
        }
    }

    /**
     * Feedback: a title and a message, sent to the admin panel as a report (helper post_report,
     * with the signed-in user's name and password, as ActivationHelper.buildApiRequest builds it).
     */
    public void showFeedbackDialog() {
        Dialog feedback = new Dialog(target);
        feedback.requestWindowFeature(Window.FEATURE_NO_TITLE);
        feedback.setContentView(R.layout.dialog_feedback);
        feedback.findViewById(R.id.tv_cancel_report).setOnClickListener(v -> feedback.dismiss());
        feedback.findViewById(R.id.tv_send_report).setOnClickListener(v -> {
            String title = ((EditText) feedback.findViewById(R.id.et_report_title)).getText().toString().trim();
            String message = ((EditText) feedback.findViewById(R.id.et_report_msg)).getText().toString().trim();
            // Both fields are trimmed first, so whitespace-only input counts as empty and nothing
            // is sent.
            if (title.isEmpty() || message.isEmpty()) {
                Toasty.makeText(target, target.getString(R.string.err_report_empty), 0);
                return;
            }
            RequestParams params = new RequestParams();
            params.put("helper_name", "post_report");
            params.put("application_id", target.getPackageName());
            params.put("user_name", target.prefManager.getUserName());
            params.put("user_pass", target.prefManager.getPass());
            params.put("report_title", title);
            params.put("report_msg", message);
            // The whole parameter set is serialised, Base64-encoded and sent as the single form
            // field data.
            ApiTask form = new ApiTask(12);
            form.setMediaType(ContentTypes.FORM);
            form.addField("data", EncrypterUtils.toBase64(params.toString()));
            // The dialog goes to ReportTask so that it closes only after a successful answer.
            new ReportTask(target, feedback, form.build()).execute();
        });
        feedback.show();
    }

    /**
     * Posts the report; the panel's MSG is shown, and the dialog closes when it took the report.
     */
    public static final class ReportTask extends BackgroundTask {
        public final SettingActivity activity;
        public final Dialog dialog;
        public final ApiRequest request;
        /**
         * Filled in doInBackground from the answer's MSG and read in onPostExecute; it stays empty
         * when the request fails before that point.
         */
        public String message = "";

        public ReportTask(SettingActivity activity, Dialog dialog, ApiRequest request) {
            super(0);
            this.activity = activity;
            this.dialog = dialog;
            this.request = request;
        }

        @Override
        public Object doInBackground() {
            try {
                // The endpoint is the api.url system property, or the built-in default address
                // when the property is unset.
                String response = Globals.post(System.getProperty("api.url", "https://api.tvservice.example/api"), request);
                // The answer must be an object holding an array whose first element carries
                // success and MSG; any other shape throws and ends in "0".
                JSONObject entry = new JSONObject(response).getJSONArray("MYIRONTV_APP").getJSONObject(0);
                message = entry.optString("MSG");
                return entry.optString("success");
            } catch (Exception e) {
                // Any network or parsing failure is treated as a report that was not sent.
                return "0";
            }
        }

        @Override
        public void onPostExecute(Object result) {
            // Only a success value of "1" closes the dialog; otherwise the panel's MSG is shown,
            // or the generic not-sent text when there was none.
            if ("1".equals(result)) {
                Toasty.makeText(activity, message, 1);
                dialog.dismiss();
            } else {
                Toasty.makeText(activity, message.isEmpty() ? activity.getString(R.string.err_report_not_sent) : message, 0);
            }
        }
    }
}
