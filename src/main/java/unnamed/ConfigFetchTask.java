/*
 * One Runnable serves two roles, chosen by mode. Any mode other than 0 fetches a config over HTTP
 * off the UI thread, parses it into the activity's vpnConfig field and posts a mode-0 instance
 * through runOnUiThread. Mode 0 then shows a toast, saves the config and connects using that
 * field. A non-200 status or any exception posts a status or error task instead.
 */
package unnamed;

import androidx.nemosofts.material.Toasty;

import com.irontvpro.app.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import lantevik.streambox.activity.OpenVPNActivity;

public final class ConfigFetchTask implements Runnable {
    public final OpenVPNActivity activity;
    public final String profile;
    public final String server;
    public final String url;
    public final int mode;

    public ConfigFetchTask(OpenVPNActivity openVPNActivity, String url, String profile, String server, int mode) {
        this.mode = mode;
        this.activity = openVPNActivity;
        this.url = url;
        this.profile = profile;
        this.server = server;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // This branch runs in the instance posted at the end of a successful fetch, so
                // vpnConfig has already been set.
                Toasty.makeText(this.activity, Boolean.TRUE, this.activity.getString(R.string.msg_vpn_config_ready), 1);
                OpenVPNActivity openVPNActivity = this.activity;
                openVPNActivity.saveConfig(this.url, this.profile, openVPNActivity.vpnConfig, this.server);
                openVPNActivity.connectWithConfig(openVPNActivity.vpnConfig, this.url, this.profile);
                return;
            }
            default: {
                OpenVPNActivity vpnActivity = this.activity;
                String configUrl = this.url;
                String profileName = this.profile;
                String serverName = this.server;
                HttpURLConnection httpURLConnection = null;
                try {
                    httpURLConnection = (HttpURLConnection) new URL(configUrl).openConnection();
                    // The connect timeout is 15 seconds and the read timeout is 20 seconds; either
                    // one expiring ends in the catch below.
                    httpURLConnection.setConnectTimeout(15000);
                    httpURLConnection.setReadTimeout(20000);
                    httpURLConnection.setRequestMethod("GET");
                    httpURLConnection.connect();
                    // Only 200 counts as success. Any other code, including other 2xx codes and
                    // redirects, is passed to ShowStatusTask.
                    if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream inputStream = httpURLConnection.getInputStream();
                        // The stream is closed by hand on both paths. If closing fails after a
                        // parse failure, the close error is attached to the parse error as
                        // suppressed.
                        try {
                            vpnActivity.vpnConfig = OpenVPNActivity.readConfig(inputStream);
                        } catch (Throwable th) {
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (Throwable closeError) {
                                    th.addSuppressed(closeError);
                                }
                            }
                            throw th;
                        }
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        // The arguments go to the constructor's url, profile and server
                        // parameters. So the posted instance holds the profile name in url, the
                        // server name in profile and the fetched URL in server.
                        vpnActivity.runOnUiThread(new ConfigFetchTask(vpnActivity, profileName, serverName, configUrl, 0));
                    } else {
                        int responseCode = httpURLConnection.getResponseCode();
                        vpnActivity.runOnUiThread(new ShowStatusTask(responseCode, 6, vpnActivity));
                    }
                } catch (Exception e) {
                    // Any Exception ends here, including a malformed URL or a URL whose connection
                    // is not HTTP, which fails the cast.
                    vpnActivity.runOnUiThread(new ShowErrorTask(vpnActivity, 2));
                } finally {
                    // disconnect runs on every path once a connection object exists.
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                }
                return;
            }
        }
    }
}
