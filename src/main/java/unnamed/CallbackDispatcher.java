package unnamed;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;

import java.util.List;
import java.util.concurrent.ExecutorService;

import lantevik.streambox.activity.LiveTvActivity;
import lantevik.streambox.activity.LocalStorageActivity;

/**
 * One class serving many callback interfaces; kind picks the behaviour in every switch, so each
 * kind is meaningful only for the interface its caller uses.
 */
public final class CallbackDispatcher implements ObjectConsumer, ValueTransformer, InsetsListener, ErrorConsumer, CodecScorer, CommandSender, CommandExecutor, ItemsSetter, ControllerAction {

    public final int kind;

    public CallbackDispatcher(int kind) {
        this.kind = kind;
    }

    public CallbackDispatcher(Object obj, int kind) {
        this.kind = kind;
    }

    /**
     * This constructor always yields kind 15, regardless of its arguments.
     */
    public CallbackDispatcher(String str, int i, int i2, MediaRequestInfo requestInfo) {
        this.kind = 15;
    }

    /**
     * This constructor always yields kind 27.
     */
    public CallbackDispatcher(String str, ActionSpec actionSpec) {
        this.kind = 27;
    }

    /**
     * This constructor always yields kind 19, which execute routes to handleRequest.
     */
    public CallbackDispatcher(boolean z, CommandSpec commandSpec, Bundle bundle) {
        this.kind = 19;
    }

    @Override
    public void setItems(RequestEvent request, ResponseEvent response, List list) {
        request.setMediaItems(list);
    }

    @Override
    public int score(Object codecInfo) {
        String name = ((CodecInfo) codecInfo).name;
        if (name.startsWith("OMX.google") || name.startsWith("c2.android")) {
            return 1;
        } else if (Build.VERSION.SDK_INT < 26 && name.equals("OMX.MTK.AUDIO.DECODER.RAW")) {
            return -1;
        } else return 0;
    }

    @Override
    public Object execute(SessionStub sessionStub, ResponseEvent responseEvent, int i) {
        // Kinds 14, 15 and 24 always throw after the null check; only 19 and the default return a
        // result.
        switch (this.kind) {
            case 14:
                sessionStub.getClass();
                throw new ClassCastException();
            case 15:
                sessionStub.getClass();
                throw new ClassCastException();
            case 19:
                return sessionStub.handleRequest(responseEvent);
            case 24:
                sessionStub.getClass();
                throw new ClassCastException();
            default:
                // Default path rejects the request and returns an already completed result with
                // code -6.
                ProviderHelper helper = sessionStub.helper;
                sessionStub.onRejected(responseEvent);
                helper.getClass();
                return FutureUtil.immediate(new CommandResult(-6));
        }
    }

    @Override
    public void send(ControllerCallback callback, int i) throws RemoteException {
        // Kinds 11 and 12 only null-check the callback; every other kind forwards the result code.
        switch (this.kind) {
            case 11:
                callback.getClass();
                return;
            case 12:
                callback.getClass();
                return;
            default:
                callback.onResult(i);
                return;
        }
    }

    @Override
    public WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper windowInsets) {
        // Both branches pad the view by the insets for type mask 519, so content clears those
        // system bars; the insets are returned unconsumed.
        switch (this.kind) {
            case 4:
                int i = LiveTvActivity.lastPosition;
                InsetValues f = windowInsets.impl.getInsets(519);
                view.setPadding(f.left, f.top, f.right, f.bottom);
                return windowInsets;
            default:
                int i2 = LocalStorageActivity.lastPosition;
                InsetValues f2 = windowInsets.impl.getInsets(519);
                view.setPadding(f2.left, f2.top, f2.right, f2.bottom);
                return windowInsets;
        }
    }

    @Override
    public Object transform(Object obj) {
        switch (kind) {
            case 2:
                CampaignResult campaignResult = (CampaignResult) obj;
                // Only state indexes 0 to 3 yield a result; any other status yields the empty
                // value.
                int state = Strings.stateIndex(campaignResult.getResponse().getStatus());
                if (state == 0 || state == 1 || state == 2 || state == 3) {
                    return ResultValue.of(campaignResult);
                }
                return EmptyValue.EMPTY;

            case 8:
                // Zero fields are left out of the bundle, so a reader must treat a missing key as
                // 0.
                DeviceInfoData info = (DeviceInfoData) obj;
                Bundle bundle = new Bundle();
                int i = info.playbackType;
                if (i != 0) {
                    bundle.putInt(DeviceInfoData.KEY_PLAYBACK_TYPE, i);
                }
                int i2 = info.minVolume;
                if (i2 != 0) {
                    bundle.putInt(DeviceInfoData.KEY_MIN_VOLUME, i2);
                }
                int i3 = info.maxVolume;
                if (i3 != 0) {
                    bundle.putInt(DeviceInfoData.KEY_MAX_VOLUME, i3);
                }
                return bundle;

            case 9:
                SubtitleConfig info2 = (SubtitleConfig) obj;
                Bundle bundle2 = new Bundle();
                // The URI is always written; the other fields are written only when non-null or
                // non-zero.
                bundle2.putParcelable(SubtitleConfig.KEY_URI, info2.uri);
                String str2 = info2.mimeType;
                if (str2 != null) {
                    bundle2.putString(SubtitleConfig.KEY_MIME_TYPE, str2);
                }
                String str3 = info2.language;
                if (str3 != null) {
                    bundle2.putString(SubtitleConfig.KEY_LANGUAGE, str3);
                }
                int i6 = info2.selectionFlags;
                if (i6 != 0) {
                    bundle2.putInt(SubtitleConfig.KEY_SELECTION_FLAGS, i6);
                }
                int i7 = info2.roleFlags;
                if (i7 != 0) {
                    bundle2.putInt(SubtitleConfig.KEY_ROLE_FLAGS, i7);
                }
                String str4 = info2.label;
                if (str4 != null) {
                    bundle2.putString(SubtitleConfig.KEY_LABEL, str4);
                }
                String str5 = info2.id;
                if (str5 != null) {
                    bundle2.putString(SubtitleConfig.KEY_ID, str5);
                }
                return bundle2;

            default:
                // Inverse of kind 9: rebuilds a subtitle config from a bundle, defaulting absent
                // flags to 0 and absent strings to null.
                Bundle bundle3 = (Bundle) obj;
                Uri uri = (Uri) bundle3.getParcelable(SubtitleConfig.KEY_URI);
                // Fails fast when the bundle has no URI, since a config needs one.
                uri.getClass();
                String string = bundle3.getString(SubtitleConfig.KEY_MIME_TYPE);
                String string2 = bundle3.getString(SubtitleConfig.KEY_LANGUAGE);
                int i8 = bundle3.getInt(SubtitleConfig.KEY_SELECTION_FLAGS, 0);
                int i9 = bundle3.getInt(SubtitleConfig.KEY_ROLE_FLAGS, 0);
                String string3 = bundle3.getString(SubtitleConfig.KEY_LABEL);
                String string4 = bundle3.getString(SubtitleConfig.KEY_ID);
                SubtitleConfigBuilder builder = new SubtitleConfigBuilder();
                builder.uri = uri;
                // Mime type is normalized on read, so it may differ from the string stored.
                builder.mimeType = MimeTypeUtil.normalize(string);
                builder.language = string2;
                builder.selectionFlags = i8;
                builder.roleFlags = i9;
                builder.label = string3;
                builder.id = string4;
                return new SubtitleConfig(builder);
        }
    }

    @Override
    public void accept(Object obj) {
        switch (kind) {
            // Kind 0 only casts the event and does nothing else.
            case 0:
                DisplayEvent event = (DisplayEvent) obj;
                return;
            case 16:
                ((RequestEvent) obj).play();
                return;
            case 17:
                ((RequestEvent) obj).pause();
                return;
            case 18:
                ((RequestEvent) obj).prepare();
                return;
            case 20:
                ((RequestEvent) obj).stop();
                return;
            case 21:
                ((RequestEvent) obj).seekToDefaultPosition();
                return;
            case 22:
                ((RequestEvent) obj).seekToNext();
                return;
            case 23:
                ((RequestEvent) obj).seekToPrevious();
                return;
            case 25:
                ((RequestEvent) obj).seekBack();
                return;
            case 26:
                ((RequestEvent) obj).seekForward();
                return;
            case 1:
                ErrorLog.warn("Cache read error: " + ((Throwable) obj).getMessage());
                return;
            case 3:
                ErrorLog.warn("Impressions store read fail: " + ((Throwable) obj).getMessage());
                return;
            case 5:
                ((ExecutorService) obj).shutdown();
                return;
            // Any kind not listed above clears the media items, so an unlisted kind must carry a
            // RequestEvent.
            default:
                ((RequestEvent) obj).clearMediaItems();
        }
    }
}
