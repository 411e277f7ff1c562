package unnamed;

import androidx.nemosofts.material.Toasty;

import com.irontvpro.app.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import lantevik.streambox.activity.SignInCodeActivity;
import lantevik.streambox.activity.SignInDeviceActivity;

/**
 * Merged callback of admin-panel requests (ApiRequest as a task); kind names the screen (owner).
 * 22: SignInCodeActivity's activation code; the line it unlocks is signed in (DeviceSignInCallback
 * 22). 29: SignInDeviceActivity's lines linked to this device, listed. A refusal shows the panel's
 * MSG. 25: SearchActivity's movie results (SearchTaskWithPlaylist), passed on to results (the
 * task sets it: SearchResultCallback kind 2, which shows them).
 */
public final class DeviceUserCallback implements ApiRequest.Callback, LoadStartListener, LoadResultListener {
    /**
     * The screen whose views are driven; its type follows kind (SignInCodeActivity for 22,
     * SignInDeviceActivity for 29).
     */
    public final Object owner;
    public final int kind;

    public DeviceUserCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onStart() {
        // Kind 25 forwards the start to results, so results must be set before the task starts;
        // kind 29 shows nothing here.
        switch (kind) {
            case 22:
                ((SignInCodeActivity) owner).progressDialog.show();
                break;
            case 25:
                ((LoadStartListener) results).onStart();
                break;
            default:
                break;
        }
    }

    @Override
    public void onEnd(String response) {
        switch (kind) {
            case 22: {
                SignInCodeActivity act = (SignInCodeActivity) owner;
                act.progressDialog.dismiss();
                // firstEntry has already shown the error when it gives null, so nothing more is
                // said here.
                JSONObject line = firstEntry(act, response);
                if (line == null) {
                    return;
                }
                // Only the string "1" counts as success; a missing or other value is a refusal,
                // shown with the panel's MSG.
                if (!"1".equals(line.optString("success"))) {
                    Toasty.makeText(act, line.optString("MSG"), 0);
                    return;
                }
                UserAccount account = new UserAccount("", line.optString("any_name"), line.optString("user_name"),
                        line.optString("user_pass"), line.optString("user_url"), line.optString("user_type", "xui"));
                // The unlocked line is checked against its own server with its login before
                // DeviceSignInCallback signs it in.
                new SeriesInfoTask(new DeviceSignInCallback(act, account, 22, false), account.userUrl,
                        Globals.buildLoginParams(account.userName, account.userPass)).execute();
                break;
            }
            case 29: {
                SignInDeviceActivity act = (SignInDeviceActivity) owner;
                try {
                    JSONArray entries = new JSONObject(response).getJSONArray("MYIRONTV_APP");
                    for (int i = 0; i < entries.length(); i++) {
                        JSONObject e = entries.getJSONObject(i);
                        // Entries not marked "1" are skipped without a message.
                        if ("1".equals(e.optString("success"))) {
                            act.users.add(new DeviceItem(e.optString("any_name"), e.optString("user_name"),
                                    e.optString("user_pass"), e.optString("user_url"), e.optString("user_type", "xui")));
                        }
                    }
                } catch (Exception e) {
                    // The error shows only when there was no answer at all; a malformed answer
                    // keeps the lines added before it failed.
                    if (response == null) {
                        Toasty.makeText(act, act.getString(R.string.err_server_not_connected), 0);
                    }
                }
                // The list is set even after a failure, so the empty state can show; act.users is
                // appended to, never cleared here.
                act.userList.setAdapter(new ActivityHolder(act.users, new ListClickOwner(act, 6), 5));
                act.showEmptyOrList();
                break;
            }
            default:
                break;
        }
    }

    /**
     * The answer's first entry; null (after saying so) when the panel can't be reached or the
     * answer isn't the panel's.
     */
    private static JSONObject firstEntry(android.content.Context context, String response) {
        try {
            // A null, non-JSON or empty-array answer throws here and lands in the catch.
            return new JSONObject(response).getJSONArray("MYIRONTV_APP").getJSONObject(0);
        } catch (Exception e) {
            Toasty.makeText(context, context.getString(R.string.err_server_not_connected), 0);
            return null;
        }
    }

    /**
     * Kind 25: the listener that shows the movie search's results.
     */
    public Object results;

    /**
     * Kind 25: the movies found ("1") or none.
     */
    @Override
    public void onEnd(String status, ArrayList found) {
        ((LoadResultListener) results).onEnd(status, found);
    }
}
