/*
 * Routes callbacks from several screens and library hooks through one class. Each constructor
 * fixes type and stores in target the object that the callbacks act on. Most methods cast target
 * back to the class they expect, so calling one on an instance built for an unrelated type can
 * make its cast fail. The channel-page, EPG, cast-session, add-result and activity-result
 * callbacks update the activity or fragment held in target. The cipher, multimap, stream and
 * provider-client methods delegate to a library object held there instead.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.nemosofts.material.ProgressDialog;
import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.EncrypterUtils;
import androidx.nemosofts.utils.FormatUtils;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.emoji2.viewsintegration.EmojiEditTextHelper;
import androidx.emoji2.viewsintegration.EmojiTextViewHelper;
import androidx.work.impl.WorkDatabase;

import com.bumptech.glide.load.data.DataRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.model.DataUrlLoader;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.util.concurrent.MoreExecutors;
import com.irontvpro.app.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import kotlin.jvm.internal.Intrinsics;

import lantevik.streambox.activity.EPGTwoActivity;
import lantevik.streambox.activity.ExoPlayerActivity;
import lantevik.streambox.activity.ExoPlayerLiveActivity;
import lantevik.streambox.activity.FilterActivity;
import lantevik.streambox.activity.FilterPlaylistActivity;
import lantevik.streambox.activity.LocalStorageActivity;

import org.json.JSONObject;

/**
 * Merged callbacks and small adapters; type picks the role. 0: EPGTwoActivity's EPG line (the
 * gallery's RemoteLoadTask also reads its target), 3: the app key's cipher (decrypt, encrypt), 5:
 * the VOD player's cast session, 6: the live player's EPG line, 8: MovieActionFragment's list
 * download, 9 and 10: a channel picker's page (FilterActivity, FilterPlaylistActivity); the other
 * types wrap library parts (Glide, Guava, emoji, a fonts provider's client).
 */
public final class CallbackAdapter implements InstanceFactory, ItemsLoadListener, SessionManagerListener, DataRewinder, DisposeCallback, ModelLoaderFactory, ActivityResultCallback, EpgListener, StatusCallback, AddResultListener {
    // Selects which behaviour this shared dispatcher runs for the wrapped target.
    public final int type;
    /**
     * Object the callbacks act on, set by the constructor for the type. put later replaces a null
     * value with a multimap builder, and the Context constructor leaves it null when no key could
     * be loaded or made.
     */
    public Object target;

    /**
     * Generic form for the activity-, fragment- and holder-backed types. The caller must pass a
     * target whose class matches what that type's callbacks cast to.
     */
    public CallbackAdapter(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Nothing needs releasing here for any type, so teardown is a no-op.
     */
    @Override
    public void teardown() {
    }

    // Kind 20: Glide's data-URL stream loader factory.
    @Override
    public ModelLoader build(MultiModelLoaderFactory currentList) {
        // Delegates to the StreamFactory created by the int constructor for type 20.
        return ((DataUrlLoader.StreamFactory) this.target).build(currentList);
    }

    /**
     * Handles one page of channel results. Type 9 updates a FilterActivity and any other type a
     * FilterPlaylistActivity; the two branches differ only in the activity class and the click
     * dispatcher.
     */
    @Override
    public void onItemsLoaded(String status, ArrayList channels) {
        switch (this.type) {
            case 9:
                FilterActivity activity = (FilterActivity) this.target;
                // Results that arrive after the activity starts finishing are dropped, so views of
                // a closing screen are not touched.
                if (activity.isFinishing()) {
                    return;
                }
                // Once isOver is set, later pages are ignored and isLoading is left unchanged.
                if (Boolean.FALSE.equals(activity.isOver)) {
                    activity.progressBar.setVisibility(View.GONE);
                    // Only status "1" can add items; any other value just refreshes the empty
                    // view.
                    if (status.equals("1")) {
                        // An empty successful page sets isOver, after which this callback ignores
                        // further pages.
                        if (channels.isEmpty()) {
                            activity.isOver = Boolean.TRUE;
                            activity.setEmpty();
                        } else {
                            activity.itemList.addAll(channels);
                            // page is advanced only when items were actually added.
                            activity.page++;
                            // While isScroll is false a fresh ChannelAdapter is bound over
                            // itemList. Otherwise the existing adapter is told only about the
                            // appended range, which keeps the current scroll position.
                            if (Boolean.FALSE.equals(activity.isScroll)) {
                                ChannelAdapter channelAdapter = new ChannelAdapter(activity, activity.itemList, new FilterCallbackDispatcher(activity, 1));
                                activity.adapter = channelAdapter;
                                activity.recyclerView.setAdapter(channelAdapter);
                                activity.setEmpty();
                            } else {
                                // The start index is computed after addAll. With 20 items before
                                // and 10 new ones, size is 30, so positions 20 to 29 are reported
                                // as inserted.
                                activity.adapter.notifyItemRangeInserted(activity.itemList.size() - channels.size(), channels.size());
                            }
                        }
                    } else {
                        activity.setEmpty();
                    }
                    // isLoading is cleared for every result handled while isOver is false, success
                    // or failure.
                    activity.isLoading = Boolean.FALSE;
                    return;
                }
                return;
            default:
                // Same flow for FilterPlaylistActivity, whose item clicks go through a
                // PlaylistCallbackDispatcher instead of a FilterCallbackDispatcher.
                FilterPlaylistActivity playlistActivity = (FilterPlaylistActivity) this.target;
                if (playlistActivity.isFinishing()) {
                    return;
                }
                if (Boolean.FALSE.equals(playlistActivity.isOver)) {
                    playlistActivity.progressBar.setVisibility(View.GONE);
                    if (status.equals("1")) {
                        if (channels.isEmpty()) {
                            playlistActivity.isOver = Boolean.TRUE;
                            playlistActivity.setEmpty();
                        } else {
                            playlistActivity.itemList.addAll(channels);
                            playlistActivity.page++;
                            if (Boolean.FALSE.equals(playlistActivity.isScroll)) {
                                ChannelAdapter channelAdapter = new ChannelAdapter(playlistActivity, playlistActivity.itemList, new PlaylistCallbackDispatcher(playlistActivity, 4));
                                playlistActivity.adapter = channelAdapter;
                                playlistActivity.recyclerView.setAdapter(channelAdapter);
                                playlistActivity.setEmpty();
                            } else {
                                playlistActivity.adapter.notifyItemRangeInserted(playlistActivity.itemList.size() - channels.size(), channels.size());
                            }
                        }
                    } else {
                        playlistActivity.setEmpty();
                    }
                    playlistActivity.isLoading = Boolean.FALSE;
                    return;
                }
                return;
        }
    }

    /**
     * Releases the stream's pooled buffer back to the ArrayPool given to the type 24 constructor.
     */
    @Override
    public void cleanup() {
        ((RecyclableBufferedInputStream) this.target).release();
    }

    /**
     * Type 13 ignores the result. Every other type treats result as an ActivityResult for a
     * LocalStorageActivity target and opens the returned content in ExoPlayerActivity.
     */
    @Override
    public void onActivityResult(Object result) {
        switch (this.type) {
            case 13:
                // FragmentManager's own start-for-result callback: the fragment library registers
                // it inside FragmentManager and keeps the launched-fragment records private, so the
                // real FragmentManager delivers these results to its fragments itself.
                return;
            default:
                ActivityResult localResult = (ActivityResult) result;
                LocalStorageActivity localStorageActivity = (LocalStorageActivity) this.target;
                // Null results, any result code other than RESULT_OK, and a finishing activity all
                // end here without starting the player.
                if (localStorageActivity.isFinishing() || localResult == null || localResult.getResultCode() != Activity.RESULT_OK) {
                    return;
                }
                Intent intent = localResult.getData();
                if (intent != null) {
                    Uri data = intent.getData();
                    String path = null;
                    // Every column is requested for the returned URI; try-with-resources closes
                    // the cursor on every path.
                    try (Cursor query = localStorageActivity.getContentResolver().query(data, null, null, null, null)) {
                        // With no cursor, the URI's own path component is used as the file path.
                        if (query == null) {
                            path = data.getPath();
                        } else {
                            query.moveToFirst();
                            // The first row's _data value, the media-store file-path column,
                            // becomes the path.
                            path = query.getString(query.getColumnIndex("_data"));
                        }
                    } catch (Exception unused) {
                        // No file path (no _data column, or no row): the picked content plays by its URI.
                        path = data.toString();
                    }
                    // path can still be null here, for a URI without a path or a null _data value;
                    // nothing is started then.
                    if (path != null) {
                        Intent playerIntent = new Intent(localStorageActivity, (Class<?>) ExoPlayerActivity.class);
                        // The extras mark the source as local, with a fixed title and the resolved
                        // path or URI string as the URL.
                        playerIntent.putExtra("player_type", "local");
                        playerIntent.putExtra("video_name", "video");
                        playerIntent.putExtra("video_url", path);
                        localStorageActivity.startActivity(playerIntent);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    /**
     * Closes the type 12 provider client, skipping a null one. ContentProviderClient implements
     * AutoCloseable from API 24, so close() is used there; on older platforms release() is called.
     */
    public void close() {
        try {
            ContentProviderClient client = (ContentProviderClient) this.target;
            if (client != null) {
                if (client instanceof AutoCloseable) {
                    ((AutoCloseable) client).close();
                } else if (client instanceof ExecutorService) {
                    MoreExecutors.shutdownAndAwaitTermination((ExecutorService) client, Long.MAX_VALUE, TimeUnit.NANOSECONDS);
                } else {
                    client.release();
                }
            }
        } catch (Throwable th) {
            // Any failure from close or release is rethrown as is, checked or not, without
            // wrapping.
            throw sneakyThrow(th);
        }
    }

    /**
     * Builds a CompositeComponent from the seven slots of the ComponentHolder target. Each slot is
     * cast to the role its constructor parameter expects, so a slot of the wrong class throws
     * here.
     */
    @Override
    public Object create() {
        ComponentHolder holder = (ComponentHolder) this.target;
        return new CompositeComponent((ComponentProvider) holder.first, (ComponentProvider) holder.second, (ComponentProvider) holder.third, (ComponentProvider) holder.fourth, (ComponentSource) holder.fifth, (ComponentSource) holder.sixth, (ComponentConfig) holder.seventh);
    }

    // Guava's map joiner: key=value pairs, separated by the joiner's separator.
    public void appendQuery(StringBuilder sb, Iterator queryPairs) throws IOException {
        ((Joiner) this.target).withKeyValueSeparator("=").appendTo(sb, queryPairs);
    }

    /**
     * Resets the stream to the mark set in the type 24 constructor and returns the same stream, so
     * the next reader starts again from the first byte. reset throws once the mark is no longer
     * valid.
     */
    @Override
    public Object rewindAndGet() throws IOException {
        ((RecyclableBufferedInputStream) this.target).reset();
        return this.target;
    }

    /**
     * Undoes the binding held in target. If the controller still has an owner, its receiver is
     * first put back into AUTO mode.
     */
    @Override
    public void dispose() {
        ControllerBinding binding = (ControllerBinding) this.target;
        ModeController controller = binding.controller;
        if (controller.owner != null) {
            ModeReceiver receiver = controller.receiver;
            if (receiver != null) {
                ((BaseModeReceiver) receiver).setMode(ControlMode.AUTO);
            }
        }
        // detach runs whether or not an owner was set. Clearing owner and receiver afterwards
        // means a second dispose skips the AUTO reset.
        controller.detach(binding.token);
        controller.owner = null;
        controller.receiver = null;
    }

    /**
     * Finishes a request shown with DialogBuilder's dialog. On status "1", a toast with noticeType
     * appears only when message is also "1". Any other status shows the server-not-connected text,
     * and the dialog is dismissed in every case.
     */
    @Override
    public void onEnd(String status, String message, String noticeType) {
        DialogBuilder dialogBuilder = (DialogBuilder) this.target;
        if (status.equals("1")) {
            if (message.equals("1")) {
                Toast.makeText((Activity) dialogBuilder.activity, noticeType, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText((Activity) dialogBuilder.activity, ((Activity) dialogBuilder.activity).getString(R.string.err_server_not_connected), Toast.LENGTH_SHORT).show();
        }
        dialogBuilder.dismissDialog();
    }

    // Kind 23: Guava's list multimap builder, made on the first put.
    public ImmutableListMultimap buildSnapshot() {
        // target stays null until the first put, so with no puts an empty multimap is returned
        // without creating a builder.
        ImmutableListMultimap.Builder builder = (ImmutableListMultimap.Builder) this.target;
        if (builder == null) {
            return ImmutableListMultimap.of();
        }
        // Each call builds a new immutable snapshot; later puts go into the same builder and show
        // only in later snapshots.
        return builder.build();
    }

    /**
     * Uses the key loaded or created by the Context constructor. Any exception yields the literal
     * text "null" instead of propagating.
     */
    public String decrypt(String str) {
        try {
            return new AesCipher().decrypt(str, (SecretKey) this.target);
        } catch (Exception unused) {
            return "null";
        }
    }

    /**
     * If encrypting str throws, the literal text "null" is encrypted with the same key instead; a
     * failure there propagates to the caller.
     */
    public String encrypt(String str) {
        SecretKey secretKey = (SecretKey) this.target;
        try {
            AesCipher cipher = new AesCipher();
            return cipher.encrypt(str, secretKey);
        } catch (Exception unused) {
            AesCipher fallbackCipher = new AesCipher();
            return fallbackCipher.encrypt("null", secretKey);
        }
    }

    /**
     * Creates the builder on the first call and stores it in target. Keys keep insertion order,
     * and a repeated key keeps all its values.
     */
    public void put(String key, String value) {
        ImmutableListMultimap.Builder builder = (ImmutableListMultimap.Builder) this.target;
        if (builder == null) {
            builder = ImmutableListMultimap.builder();
            this.target = builder;
        }
        builder.put(key, value);
    }

    /**
     * Shows only the first EPG entry. Type 0 fills EPGTwoActivity's views or a no-data message.
     * Other types fill ExoPlayerLiveActivity's views and reveal its EPG layout, leaving the layout
     * as it was when the list is empty.
     */
    @Override
    public void onEpgLoaded(ArrayList epgLists) {
        switch (this.type) {
            case 0:
                EPGTwoActivity epgActivity = (EPGTwoActivity) this.target;
                if (epgActivity.isFinishing()) {
                    return;
                }
                if (!epgLists.isEmpty()) {
                    // The title passes through EncrypterUtils.decodeBase64 and then
                    // TextFormatter.format.
                    epgActivity.epgTitleView.setText(TextFormatter.format(EncrypterUtils.decodeBase64(((EpgItem) epgLists.get(0)).title)));
                    // The time reads "start - end", each timestamp formatted in 12- or 24-hour
                    // style according to is12HourFormat.
                    epgActivity.epgTimeView.setText(FormatUtils.getTimestamp(((EpgItem) epgLists.get(0)).start, epgActivity.settings.is12HourFormat()) + " - " + FormatUtils.getTimestamp(((EpgItem) epgLists.get(0)).end, epgActivity.settings.is12HourFormat()));
                    return;
                }
                // An empty list replaces earlier text with the no-data string and a dash for the
                // time.
                epgActivity.epgTitleView.setText(R.string.err_no_data_found);
                epgActivity.epgTimeView.setText("-");
                return;
            default:
                ExoPlayerLiveActivity exoPlayerLiveActivity = (ExoPlayerLiveActivity) this.target;
                if (exoPlayerLiveActivity.isFinishing() || epgLists.isEmpty()) {
                    return;
                }
                // Unlike type 0, the decoded title is shown without TextFormatter.format.
                exoPlayerLiveActivity.epgTitleView.setText(EncrypterUtils.decodeBase64(((EpgItem) epgLists.get(0)).title));
                exoPlayerLiveActivity.epgTimeView.setText(FormatUtils.getTimestamp(((EpgItem) epgLists.get(0)).start, exoPlayerLiveActivity.settings.is12HourFormat()) + " - " + FormatUtils.getTimestamp(((EpgItem) epgLists.get(0)).end, exoPlayerLiveActivity.settings.is12HourFormat()));
                exoPlayerLiveActivity.epgLayout.setVisibility(View.VISIBLE);
                return;
        }
    }

    /**
     * When casting ends, castSession is cleared so later code in the activity sees no session.
     */
    @Override
    public void onSessionEnded(Session session, int i) {
        ExoPlayerActivity exoPlayerActivity = (ExoPlayerActivity) this.target;
        if (exoPlayerActivity.isFinishing()) {
            return;
        }
        exoPlayerActivity.castSession = null;
    }

    /**
     * The remaining session transitions need no action.
     */
    @Override
    public void onSessionEnding(Session session) {
    }

    @Override
    public void onSessionResumeFailed(Session session, int i) {
    }

    /**
     * A resumed session is stored. Only when wasSuspended is true is local playback paused and the
     * current media sent to the cast session.
     */
    @Override
    public void onSessionResumed(Session session, boolean wasSuspended) {
        CastSession castSession = (CastSession) session;
        ExoPlayerActivity exoPlayerActivity = (ExoPlayerActivity) this.target;
        if (exoPlayerActivity.isFinishing()) {
            return;
        }
        exoPlayerActivity.castSession = castSession;
        if (wasSuspended) {
            androidx.media3.exoplayer.ExoPlayer player = exoPlayerActivity.player;
            // Pauses only a player that exists and is playing; a null or paused player is left
            // alone.
            if (player != null && player.isPlaying()) {
                exoPlayerActivity.player.pause();
            }
            exoPlayerActivity.castCurrentMedia();
        }
    }

    @Override
    public void onSessionResuming(Session session, String str) {
    }

    @Override
    public void onSessionStartFailed(Session session, int i) {
    }

    /**
     * A newly started session takes over unconditionally once the activity is not finishing: local
     * playback pauses and the current media is cast.
     */
    @Override
    public void onSessionStarted(Session session, String str) {
        CastSession castSession = (CastSession) session;
        ExoPlayerActivity exoPlayerActivity = (ExoPlayerActivity) this.target;
        if (exoPlayerActivity.isFinishing()) {
            return;
        }
        exoPlayerActivity.castSession = castSession;
        androidx.media3.exoplayer.ExoPlayer player = exoPlayerActivity.player;
        if (player != null && player.isPlaying()) {
            exoPlayerActivity.player.pause();
        }
        exoPlayerActivity.castCurrentMedia();
    }

    @Override
    public void onSessionStarting(Session session) {
    }

    @Override
    public void onSessionSuspended(Session session, int i) {
    }

    /**
     * Prepares the screen before a request, per type. Type 0 needs nothing, and any type not
     * listed falls to the MovieActionFragment branch.
     */
    @Override
    public void onStart() {
        switch (this.type) {
            case 0:
                return;
            case 6:
                // Type 6 hides and blanks the live player's EPG views while the next EPG loads;
                // onEpgLoaded makes the layout visible again.
                ExoPlayerLiveActivity exoPlayerLiveActivity = (ExoPlayerLiveActivity) this.target;
                exoPlayerLiveActivity.epgLayout.setVisibility(View.GONE);
                exoPlayerLiveActivity.epgTitleView.setText("");
                exoPlayerLiveActivity.epgTimeView.setText("");
                return;
            case 7:
                ((ProgressDialog) ((DialogBuilder) this.target).progressDialog).show();
                return;
            case 9:
                FilterActivity filterActivity = (FilterActivity) this.target;
                // The spinner appears only for the first load, while itemList is still empty.
                // Later pages load without it and without hiding the empty view.
                if (filterActivity.itemList.isEmpty()) {
                    filterActivity.progressBar.setVisibility(View.VISIBLE);
                    filterActivity.emptyView.setVisibility(View.GONE);
                    return;
                }
                return;
            case 10:
                FilterPlaylistActivity filterPlaylistActivity = (FilterPlaylistActivity) this.target;
                if (filterPlaylistActivity.itemList.isEmpty()) {
                    filterPlaylistActivity.progressBar.setVisibility(View.VISIBLE);
                    filterPlaylistActivity.emptyView.setVisibility(View.GONE);
                    return;
                }
                return;
            default:
                MovieActionFragment movieFragment = (MovieActionFragment) this.target;
                // onAddResult dismisses this dialog and resets the loading flag on success.
                movieFragment.progressDialog.show();
                MovieActionFragment.setLoading(movieFragment, true);
                return;
        }
    }

    // Kind 12: a fonts provider's client (androidx.core's font query wrapper, private there).
    public Cursor query(Uri uri, String[] projection, String[] selectionArgs) {
        // A null client means no provider was found for the URI when it was acquired, so no query
        // is made.
        if (((ContentProviderClient) this.target) == null) {
            return null;
        }
        try {
            // The selection is fixed to "query = ?", and selectionArgs supplies the value for that
            // placeholder. No sort order or cancellation signal is passed.
            return ((ContentProviderClient) this.target).query(uri, projection, "query = ?", selectionArgs, null, null);
        } catch (RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
        }
    }

    @Override
    public String toString() {
        // Type 21 returns the wrapped JSONObject's text and throws rather than return null. Other
        // types use Object.toString.
        switch (this.type) {
            case 21:
                String text = ((JSONObject) this.target).toString();
                Intrinsics.checkNotNullExpressionValue(text, "toString(...)");
                return text;
            default:
                return super.toString();
        }
    }

    @Override
    public void onAddResult(String status, String message) {
        // A fragment no longer attached to an activity is skipped entirely, leaving the dialog
        // open.
        MovieActionFragment movieFragment = (MovieActionFragment) this.target;
        if (movieFragment.getActivity() == null) {
            return;
        }
        movieFragment.progressDialog.dismiss();
        if (status.equals("1")) {
            // On success, loading is cleared, the date stored under date_movies is updated, and a
            // new ApiRequest for the fragment is executed before the success toast.
            MovieActionFragment.setLoading(movieFragment, false);
            movieFragment.prefs.updateDate("date_movies");
            new ApiRequest(movieFragment).execute();
            Toast.makeText(movieFragment.requireActivity(), movieFragment.getString(R.string.added_success), Toast.LENGTH_SHORT).show();
            return;
        }
        // Any other status only shows the server-not-connected message.
        Toasty.makeText(movieFragment.requireActivity(), movieFragment.getString(R.string.err_server_not_connected), 0);
    }

    /**
     * Type 1: target holds an EmojiEditTextHelper bound to the given EditText.
     */
    public CallbackAdapter(EditText editText) {
        this.type = 1;
        this.target = new EmojiEditTextHelper(editText);
    }

    /**
     * Types needing no argument. 20 gets a data-URL stream factory, 23 leaves target null so put
     * creates the builder lazily, 27 gets an empty ImmutableList, and every other type gets null.
     */
    public CallbackAdapter(int type) {
        this.type = type;
        switch (type) {
            case 20:
                this.target = new DataUrlLoader.StreamFactory();
                return;
            case 23:
                return;
            case 27:
                this.target = ImmutableList.of();
                return;
            default:
                this.target = null;
                return;
        }
    }

    public CallbackAdapter(TextView textView) {
        this.type = 2;
        this.target = new EmojiTextViewHelper(textView);
    }

    /**
     * Type 22 stores the WorkDatabase; a null argument fails the Kotlin parameter check
     * immediately.
     */
    public CallbackAdapter(WorkDatabase workDatabase) {
        this.type = 22;
        Intrinsics.checkNotNullParameter(workDatabase, "workDatabase");
        this.target = workDatabase;
    }

    /**
     * Type 24 wraps the stream in a pooled buffered stream and marks its start with a read limit
     * of 5242880 bytes; rewindAndGet resets to that mark.
     */
    public CallbackAdapter(InputStream inputStream, ArrayPool byteArrayPool) {
        this.type = 24;
        RecyclableBufferedInputStream rewindableStream = new RecyclableBufferedInputStream(inputStream, byteArrayPool);
        this.target = rewindableStream;
        rewindableStream.mark(5242880);
    }

    /**
     * Type 17 copies map.values into a new HashMap and wraps it read-only, so later changes to
     * map.values do not show here.
     */
    public CallbackAdapter(ValueMapBuilder map) {
        this.type = 17;
        this.target = Collections.unmodifiableMap(new HashMap(map.values));
    }

    // Loads the stored encryption key, or creates it when no key entry exists yet.
    public CallbackAdapter(Context context) {
        this.type = 3;
        KeyStoreProvider keyStoreProvider = new KeyStoreProvider(context);
        boolean keyExists = false;
        try {
            // Key lookup by API level. Below 18 only the file keystore is checked, from 23 only
            // AndroidKeyStore, and on 18 to 22 AndroidKeyStore first, then the file keystore.
            int sdk = Build.VERSION.SDK_INT;
            if (sdk < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                KeyStore fileKeyStore = keyStoreProvider.getFileKeyStore();
                if (fileKeyStore != null && fileKeyStore.isKeyEntry("onlinenstencrypt")) {
                    keyExists = true;
                }
            } else if (sdk >= Build.VERSION_CODES.M) {
                KeyStore androidKeyStore = keyStoreProvider.getAndroidKeyStore();
                if (androidKeyStore != null && androidKeyStore.isKeyEntry("onlinenstencrypt")) {
                    keyExists = true;
                }
            } else {
                KeyStore androidKeyStore = keyStoreProvider.getAndroidKeyStore();
                if (androidKeyStore != null && androidKeyStore.isKeyEntry("onlinenstencrypt")) {
                    keyExists = true;
                } else {
                    KeyStore fileKeyStore = keyStoreProvider.getFileKeyStore();
                    if (fileKeyStore != null && fileKeyStore.isKeyEntry("onlinenstencrypt")) {
                        keyExists = true;
                    }
                }
            }
        } catch (KeyStoreException | CertificateException | IOException | NoSuchAlgorithmException e) {
            ExceptionLogger.log(e);
        }
        SecretKey secretKey = null;
        if (!keyExists) {
            // From API 23, the AES-256 key is generated inside AndroidKeyStore under the alias,
            // limited to encrypt and decrypt with CBC and PKCS7 padding.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
                    keyGenerator.init(new KeyGenParameterSpec.Builder("onlinenstencrypt", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).setKeySize(256).setBlockModes(new String[]{"CBC"}).setEncryptionPaddings(new String[]{"PKCS7Padding"}).build());
                    secretKey = keyGenerator.generateKey();
                } catch (NoSuchAlgorithmException | NoSuchProviderException | InvalidAlgorithmParameterException e2) {
                    ExceptionLogger.log(e2);
                }
            } else {
                // Below API 23, a software AES-256 key is made and saved into the file keystore
                // with a null entry password, then the keystore is written to its file.
                try {
                    KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
                    keyGenerator.init(256);
                    SecretKey generatedKey = keyGenerator.generateKey();
                    KeyStore.SecretKeyEntry secretKeyEntry = new KeyStore.SecretKeyEntry(generatedKey);
                    KeyStore fileKeyStore = keyStoreProvider.getFileKeyStore();
                    fileKeyStore.setEntry("onlinenstencrypt", secretKeyEntry, new KeyStore.PasswordProtection(null));
                    fileKeyStore.store(new FileOutputStream(keyStoreProvider.keyStoreFile), keyStoreProvider.keyStorePassword);
                    secretKey = generatedKey;
                } catch (NoSuchAlgorithmException | CertificateException | KeyStoreException | IOException e3) {
                    ExceptionLogger.log(e3);
                }
            }
            // If generation failed, target is left null.
            this.target = secretKey;
            return;
        }
        SecretKey storedKey = null;
        // Loading splits by API level: the file keystore before 23, AndroidKeyStore from 23 on. A
        // load error also leaves target null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            try {
                storedKey = (SecretKey) keyStoreProvider.getFileKeyStore().getKey("onlinenstencrypt", null);
            } catch (KeyStoreException | CertificateException | IOException | NoSuchAlgorithmException | UnrecoverableEntryException e4) {
                ExceptionLogger.log(e4);
            }
        } else {
            try {
                storedKey = (SecretKey) keyStoreProvider.getAndroidKeyStore().getKey("onlinenstencrypt", null);
            } catch (KeyStoreException | CertificateException | IOException | NoSuchAlgorithmException | UnrecoverableEntryException e5) {
                ExceptionLogger.log(e5);
            }
        }
        this.target = storedKey;
    }

    /**
     * Type 12 holds an unstable provider client, which may be null and is released through
     * close().
     */
    public CallbackAdapter(Context context, Uri uri) {
        this.type = 12;
        this.target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure makes the cast to T a no-op at runtime, so a checked exception passes
        // through undeclared. The RuntimeException return type only lets callers write throw
        // sneakyThrow(...); the method never returns.
        throw (T) thrown;
    }
}
