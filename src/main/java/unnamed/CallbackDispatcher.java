/*
 * Bundles several small callbacks into one class, where the kind passed at construction picks the
 * branch that execute, send, onApplyWindowInsets, transform and accept take. The branches drive a
 * media3 Player (play, pause, seek, replace or clear its items), turn DeviceInfo and
 * SubtitleConfiguration into Bundles and a Bundle back into a SubtitleConfiguration, keep campaign
 * results by response status, pad a view for the system bars, answer session commands and pass
 * result codes to a controller callback. score and setItems ignore kind. Each branch casts its
 * argument, so an instance must be given objects of the type its kind expects, or the cast fails
 * at call time.
 */
package unnamed;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.Player;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;
import androidx.media3.session.MediaLibraryService;
import androidx.media3.session.SessionCommand;
import androidx.media3.session.SessionResult;

import com.google.common.util.concurrent.Futures;

import io.reactivex.rxjava3.core.Maybe;

import java.util.List;
import java.util.concurrent.ExecutorService;

public final class CallbackDispatcher implements ObjectConsumer, ValueTransformer, OnApplyWindowInsetsListener, ErrorConsumer, CodecScorer, CommandSender, CommandExecutor, ItemsSetter, ControllerAction {

    /**
     * Final, so an instance keeps one behavior for its whole life; a value not named in a switch
     * falls to that switch's default branch.
     */
    public final int kind;

    // Bundle keys of the media3 DeviceInfo and SubtitleConfiguration fields (kinds 8, 9, default).
    private static final String KEY_PLAYBACK_TYPE = Util.intToStringMaxRadix(0);
    private static final String KEY_MIN_VOLUME = Util.intToStringMaxRadix(1);
    private static final String KEY_MAX_VOLUME = Util.intToStringMaxRadix(2);
    /**
     * These subtitle keys reuse the strings of the device keys above; they never meet because case
     * 8 and case 9 each write to their own Bundle.
     */
    private static final String KEY_URI = Util.intToStringMaxRadix(0);
    private static final String KEY_MIME_TYPE = Util.intToStringMaxRadix(1);
    private static final String KEY_LANGUAGE = Util.intToStringMaxRadix(2);
    private static final String KEY_SELECTION_FLAGS = Util.intToStringMaxRadix(3);
    private static final String KEY_ROLE_FLAGS = Util.intToStringMaxRadix(4);
    private static final String KEY_LABEL = Util.intToStringMaxRadix(5);
    private static final String KEY_ID = Util.intToStringMaxRadix(6);

    public CallbackDispatcher(int kind) {
        this.kind = kind;
    }

    /**
     * Only kind is kept; obj is not stored.
     */
    public CallbackDispatcher(Object obj, int kind) {
        this.kind = kind;
    }

    /**
     * Fixes kind 15; none of the arguments are stored.
     */
    public CallbackDispatcher(String str, int i, int i2, MediaLibraryService.LibraryParams params) {
        this.kind = 15;
    }

    /**
     * Fixes kind 27; the string and params are not stored.
     */
    public CallbackDispatcher(String str, MediaLibraryService.LibraryParams params) {
        this.kind = 27;
    }

    /**
     * Fixes kind 19, which execute routes to the stub's handleRequest; the arguments are not
     * stored.
     */
    public CallbackDispatcher(boolean z, SessionCommand command, Bundle bundle) {
        this.kind = 19;
    }

    @Override
    public void setItems(Player request, ResponseEvent response, List list) {
        // setMediaItems clears the current playlist and resets to the default position before
        // adding list, so it replaces the items rather than appending to them.
        request.setMediaItems(list);
    }

    /**
     * Ranks a decoder by name: 1 for names starting with OMX.google or c2.android, -1 for the one
     * raw audio decoder name listed below API 26, else 0. E.g. c2.android.aac.decoder scores 1,
     * while that raw decoder scores -1 on API 24 but 0 on API 28.
     */
    @Override
    public int score(Object codecInfo) {
        String name = ((MediaCodecInfo) codecInfo).name;
        if (name.startsWith("OMX.google") || name.startsWith("c2.android")) {
            return 1;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && name.equals("OMX.MTK.AUDIO.DECODER.RAW")) {
            return -1;
        } else return 0;
    }

    @Override
    public Object execute(SessionStub sessionStub, ResponseEvent responseEvent, int i) {
        switch (this.kind) {
            case 14:
                sessionStub.getClass();
                throw new ClassCastException();
            case 15:
                sessionStub.getClass();
                throw new ClassCastException();
            case 19:
                // Returns whatever the stub produces for this request; the int argument is not
                // consulted.
                return sessionStub.handleRequest(responseEvent);
            case 24:
                sessionStub.getClass();
                throw new ClassCastException();
            default:
                // Default path rejects the request and returns an already completed result with
                // code RESULT_ERROR_NOT_SUPPORTED.
                ProviderHelper helper = sessionStub.helper;
                // The stub is told of the rejection before the result is built, so that notice
                // happens even though the caller only sees the error code.
                sessionStub.onRejected(responseEvent);
                helper.getClass();
                return Futures.immediateFuture(new SessionResult(SessionResult.RESULT_ERROR_NOT_SUPPORTED));
        }
    }

    @Override
    public void send(ControllerCallback callback, int i) throws RemoteException {
        switch (this.kind) {
            case 11:
                // getClass here only throws NullPointerException when callback is null; nothing is
                // sent.
                callback.getClass();
                return;
            case 12:
                callback.getClass();
                return;
            default:
                // Passes i to the callback unchanged.
                callback.onResult(i);
                return;
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        // Both branches pad the view by the system bars' insets, so content clears those
        // system bars; the insets are returned unconsumed.
        switch (this.kind) {
            case 4:
                // setPadding replaces any padding set by the layout; e.g. a 24px status bar and a
                // 48px navigation bar give top 24 and bottom 48.
                Insets f = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                view.setPadding(f.left, f.top, f.right, f.bottom);
                return windowInsets;
            default:
                Insets f2 = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                view.setPadding(f2.left, f2.top, f2.right, f2.bottom);
                return windowInsets;
        }
    }

    @Override
    public Object transform(Object obj) {
        switch (kind) {
            case 2:
                CampaignResult campaignResult = (CampaignResult) obj;
                // Keeps a result only when its response status is 0, 1, 2 or 3; any other status,
                // such as 4 or -1, completes empty so later steps of the chain get nothing.
                int state = campaignResult.getResponse().getStatus();
                if (state == 0 || state == 1 || state == 2 || state == 3) {
                    return Maybe.just(campaignResult);
                }
                return Maybe.empty();

            case 8:
                DeviceInfo info = (DeviceInfo) obj;
                Bundle bundle = new Bundle();
                int playbackType = info.playbackType;
                // Zero values are left out, so a reader must treat a missing key as 0; e.g.
                // playbackType 0, minVolume 0 and maxVolume 15 store only the max volume key.
                if (playbackType != 0) {
                    bundle.putInt(KEY_PLAYBACK_TYPE, playbackType);
                }
                int minVolume = info.minVolume;
                if (minVolume != 0) {
                    bundle.putInt(KEY_MIN_VOLUME, minVolume);
                }
                int maxVolume = info.maxVolume;
                if (maxVolume != 0) {
                    bundle.putInt(KEY_MAX_VOLUME, maxVolume);
                }
                return bundle;

            case 9:
                MediaItem.SubtitleConfiguration subtitle = (MediaItem.SubtitleConfiguration) obj;
                Bundle subtitleBundle = new Bundle();
                // The uri is written unconditionally, the strings only when non-null and the flags
                // only when non-zero; the default branch reads absent ones back as null and 0, so
                // a round trip keeps every field.
                subtitleBundle.putParcelable(KEY_URI, subtitle.uri);
                String subtitleMimeType = subtitle.mimeType;
                if (subtitleMimeType != null) {
                    subtitleBundle.putString(KEY_MIME_TYPE, subtitleMimeType);
                }
                String subtitleLanguage = subtitle.language;
                if (subtitleLanguage != null) {
                    subtitleBundle.putString(KEY_LANGUAGE, subtitleLanguage);
                }
                int subtitleSelectionFlags = subtitle.selectionFlags;
                if (subtitleSelectionFlags != 0) {
                    subtitleBundle.putInt(KEY_SELECTION_FLAGS, subtitleSelectionFlags);
                }
                int subtitleRoleFlags = subtitle.roleFlags;
                if (subtitleRoleFlags != 0) {
                    subtitleBundle.putInt(KEY_ROLE_FLAGS, subtitleRoleFlags);
                }
                String subtitleLabel = subtitle.label;
                if (subtitleLabel != null) {
                    subtitleBundle.putString(KEY_LABEL, subtitleLabel);
                }
                String subtitleId = subtitle.id;
                if (subtitleId != null) {
                    subtitleBundle.putString(KEY_ID, subtitleId);
                }
                return subtitleBundle;

            default:
                // Reads a bundle in the layout that case 9 writes.
                Bundle bundle3 = (Bundle) obj;
                Uri uri = (Uri) bundle3.getParcelable(KEY_URI);
                // Throws NullPointerException when the bundle has no uri, since the builder below
                // needs one.
                uri.getClass();
                String mimeType = bundle3.getString(KEY_MIME_TYPE);
                String language = bundle3.getString(KEY_LANGUAGE);
                int selectionFlags = bundle3.getInt(KEY_SELECTION_FLAGS, 0);
                int roleFlags = bundle3.getInt(KEY_ROLE_FLAGS, 0);
                String label = bundle3.getString(KEY_LABEL);
                String id = bundle3.getString(KEY_ID);
                MediaItem.SubtitleConfiguration.Builder builder = new MediaItem.SubtitleConfiguration.Builder(uri);
                // normalizeMimeType maps known alias MIME types to their canonical form, so the
                // rebuilt config can hold a different mime string than the one written.
                builder.setMimeType(MimeTypes.normalizeMimeType(mimeType));
                builder.setLanguage(language);
                builder.setSelectionFlags(selectionFlags);
                builder.setRoleFlags(roleFlags);
                builder.setLabel(label);
                builder.setId(id);
                return builder.build();
        }
    }

    @Override
    public void accept(Object obj) {
        // Kinds 16 to 26 each issue one Player command, kinds 1 and 3 log a throwable under the
        // FIAM.Headless tag, and kind 5 shuts down an executor.
        switch (kind) {
            case 0:
                DisplayEvent event = (DisplayEvent) obj;
                return;
            case 16:
                ((Player) obj).play();
                return;
            case 17:
                ((Player) obj).pause();
                return;
            case 18:
                ((Player) obj).prepare();
                return;
            case 20:
                ((Player) obj).stop();
                return;
            // Jumps to the current item's default position, which for a live item is its live
            // edge.
            case 21:
                ((Player) obj).seekToDefaultPosition();
                return;
            case 22:
                ((Player) obj).seekToNext();
                return;
            case 23:
                ((Player) obj).seekToPrevious();
                return;
            case 25:
                ((Player) obj).seekBack();
                return;
            case 26:
                ((Player) obj).seekForward();
                return;
            case 1:
                // Only the message is logged, without the stack trace; a null message prints as
                // the text null.
                Log.w("FIAM.Headless", "Cache read error: " + ((Throwable) obj).getMessage());
                return;
            case 3:
                Log.w("FIAM.Headless", "Impressions store read fail: " + ((Throwable) obj).getMessage());
                return;
            // shutdown stops new submissions but lets queued tasks finish, and it does not wait
            // for them.
            case 5:
                ((ExecutorService) obj).shutdown();
                return;
            // Any kind not listed above clears the media items, so an unlisted kind must carry a
            // Player.
            default:
                ((Player) obj).clearMediaItems();
        }
    }
}
