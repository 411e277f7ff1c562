package lantevik.streambox.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.nemosofts.material.Toasty;

import com.irontvpro.app.R;

import unnamed.BaseActivity;
import unnamed.DeviceSignInCallback;
import unnamed.Globals;
import unnamed.NemoDatabaseHelper;
import unnamed.SeriesInfoTask;
import unnamed.UserAccount;

/**
 * A login handed in by another app: the extras login_type ("stream" for stream lines, else an
 * Xtream line), user_name, user_pass, user_url and optionally any_name. The line is checked with
 * the server as the sign-in screen does (DeviceSignInCallback 27); an active one becomes the session
 * and the home opens.
 */
public class GetActivity extends BaseActivity {

    public NemoDatabaseHelper database;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        database = new NemoDatabaseHelper(this);

        Intent intent = getIntent();
        String loginType = intent.getStringExtra("login_type");
        String userName = intent.getStringExtra("user_name");
        String userPass = intent.getStringExtra("user_pass");
        String userUrl = intent.getStringExtra("user_url");
        String anyName = intent.getStringExtra("any_name");
        // A missing user name, password or address closes the screen with the connection error,
        // before anything is stored or sent.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userPass) || TextUtils.isEmpty(userUrl)) {
            Toasty.makeText(this, getString(R.string.err_server_not_connected), 0);
            finish();
            return;
        }
        // The server's address as the sign-in screen takes it: with a scheme and a closing slash.
        if (!userUrl.startsWith("http://") && !userUrl.startsWith("https://")) {
            userUrl = "http://" + userUrl;
        }
        if (!userUrl.endsWith("/")) {
            userUrl = userUrl + "/";
        }
        // The display name falls back to the user name when any_name is empty. Any login_type
        // other than "stream", including none, is stored as "xui".
        UserAccount account = new UserAccount("", TextUtils.isEmpty(anyName) ? userName : anyName,
                userName, userPass, userUrl, "stream".equals(loginType) ? "stream" : "xui");
        new SeriesInfoTask(new DeviceSignInCallback(this, account, 27, false), userUrl,
                Globals.buildLoginParams(userName, userPass)).execute();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_get;
    }
}
