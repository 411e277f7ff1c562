/*
 * Wraps one Context to start video downloads, build encoded API requests and show AdMob banner,
 * interstitial and rewarded ads. startDownload checks DatabaseHelper for a duplicate and hands a
 * named temp file to DownloadService through an Intent. Both request builders put key/value pairs
 * in a RequestParams, Base64-encode its string form and send it as the single form field "data".
 * The three ad methods apply the same gate in order: not a TV box, network up, global ad switches,
 * UMP consent and the "admob" network. Whenever no ad is shown they report completion to a
 * listener, and they share static state in AdConfig and in the cached ads of InterstitialHelper
 * and RewardedHelper.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.nemosofts.utils.EncrypterUtils;
import androidx.nemosofts.utils.NetworkUtils;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.irontvpro.app.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.Objects;

import lantevik.streambox.activity.DownloadService;

public final class ActivationHelper {

    public final Context context;
    /**
     * Set only by the two-argument constructor; showInterstitialAd calls it on every path, so
     * helpers used for interstitials must come from that constructor.
     */
    public AdListener adListener;
    /**
     * Starts false and is not set by this class; the callbacks built in showRewardedAd receive
     * this helper.
     */
    public boolean rewardEarned = false;

    public ActivationHelper(Context context) {
        this.context = context;
    }

    public ActivationHelper(Context context, AdListener adListener) {
        this.context = context;
        this.adListener = adListener;
    }

    /**
     * Queues one download unless the database already lists it, and returns silently when the temp
     * folder can't be created.
     */
    public void startDownload(DownloadItem downloadItem, String downloadUrl) {
        File files = context.getExternalFilesDir("");
        // A null external files directory stops here with a NullPointerException.
        Objects.requireNonNull(files);
        String folderPath = Strings.join(new StringBuilder().append(files.getAbsolutePath()), File.separator, "/temp");
        File folder = new File(folderPath);

        // The folder must exist or be created; on failure nothing is queued and no message is
        // shown.
        if ((!folder.exists() && !folder.mkdirs())) {
            return;
        }
        // The item's type field is overwritten with the URL before the item is put into the
        // intent.
        downloadItem.type = downloadUrl;
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String random = String.valueOf(Globals.random.nextInt(999999));
        // File name stem is the random number (0 to 999998) followed by five clock digits, the
        // sixth- to second-last digits of the milliseconds. With random 42 and millis ending in
        // 123456 the stem is "4212345"; neither part is padded, so lengths vary.
        timeStamp = new StringBuilder(random + timeStamp.substring(timeStamp.length() - 6, timeStamp.length() - 1))
                .toString();
        String extension = Globals.getFileExtension(downloadItem.container);
        File nameFile = new File(folder, timeStamp + extension);

        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        // The duplicate check keys on downloadUrl, stream id and extension, while the Intent below
        // sends videoUrl as its URL.
        Boolean isAlreadyDownloaded = databaseHelper.hasDownloadedFile(downloadUrl, downloadItem.streamId, Globals.getFileExtension(downloadItem.container));

        // Only an explicit FALSE queues the download; TRUE or null shows the already-downloaded
        // toast.
        if (Boolean.FALSE.equals(isAlreadyDownloaded)) {
            if (DownloadService.instance == null) {
                DownloadService.instance = new DownloadService();
            }

            if (DownloadService.instance == null) {
                return;
            }
            Intent intent = new Intent(context, DownloadService.class);
            // START when the service's queue is empty, ADD when it already holds items.
            intent.setAction(Boolean.FALSE.equals(!DownloadService.downloadItems.isEmpty()) ?
                    "com.mydownload.action.START" :
                    "com.mydownload.action.ADD");
            intent.putExtra("downloadUrl", downloadItem.videoUrl);
            intent.putExtra("file_path", folder.toString());
            intent.putExtra("file_name", nameFile.getName());
            intent.putExtra("file_container", Globals.getFileExtension(downloadItem.container));
            intent.putExtra("item", downloadItem);

            // From Android O on, a service started from the background has to be started as a
            // foreground service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ContextCompat.startForegroundService(context, intent);
            } else {
                context.startService(intent);
            }
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.already_download), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the request for one helper_name; the branches below reuse the parameters for
     * different fields depending on the helper.
     */
    public final ApiRequest buildApiRequest(String helper, String deviceId, String deviceModel, String userName, String pass) {
        RequestParams params = new RequestParams();
        params.put("helper_name", helper);
        params.put("application_id", context.getPackageName());

        // For "app_details", the device ID from DeviceUtils is sent only as an 8-digit hash.
        if ("app_details".equals(helper)) {
            String safeDeviceId = "";
            try {
                String deviceIdValue = DeviceUtils.getDeviceID(context);
                if (deviceIdValue != null && !deviceIdValue.trim().isEmpty()) {
                    MessageDigest digest = MessageDigest.getInstance("SHA-256");
                    byte[] hash = digest.digest(deviceIdValue.getBytes(StandardCharsets.UTF_8));
                    long value = 0;
                    // The first six SHA-256 bytes form a 48-bit unsigned big-endian number, so
                    // value is never negative. If those bytes were 00 00 00 00 01 00, value is
                    // 256, and the modulo and %08d give "00000256".
                    for (int i = 0; i < 6; i++) {
                        value = (value << 8) | (hash[i] & 0xFFL);
                    }
                    safeDeviceId = String.format(Locale.ROOT, "%08d", value % 100_000_000L);
                }
            } catch (Exception ignored) {
            }
            // Any exception or a blank device ID leaves safeDeviceId empty, and then device_id is
            // left out.
            if (!safeDeviceId.isEmpty()) {
                params.put("device_id", safeDeviceId);
            }
        }

        // post_report sends deviceId as report_title and deviceModel as report_msg;
        // get_device_user sends pass as device_id and a non-empty deviceId as device_id_legacy;
        // get_activation_code sends pass; get_poster sends deviceId as poster_type; other helpers
        // add nothing here.
        if ("post_report".equals(helper)) {
            params.put("user_name", userName);
            params.put("user_pass", pass);
            params.put("report_title", deviceId);
            params.put("report_msg", deviceModel);
        } else if ("get_device_user".equals(helper)) {
            params.put("device_id", pass);
            if (deviceId != null && !deviceId.isEmpty()) {
                params.put("device_id_legacy", deviceId);
            }
        } else if ("get_activation_code".equals(helper)) {
            params.put("activation_code", pass);
        } else if ("get_poster".equals(helper)) {
            params.put("poster_type", deviceId);
        } else if ("get_trial".equals(helper) || "add_trial".equals(helper)) {
            params.put("device_id", deviceId);
        }

        // Every helper uses the same transport: a form post whose only field "data" is the Base64
        // of params.toString().
        ApiTask task = new ApiTask(12);
        task.setMediaType(ContentTypes.FORM);
        task.addField("data", EncrypterUtils.toBase64(params.toString()));

        return task.build();
    }

    /**
     * helper_name, application id, device_id and a fixed app_version "7" are always sent; the
     * other fields only when non-null and non-empty.
     */
    public final ApiRequest buildPresenceRequest(
            String deviceId,
            String userName,
            String deviceModel,
            String expDate,
            String accountStatus
    ) {
        RequestParams params = new RequestParams();
        params.put("helper_name", "device_presence");
        params.put("application_id", context.getPackageName());
        params.put("device_id", deviceId);
        if (userName != null && !userName.isEmpty()) {
            params.put("user_name", userName);
        }
        params.put("app_version", "7");
        if (deviceModel != null && !deviceModel.isEmpty()) {
            params.put("device_model", deviceModel);
        }
        // An expiry of "0" is left out just like an empty one.
        if (expDate != null && !expDate.isEmpty() && !"0".equals(expDate)) {
            params.put("exp_date", expDate);
        }
        if (accountStatus != null && !accountStatus.isEmpty()) {
            params.put("account_status", accountStatus);
        }

        ApiTask task = new ApiTask(12);
        task.setMediaType(ContentTypes.FORM);
        task.addField("data", EncrypterUtils.toBase64(params.toString()));
        return task.build();
    }

    /**
     * Shows a banner only on a connected non-TV device with isAdsEnabled, acceptable consent,
     * isEnabled TRUE and the admob network. A null isEnabled counts as off.
     */
    public void loadBannerAd(LinearLayout adLayout, Boolean isEnabled) {
        if (DeviceUtils.isTvBox(context) || !NetworkUtils.isConnected(context)) {
            return;
        }

        if (!Boolean.TRUE.equals(AdConfig.isAdsEnabled)) {
            return;
        }

        ConsentInformation consentInfo = UserMessagingPlatform.getConsentInformation(context);
        int consentStatus = consentInfo.getConsentStatus();

        // UNKNOWN counts as allowed along with OBTAINED and NOT_REQUIRED; any other status shows
        // nothing.
        if (consentStatus == ConsentInformation.ConsentStatus.OBTAINED
                || consentStatus == ConsentInformation.ConsentStatus.NOT_REQUIRED
                || consentStatus == ConsentInformation.ConsentStatus.UNKNOWN) {
            if (!Boolean.TRUE.equals(isEnabled)) {
                return;
            }

            if (!"admob".equals(AdConfig.adNetwork)) {
                return;
            }

            // The AdMob adapter is given an empty extras bundle.
            Bundle extras = new Bundle();
            AdView adView = new AdView(context);
            AdRequest adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();

            adView.setAdUnitId(AdConfig.bannerAdId);
            adView.setAdSize(AdSize.BANNER);
            // Each call that passes every check adds a new AdView to adLayout, and it is attached
            // before loading starts.
            adLayout.addView(adView);
            adView.loadAd(adRequest);
        }
    }

    /**
     * position comes back unchanged in onAdComplete; when an ad shows, this method doesn't call
     * onAdComplete itself, and the callback set on the ad receives this helper and position.
     */
    public void showInterstitialAd(int position) {
        if (DeviceUtils.isTvBox(context) || !NetworkUtils.isConnected(context)) {
            adListener.onAdComplete(position);
            return;
        }

        // Both the interstitial switch and the global ad switch must be TRUE; null counts as off.
        if (!Boolean.TRUE.equals(AdConfig.isInterstitialEnabled) || !Boolean.TRUE.equals(AdConfig.isAdsEnabled)) {
            adListener.onAdComplete(position);
            return;
        }

        ConsentInformation consentInfo = UserMessagingPlatform.getConsentInformation(context);
        int consentStatus = consentInfo.getConsentStatus();

        boolean canShowAds = consentStatus == ConsentInformation.ConsentStatus.OBTAINED
                || consentStatus == ConsentInformation.ConsentStatus.NOT_REQUIRED
                || consentStatus == ConsentInformation.ConsentStatus.UNKNOWN;

        if (canShowAds) {
            AdConfig.interstitialClickCount++;
            // The counter advances only when consent allows ads, and an ad shows on every
            // interstitialClicks-th call. With 3 that is calls 3, 6 and 9. The value must not be 0.
            if (AdConfig.interstitialClickCount % AdConfig.interstitialClicks == 0) {
                if (!"admob".equals(AdConfig.adNetwork)) {
                    adListener.onAdComplete(position);
                    return;
                }

                InterstitialHelper interstitialHelper = new InterstitialHelper(context);
                // The loaded ad is a static field shared by all helpers; when none is ready, one
                // starts loading for a later call and the caller goes on at once.
                if (InterstitialHelper.interstitialAd != null) {
                    InterstitialHelper.interstitialAd.setFullScreenContentCallback(new InterstitialCallback(this, interstitialHelper, position));
                    // show takes an Activity, so context must be one whenever an ad is ready.
                    InterstitialHelper.interstitialAd.show((Activity) context);
                } else {
                    InterstitialHelper.interstitialAd = null;
                    interstitialHelper.load();
                    adListener.onAdComplete(position);
                }
            } else {
                adListener.onAdComplete(position);
            }
        } else {
            adListener.onAdComplete(position);
        }
    }

    /**
     * watchAds is the reward gate of the content about to play (AdConfig.isRewardLive,
     * isRewardMovie, ...). Without a gate, ads or a ready rewarded ad, play goes on at once (a
     * missing ad starts loading for the next time); a shown ad lets it go on only once the reward
     * is earned (RewardedCallback). refreshData loads the next ad when the shown one closes.
     */
    public void showRewardedAd(Boolean watchAds, Boolean refreshData, final AdCompleteListener completeListener) {
        if (DeviceUtils.isTvBox(context) || !NetworkUtils.isConnected(context)) {
            completeListener.onComplete();
            return;
        }

        // watchAds is unboxed here, so it must not be null.
        if (!watchAds || !Boolean.TRUE.equals(AdConfig.isAdsEnabled)) {
            completeListener.onComplete();
            return;
        }

        ConsentInformation consentInfo = UserMessagingPlatform.getConsentInformation(context);
        int consentStatus = consentInfo.getConsentStatus();

        boolean canShowAds = consentStatus == ConsentInformation.ConsentStatus.OBTAINED
                || consentStatus == ConsentInformation.ConsentStatus.NOT_REQUIRED
                || consentStatus == ConsentInformation.ConsentStatus.UNKNOWN;

        if (canShowAds) {
            // Unboxed here, so refreshData must not be null once consent allows ads.
            boolean refresh = refreshData;
            if (!"admob".equals(AdConfig.adNetwork)) {
                completeListener.onComplete();
                return;
            }

            RewardedHelper rewardedHelper = new RewardedHelper(context);
            if (RewardedHelper.rewardedAd != null) {
                RewardedHelper.rewardedAd.setFullScreenContentCallback(new RewardedCallback(this, rewardedHelper, completeListener, refresh));
                // show needs an Activity context here too; the reward listener receives this
                // helper.
                RewardedHelper.rewardedAd.show((Activity) context, new GalleryHolder(this, 5));
            } else {
                RewardedHelper.rewardedAd = null;
                rewardedHelper.load();
                completeListener.onComplete();
            }
        } else {
            completeListener.onComplete();
        }
    }

}
