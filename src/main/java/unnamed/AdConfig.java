package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * All state is static and shared process-wide. Implementing Serializable saves none of it, because
 * static fields are not serialized.
 */
public abstract class AdConfig implements Serializable {
   /**
    * requestCount starts at 1, while the other counters start at 0.
    */
   public static int requestCount = 1;
   public static int failureCount = 0;
   public static int retryAttempts = 0;
   public static int viewCount = 0;
   public static int interstitialClickCount = 0;
   public static int interstitialClicks = 0;

   public static long timeoutSeconds = 20L;

   public static String adNetwork = "admob";
   public static String deviceId = "";
   public static String popupAdImage = "";
   public static String locale = "";
   public static String popupAdLink = "";
   public static String userId = "";
   public static String lastError = "";
   public static String lastAdUnit = "";
   public static String lastPlacement = "";

   /**
    * The flags are boxed Booleans and may be assigned null. Unboxing a null flag in a condition
    * throws NullPointerException.
    */
   public static Boolean bannerEnabled = Boolean.FALSE;
   public static Boolean interstitialEnabled = Boolean.FALSE;
   public static Boolean nativeEnabled = Boolean.FALSE;
   public static Boolean rewardedEnabled = Boolean.FALSE;
   public static Boolean appOpenEnabled = Boolean.FALSE;
   public static Boolean splashEnabled = Boolean.FALSE;
   public static Boolean trackingAllowed = Boolean.FALSE;
   public static Boolean personalized = Boolean.FALSE;
   public static Boolean consentRequired = Boolean.FALSE;
   public static Boolean consentGiven = Boolean.FALSE;

   public static Boolean adsLoaded = Boolean.FALSE;
   public static Boolean premiumUser = Boolean.FALSE;
   public static Boolean testMode = Boolean.FALSE;
   public static Boolean debugMode = Boolean.FALSE;

   public static int logLevel = 0;
   public static int maxRetries = 5;

   /**
    * The list references are final, but their contents stay mutable. The lists are raw, so
    * elements come back as Object.
    */
   public static final ArrayList pendingRequests = new ArrayList();
   public static final ArrayList cachedAds = new ArrayList();
   public static final ArrayList blockedIds = new ArrayList();
   public static final ArrayList history = new ArrayList();
   public static final ArrayList listeners = new ArrayList();
   public static final ArrayList eventQueue = new ArrayList();

   /**
    * The counts are held as strings and must be parsed before any arithmetic.
    */
   public static String eventCount = "0";
   public static String clickCount = "0";
   public static String impressionCount = "0";

   public static Boolean isAdsEnabled = Boolean.FALSE;

   /**
    * Set when a setting changed what the screens show (theme page, UI toggles, formats); the
    * settings menu recreates itself once on resume and clears it, marking recreateDone.
    */
   public static Boolean needsRecreate = Boolean.FALSE;
   public static Boolean recreateDone = Boolean.FALSE;

   /**
    * Ad settings of the admin panel's configuration, read by ActivationHelper and the ad helpers:
    * isAdsEnabled switches all ads, adNetwork must be "admob", bannerAdId / interstitialAdId /
    * rewardedAdId are the ad units, isInterstitialEnabled with interstitialClicks shows an
    * interstitial on every interstitialClicks-th click, and the isReward* gates ask a reward before
    * playing live, movie, series, episode or recording.
    */
   public static String bannerAdId = "";
   public static String interstitialAdId = "";
   public static String rewardedAdId = "";
   public static Boolean isInterstitialEnabled = Boolean.FALSE;
   public static Boolean isRewardLive = Boolean.FALSE;
   public static Boolean isRewardMovie = Boolean.FALSE;
   public static Boolean isRewardSeries = Boolean.FALSE;
   public static Boolean isRewardEpisode = Boolean.FALSE;
   public static Boolean isRewardRecording = Boolean.FALSE;

   /**
    * Takes the ad settings from the stored admin-panel configuration (RemoteLoadTask kind 5 keeps
    * "true"/"false" as booleans, the rest as text): is_ads, ad_network, is_banner, banner_id,
    * is_interstitial, interstitial_id, interstitial_clicks (every N-th click), rewarded_id and the
    * is_reward_live / _movie / _series / _episode / _recording gates. Missing keys leave ads off.
    */
   public static void applyConfig(android.content.SharedPreferences prefs) {
      isAdsEnabled = prefs.getBoolean("is_ads", false);
      adNetwork = prefs.getString("ad_network", "admob");
      bannerEnabled = prefs.getBoolean("is_banner", false);
      bannerAdId = prefs.getString("banner_id", "");
      isInterstitialEnabled = prefs.getBoolean("is_interstitial", false);
      interstitialAdId = prefs.getString("interstitial_id", "");
      try {
         interstitialClicks = Integer.parseInt(prefs.getString("interstitial_clicks", "0"));
      } catch (NumberFormatException e) {
         interstitialClicks = 0;
      }
      if (interstitialClicks <= 0) {
         isInterstitialEnabled = false;
      }
      rewardedAdId = prefs.getString("rewarded_id", "");
      isRewardLive = prefs.getBoolean("is_reward_live", false);
      isRewardMovie = prefs.getBoolean("is_reward_movie", false);
      isRewardSeries = prefs.getBoolean("is_reward_series", false);
      isRewardEpisode = prefs.getBoolean("is_reward_episode", false);
      isRewardRecording = prefs.getBoolean("is_reward_recording", false);
   }

   /**
    * The players' place in their shared lists: the episode being played (in playEpisodes, filled
    * by the series details screen) and the live channel being played.
    */
   public static int playPosition = 0;
   public static int channelPosition = 0;

   /**
    * Minutes of the players' sleep timers; 0 means none.
    */
   public static int timeLimitMinutes = 0;
   public static int sleepTimeMinutes = 0;

   /**
    * The channels of the category the live player was opened from; channelPosition indexes it.
    */
   public static final ArrayList<LiveStreamItem> liveChannels = new ArrayList<>();

   /**
    * Set when the home's shimmer setting changed; the playlist home shows or hides its shimmers
    * on its next resume.
    */
   public static Boolean isRefreshShimmer = Boolean.FALSE;

   /**
    * The tapped notification (NotificationsWebActivity shows it) and the radio station playing
    * from radioList, the list of the radio screen it was opened from (ClickDispatcher 15 and 17).
    */
   public static int notificationPosition = 0;
   public static int radioPosition = 0;
   public static final ArrayList<LiveStreamItem> radioList = new ArrayList<>();

   /**
    * The episodes the player plays through: the series details screen refills this same list
    * (shown episodes, in their order) before starting it at playPosition.
    */
   public static final ArrayList<EpisodeItem> playEpisodes = new ArrayList<>();
}
