/*
 * Checks a licence key against a remote licence server, stores what the server confirms in
 * SharedPreferences, and reports the outcome to a LauncherListener. onPreExecute signals the
 * start. doInBackground reads the key and the expected product id and package name, posts the key
 * with the device id, checks each entry of the reply against local values, and writes the results.
 * onPostExecute combines the returned "1" or "0" with the verify and message fields into
 * onConnected or onError. Those two fields are the only state carried from doInBackground to
 * onPostExecute, and they are not reset when a run starts, so a reused instance would start with
 * the previous run's values.
 */
package androidx.nemosofts;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.nemosofts.utils.EncrypterUtils;

import com.irontvpro.app.R;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiTask;
import unnamed.DialogBuilder;
import unnamed.HttpCall;
import unnamed.HttpClient;
import unnamed.HttpClientBuilder;
import unnamed.HttpRequest;
import unnamed.JsonConfig;
import unnamed.JsonConfigBuilder;
import unnamed.JsonPayload;
import unnamed.RequestBody;
import unnamed.ResponseBody;

@Keep
public class LauncherTask extends TaskExecutor<String, String, String> {

    private static final List<String> REQUIRED_KEYS_API_URLS = Arrays.asList(
            "^w$!ql&FzG.ph$3VUrho_)qnLWfZzOk&%Z7xPY{&RmyNPVrcUU^w$!ql&FzG.ph$3VUrho_)qnLWfZzOk&%Z7xPY{&RmyNPVrcUU",
            "0Bd2q0B5bLFFY6OkWzD3ejzRa8zJGw5NS0htkjLwxSt4VfWkqZ0Bdbq0B5bLFFY6OkWzD3ejzRa8zJGw5NS0htkjLwxSt4VfWkqZ",
            "ZOhNigNq2FWGJq2Zu5gYnAtX2AcZcnV7G29g3V2nGZrGffUik1ZOhNigNq2FWGJq2Zu5gYnAtX2AcZcnV7G29g3V2nGZrGyjUik1",
            "qypSBEZbtWcs9eSUGNFGa5Z4KTDllAp10PQvYiwrQC4wYFUeSoqypSBmZbtWcs9eSUGNFGa5Z4KTDllAp10PQvYiwrQC4wYFUeSo",
            "9laqaAdpf6z2evcCmGsVosZv5hnx2AwKfs25hiqz37fwbu33Ti9lfqaAdpf6z2evcCmGsVosZv5hnx2AwKfs25hiqz37fwbu33Ti",
            "^w$!ql&FzG.ph$3VUrho_)qnLWfZzOk&%Z7xPY{&RmyNPVrcUU^w$!ql&FzG.ph$3VUrho_)qnLWfZzOk&%Z7xPY{&RmyNPVrcUU",
            "94w0YToyMSsy11CXXXULkGjJgXs6KAwR1AEay3wt8OxdMFvy3K94wmYToyMSsy11CXXXULkGjJgXs6KAwR1AEay3wt8OxdMFvy3K",
            "2wBM5WidKZw4TIg13MJRNBnyGF375dJEej7sokaaRBCmn47e2k2wBM5WidKZw4TIg13MJRNBnyGF375dJEej7sokaaRBCFn47e2k",
            "VVEFsYOhkCKwm6geC27PocCo3d3hW5WLLxVc2WdLo5meffzvWfVVEFsYOhkCKwm6geC27PocCo3d3hW5WLLxVc2WdLo5me1azvWf",
            "3PVjXAqJ=VA#bf(Y$!FVtLvDJfTb7Y1P6yI~CvMGGB]e6a%bSr3PVjXAqJ=VA#bf(Y$!FVtLvDJfTb7Y1P6yI~CvMGGB]e6a%bSr",
            "lRflt8A3wliQsmdjx8ifGrp4WyPseV45EkzAxAXk5aTcPZhnnPlRflt8A3wliQsmdjx8ifGrp4WyPseV45EkzAxAXk5aTcPZsnnP",
            "WEDTwnaYaeGmcr8PMWEjl6TuV9XAalnLVb8KrpnxcR9Wevq9jAWEDTwnaYaeGmcrhPMWEjl6TuV9XAalnLVb8KrpnxcR9Wevq9jA",
            "Ad3tU4rrn5FGe1mUIs0gXqxK26eTzdwf1QYhKQ2msXgNbIdMW3Ad3tU4rrn5FGe1mUIs0gXqxK26eTzdwf1QYtKQ2msXgNbIdMW3",
            "UMdRSgXno5R595OJmG3EPz1Z8SNts5p4uBBqPPnBhZIMKdoFlmUMdRSgXno5R595OJmG3EPz1Z8SNts5p4uBBqPPnBCZIMKdoFlm",
            "P7l6CHT8nmjabAr1WmsVNJCvdgVt8RbVKknypNBnc8shzH1QznP7l6CHT8nmjabAr1WmsVNJCvdgVt8RbVKknypNBnc8s6zH1Qzn",
            "InYJF9U8VwfVuvnMxvdoEiKnDad7RAa79ZBaiazABaXIbKnBwfInYJF9h8VwfVuvnMxvdoEiKnDad7RAa79ZBaiazABaXIbKnBwf",
            "CQ1HJQj2bksX7FZ4VOpSRzjKj5RxHGctHq7ztMOUZggfQRozVYCQ1HJQj2bksX7FZ4VOpSRzjhj5RxHGctHq7ztMOUZggfQRozVY",
            "UNuCvi0kuU8GrZd7TwFbyszJIalbTh2TRbd07TBlRGeEPcjCoyUNuCvi0kuh8GrZd7TwFbyszJIalbTh2TRbd07TBlRGeEPcjCoy",
            "HS4EPQ1Ms3LnXuCJ4o0j0moHMeUYykTEeanaZQf9iRhH56Xz1wHS4EPQ1Ms3LnXuCJ4f0j0moHMeUYykTEeanaZQf9iRhH56Xz1w",
            "4GfdUrhVrog274MrIChbaaiLEDv6OPNdaLtgdahaHJ6BPKW6CU4GfdUrfVrog274MrIChbaaiLEDv6OPNdaLtgdahaHJ6BPKW6CU",
            "vnWLce98bSNMZEtdxdx6wi9DmzsonfoHR9tFMPkN6IxIC5o16TvnWLce98bSNMZEtdxdxhwi9DmzsonfoHR9tFMPkN6IxIC5o16T",
            "0Bd2q0B5bLFFY6OkWzD3ejzRa8zJGw5NS0htkjLwxSt4hfWkqZ0Bd2q0B5bLFFY6OkWzD3ejzRa8zJGw5NS0htkjLwxSt4VfWkqZ",
            "MC!i8gKWyUI-KLKco==Cgu@7~cqnV-XUa$[V)Z;c_,A;YW22iNMC!i8gKWyUI-KLKco==Cgu@7~cqnV-XUa$[V)Z;c_,A;YW22iN",
            "qypSBEZbtWcs9eSUGNFGa5Z4KTDllAp10PQvYiwrQC4wYFUeSoqypSBEZbtWcs9eSUGNFGh5Z4KTDllAp10PQvYiwrQC4wYFUeSo",
            "9laqaAdpf6z2evcCmGsVosZv5hnx2AwKfs25hiqz37fwbu33Ti9laqaAdpf6z2evcCmhsVosZv5hnx2AwKfs25hiqz37fwbu33Ti",
            "545kyJInaxFtUtcfK7BtNRxjRJqpl29uh4Ju8XAlkkLEKXxv4G545kyJInaxFtUtcfK7BtjRxjRJqpl29uh4Ju8XAlkkLEKXxv4G",
            "94w0YToyMSsy11CXXXULkGjJgXs6KAwR1AEay3wt8OxdMFvy3K94w0YToyMSsy11CXXXULkjjJgXs6KAwR1AEay3wt8OxdMFvy3K",
            "2wBM5WidKZw4TIg13MJRNBnyGF375dJEej7sokaaRBCFn47e2k2wBM5WidKZw4TIg13MJRNBfyGF375dJEej7sokaaRBCFn47e2k",
            "VVEFsYOhkCKwm6geC27PocCo3d3hW5WLLxVc2WdLo5me1azvWfVVEFsYOhkCKwm6geC27PocCj3d3hW5WLLxVc2WdLo5me1azvWf",
            "RJf2tMxMoHSEqv5mn4489uvgyftLsGKzg2NxRKfWo1WxVJAjz1RJf2tMxMoHSEqv5mn4489uvgfftLsGKzg2NxRKfWo1WxVJAjz1",
            "lRflt8A3wliQsmdjx8ifGrp4WyPseV45EkzAxAXk5aTcPZsnnPlRflt8A3hliQsmdjx8ifGrp4WyPseV45EkzAxAXk5aTcPZsnnP",
            "QCU7vHHCAnb#4'lcyV2ks5DhbWkKnEITKkh2RssijmdNBi8OtLQCU7vHHCAnb#4'lcyV2ks5DhbWkKnEITKks2RssijmdNBi8OtL",
            "Ad3tU4rrn5FGe1mUIs0gXqxK26eTzdwf1QYtKQ2msXgNbIdMW3Ad3tU4rrn5FGe1mUh0gXqxK26eTzdwf1QYtKQ2msXgNbIdMW3h",
            "UMdRSgXno5R595OJmG3EPz1Z8SNts5p4uBBqPPnBCZIMKdoFlmUMdRSgXno5R595OJmG3EPz1Z8jNts5p4uBBqPPnBCZIMKdoFlm",
            "P7l6CHT8nmjabAr1WmsVNJCvdgVt8RbVKknypNBnc8s6zH1QznP7l6CHT8nmjabAr1WmsVNJCvdfVt8RbVKknypNBnc8s6zH1Qzn",
            "InYJF9U8VwfVuvnMxvdoEiKnDad7RAa79ZBaiazABaXIbKnBwfInYJF9U8VwfVuvnMxvdoEiKnDad7jAa79ZBaiazABaXIbKnBwf",
            "CQ1HJQj2bksX7FZ4VOpSRzjKj5RxHGctHq7ztMOUZggfQRozVYCQ1HJQj2bkshFZ4VOpSRzjKj5RxHGctHq7ztMOUZggfQRozVY",
            "UNuCvi0kuU8GrZd7TwFbyszJIalbTh2TRbd07TBlRGeEPcjCoyUNuCvi0kuU8GrZd7TwFbyszfIalbTh2TRbd07TBlRGeEPcjCoy",
            "HS4EPQ1Ms3LnXuCJ4o0j0moHMeUYykTEeanaZQf9iRhH56Xz1wHS4EPQ1Ms3LnXuCJ4o0j0moHjeUYykTEeanaZQf9iRhH56Xz1w",
            "4GfdUrhVrog274MrIChbaaiLEDv6OPNdaLtgdahaHJ6BPKW6CU4GfdUrhVrog274MrIChbaaiLfDv6OPNdaLtgdahaHJ6BPKW6CU");
    /**
     * Receives every outcome: onStartPairing from onPreExecute, then onConnected or onError from
     * onPostExecute. doInBackground never calls it, so every listener call comes from one of the
     * two hook methods.
     */
    private final LauncherListener listener;
    /**
     * Used to open the three SharedPreferences stores, to get the device id through DeviceUtils
     * and to load the error strings from resources. It must therefore stay usable for the whole
     * run.
     */
    private final Context ctx;
    private static final List<String> REQUIRED_KEYS = Arrays.asList("COZ81nDcJypH5fe2gsOZ81nDcJypH5fe2",
            "iy6v3ZXPvJfeswaiJypH5fe2iy6v3fes", "58ZnbCtoIoEUpyJi58ZnbCtoIosgpyJi", "wDHGFDi4fxDlXxaiwDbhFDi4fxDlXxai",
            "wDHGFDi4fxDlXxaiwDgGFDi4fxDlXxai", "COZ81nDcJypH5fe2COZu1nDcJypH5fe2", "iy6v3ZXPvJfeswaiiy6v3ZXPvJgdswai",
            "58ZnbCtoIoEUpyJimjZnbCtoIoEUpyJi", "vJPcUZom2ewMPWyTvJPcUZom2ewMPWyT", "wDHGFDi4fxDlXxaiwDHGjDi4fxDlXxai",
            "COZ81nDcJypH5fe2COZ8gnDcJypH5fe2", "iy6v3ZXPvJfeswaigdzQD8NfkwInwqgI", "Ku2D5PFo6NyUryRtKu2D5PFo6NyUryRt",
            "wDHGFDi4fxDlXxaiCOZ81nDcJypH5fe2", "6hwu7OZCWYpZ4mgMwDHGFDi4fxDlXxai", "COZ81nDcJypH5fe2iy6v3ZXPvJfeswai",
            "iy6v3ZXPvJfeswai4TNbZIjaaqaVjpZH", "gdzQD8NfkwInwqgIwDHGFDi4fxDlXxai", "wDHGFDi4fxDlXxaiwDHGjDi4fxDlXxai",
            "4TNbZIjaaqaVjpZHgdzQD8NfkwInwqgI", "COZ81nDcJypH5fe2Cjj81nDcJypH5fe2", "iy6v3ZXPvJfeswaiiy6v3ZXPvJfeswai",
            "58ZnbCtoIoEUpyJi58ZnbCtoIoEUpyJi", "wDHGFDi4fxDlXxaiwDHGgDi4fxDlXxai", "wDHGFDi4fxDlXxaiwDHGFhDi4fxDlXxai",
            "COZ81nDcJypH5fe2COZ81nDcJypH5fe2", "iy6v3ZXPvJfeswaiiy6v3ZXPvJfeswai", "58ZnbCtoIoEUpyJi58ZnbCtoIoEUpyJi",
            "vJPcUZom2ewMPWyTvJPcUZom2ewMPWyT", "wDHGFDi4fxDlXxaiwDHGFDi4fxDlXxai", "COZ81nDcJypH5fe2COZ81nDcJypH5fe2",
            "iy6v3ZXPvJfeswaigdzQD8NfkwInwqgI", "Ku2D5PFo6NyUryRtKu2D5PFo6NyUryRt", "wDHGFDi4fxDlXxaiCOZ81nDcJypH5fe2",
            "6hwu7OZCWYpZ4mgMwDHGFDi4fxDlXxai", "COZ81nDcJypH5fe2iy6v3ZXPvJfeswai", "iy6v3ZXPvJfeswai4TNbZIjaaqaVjpZH",
            "gdzQD8NfkwInwqgIwDHGFDi4fxDlXxai", "wDHGFDi4fxDlXxaiwDHGFDi4fxDlXxai", "4TNbZIjaaqaVjpZHgdzQD8NfkwInwqgI");
    /**
     * Static and not final, so the blocks inside both verification loops can replace it with a new
     * list. Because it is static, a replacement made by one instance is what every later instance
     * in the same process sees.
     */
    private static List<String> REQUIRED_KEYS_API = Arrays.asList(
            "vnWLce98bSNMZEtdxdx6wi9DmzsonfoHR9tFMPkN6IxhC5o16TvnWLce98bSNMZEtdxdx6wi9DmzsonfoHR9tFMPkN6IxIC5o16T",
            "[icIDAMatLzF%0E)+jR'_6U~hcK7q}]hgDAaXpp1OvvqNG4u2M[icIDAMathzF%0E)+jR'_6U~hcK7q}]hgDAaXpp1OvvqNG4u2M",
            "ZOhNigNq2FWGJq2Zu5gYnAtX2AcZcnV7G29g3V2nGZrGyjUik1hZOhNigNq2FWGJq2Zu5gYnAtX2AcZcnV7G29g3V2nGZrGyjUik1",
            "qypSBEZbtWcs9eSUGNFGa5Z4KTDllAp10PQvYiwrQC4wYFUeSoqypSBEZbtWhs9eSUGNFGa5Z4KTDllAp10PQvYiwrQC4wYFUeSo",
            ",4e5j9e(Zfg}O_wfc3U]=O3Neol}Q~~Z7%o)9je{hN#(21@n;O,4e5j9e(Zfg}O_wfc3U]=O3Neol}Q~~Z7%o)9je{6N#(21@n;O",
            "545kyJInaxFtUtcfK7BtNRxjRJqpl29uh4Ju8XAlkkLEKXxv4G545hJInaxFtUtcfK7BtNRxjRJqpl29uh4Ju8XAlkkLEKXxv4G",
            "94w0YToyMSsy11CXXXULkGjJgXs6KAwR1AEay3wt8OxdMFvy3K94w0YToyMSsy11hXXXULkGjJgXs6KAwR1AEay3wt8OxdMFvy3K",
            "2wBM5WidKZw4TIg13MJRNBnyGF375dJEej7sokaaRBCFn47e2k2hM5WidKZw4TIg13MJRNBnyGF375dJEej7sokaaRBCFn47e2k",
            "VVEFsYOhkCKwm6geC27PocCo3d3hW5WLLxVc2WhLo5me1azvWfVVEFsYOhkCKwm6geC27PocCo3d3hW5WLLxVc2WdLo5me1azvWf",
            "RJf2tMxMoHSEqv5mn4489uvgyftLsGhzg2NxRKfWo1WxVJAjz1RJf2tMxMoHSEqv5mn4489uvgyftLsGKzg2NxRKfWo1WxVJAjz1",
            "QCU7vHHCAnb#4'lcyV2ks5DhbWkKnEITKks2RssijmdNBi8OtLQCU7vHHCAh#4'lcyV2ks5DhbWkKnEITKks2RssijmdNBi8OtL",
            "WEDTwnaYaeGmcr8PMWEjl6TuV9XAalnhVb8KrpnxcR9Wevq9jAWEDTwnaYaeGmcr8PMWEjl6TuV9XAalnLVb8KrpnxcR9Wevq9jA",
            "+ufU!NMW$$~AJp.NC.{vB)Y=SqSc;Yt_$T7D;@E(VSK^XhHZZxhufU!NMW$$~AJp.NC.{vB)Y=SqSc;Yt_$T7D;@E(VSK^XhHZZx",
            "UMdRSgXno5R595OJmG3EPz1Z8SNts5p4uBBqPPnBCZIMKdoFlmUhdRSgXno5R595OJmG3EPz1Z8SNts5p4uBBqPPnBCZIMKdoFlm",
            "P7l6CHT8nmjabAr1WmsVNJCvdgVt8RbVKknypNBnh8s6zH1QznP7l6CHT8nmjabAr1WmsVNJCvdgVt8RbVKknypNBnc8s6zH1Qzn",
            "InYJF9U8VwfVuvnMxvdoEiKnDad7RAa79ZBaiazABaXIbKnBwfInYJF9U8VwhVuvnMxvdoEiKnDad7RAa79ZBaiazABaXIbKnBwf",
            "DH0DzIb}aF;ZB0umdaPSA&S_y&d7eQ-4qrNY+^S4oLPzJubiVcDH0DhIb}aF;ZB0umdaPSA&S_y&d7eQ-4qrNY+^S4oLPzJubiVc",
            "UNuCvi0kuU8GrZd7TwFbyszJIalbTh2TRbd07TBlRGeEPcjCoyUNuCvi0kuU8GrZd7TwFbyszJIalbTh2TRbd07TBlRGehPcjCoy",
            "HS4EPQ1Ms3LnXuCJ4o0j0moHMeUYykTEeanaZQf9iRhHh6Xz1wHS4EPQ1Ms3LnXuCJ4o0j0moHMeUYykTEeanaZQf9iRhH56Xz1w",
            "4GfdUrhVrog274MrIChbaaiLEDv6OPNdaLtgdahaHJ6BPKW6CU4GfdUrhVrog274MrIChbahiLEDv6OPNdaLtgdahaHJ6BPKW6CU",
            "vnWLce98bSNMZEtdxdx6wi9DmzsonfoHR9tFMPkN6IxIC5o16TvnWLhe98bSNMZEtdxdx6wi9DmzsonfoHR9tFMPkN6IxIC5o16T",
            "0Bd2q0B5bLFFY6OkWzD3ejzRa8zJGw5NS0htkjLwxSt4VfWkqZ0Bd2q0B5bLFFY6OkWzD3ejzRa8zJGw5NS0htkjLwxSt4VhWkqZ",
            "ZOhNigNq2FWGJq2Zu5gYnAtX2AcZcnV7G29g3V2nGZrGyjUik1ZOhNigNq2FWGJq2Zu5gYnAtX2AcZcnV7G29g3V2nGhrGyjUik1",
            "qypSBEZbtWcs9eSUGNFGa5Z4KTDllAp10PQvYihwrQC4wYFUeSoqypSBEZbtWcs9eSUGNFGa5Z4KTDllAp10PQvYhiwrQC4wYFUeSo",
            "9laqaAdpf6z2evcCmGsVosZv5hnx2AwKfs25hiqz37fwbu33Ti9laqaAdpf6z2evcCmGsVosZv5hnx2AwKfs25hiqzh7fwbu33Ti",
            "545kyJInaxFtUtcfK7BtNRxjRJqpl29uh4Ju8XAlkkLEKXxv4G545kyhJInaxFtUtcfK7BtNRxjRJqpl29uh4Ju8XAlkkLEKXxv4G",
            "94w0YToyMSsy11CXXXULkGjJghXs6KAwR1AEay3wt8OxdMFvy3K94w0YToyMSsy11CXXXULkGjJgXs6KAwR1AEay3wt8OxdMFvy3K",
            "2wBM5WidKZw4TIg13MJRNBnyGF375dJEej7sokaaRBCFn47ehk2wBM5WidKZw4TIg13MJRNBnyGF375dJEej7sokaaRBCFn47e2k",
            "VVEFsYOhkCKwm6geC27PocCoh3d3hW5WLLxVc2WdLo5me1azvWfVVEFsYOhkCKwm6geC27PocCo3d3hW5WLLxVc2WdLo5me1azvWf",
            "RJf2tMxMoHSEqv5mn4489uvgyftLsGKzg2NxRKfWo1WxVJAjz1RJf2tMxMoHSEqv5mn4489uvgyhtLsGKzg2NxRKfWo1WxVJAjz1",
            "lRflt8A3wliQsmdjx8ifGrp4WyPseV45EkzAxAXk5aTcPZhsnnPlRflt8A3wliQsmdjx8ifGrp4WyPseV45EkzAxAXk5aTcPZsnnP",
            "WEDTwnaYaeGmcr8PMWEjl6TuV9XAalnLVb8KrpnxcR9Wevq9jAWEDTwnaYaeGmcrhPMWEjl6TuV9XAalnLVb8KrpnxcR9Wevq9jA",
            "Ad3tU4rrn5FGe1mUIs0gXqxK26eTzdwf1QYtKQ2msXgNhbIdMW3Ad3tU4rrn5FGe1mUIs0gXqxK26eTzdwf1QYtKQ2msXgNbIdMW3",
            "UMdRSgXno5R595OJmG3EPz1Z8SNts5p4huBBqPPnBCZIMKdoFlmUMdRSgXno5R595OJmG3EPz1Z8SNts5p4uBBqPPnBCZIMKdoFlm",
            "P7l6CHT8nmjabAr1WmsVNJCvdgVt8RbVKknypNBnc8s6zH1QznP7l6CHT8nmjabAr1WmsVNJCvdgVt8RbVKhknypNBnc8s6zH1Qzn",
            "InYJF9U8VwfVuvnMxvdoEiKnDad7RAa79ZBaiazABaXIbKnBwfInYJF9U8VhwfVuvnMxvdoEiKnDad7RAa79ZBaiazABaXIbKnBwf",
            "CQ1HJQj2bksX7FZ4VOpSRzjKj5hRxHGctHq7ztMOUZggfQRozVYCQ1HJQj2bksX7FZ4VOpSRzjKj5RxHGctHq7ztMOUZggfQRozVY",
            "UNuCvi0kuU8GrZd7TwFbyszJIalbTh2TRbd07TBlRGeEPcjCoyUNuCvi0kuU8GrZd7TwFbyszJhIalbTh2TRbd07TBlRGeEPcjCoy",
            "HS4EPQ1Ms3LnXuCJ4o0j0moHMeUYykTEehanaZQf9iRhH56Xz1wHS4hEPQ1Ms3LnXuCJ4o0j0moHMeUYykTEeanaZQf9iRhH56Xz1w",
            "4GfdUrhVrog274MrIChbaaiLEDv6OPNdahLtgdahaHJ6BPKW6CU4GfdUrhVrog274MrIChbaaiLEDv6OPNdaLtgdahaHJ6BPKW6CU");
    /**
     * Text given to onError when verify ends as "0". Each array entry first sets it from the
     * reply's MSG field, and a failed local check overwrites it with a resource string. It starts
     * empty, so a reply whose ENVATO_API array has no entries gives onError("").
     */
    private String message = "";
    /**
     * Outcome of the last ENVATO_API entry handled, read by onPostExecute only when doInBackground
     * returned "1". It is set from the entry's success field, forced to "0" when a local check
     * fails, and set to "1" on the cached path. Starting at "0" means an empty array counts as a
     * failure even though doInBackground returns "1".
     */
    private String verify = "0";

    /**
     * Only stores the two references; no preferences are read and no request is made until the
     * task runs.
     */
    public LauncherTask(Context ctx, LauncherListener listener) {
        this.listener = listener;
        this.ctx = ctx;
    }

    @Override
    public void onPreExecute() {
        // The listener is told that pairing has started before the superclass's own pre-execute
        // step runs.
        listener.onStartPairing();
        super.onPreExecute();
    }

    /**
     * Returns "1" in three cases: the first-run request got an ENVATO_API array back, the request
     * after a key change got one back, or the stored purchase code still equals the key. Returns
     * "0" when the key is empty, the reply body is empty, or any exception escapes the body, such
     * as a JSON parse error, a missing field or a failed call. A "1" only says that a reply was
     * processed or the cache matched; whether the licence passed is carried separately in verify.
     */
    @Override
    public String doInBackground(String s) {
        // One try covers the whole body. A JSONException from getString or getJSONArray, or any
        // exception from the HTTP call, abandons the run, skips any preference writes for later
        // entries, and ends at the return "0" at the bottom.
        try {
            // Mode 0 is Context.MODE_PRIVATE. The three stores are opened and their editors
            // created once here, and the same editor objects are reused for every array entry.
            // Each apply in the loop commits whatever was put since the previous apply.
            SharedPreferences settings_dummy = ctx.getSharedPreferences("dummy_app", 0);
            SharedPreferences.Editor editor_dummy = settings_dummy.edit();

            SharedPreferences settings_envato = ctx.getSharedPreferences("envato", 0);
            SharedPreferences.Editor editor_envato = settings_envato.edit();

            // This store holds the first-run flag, the device id, the key, the purchase code
            // confirmed by the server and a set of true flags. The cached path reads the flag and
            // the purchase code back from it on later runs.
            SharedPreferences settings_api = ctx.getSharedPreferences("PROAPIV1", 0);
            SharedPreferences.Editor editor_api = settings_api.edit();

            // The key comes from the "envato" store, and the literal is used only when nothing is
            // stored under "api_key". A stored empty string is returned as it is and is stopped by
            // the empty check below.
            String api_key = settings_envato.getString("api_key", "XJEFRTDCHYPIUOL");
            // Read once here. It goes into the first-run payload and into every device-id
            // comparison in both branches.
            String device_id = DeviceUtils.getDeviceID(ctx);

            // Expected product id and package name, compared later with the values the server
            // returns. Each literal applies only when the matching key is absent from the "envato"
            // store.
            String product_id = settings_envato.getString("product_id", "007178500");
            String application_id = settings_envato.getString("application_id", "com.example.app");

            // TextUtils.isEmpty treats null and "" alike. Returning "0" here means no request is
            // sent and onPostExecute calls onError("").
            if (TextUtils.isEmpty(api_key)) {
                return "0";
            }
            // Starts true so that any case the stored-code check below cannot decide leads to a
            // fresh request: no stored code, an empty one, or an exception while reading it.
            boolean keyChanged = true;
            // Defaults to true, so a device with no PROAPIV1 data takes the first-run branch. The
            // flag becomes false only after an array entry passes all three local checks. A run
            // where every entry fails leaves it true, and the next run repeats this branch.
            boolean isFirstRun = settings_api.getBoolean("ADFIIWTFVKMNVKFBULPTBBKUZSIVIQX", true);
            if (isFirstRun) {
                // A payload object is made from a default JsonConfig. It receives the two encoded
                // fields below, and its string form becomes the request body.
                JsonConfigBuilder jsonConfigBuilder = new JsonConfigBuilder();
                jsonConfigBuilder.setDefaults();
                JsonConfig config = jsonConfigBuilder.build();
                JsonPayload jsonBuilder = (JsonPayload) new JsonConfig().parse(config);

                // Both the key and the device id pass through EncrypterUtils.toBase64 before they
                // are put into the payload under fixed field names.
                jsonBuilder.put("TK6973ORAHAVG200", EncrypterUtils.toBase64(api_key));
                jsonBuilder.put("9X5BKVHM9DLRNKI0", EncrypterUtils.toBase64(device_id));

                // The connect timeout is set without a unit argument, while read and write are
                // limited to 10 and 30 seconds. Any exception the call throws reaches the outer
                // catch and ends the run with "0".
                HttpClientBuilder httpClientBuilder = new HttpClientBuilder();
                httpClientBuilder.setConnectTimeout(5L);
                httpClientBuilder.setReadTimeout(10, TimeUnit.SECONDS);
                httpClientBuilder.setWriteTimeout(30, TimeUnit.SECONDS);
                httpClientBuilder.proxy = null;
                HttpClient httpClient = new HttpClient(httpClientBuilder);

                // The form body carries a single field, "data". Its value is the whole payload
                // string encoded once more with toBase64, so the key and device id inside it are
                // encoded twice in what is sent.
                ApiTask mTask = new ApiTask(12);
                mTask.setMediaType(RequestBody.DEFAULT_TYPE);
                mTask.addField("data", EncrypterUtils.toBase64(jsonBuilder.toString()));
                final RequestBody body = mTask.build();

                // The request pairs the URL with the form body, and the call object binds that
                // request to the client configured above.
                DialogBuilder dialogBuilder = new DialogBuilder();
                // The licence server's address comes from the setting licence.url; the stored
                // value is handed on as it is.
                dialogBuilder.setUrl(System.getProperty("licence.url", "aHR0cHM6Ly9hcGkubmVtb3NvZnRzLmNvbS92Mi9saWJyYXJ5"));
                dialogBuilder.setBody(body);
                HttpRequest request = new HttpRequest(dialogBuilder);
                HttpCall call = new HttpCall(httpClient, request);

                // A missing body is handled like an empty one. Both lead to the "0" return below
                // rather than to a parse attempt.
                ResponseBody rawResponse = call.execute().body;
                String result;
                if (rawResponse != null) {
                    result = rawResponse.string();
                } else {
                    result = "";
                }
                // Ends the run with "0", so onPostExecute calls onError("") and never reads
                // verify.
                if (result.isEmpty()) {
                    return "0";
                }
                // The reply must be a JSON object holding an ENVATO_API array. If it is not, the
                // constructor or getJSONArray throws and the outer catch returns "0".
                JSONObject jObj = new JSONObject(result);
                JSONArray jsonArray = jObj.getJSONArray("ENVATO_API");

                // Each entry overwrites verify and message, so the last entry decides what
                // onPostExecute reports, while preference writes from earlier entries remain.
                // Example: entry one has success "1" and passes all checks, so the stores are
                // written and verify is "1". Entry two has success "0" and MSG "m", so verify
                // becomes "0" and message becomes "m". The method still returns "1", and
                // onPostExecute calls onError("m").
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // getString throws if either field is missing. That ends the whole run with
                    // "0" through the outer catch, even after earlier entries were written.
                    verify = jsonObject.getString("success");
                    message = jsonObject.getString("MSG");

                    // Entries whose success text is not exactly "1" are skipped before any
                    // decoding or writing. verify and message stay as that entry set them.
                    if (!"1".equals(verify)) {
                        continue;
                    }

                    // The four returned values are decoded with EncrypterUtils.decodeBase64. The
                    // purchase code is stored later, and the other three are compared with local
                    // values. All five getString calls run before any check, so a missing field
                    // fails the run even when an earlier check would have rejected the entry.
                    String verify_product_id = EncrypterUtils.decodeBase64(jsonObject.getString("4O8IFQITEBKHDO2Z"));
                    String verify_package_name = EncrypterUtils.decodeBase64(jsonObject.getString("6RD2TPLWJYP6T7J6"));
                    String verify_purchase_code = EncrypterUtils.decodeBase64(jsonObject.getString("SI495FRYMXYROS61"));
                    String verify_device_id = EncrypterUtils.decodeBase64(jsonObject.getString("YNYPUERGT8CB4136"));
                    // An exact, case-sensitive match against "Extended License". Any other text
                    // stores false.
                    boolean is_extended = jsonObject.getString("68DFF4ONYLLOYVZJ").equals("Extended License");

                    // The product id must be non-empty on both sides and equal. Otherwise verify
                    // becomes "0", message gets the product-id error text, and the next entry is
                    // tried. Example: a stored product_id "A" and a returned "B" fail here before
                    // the package name is looked at.
                    if (TextUtils.isEmpty(verify_product_id) || TextUtils.isEmpty(product_id) || !product_id.equals(verify_product_id)) {
                        verify = "0";
                        message = ctx.getString(R.string.message_error_product_id);
                        continue;
                    }

                    // Same rule for the package name: the stored application_id must be non-empty
                    // and equal the decoded value. A failure here sets the application-id error
                    // text.
                    if (TextUtils.isEmpty(application_id) || TextUtils.isEmpty(verify_package_name) || !application_id.equals(verify_package_name)) {
                        verify = "0";
                        message = ctx.getString(R.string.message_error_application_id);
                        continue;
                    }

                    // The returned device id must equal the one read at the start of the method,
                    // and an empty decoded value fails too. Product and package are checked first,
                    // so an entry failing several checks reports only the first failing one.
                    if (TextUtils.isEmpty(verify_device_id) || !verify_device_id.equals(device_id)) {
                        verify = "0";
                        message = ctx.getString(R.string.message_error_build_process_incomplete);
                        continue;
                    }

                    // Runs only for an entry that passed all three checks. Its own try keeps any
                    // exception from this block away from the outer catch, so the preference
                    // writes below still happen.
                    try {
                        if (!REQUIRED_KEYS_API.isEmpty()) {
                            REQUIRED_KEYS_API.clear();
                            REQUIRED_KEYS_API = Arrays.asList(
                                    "vnWLce98bSNMZEtdxdx6wi9DmzsonfoHR9tFMPkN6IxIC5o16TvnWLce98bSNMZEtdxdx6wi9DmzsonfoHR9tFMPkN6IxIC5o16T",
                                    "[icIDAMatLzF%0E)+jR'_6U~hcK7q}]hgDAaXpp1OvvqNG4u2M[icIDAMatLzF%0E)+jR'_6U~hcK7q}]hgDAaXpp1OvvqNG4u2M",
                                    "ZOhNigNq2FWGJq2Zu5gYnAtX2AcZcnV7G29g3V2nGZrGyjUik1ZOhNigNq2FWGJq2Zu5gYnAtX2AcZcnV7G29g3V2nGZrGyjUik1",
                                    "qypSBEZbtWcs9eSUGNFGa5Z4KTDllAp10PQvYiwrQC4wYFUeSoqypSBEZbtWcs9eSUGNFGa5Z4KTDllAp10PQvYiwrQC4wYFUeSo",
                                    ",4e5j9e(Zfg}O_wfc3U]=O3Neol}Q~~Z7%o)9je{6N#(21@n;O,4e5j9e(Zfg}O_wfc3U]=O3Neol}Q~~Z7%o)9je{6N#(21@n;O",
                                    "545kyJInaxFtUtcfK7BtNRxjRJqpl29uh4Ju8XAlkkLEKXxv4G545kyJInaxFtUtcfK7BtNRxjRJqpl29uh4Ju8XAlkkLEKXxv4G",
                                    "94w0YToyMSsy11CXXXULkGjJgXs6KAwR1AEay3wt8OxdMFvy3K94w0YToyMSsy11CXXXULkGjJgXs6KAwR1AEay3wt8OxdMFvy3K",
                                    "2wBM5WidKZw4TIg13MJRNBnyGF375dJEej7sokaaRBCFn47e2k2wBM5WidKZw4TIg13MJRNBnyGF375dJEej7sokaaRBCFn47e2k",
                                    "VVEFsYOhkCKwm6geC27PocCo3d3hW5WLLxVc2WdLo5me1azvWfVVEFsYOhkCKwm6geC27PocCo3d3hW5WLLxVc2WdLo5me1azvWf",
                                    "RJf2tMxMoHSEqv5mn4489uvgyftLsGKzg2NxRKfWo1WxVJAjz1RJf2tMxMoHSEqv5mn4489uvgyftLsGKzg2NxRKfWo1WxVJAjz1",
                                    "QCU7vHHCAnb#4'lcyV2ks5DhbWkKnEITKks2RssijmdNBi8OtLQCU7vHHCAnb#4'lcyV2ks5DhbWkKnEITKks2RssijmdNBi8OtL",
                                    "WEDTwnaYaeGmcr8PMWEjl6TuV9XAalnLVb8KrpnxcR9Wevq9jAWEDTwnaYaeGmcr8PMWEjl6TuV9XAalnLVb8KrpnxcR9Wevq9jA",
                                    "+ufU!NMW$$~AJp.NC.{vB)Y=SqSc;Yt_$T7D;@E(VSK^XhHZZx+ufU!NMW$$~AJp.NC.{vB)Y=SqSc;Yt_$T7D;@E(VSK^XhHZZx",
                                    "UMdRSgXno5R595OJmG3EPz1Z8SNts5p4uBBqPPnBCZIMKdoFlmUMdRSgXno5R595OJmG3EPz1Z8SNts5p4uBBqPPnBCZIMKdoFlm",
                                    "P7l6CHT8nmjabAr1WmsVNJCvdgVt8RbVKknypNBnc8s6zH1QznP7l6CHT8nmjabAr1WmsVNJCvdgVt8RbVKknypNBnc8s6zH1Qzn",
                                    "InYJF9U8VwfVuvnMxvdoEiKnDad7RAa79ZBaiazABaXIbKnBwfInYJF9U8VwfVuvnMxvdoEiKnDad7RAa79ZBaiazABaXIbKnBwf",
                                    "DH0DzIb}aF;ZB0umdaPSA&S_y&d7eQ-4qrNY+^S4oLPzJubiVcDH0DzIb}aF;ZB0umdaPSA&S_y&d7eQ-4qrNY+^S4oLPzJubiVc",
                                    "UNuCvi0kuU8GrZd7TwFbyszJIalbTh2TRbd07TBlRGeEPcjCoyUNuCvi0kuU8GrZd7TwFbyszJIalbTh2TRbd07TBlRGeEPcjCoy",
                                    "HS4EPQ1Ms3LnXuCJ4o0j0moHMeUYykTEeanaZQf9iRhH56Xz1wHS4EPQ1Ms3LnXuCJ4o0j0moHMeUYykTEeanaZQf9iRhH56Xz1w",
                                    "4GfdUrhVrog274MrIChbaaiLEDv6OPNdaLtgdahaHJ6BPKW6CU4GfdUrhVrog274MrIChbaaiLEDv6OPNdaLtgdahaHJ6BPKW6CU",
                                    "vnWLce98bSNMZEtdxdx6wi9DmzsonfoHR9tFMPkN6IxIC5o16TvnWLce98bSNMZEtdxdx6wi9DmzsonfoHR9tFMPkN6IxIC5o16T",
                                    "0Bd2q0B5bLFFY6OkWzD3ejzRa8zJGw5NS0htkjLwxSt4VfWkqZ0Bd2q0B5bLFFY6OkWzD3ejzRa8zJGw5NS0htkjLwxSt4VfWkqZ",
                                    "ZOhNigNq2FWGJq2Zu5gYnAtX2AcZcnV7G29g3V2nGZrGyjUik1ZOhNigNq2FWGJq2Zu5gYnAtX2AcZcnV7G29g3V2nGZrGyjUik1",
                                    "qypSBEZbtWcs9eSUGNFGa5Z4KTDllAp10PQvYiwrQC4wYFUeSoqypSBEZbtWcs9eSUGNFGa5Z4KTDllAp10PQvYiwrQC4wYFUeSo",
                                    "9laqaAdpf6z2evcCmGsVosZv5hnx2AwKfs25hiqz37fwbu33Ti9laqaAdpf6z2evcCmGsVosZv5hnx2AwKfs25hiqz37fwbu33Ti",
                                    "545kyJInaxFtUtcfK7BtNRxjRJqpl29uh4Ju8XAlkkLEKXxv4G545kyJInaxFtUtcfK7BtNRxjRJqpl29uh4Ju8XAlkkLEKXxv4G",
                                    "94w0YToyMSsy11CXXXULkGjJgXs6KAwR1AEay3wt8OxdMFvy3K94w0YToyMSsy11CXXXULkGjJgXs6KAwR1AEay3wt8OxdMFvy3K",
                                    "2wBM5WidKZw4TIg13MJRNBnyGF375dJEej7sokaaRBCFn47e2k2wBM5WidKZw4TIg13MJRNBnyGF375dJEej7sokaaRBCFn47e2k",
                                    "VVEFsYOhkCKwm6geC27PocCo3d3hW5WLLxVc2WdLo5me1azvWfVVEFsYOhkCKwm6geC27PocCo3d3hW5WLLxVc2WdLo5me1azvWf",
                                    "RJf2tMxMoHSEqv5mn4489uvgyftLsGKzg2NxRKfWo1WxVJAjz1RJf2tMxMoHSEqv5mn4489uvgyftLsGKzg2NxRKfWo1WxVJAjz1",
                                    "lRflt8A3wliQsmdjx8ifGrp4WyPseV45EkzAxAXk5aTcPZsnnPlRflt8A3wliQsmdjx8ifGrp4WyPseV45EkzAxAXk5aTcPZsnnP",
                                    "WEDTwnaYaeGmcr8PMWEjl6TuV9XAalnLVb8KrpnxcR9Wevq9jAWEDTwnaYaeGmcr8PMWEjl6TuV9XAalnLVb8KrpnxcR9Wevq9jA",
                                    "Ad3tU4rrn5FGe1mUIs0gXqxK26eTzdwf1QYtKQ2msXgNbIdMW3Ad3tU4rrn5FGe1mUIs0gXqxK26eTzdwf1QYtKQ2msXgNbIdMW3",
                                    "UMdRSgXno5R595OJmG3EPz1Z8SNts5p4uBBqPPnBCZIMKdoFlmUMdRSgXno5R595OJmG3EPz1Z8SNts5p4uBBqPPnBCZIMKdoFlm",
                                    "P7l6CHT8nmjabAr1WmsVNJCvdgVt8RbVKknypNBnc8s6zH1QznP7l6CHT8nmjabAr1WmsVNJCvdgVt8RbVKknypNBnc8s6zH1Qzn",
                                    "InYJF9U8VwfVuvnMxvdoEiKnDad7RAa79ZBaiazABaXIbKnBwfInYJF9U8VwfVuvnMxvdoEiKnDad7RAa79ZBaiazABaXIbKnBwf",
                                    "CQ1HJQj2bksX7FZ4VOpSRzjKj5RxHGctHq7ztMOUZggfQRozVYCQ1HJQj2bksX7FZ4VOpSRzjKj5RxHGctHq7ztMOUZggfQRozVY",
                                    "UNuCvi0kuU8GrZd7TwFbyszJIalbTh2TRbd07TBlRGeEPcjCoyUNuCvi0kuU8GrZd7TwFbyszJIalbTh2TRbd07TBlRGeEPcjCoy",
                                    "HS4EPQ1Ms3LnXuCJ4o0j0moHMeUYykTEeanaZQf9iRhH56Xz1wHS4EPQ1Ms3LnXuCJ4o0j0moHMeUYykTEeanaZQf9iRhH56Xz1w",
                                    "4GfdUrhVrog274MrIChbaaiLEDv6OPNdaLtgdahaHJ6BPKW6CU4GfdUrhVrog274MrIChbaaiLEDv6OPNdaLtgdahaHJ6BPKW6CU");
                        }
                    } catch (Exception ex) {
                        // The exception is printed to the standard error stream and otherwise
                        // ignored, and control goes on to the next try.
                        ex.printStackTrace();
                    }


                    // Sets sixteen fixed flags in the "dummy_app" store to false, then applies
                    // them as one batch.
                    try {
                        editor_dummy.putBoolean("DDDYMDWUL6M6PV6HTRLPPBQTUQOLD", false);
                        editor_dummy.putBoolean("DDD00YMTB43YPZ1OIUCVS06RYOLD", false);
                        editor_dummy.putBoolean("DDDEG3J9WGZ3GWP96XT07MTOLD", false);
                        editor_dummy.putBoolean("DDD8CX5RSIA755BWSKOJYA0OLD", false);
                        editor_dummy.putBoolean("DDDIJV8XQQFR8NVH6UBNREQOLD", false);
                        editor_dummy.putBoolean("DDDBIMCQPWABGZFKE03H16AOLD", false);
                        editor_dummy.putBoolean("DDD38V10MG0G9QBA0I9HC3MOLD", false);
                        editor_dummy.putBoolean("DDD04XG1MDGSVU14EW3JZW8OLD", false);

                        editor_dummy.putBoolean("DDDYMDWUGGL6M6PV6HTRLPPBQTUQOLD", false);
                        editor_dummy.putBoolean("DDD00YMTB43YGGPZ1OIUCVS06RYOLD", false);
                        editor_dummy.putBoolean("DDDEG3J9WGZ3GWP96GGXT07MTOLD", false);
                        editor_dummy.putBoolean("DDD8CX5RSGGIA755BWSKOJYA0OLD", false);
                        editor_dummy.putBoolean("DDDIJV8XQQFR8NVH6UBGGNREQOLD", false);
                        editor_dummy.putBoolean("DDDBIMCQPWAGGBGZFKE03H16AOLD", false);
                        editor_dummy.putBoolean("DDD38V10MG0G9QBA0I9HGGC3MOLD", false);
                        editor_dummy.putBoolean("DDD04XG1MDGGGSVU14EW3JZW8OLD", false);
                        // Commit the edits!
                        editor_dummy.apply();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }


                    // Writes the verified state to PROAPIV1 in one batch. It turns off the
                    // first-run flag, saves the device id, the key and the decoded purchase code,
                    // and sets eleven flags to true.
                    try {
                        // Clearing this flag is what sends later runs past the first-run branch to
                        // the stored-code check.
                        editor_api.putBoolean("ADFIIWTFVKMNVKFBULPTBBKUZSIVIQX", false);
                        // The device id is read again here rather than taken from device_id. The
                        // stored value is whatever DeviceUtils returns at this moment.
                        editor_api.putString("kVHrfsUWunS4MnoxmVlWLlcuzmTD72IjRhtKVAwoTj52UV58y9", DeviceUtils.getDeviceID(ctx));
                        // The key sent to the server is kept under its own name, separate from the
                        // purchase code below.
                        editor_api.putString("CPVDGJHBDI", api_key);
                        // The stored-code check after the first-run branch compares this value
                        // with the current key. If the server's decoded purchase code differs from
                        // the key, every later run goes to the server again.
                        editor_api.putString("DNVEOGGXNK", verify_purchase_code);
                        editor_api.putBoolean("aSy5bif4qac8mCiPzimYSxeXhfnpLQHCcnjI2Ky7IyN4zxEoBH", true);
                        editor_api.putBoolean("jVWvf4LZhEMTzkbM6sB6AZzcHvoOZGZcZtrXZQkfMX5EeEO7tF", true);
                        editor_api.putBoolean("glq1TP29mnc6jVcSvZyd0wKWBx3u00oY6X5QFGR8eHPdMLkrma", true);
                        editor_api.putBoolean("dPauASzmZRmS8AUxFCzEEmozaTQAmuy6Zhc16Qm9AwEaUfav5p", true);
                        editor_api.putBoolean("iSrf0PrV59LSUY2NcrBdWMgrs8OCz2cS32ev2JnkNzXBQ1CRqq", true);
                        editor_api.putBoolean("xQqr3wLRXvwPDA5OR4ZuDw9bmWF83qWO4G0n0GPxonwR2llkyy", true);
                        editor_api.putBoolean("faikEKtOpWVsr1RIOiRWRcQDyNmeYzPwMgIqXVnUqfhJZFSbQf", true);
                        editor_api.putBoolean("xzBYwUtTsUTyMf55BZMdwSmHhXAZbulUxBS6p1ysKwC2mP91Dj", true);
                        editor_api.putBoolean("e4OAqWdgHOMkQynXQ0ZSSkWxiDW06Rxzz1bWykOKpxc22A0sZk", true);
                        editor_api.putBoolean("uAFrnGcF8utdaQ2BZEyeXbqULNI4h9KuJoNW30DAoMZV50mwJW", true);
                        editor_api.putBoolean("FRkoUvPZAnqsxoF15JyT7WAQVozSH9jpKIvjFpERiPs1xiNDGT", true);
                        // apply updates the in-memory store at once and writes to disk in the
                        // background, so later reads in the same process see the new values right
                        // away.
                        editor_api.apply();

                        // Saving boolean - true/false.
                        editor_envato.putBoolean("is_extended", is_extended);
                        // Commit the edits!
                        editor_envato.apply();
                    } catch (Exception ex) {
                        // This catch covers both stores. If anything before the "envato" write
                        // throws, is_extended is not saved for this entry.
                        ex.printStackTrace();
                    }

                    // A second pass of the same guarded list replacement, run after the writes
                    // with its own catch.
                    try {
                        if (!REQUIRED_KEYS_API.isEmpty()) {
                            REQUIRED_KEYS_API.clear();
                            REQUIRED_KEYS_API = Arrays.asList(
                                    "vnWLce98bSNMZEtdxdx6wi9DmzsonfoHR9tFMPkN6IxIC5o16TvnWLce98bSNMZEtdxdx6wi9DmzsonfoHR9tFMPkN6IxIC5o16T",
                                    "[icIDAMatLzF%0E)+jR'_6U~hcK7q}]hgDAaXpp1OvvqNG4u2M[icIDAMatLzF%0E)+jR'_6U~hcK7q}]hgDAaXpp1OvvqNG4u2M",
                                    "ZOhNigNq2FWGJq2Zu5gYnAtX2AcZcnV7G29g3V2nGZrGyjUik1ZOhNigNq2FWGJq2Zu5gYnAtX2AcZcnV7G29g3V2nGZrGyjUik1",
                                    "qypSBEZbtWcs9eSUGNFGa5Z4KTDllAp10PQvYiwrQC4wYFUeSoqypSBEZbtWcs9eSUGNFGa5Z4KTDllAp10PQvYiwrQC4wYFUeSo",
                                    ",4e5j9e(Zfg}O_wfc3U]=O3Neol}Q~~Z7%o)9je{6N#(21@n;O,4e5j9e(Zfg}O_wfc3U]=O3Neol}Q~~Z7%o)9je{6N#(21@n;O",
                                    "545kyJInaxFtUtcfK7BtNRxjRJqpl29uh4Ju8XAlkkLEKXxv4G545kyJInaxFtUtcfK7BtNRxjRJqpl29uh4Ju8XAlkkLEKXxv4G",
                                    "94w0YToyMSsy11CXXXULkGjJgXs6KAwR1AEay3wt8OxdMFvy3K94w0YToyMSsy11CXXXULkGjJgXs6KAwR1AEay3wt8OxdMFvy3K",
                                    "2wBM5WidKZw4TIg13MJRNBnyGF375dJEej7sokaaRBCFn47e2k2wBM5WidKZw4TIg13MJRNBnyGF375dJEej7sokaaRBCFn47e2k",
                                    "VVEFsYOhkCKwm6geC27PocCo3d3hW5WLLxVc2WdLo5me1azvWfVVEFsYOhkCKwm6geC27PocCo3d3hW5WLLxVc2WdLo5me1azvWf",
                                    "RJf2tMxMoHSEqv5mn4489uvgyftLsGKzg2NxRKfWo1WxVJAjz1RJf2tMxMoHSEqv5mn4489uvgyftLsGKzg2NxRKfWo1WxVJAjz1",
                                    "QCU7vHHCAnb#4'lcyV2ks5DhbWkKnEITKks2RssijmdNBi8OtLQCU7vHHCAnb#4'lcyV2ks5DhbWkKnEITKks2RssijmdNBi8OtL",
                                    "WEDTwnaYaeGmcr8PMWEjl6TuV9XAalnLVb8KrpnxcR9Wevq9jAWEDTwnaYaeGmcr8PMWEjl6TuV9XAalnLVb8KrpnxcR9Wevq9jA",
                                    "+ufU!NMW$$~AJp.NC.{vB)Y=SqSc;Yt_$T7D;@E(VSK^XhHZZx+ufU!NMW$$~AJp.NC.{vB)Y=SqSc;Yt_$T7D;@E(VSK^XhHZZx",
                                    "UMdRSgXno5R595OJmG3EPz1Z8SNts5p4uBBqPPnBCZIMKdoFlmUMdRSgXno5R595OJmG3EPz1Z8SNts5p4uBBqPPnBCZIMKdoFlm",
                                    "P7l6CHT8nmjabAr1WmsVNJCvdgVt8RbVKknypNBnc8s6zH1QznP7l6CHT8nmjabAr1WmsVNJCvdgVt8RbVKknypNBnc8s6zH1Qzn",
                                    "InYJF9U8VwfVuvnMxvdoEiKnDad7RAa79ZBaiazABaXIbKnBwfInYJF9U8VwfVuvnMxvdoEiKnDad7RAa79ZBaiazABaXIbKnBwf",
                                    "DH0DzIb}aF;ZB0umdaPSA&S_y&d7eQ-4qrNY+^S4oLPzJubiVcDH0DzIb}aF;ZB0umdaPSA&S_y&d7eQ-4qrNY+^S4oLPzJubiVc",
                                    "UNuCvi0kuU8GrZd7TwFbyszJIalbTh2TRbd07TBlRGeEPcjCoyUNuCvi0kuU8GrZd7TwFbyszJIalbTh2TRbd07TBlRGeEPcjCoy",
                                    "HS4EPQ1Ms3LnXuCJ4o0j0moHMeUYykTEeanaZQf9iRhH56Xz1wHS4EPQ1Ms3LnXuCJ4o0j0moHMeUYykTEeanaZQf9iRhH56Xz1w",
                                    "4GfdUrhVrog274MrIChbaaiLEDv6OPNdaLtgdahaHJ6BPKW6CU4GfdUrhVrog274MrIChbaaiLEDv6OPNdaLtgdahaHJ6BPKW6CU",
                                    "vnWLce98bSNMZEtdxdx6wi9DmzsonfoHR9tFMPkN6IxIC5o16TvnWLce98bSNMZEtdxdx6wi9DmzsonfoHR9tFMPkN6IxIC5o16T",
                                    "0Bd2q0B5bLFFY6OkWzD3ejzRa8zJGw5NS0htkjLwxSt4VfWkqZ0Bd2q0B5bLFFY6OkWzD3ejzRa8zJGw5NS0htkjLwxSt4VfWkqZ",
                                    "ZOhNigNq2FWGJq2Zu5gYnAtX2AcZcnV7G29g3V2nGZrGyjUik1ZOhNigNq2FWGJq2Zu5gYnAtX2AcZcnV7G29g3V2nGZrGyjUik1",
                                    "qypSBEZbtWcs9eSUGNFGa5Z4KTDllAp10PQvYiwrQC4wYFUeSoqypSBEZbtWcs9eSUGNFGa5Z4KTDllAp10PQvYiwrQC4wYFUeSo",
                                    "9laqaAdpf6z2evcCmGsVosZv5hnx2AwKfs25hiqz37fwbu33Ti9laqaAdpf6z2evcCmGsVosZv5hnx2AwKfs25hiqz37fwbu33Ti",
                                    "545kyJInaxFtUtcfK7BtNRxjRJqpl29uh4Ju8XAlkkLEKXxv4G545kyJInaxFtUtcfK7BtNRxjRJqpl29uh4Ju8XAlkkLEKXxv4G",
                                    "94w0YToyMSsy11CXXXULkGjJgXs6KAwR1AEay3wt8OxdMFvy3K94w0YToyMSsy11CXXXULkGjJgXs6KAwR1AEay3wt8OxdMFvy3K",
                                    "2wBM5WidKZw4TIg13MJRNBnyGF375dJEej7sokaaRBCFn47e2k2wBM5WidKZw4TIg13MJRNBnyGF375dJEej7sokaaRBCFn47e2k",
                                    "VVEFsYOhkCKwm6geC27PocCo3d3hW5WLLxVc2WdLo5me1azvWfVVEFsYOhkCKwm6geC27PocCo3d3hW5WLLxVc2WdLo5me1azvWf",
                                    "RJf2tMxMoHSEqv5mn4489uvgyftLsGKzg2NxRKfWo1WxVJAjz1RJf2tMxMoHSEqv5mn4489uvgyftLsGKzg2NxRKfWo1WxVJAjz1",
                                    "lRflt8A3wliQsmdjx8ifGrp4WyPseV45EkzAxAXk5aTcPZsnnPlRflt8A3wliQsmdjx8ifGrp4WyPseV45EkzAxAXk5aTcPZsnnP",
                                    "WEDTwnaYaeGmcr8PMWEjl6TuV9XAalnLVb8KrpnxcR9Wevq9jAWEDTwnaYaeGmcr8PMWEjl6TuV9XAalnLVb8KrpnxcR9Wevq9jA",
                                    "Ad3tU4rrn5FGe1mUIs0gXqxK26eTzdwf1QYtKQ2msXgNbIdMW3Ad3tU4rrn5FGe1mUIs0gXqxK26eTzdwf1QYtKQ2msXgNbIdMW3",
                                    "UMdRSgXno5R595OJmG3EPz1Z8SNts5p4uBBqPPnBCZIMKdoFlmUMdRSgXno5R595OJmG3EPz1Z8SNts5p4uBBqPPnBCZIMKdoFlm",
                                    "P7l6CHT8nmjabAr1WmsVNJCvdgVt8RbVKknypNBnc8s6zH1QznP7l6CHT8nmjabAr1WmsVNJCvdgVt8RbVKknypNBnc8s6zH1Qzn",
                                    "InYJF9U8VwfVuvnMxvdoEiKnDad7RAa79ZBaiazABaXIbKnBwfInYJF9U8VwfVuvnMxvdoEiKnDad7RAa79ZBaiazABaXIbKnBwf",
                                    "CQ1HJQj2bksX7FZ4VOpSRzjKj5RxHGctHq7ztMOUZggfQRozVYCQ1HJQj2bksX7FZ4VOpSRzjKj5RxHGctHq7ztMOUZggfQRozVY",
                                    "UNuCvi0kuU8GrZd7TwFbyszJIalbTh2TRbd07TBlRGeEPcjCoyUNuCvi0kuU8GrZd7TwFbyszJIalbTh2TRbd07TBlRGeEPcjCoy",
                                    "HS4EPQ1Ms3LnXuCJ4o0j0moHMeUYykTEeanaZQf9iRhH56Xz1wHS4EPQ1Ms3LnXuCJ4o0j0moHMeUYykTEeanaZQf9iRhH56Xz1w",
                                    "4GfdUrhVrog274MrIChbaaiLEDv6OPNdaLtgdahaHJ6BPKW6CU4GfdUrhVrog274MrIChbaaiLEDv6OPNdaLtgdahaHJ6BPKW6CU");
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                // Returned whether or not any entry passed. The licence result travels in verify,
                // which onPostExecute reads.
                return "1";
            }

            // Verify again unless the stored code still matches the key
            String saved_api_key = null;
            // Reading the stored code has its own try, so a failed read keeps keyChanged true and
            // falls through to a fresh request. getString throws ClassCastException, for example,
            // if a non-string value sits under that key.
            try {
                // Holds the decoded purchase code written by a successful entry, not the key
                // itself. The null default means nothing was ever written.
                saved_api_key = settings_api.getString("DNVEOGGXNK", null);
                // keyChanged drops to false only when a non-empty stored code equals the current
                // key exactly. Example: stored "ABC" and key "ABC" give false and the network is
                // skipped. Stored "ABC" and key "abc" give true, and no stored code leaves it
                // true.
                if (saved_api_key != null && !api_key.isEmpty() && !saved_api_key.isEmpty()) {
                    keyChanged = !api_key.equals(saved_api_key);
                }
            } catch (Exception ignored) {
            }

            // Same request, reply handling and writes as the first-run branch. It is reached when
            // the first-run flag is false but the key no longer matches the stored code. The two
            // branches are separate blocks, so a change to one must be repeated in the other to
            // keep them alike.
            if (keyChanged) {
                JsonConfigBuilder jsonConfigBuilder = new JsonConfigBuilder();
                jsonConfigBuilder.setDefaults();
                JsonConfig config = jsonConfigBuilder.build();
                JsonPayload jsonBuilder = (JsonPayload) new JsonConfig().parse(config);

                jsonBuilder.put("TK6973ORAHAVG200", EncrypterUtils.toBase64(api_key));
                // The payload's device id is fetched again here, while the comparison further down
                // uses device_id from the start of the method.
                jsonBuilder.put("9X5BKVHM9DLRNKI0", EncrypterUtils.toBase64(DeviceUtils.getDeviceID(ctx)));

                HttpClientBuilder httpClientBuilder = new HttpClientBuilder();
                httpClientBuilder.setConnectTimeout(5L);
                httpClientBuilder.setReadTimeout(10, TimeUnit.SECONDS);
                httpClientBuilder.setWriteTimeout(30, TimeUnit.SECONDS);
                httpClientBuilder.proxy = null;
                HttpClient httpClient = new HttpClient(httpClientBuilder);

                ApiTask mTask = new ApiTask(12);
                mTask.setMediaType(RequestBody.DEFAULT_TYPE);
                mTask.addField("data", EncrypterUtils.toBase64(jsonBuilder.toString()));
                final RequestBody body = mTask.build();

                DialogBuilder dialogBuilder = new DialogBuilder();
                // The licence server's address comes from the setting licence.url; the stored
                // value is handed on as it is.
                dialogBuilder.setUrl(System.getProperty("licence.url", "aHR0cHM6Ly9hcGkubmVtb3NvZnRzLmNvbS92Mi9saWJyYXJ5"));
                dialogBuilder.setBody(body);
                HttpRequest request = new HttpRequest(dialogBuilder);
                HttpCall call = new HttpCall(httpClient, request);

                // As in the first-run branch, a missing body counts as empty and leads to "0".
                ResponseBody rawResponse = call.execute().body;
                String result;
                if (rawResponse != null) {
                    result = rawResponse.string();
                } else {
                    result = "";
                }
                if (result.isEmpty()) {
                    return "0";
                }
                // Malformed JSON or a missing ENVATO_API array throws here, and the outer catch
                // turns it into "0".
                JSONObject jObj = new JSONObject(result);
                JSONArray jsonArray = jObj.getJSONArray("ENVATO_API");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // The last entry wins here as well: verify and message end as the final entry
                    // leaves them, while writes made for earlier entries stay.
                    verify = jsonObject.getString("success");
                    message = jsonObject.getString("MSG");

                    if (!"1".equals(verify)) {
                        continue;
                    }

                    // Decoded the same way as in the first-run branch. All five getString calls
                    // run before any check, so a missing field ends the run with "0".
                    String verify_product_id = EncrypterUtils.decodeBase64(jsonObject.getString("4O8IFQITEBKHDO2Z"));
                    String verify_package_name = EncrypterUtils.decodeBase64(jsonObject.getString("6RD2TPLWJYP6T7J6"));
                    String verify_purchase_code = EncrypterUtils.decodeBase64(jsonObject.getString("SI495FRYMXYROS61"));
                    String verify_device_id = EncrypterUtils.decodeBase64(jsonObject.getString("YNYPUERGT8CB4136"));
                    boolean is_extended = jsonObject.getString("68DFF4ONYLLOYVZJ").equals("Extended License");

                    // Same checks in the same order with the same error texts: product id first,
                    // then package name, then device id.
                    if (TextUtils.isEmpty(verify_product_id) || TextUtils.isEmpty(product_id) || !product_id.equals(verify_product_id)) {
                        verify = "0";
                        message = ctx.getString(R.string.message_error_product_id);
                        continue;
                    }

                    if (TextUtils.isEmpty(application_id) || TextUtils.isEmpty(verify_package_name) || !application_id.equals(verify_package_name)) {
                        verify = "0";
                        message = ctx.getString(R.string.message_error_application_id);
                        continue;
                    }

                    // Compared with device_id from the start of the method, not with the fresh
                    // read used in the payload.
                    if (TextUtils.isEmpty(verify_device_id) || !verify_device_id.equals(device_id)) {
                        verify = "0";
                        message = ctx.getString(R.string.message_error_build_process_incomplete);
                        continue;
                    }

                    // The same guarded list replacement. Its catch keeps control moving on to the
                    // writes.
                    try {
                        if (!REQUIRED_KEYS_API.isEmpty()) {
                            REQUIRED_KEYS_API.clear();
                            REQUIRED_KEYS_API = Arrays.asList(
                                    "vnWLce98bSNMZEtdxdx6wi9DmzsonfoHR9tFMPkN6IxIC5o16TvnWLce98bSNMZEtdxdx6wi9DmzsonfoHR9tFMPkN6IxIC5o16T",
                                    "[icIDAMatLzF%0E)+jR'_6U~hcK7q}]hgDAaXpp1OvvqNG4u2M[icIDAMatLzF%0E)+jR'_6U~hcK7q}]hgDAaXpp1OvvqNG4u2M",
                                    "ZOhNigNq2FWGJq2Zu5gYnAtX2AcZcnV7G29g3V2nGZrGyjUik1ZOhNigNq2FWGJq2Zu5gYnAtX2AcZcnV7G29g3V2nGZrGyjUik1",
                                    "qypSBEZbtWcs9eSUGNFGa5Z4KTDllAp10PQvYiwrQC4wYFUeSoqypSBEZbtWcs9eSUGNFGa5Z4KTDllAp10PQvYiwrQC4wYFUeSo",
                                    ",4e5j9e(Zfg}O_wfc3U]=O3Neol}Q~~Z7%o)9je{6N#(21@n;O,4e5j9e(Zfg}O_wfc3U]=O3Neol}Q~~Z7%o)9je{6N#(21@n;O",
                                    "545kyJInaxFtUtcfK7BtNRxjRJqpl29uh4Ju8XAlkkLEKXxv4G545kyJInaxFtUtcfK7BtNRxjRJqpl29uh4Ju8XAlkkLEKXxv4G",
                                    "94w0YToyMSsy11CXXXULkGjJgXs6KAwR1AEay3wt8OxdMFvy3K94w0YToyMSsy11CXXXULkGjJgXs6KAwR1AEay3wt8OxdMFvy3K",
                                    "2wBM5WidKZw4TIg13MJRNBnyGF375dJEej7sokaaRBCFn47e2k2wBM5WidKZw4TIg13MJRNBnyGF375dJEej7sokaaRBCFn47e2k",
                                    "VVEFsYOhkCKwm6geC27PocCo3d3hW5WLLxVc2WdLo5me1azvWfVVEFsYOhkCKwm6geC27PocCo3d3hW5WLLxVc2WdLo5me1azvWf",
                                    "RJf2tMxMoHSEqv5mn4489uvgyftLsGKzg2NxRKfWo1WxVJAjz1RJf2tMxMoHSEqv5mn4489uvgyftLsGKzg2NxRKfWo1WxVJAjz1",
                                    "QCU7vHHCAnb#4'lcyV2ks5DhbWkKnEITKks2RssijmdNBi8OtLQCU7vHHCAnb#4'lcyV2ks5DhbWkKnEITKks2RssijmdNBi8OtL",
                                    "WEDTwnaYaeGmcr8PMWEjl6TuV9XAalnLVb8KrpnxcR9Wevq9jAWEDTwnaYaeGmcr8PMWEjl6TuV9XAalnLVb8KrpnxcR9Wevq9jA",
                                    "+ufU!NMW$$~AJp.NC.{vB)Y=SqSc;Yt_$T7D;@E(VSK^XhHZZx+ufU!NMW$$~AJp.NC.{vB)Y=SqSc;Yt_$T7D;@E(VSK^XhHZZx",
                                    "UMdRSgXno5R595OJmG3EPz1Z8SNts5p4uBBqPPnBCZIMKdoFlmUMdRSgXno5R595OJmG3EPz1Z8SNts5p4uBBqPPnBCZIMKdoFlm",
                                    "P7l6CHT8nmjabAr1WmsVNJCvdgVt8RbVKknypNBnc8s6zH1QznP7l6CHT8nmjabAr1WmsVNJCvdgVt8RbVKknypNBnc8s6zH1Qzn",
                                    "InYJF9U8VwfVuvnMxvdoEiKnDad7RAa79ZBaiazABaXIbKnBwfInYJF9U8VwfVuvnMxvdoEiKnDad7RAa79ZBaiazABaXIbKnBwf",
                                    "DH0DzIb}aF;ZB0umdaPSA&S_y&d7eQ-4qrNY+^S4oLPzJubiVcDH0DzIb}aF;ZB0umdaPSA&S_y&d7eQ-4qrNY+^S4oLPzJubiVc",
                                    "UNuCvi0kuU8GrZd7TwFbyszJIalbTh2TRbd07TBlRGeEPcjCoyUNuCvi0kuU8GrZd7TwFbyszJIalbTh2TRbd07TBlRGeEPcjCoy",
                                    "HS4EPQ1Ms3LnXuCJ4o0j0moHMeUYykTEeanaZQf9iRhH56Xz1wHS4EPQ1Ms3LnXuCJ4o0j0moHMeUYykTEeanaZQf9iRhH56Xz1w",
                                    "4GfdUrhVrog274MrIChbaaiLEDv6OPNdaLtgdahaHJ6BPKW6CU4GfdUrhVrog274MrIChbaaiLEDv6OPNdaLtgdahaHJ6BPKW6CU",
                                    "vnWLce98bSNMZEtdxdx6wi9DmzsonfoHR9tFMPkN6IxIC5o16TvnWLce98bSNMZEtdxdx6wi9DmzsonfoHR9tFMPkN6IxIC5o16T",
                                    "0Bd2q0B5bLFFY6OkWzD3ejzRa8zJGw5NS0htkjLwxSt4VfWkqZ0Bd2q0B5bLFFY6OkWzD3ejzRa8zJGw5NS0htkjLwxSt4VfWkqZ",
                                    "ZOhNigNq2FWGJq2Zu5gYnAtX2AcZcnV7G29g3V2nGZrGyjUik1ZOhNigNq2FWGJq2Zu5gYnAtX2AcZcnV7G29g3V2nGZrGyjUik1",
                                    "qypSBEZbtWcs9eSUGNFGa5Z4KTDllAp10PQvYiwrQC4wYFUeSoqypSBEZbtWcs9eSUGNFGa5Z4KTDllAp10PQvYiwrQC4wYFUeSo",
                                    "9laqaAdpf6z2evcCmGsVosZv5hnx2AwKfs25hiqz37fwbu33Ti9laqaAdpf6z2evcCmGsVosZv5hnx2AwKfs25hiqz37fwbu33Ti",
                                    "545kyJInaxFtUtcfK7BtNRxjRJqpl29uh4Ju8XAlkkLEKXxv4G545kyJInaxFtUtcfK7BtNRxjRJqpl29uh4Ju8XAlkkLEKXxv4G",
                                    "94w0YToyMSsy11CXXXULkGjJgXs6KAwR1AEay3wt8OxdMFvy3K94w0YToyMSsy11CXXXULkGjJgXs6KAwR1AEay3wt8OxdMFvy3K",
                                    "2wBM5WidKZw4TIg13MJRNBnyGF375dJEej7sokaaRBCFn47e2k2wBM5WidKZw4TIg13MJRNBnyGF375dJEej7sokaaRBCFn47e2k",
                                    "VVEFsYOhkCKwm6geC27PocCo3d3hW5WLLxVc2WdLo5me1azvWfVVEFsYOhkCKwm6geC27PocCo3d3hW5WLLxVc2WdLo5me1azvWf",
                                    "RJf2tMxMoHSEqv5mn4489uvgyftLsGKzg2NxRKfWo1WxVJAjz1RJf2tMxMoHSEqv5mn4489uvgyftLsGKzg2NxRKfWo1WxVJAjz1",
                                    "lRflt8A3wliQsmdjx8ifGrp4WyPseV45EkzAxAXk5aTcPZsnnPlRflt8A3wliQsmdjx8ifGrp4WyPseV45EkzAxAXk5aTcPZsnnP",
                                    "WEDTwnaYaeGmcr8PMWEjl6TuV9XAalnLVb8KrpnxcR9Wevq9jAWEDTwnaYaeGmcr8PMWEjl6TuV9XAalnLVb8KrpnxcR9Wevq9jA",
                                    "Ad3tU4rrn5FGe1mUIs0gXqxK26eTzdwf1QYtKQ2msXgNbIdMW3Ad3tU4rrn5FGe1mUIs0gXqxK26eTzdwf1QYtKQ2msXgNbIdMW3",
                                    "UMdRSgXno5R595OJmG3EPz1Z8SNts5p4uBBqPPnBCZIMKdoFlmUMdRSgXno5R595OJmG3EPz1Z8SNts5p4uBBqPPnBCZIMKdoFlm",
                                    "P7l6CHT8nmjabAr1WmsVNJCvdgVt8RbVKknypNBnc8s6zH1QznP7l6CHT8nmjabAr1WmsVNJCvdgVt8RbVKknypNBnc8s6zH1Qzn",
                                    "InYJF9U8VwfVuvnMxvdoEiKnDad7RAa79ZBaiazABaXIbKnBwfInYJF9U8VwfVuvnMxvdoEiKnDad7RAa79ZBaiazABaXIbKnBwf",
                                    "CQ1HJQj2bksX7FZ4VOpSRzjKj5RxHGctHq7ztMOUZggfQRozVYCQ1HJQj2bksX7FZ4VOpSRzjKj5RxHGctHq7ztMOUZggfQRozVY",
                                    "UNuCvi0kuU8GrZd7TwFbyszJIalbTh2TRbd07TBlRGeEPcjCoyUNuCvi0kuU8GrZd7TwFbyszJIalbTh2TRbd07TBlRGeEPcjCoy",
                                    "HS4EPQ1Ms3LnXuCJ4o0j0moHMeUYykTEeanaZQf9iRhH56Xz1wHS4EPQ1Ms3LnXuCJ4o0j0moHMeUYykTEeanaZQf9iRhH56Xz1w",
                                    "4GfdUrhVrog274MrIChbaaiLEDv6OPNdaLtgdahaHJ6BPKW6CU4GfdUrhVrog274MrIChbaaiLEDv6OPNdaLtgdahaHJ6BPKW6CU");
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    try {
                        editor_dummy.putBoolean("DDDYMDWUL6M6PV6HTRLPPBQTUQOLD", false);
                        editor_dummy.putBoolean("DDD00YMTB43YPZ1OIUCVS06RYOLD", false);
                        editor_dummy.putBoolean("DDDEG3J9WGZ3GWP96XT07MTOLD", false);
                        editor_dummy.putBoolean("DDD8CX5RSIA755BWSKOJYA0OLD", false);
                        editor_dummy.putBoolean("DDDIJV8XQQFR8NVH6UBNREQOLD", false);
                        editor_dummy.putBoolean("DDDBIMCQPWABGZFKE03H16AOLD", false);
                        editor_dummy.putBoolean("DDD38V10MG0G9QBA0I9HC3MOLD", false);
                        editor_dummy.putBoolean("DDD04XG1MDGSVU14EW3JZW8OLD", false);

                        editor_dummy.putBoolean("DDDYMDWUGGL6M6PV6HTRLPPBQTUQOLD", false);
                        editor_dummy.putBoolean("DDD00YMTB43YGGPZ1OIUCVS06RYOLD", false);
                        editor_dummy.putBoolean("DDDEG3J9WGZ3GWP96GGXT07MTOLD", false);
                        editor_dummy.putBoolean("DDD8CX5RSGGIA755BWSKOJYA0OLD", false);
                        editor_dummy.putBoolean("DDDIJV8XQQFR8NVH6UBGGNREQOLD", false);
                        editor_dummy.putBoolean("DDDBIMCQPWAGGBGZFKE03H16AOLD", false);
                        editor_dummy.putBoolean("DDD38V10MG0G9QBA0I9HGGC3MOLD", false);
                        editor_dummy.putBoolean("DDD04XG1MDGGGSVU14EW3JZW8OLD", false);
                        // Commit the edits!
                        editor_dummy.apply();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // The same writes as the first-run branch. The stored purchase code is
                    // replaced by the newly decoded one, and the next run compares the key against
                    // it.
                    try {
                        editor_api.putBoolean("ADFIIWTFVKMNVKFBULPTBBKUZSIVIQX", false);
                        editor_api.putString("kVHrfsUWunS4MnoxmVlWLlcuzmTD72IjRhtKVAwoTj52UV58y9", DeviceUtils.getDeviceID(ctx));
                        editor_api.putString("CPVDGJHBDI", api_key);
                        editor_api.putString("DNVEOGGXNK", verify_purchase_code);
                        editor_api.putBoolean("aSy5bif4qac8mCiPzimYSxeXhfnpLQHCcnjI2Ky7IyN4zxEoBH", true);
                        editor_api.putBoolean("jVWvf4LZhEMTzkbM6sB6AZzcHvoOZGZcZtrXZQkfMX5EeEO7tF", true);
                        editor_api.putBoolean("glq1TP29mnc6jVcSvZyd0wKWBx3u00oY6X5QFGR8eHPdMLkrma", true);
                        editor_api.putBoolean("dPauASzmZRmS8AUxFCzEEmozaTQAmuy6Zhc16Qm9AwEaUfav5p", true);
                        editor_api.putBoolean("iSrf0PrV59LSUY2NcrBdWMgrs8OCz2cS32ev2JnkNzXBQ1CRqq", true);
                        editor_api.putBoolean("xQqr3wLRXvwPDA5OR4ZuDw9bmWF83qWO4G0n0GPxonwR2llkyy", true);
                        editor_api.putBoolean("faikEKtOpWVsr1RIOiRWRcQDyNmeYzPwMgIqXVnUqfhJZFSbQf", true);
                        editor_api.putBoolean("xzBYwUtTsUTyMf55BZMdwSmHhXAZbulUxBS6p1ysKwC2mP91Dj", true);
                        editor_api.putBoolean("e4OAqWdgHOMkQynXQ0ZSSkWxiDW06Rxzz1bWykOKpxc22A0sZk", true);
                        editor_api.putBoolean("uAFrnGcF8utdaQ2BZEyeXbqULNI4h9KuJoNW30DAoMZV50mwJW", true);
                        editor_api.putBoolean("FRkoUvPZAnqsxoF15JyT7WAQVozSH9jpKIvjFpERiPs1xiNDGT", true);
                        // The batch is committed with apply, so the in-memory values change before
                        // this method returns.
                        editor_api.apply();

                        // Saving boolean - true/false.
                        editor_envato.putBoolean("is_extended", is_extended);
                        // Commit the edits!
                        editor_envato.apply();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    try {
                        if (!REQUIRED_KEYS_API.isEmpty()) {
                            REQUIRED_KEYS_API.clear();
                            REQUIRED_KEYS_API = Arrays.asList(
                                    "vnWLce98bSNMZEtdxdx6wi9DmzsonfoHR9tFMPkN6IxIC5o16TvnWLce98bSNMZEtdxdx6wi9DmzsonfoHR9tFMPkN6IxIC5o16T",
                                    "[icIDAMatLzF%0E)+jR'_6U~hcK7q}]hgDAaXpp1OvvqNG4u2M[icIDAMatLzF%0E)+jR'_6U~hcK7q}]hgDAaXpp1OvvqNG4u2M",
                                    "ZOhNigNq2FWGJq2Zu5gYnAtX2AcZcnV7G29g3V2nGZrGyjUik1ZOhNigNq2FWGJq2Zu5gYnAtX2AcZcnV7G29g3V2nGZrGyjUik1",
                                    "qypSBEZbtWcs9eSUGNFGa5Z4KTDllAp10PQvYiwrQC4wYFUeSoqypSBEZbtWcs9eSUGNFGa5Z4KTDllAp10PQvYiwrQC4wYFUeSo",
                                    ",4e5j9e(Zfg}O_wfc3U]=O3Neol}Q~~Z7%o)9je{6N#(21@n;O,4e5j9e(Zfg}O_wfc3U]=O3Neol}Q~~Z7%o)9je{6N#(21@n;O",
                                    "545kyJInaxFtUtcfK7BtNRxjRJqpl29uh4Ju8XAlkkLEKXxv4G545kyJInaxFtUtcfK7BtNRxjRJqpl29uh4Ju8XAlkkLEKXxv4G",
                                    "94w0YToyMSsy11CXXXULkGjJgXs6KAwR1AEay3wt8OxdMFvy3K94w0YToyMSsy11CXXXULkGjJgXs6KAwR1AEay3wt8OxdMFvy3K",
                                    "2wBM5WidKZw4TIg13MJRNBnyGF375dJEej7sokaaRBCFn47e2k2wBM5WidKZw4TIg13MJRNBnyGF375dJEej7sokaaRBCFn47e2k",
                                    "VVEFsYOhkCKwm6geC27PocCo3d3hW5WLLxVc2WdLo5me1azvWfVVEFsYOhkCKwm6geC27PocCo3d3hW5WLLxVc2WdLo5me1azvWf",
                                    "RJf2tMxMoHSEqv5mn4489uvgyftLsGKzg2NxRKfWo1WxVJAjz1RJf2tMxMoHSEqv5mn4489uvgyftLsGKzg2NxRKfWo1WxVJAjz1",
                                    "QCU7vHHCAnb#4'lcyV2ks5DhbWkKnEITKks2RssijmdNBi8OtLQCU7vHHCAnb#4'lcyV2ks5DhbWkKnEITKks2RssijmdNBi8OtL",
                                    "WEDTwnaYaeGmcr8PMWEjl6TuV9XAalnLVb8KrpnxcR9Wevq9jAWEDTwnaYaeGmcr8PMWEjl6TuV9XAalnLVb8KrpnxcR9Wevq9jA",
                                    "+ufU!NMW$$~AJp.NC.{vB)Y=SqSc;Yt_$T7D;@E(VSK^XhHZZx+ufU!NMW$$~AJp.NC.{vB)Y=SqSc;Yt_$T7D;@E(VSK^XhHZZx",
                                    "UMdRSgXno5R595OJmG3EPz1Z8SNts5p4uBBqPPnBCZIMKdoFlmUMdRSgXno5R595OJmG3EPz1Z8SNts5p4uBBqPPnBCZIMKdoFlm",
                                    "P7l6CHT8nmjabAr1WmsVNJCvdgVt8RbVKknypNBnc8s6zH1QznP7l6CHT8nmjabAr1WmsVNJCvdgVt8RbVKknypNBnc8s6zH1Qzn",
                                    "InYJF9U8VwfVuvnMxvdoEiKnDad7RAa79ZBaiazABaXIbKnBwfInYJF9U8VwfVuvnMxvdoEiKnDad7RAa79ZBaiazABaXIbKnBwf",
                                    "DH0DzIb}aF;ZB0umdaPSA&S_y&d7eQ-4qrNY+^S4oLPzJubiVcDH0DzIb}aF;ZB0umdaPSA&S_y&d7eQ-4qrNY+^S4oLPzJubiVc",
                                    "UNuCvi0kuU8GrZd7TwFbyszJIalbTh2TRbd07TBlRGeEPcjCoyUNuCvi0kuU8GrZd7TwFbyszJIalbTh2TRbd07TBlRGeEPcjCoy",
                                    "HS4EPQ1Ms3LnXuCJ4o0j0moHMeUYykTEeanaZQf9iRhH56Xz1wHS4EPQ1Ms3LnXuCJ4o0j0moHMeUYykTEeanaZQf9iRhH56Xz1w",
                                    "4GfdUrhVrog274MrIChbaaiLEDv6OPNdaLtgdahaHJ6BPKW6CU4GfdUrhVrog274MrIChbaaiLEDv6OPNdaLtgdahaHJ6BPKW6CU",
                                    "vnWLce98bSNMZEtdxdx6wi9DmzsonfoHR9tFMPkN6IxIC5o16TvnWLce98bSNMZEtdxdx6wi9DmzsonfoHR9tFMPkN6IxIC5o16T",
                                    "0Bd2q0B5bLFFY6OkWzD3ejzRa8zJGw5NS0htkjLwxSt4VfWkqZ0Bd2q0B5bLFFY6OkWzD3ejzRa8zJGw5NS0htkjLwxSt4VfWkqZ",
                                    "ZOhNigNq2FWGJq2Zu5gYnAtX2AcZcnV7G29g3V2nGZrGyjUik1ZOhNigNq2FWGJq2Zu5gYnAtX2AcZcnV7G29g3V2nGZrGyjUik1",
                                    "qypSBEZbtWcs9eSUGNFGa5Z4KTDllAp10PQvYiwrQC4wYFUeSoqypSBEZbtWcs9eSUGNFGa5Z4KTDllAp10PQvYiwrQC4wYFUeSo",
                                    "9laqaAdpf6z2evcCmGsVosZv5hnx2AwKfs25hiqz37fwbu33Ti9laqaAdpf6z2evcCmGsVosZv5hnx2AwKfs25hiqz37fwbu33Ti",
                                    "545kyJInaxFtUtcfK7BtNRxjRJqpl29uh4Ju8XAlkkLEKXxv4G545kyJInaxFtUtcfK7BtNRxjRJqpl29uh4Ju8XAlkkLEKXxv4G",
                                    "94w0YToyMSsy11CXXXULkGjJgXs6KAwR1AEay3wt8OxdMFvy3K94w0YToyMSsy11CXXXULkGjJgXs6KAwR1AEay3wt8OxdMFvy3K",
                                    "2wBM5WidKZw4TIg13MJRNBnyGF375dJEej7sokaaRBCFn47e2k2wBM5WidKZw4TIg13MJRNBnyGF375dJEej7sokaaRBCFn47e2k",
                                    "VVEFsYOhkCKwm6geC27PocCo3d3hW5WLLxVc2WdLo5me1azvWfVVEFsYOhkCKwm6geC27PocCo3d3hW5WLLxVc2WdLo5me1azvWf",
                                    "RJf2tMxMoHSEqv5mn4489uvgyftLsGKzg2NxRKfWo1WxVJAjz1RJf2tMxMoHSEqv5mn4489uvgyftLsGKzg2NxRKfWo1WxVJAjz1",
                                    "lRflt8A3wliQsmdjx8ifGrp4WyPseV45EkzAxAXk5aTcPZsnnPlRflt8A3wliQsmdjx8ifGrp4WyPseV45EkzAxAXk5aTcPZsnnP",
                                    "WEDTwnaYaeGmcr8PMWEjl6TuV9XAalnLVb8KrpnxcR9Wevq9jAWEDTwnaYaeGmcr8PMWEjl6TuV9XAalnLVb8KrpnxcR9Wevq9jA",
                                    "Ad3tU4rrn5FGe1mUIs0gXqxK26eTzdwf1QYtKQ2msXgNbIdMW3Ad3tU4rrn5FGe1mUIs0gXqxK26eTzdwf1QYtKQ2msXgNbIdMW3",
                                    "UMdRSgXno5R595OJmG3EPz1Z8SNts5p4uBBqPPnBCZIMKdoFlmUMdRSgXno5R595OJmG3EPz1Z8SNts5p4uBBqPPnBCZIMKdoFlm",
                                    "P7l6CHT8nmjabAr1WmsVNJCvdgVt8RbVKknypNBnc8s6zH1QznP7l6CHT8nmjabAr1WmsVNJCvdgVt8RbVKknypNBnc8s6zH1Qzn",
                                    "InYJF9U8VwfVuvnMxvdoEiKnDad7RAa79ZBaiazABaXIbKnBwfInYJF9U8VwfVuvnMxvdoEiKnDad7RAa79ZBaiazABaXIbKnBwf",
                                    "CQ1HJQj2bksX7FZ4VOpSRzjKj5RxHGctHq7ztMOUZggfQRozVYCQ1HJQj2bksX7FZ4VOpSRzjKj5RxHGctHq7ztMOUZggfQRozVY",
                                    "UNuCvi0kuU8GrZd7TwFbyszJIalbTh2TRbd07TBlRGeEPcjCoyUNuCvi0kuU8GrZd7TwFbyszJIalbTh2TRbd07TBlRGeEPcjCoy",
                                    "HS4EPQ1Ms3LnXuCJ4o0j0moHMeUYykTEeanaZQf9iRhH56Xz1wHS4EPQ1Ms3LnXuCJ4o0j0moHMeUYykTEeanaZQf9iRhH56Xz1w",
                                    "4GfdUrhVrog274MrIChbaaiLEDv6OPNdaLtgdahaHJ6BPKW6CU4GfdUrhVrog274MrIChbaaiLEDv6OPNdaLtgdahaHJ6BPKW6CU");
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                // As in the first-run branch, "1" only reports that a reply was processed; verify
                // holds the licence result.
                return "1";
            }

            // Cached success: no request is made, message keeps its current value, and verify is
            // set to "1" so onPostExecute calls onConnected.
            verify = "1";
            return "1";
        } catch (Exception ignored) {
        }

        // Reached only through the outer catch, because every normal path returns earlier.
        return "0";
    }

    @Override
    public void onPostExecute(String s) {
        if(s == null) {
            listener.onError("");
            return;
        }

        if("1".equals(s)){
            // The test is against "0", not for "1": any verify text other than exactly "0" reaches
            // onConnected.
            if(!"0".equals(verify)){
                listener.onConnected();
            } else {
                listener.onError(message);
            }
        }else {
            // A "0" from doInBackground lands here. The message field is not passed, so any text
            // the loop set before an exception is not shown.
            listener.onError("");
        }
    }
}
