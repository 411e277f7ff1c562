/*
 * Serves as one adapter object for many unrelated callback interfaces: list load results for the
 * filter, playlist, live TV, series, EPG and launcher screens; Media3 audio sink and media period
 * events; RxJava Maybe callbacks; a content provider query; and OkHttp download responses. Each
 * callback casts target, and for downloads also payload, to the one class that callback expects,
 * so a holder answers only the callbacks that match what it was built with. The type field picks
 * the branch in onFilterResult, onStart and toString, and in the constructors that create target
 * themselves. Those constructors build player option JSON, a header name/value array, an ID3
 * scratch buffer, a content provider client or a content info object. For list screens, onStart
 * shows progress first, then onFilterResult or a similar result method hides it and fills the
 * list.
 */
package unnamed;

import android.content.ClipDescription;
import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.view.inputmethod.InputContentInfo;
import android.widget.Toast;

import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.media3.common.Metadata;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.source.MediaPeriod;
import androidx.media3.exoplayer.source.SequenceableLoader;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.MpegAudioUtil;
import androidx.media3.extractor.metadata.id3.Id3Decoder;

import androidx.nemosofts.material.Toasty;

import com.irontvpro.app.R;

import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Collections;
import java.util.List;

import lantevik.streambox.activity.DownloadService;
import lantevik.streambox.activity.EPGTwoActivity;
import lantevik.streambox.activity.FilterActivity;
import lantevik.streambox.activity.FilterPlaylistActivity;
import lantevik.streambox.activity.LauncherActivity;
import lantevik.streambox.activity.LiveTvActivity;

import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Supplier;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every interface method is implemented here, but each one works only when target holds the class
 * that method casts it to; a mismatched holder fails at the cast or at the first call on target.
 */
public final class CallbackHolder implements CategoryLoadListener, Function, LoadStartListener, SnapshotFactory, AudioSink.Listener, PendingAction, LauncherListener, BiFunction, SequenceableLoader.Callback, EpgListener, SeriesAddListener, Supplier, MaybeObserver, ProviderQuery, okhttp3.Callback {
    /**
     * Fixed at construction. It chooses the branch in onFilterResult (6, 7, 11, else live TV), in
     * onStart and in toString (15), and what several constructors put into target.
     */
    public final int type;
    /**
     * The delegate that almost every callback casts and calls. Some constructors create it from
     * their arguments, and the char constructor leaves it null.
     */
    public Object target;
    /**
     * What the holder carries besides target: type 8 the queued download request (DialogBuilder
     * with item, url, fileName, path = folder); a duration-scale listener; a pending
     * task's state.
     */
    public Object payload;

    /**
     * The char argument is ignored and target stays null, so any callback that uses target without
     * a null check fails on this holder.
     */
    public CallbackHolder(final char c, final int type) {
        this.type = type;
    }

    @Override
    public void onOffloadBufferEmptying() {
        final Renderer.WakeupListener wakeupListener = (Renderer.WakeupListener) this.target;
        // Null when no wakeup listener was set; the event is then dropped.
        if (wakeupListener != null) {
            wakeupListener.onWakeup();
        }
    }

    @Override
    public void onFilterResult(final String status, final ArrayList list) {
        // Every branch first drops the result if its screen is finishing or detached, and then
        // hides that screen's progress indicator.
        switch (this.type) {
            case 6:
                final FilterActivity filterActivity = (FilterActivity) this.target;
                if (filterActivity.isFinishing()) {
                    return;
                }
                filterActivity.progressDialog.dismiss();
                // Any status other than "1" counts as failure and shows the empty view; a
                // successful but empty list does the same.
                if (!status.equals("1")) {
                    filterActivity.showEmpty();
                    return;
                }
                if (list.isEmpty()) {
                    filterActivity.showEmpty();
                    return;
                }
                // Three fixed entries with ids "01", "02" and "03" come first, so the first server
                // category lands at index 3. With 5 loaded categories the list holds 8, and index
                // 3 is list.get(0), whose id becomes categoryId.
                filterActivity.categories.add(new CategoryItem("01", filterActivity.getString(R.string.favourite)));
                filterActivity.categories.add(new CategoryItem("02", filterActivity.getString(R.string.recently)));
                filterActivity.categories.add(new CategoryItem("03", filterActivity.getString(R.string.recently_add)));
                filterActivity.categories.addAll(list);
                filterActivity.categoryId = ((CategoryItem) list.get(0)).id;
                filterActivity.categoryAdapter = new CategoryAdapter(filterActivity, filterActivity.categories, new FilterCategoryListener(filterActivity, 2));
                filterActivity.recyclerCategory.setAdapter(filterActivity.categoryAdapter);
                filterActivity.categoryAdapter.setSelectedPosition(3);
                filterActivity.selectedPosition = 3;
                // Loads only after the adapter and the selection are in place, so the first server
                // category's items match the highlighted entry.
                filterActivity.loadData();
                final EditText filterSearch = filterActivity.findViewById(R.id.edt_search);
                // The search listeners are attached only after a successful, non-empty load, so a
                // failed load leaves the search box without them.
                filterSearch.setOnEditorActionListener(new SearchEditorActionListener(filterActivity, 3));
                filterSearch.addTextChangedListener(new SearchTextWatcher(filterActivity, 4));
                return;
            case 7:
                final FilterPlaylistActivity filterPlaylistActivity = (FilterPlaylistActivity) this.target;
                if (filterPlaylistActivity.isFinishing()) {
                    return;
                }
                filterPlaylistActivity.progressDialog.dismiss();
                if (!status.equals("1")) {
                    filterPlaylistActivity.showEmpty();
                    return;
                }
                if (list.isEmpty()) {
                    filterPlaylistActivity.showEmpty();
                    return;
                }
                // No fixed entries are added here, so the first server category sits at index 0.
                filterPlaylistActivity.categories.addAll(list);
                filterPlaylistActivity.categoryTitle = ((CategoryItem) list.get(0)).name;
                filterPlaylistActivity.categoryAdapter = new CategoryAdapter(filterPlaylistActivity, filterPlaylistActivity.categories, new PlaylistCategoryListener(filterPlaylistActivity, 2));
                filterPlaylistActivity.recyclerCategory.setAdapter(filterPlaylistActivity.categoryAdapter);
                filterPlaylistActivity.categoryAdapter.setSelectedPosition(0);
                filterPlaylistActivity.categoryTitle = ((CategoryItem) filterPlaylistActivity.categories.get(0)).name;
                filterPlaylistActivity.selectedPosition = 0;
                // If the first category's name is restricted, the child lock dialog is shown for
                // the selected position instead of loading data directly.
                if (Globals.isRestricted(((CategoryItem) filterPlaylistActivity.categories.get(0)).name)) {
                    Dialogs.showChildLockDialog(filterPlaylistActivity, filterPlaylistActivity.selectedPosition, new PlaylistCategoryListener(filterPlaylistActivity, 3));
                } else {
                    filterPlaylistActivity.loadData();
                }
                final EditText playlistSearch = filterPlaylistActivity.findViewById(R.id.edt_search);
                playlistSearch.setOnEditorActionListener(new SearchEditorActionListener(filterPlaylistActivity, 4));
                playlistSearch.addTextChangedListener(new SearchTextWatcher(filterPlaylistActivity, 5));
                return;
            case 11:
                final LiveFragment liveFragment = (LiveFragment) this.target;
                // A fragment that is no longer attached has no activity, so the result is dropped.
                if (liveFragment.getActivity() == null) {
                    return;
                }
                liveFragment.progressDialog.dismiss();
                if (status.equals("1") && !list.isEmpty()) {
                    // Cleared so that a repeated load does not stack a second copy of the fixed
                    // entries and the categories.
                    if (!liveFragment.categories.isEmpty()) {
                        liveFragment.categories.clear();
                    }
                    liveFragment.categoryId = ((CategoryItem) list.get(0)).id;
                    liveFragment.categories.add(new CategoryItem("01", liveFragment.getString(R.string.favourite)));
                    liveFragment.categories.add(new CategoryItem("02", liveFragment.getString(R.string.recently)));
                    liveFragment.categories.add(new CategoryItem("03", liveFragment.getString(R.string.recently_add)));
                    liveFragment.categories.addAll(list);
                    liveFragment.categoryAdapter = new CategoryAdapter(liveFragment.requireContext(), liveFragment.categories, new OnActionListener(liveFragment, 1));
                    liveFragment.categoryList.setAdapter(liveFragment.categoryAdapter);
                    liveFragment.categoryAdapter.setSelectedPosition(3);
                    liveFragment.selectedCategory = 3;
                    liveFragment.playSelected();
                    final EditText liveSearch = liveFragment.rootView.findViewById(R.id.edt_search);
                    liveSearch.setOnEditorActionListener(new SearchEditorActionListener(liveFragment, 5));
                    final CategoryAdapter adapter = liveFragment.categoryAdapter;
                    // This text watcher is bound to the category adapter, while the two filter
                    // screens bind theirs to the activity.
                    liveSearch.addTextChangedListener(new SearchTextWatcher(adapter, 0));
                    // isBusy ends up true after a successful load and false after a failed or
                    // empty one.
                    liveFragment.isBusy = true;
                    return;
                }
                liveFragment.isBusy = false;
                liveFragment.updateEmptyView();
                return;
            default:
                // Paged loading for the live TV grid. Each non-empty page advances page and
                // appends its items. An empty page sets isLoading to TRUE, and every later result
                // is then ignored apart from hiding the progress bar.
                final LiveTvActivity liveTvActivity = (LiveTvActivity) this.target;
                if (liveTvActivity.isFinishing()) {
                    return;
                }
                liveTvActivity.progressBar.setVisibility(View.GONE);
                if (!Boolean.TRUE.equals(liveTvActivity.isLoading)) {
                    if (!status.equals("1")) {
                        liveTvActivity.refreshEmptyState();
                    } else if (list.isEmpty()) {
                        liveTvActivity.isLoading = Boolean.TRUE;
                        liveTvActivity.refreshEmptyState();
                    } else {
                        ++liveTvActivity.page;
                        // The size of the new page is what updateGrid receives. For example, with
                        // 40 channels shown and a page of 20 arriving, page rises by one, channels
                        // grows to 60 and updateGrid(20) is called.
                        final int size = list.size();
                        liveTvActivity.channels.addAll(list);
                        liveTvActivity.updateGrid(size);
                    }
                    // Reset after every result that is handled, but no longer once isLoading is
                    // TRUE.
                    liveTvActivity.isFiltering = Boolean.FALSE;
                }
        }
    }

    /**
     * Sorts the given list in place with the comparator held in target and returns that same list,
     * which must be mutable. Collections.sort is stable, so equal items keep their order.
     */
    @Override
    public Object apply(final Object o) {
        Collections.sort((List<Object>) o, (Comparator) this.target);
        return o;
    }

    @Override
    public void onSubscribe(final Disposable handle) {
        // setOnce stores the handle in the bridge. If a handle is already stored, the new one is
        // disposed and the duplicate is reported to RxJavaPlugins.
        DisposableHelper.setOnce((ObserverBridge) this.target, handle);
    }

    @Override
    public void onAudioSessionIdChanged(final int audioSessionId) {
        // The dispatcher posts the event only when it has a handler; without one it is dropped.
        ((AudioRendererEventListener.EventDispatcher) this.target).audioSessionIdChanged(audioSessionId);
    }

    @Override
    public void close() {
        // The client is null when acquiring it found no provider for the URI, and release is then
        // skipped. target is not cleared afterwards, so queryContent must not be called after
        // close.
        final ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
        if (contentProviderClient != null) {
            contentProviderClient.release();
        }
    }

    @Override
    public Object createSnapshot() {
        // Builds a new Snapshot on each call from the source's current state and config, cast to
        // the types Snapshot takes.
        final SnapshotSource source = (SnapshotSource) this.target;
        return new Snapshot((SnapshotState) source.state, (SnapshotConfig) source.config);
    }

    @Override
    public void onSkipSilenceEnabledChanged(final boolean skipSilenceEnabled) {
        ((AudioRendererEventListener.EventDispatcher) this.target).skipSilenceEnabledChanged(skipSilenceEnabled);
    }

    @Override
    public void onPositionAdvancing(final long playoutStartSystemTimeMs) {
        ((AudioRendererEventListener.EventDispatcher) this.target).positionAdvancing(playoutStartSystemTimeMs);
    }

    @Override
    public void cancelPending() {
        // Calls onPending on the session callback only when a request is outstanding and a
        // callback is set; otherwise it does nothing. The callback must be a
        // DefaultSessionCallback.
        final PendingSession session = ((PendingOwner) this.target).session;
        final PendingRequest request = session.pendingRequest;
        if (request != null) {
            final SessionCallback callback = session.callback;
            if (callback != null) {
                ((DefaultSessionCallback) callback).onPending();
            }
        }
    }

    @Override
    public void onLauncherResult(final String s) {
        final LauncherActivity launcherActivity = (LauncherActivity) this.target;
        // The reset runs before the finishing check, so launcher state is cleared even when the
        // result arrives after the activity has closed.
        LauncherActivity.resetState();
        if (launcherActivity.isFinishing()) {
            return;
        }
        launcherActivity.progressBar.setVisibility(8);
        // Status "1" opens the main screen. Otherwise a stored is_about flag (default false) still
        // opens it, and the server error dialog appears only when both fail.
        if (s.equals("1")) {
            launcherActivity.openMainScreen();
            return;
        }
        if (Boolean.TRUE.equals(launcherActivity.sharedPref.preferences.getBoolean("is_about", false))) {
            launcherActivity.openMainScreen();
            return;
        }
        launcherActivity.showErrorDialog(launcherActivity.getString(R.string.err_server_error), launcherActivity.getString(R.string.err_server_not_connected));
    }

    @Override
    public Object apply(final Object o, final Object o2) throws Throwable {
        // The first argument is ignored; the result is the target function applied to the second
        // argument.
        return ((Function) this.target).apply(o2);
    }

    @Override
    public void onContinueLoadingRequested(final SequenceableLoader source) {
        // The merging period hands the request on to its own callback with itself as the source.
        ((MediaPeriod.Callback) this.target).onContinueLoadingRequested((MediaPeriod) source);
    }

    @Override
    public void onAudioTrackInitialized(final AudioSink.AudioTrackConfig config) {
        ((AudioRendererEventListener.EventDispatcher) this.target).audioTrackInitialized(config);
    }

    @Override
    public void onPositionDiscontinuity() {
        ((AudioRenderer) this.target).loadCompleted = true;
    }

    @Override
    public void onEpgLoaded(final ArrayList list) {
        final EPGTwoActivity epgTwoActivity = (EPGTwoActivity) this.target;
        if (epgTwoActivity.isFinishing()) {
            return;
        }
        epgTwoActivity.progressBar.setVisibility(View.GONE);
        // An empty list is handed on as null, so showEpg gets null rather than an empty list when
        // there is no guide data.
        if (!list.isEmpty()) {
            EPGTwoActivity.showEpg(epgTwoActivity, list);
            return;
        }
        EPGTwoActivity.showEpg(epgTwoActivity, null);
    }

    @Override
    public void onOffloadBufferFull() {
        // Paired with onOffloadBufferEmptying: a full offload buffer lets the renderer sleep, and
        // an emptying one wakes it.
        final Renderer.WakeupListener wakeupListener = (Renderer.WakeupListener) this.target;
        if (wakeupListener != null) {
            wakeupListener.onSleep();
        }
    }

    /**
     * The terminal Maybe events reach the bridge's downstream observer unchanged, as onSuccess
     * does further down.
     */
    @Override
    public void onComplete() {
        ((ObserverBridge) this.target).downstream.onComplete();
    }

    @Override
    public void onError(final Throwable t) {
        ((ObserverBridge) this.target).downstream.onError(t);
    }

    @Override
    public void onStart() {
        // Shows the loading indicator of the screen chosen by type: 1 EPG, 6 filter, 7 playlist
        // filter, 11 live fragment, 12 series, 22 launcher, and anything else live TV.
        switch (this.type) {
            case 1:
                ((EPGTwoActivity) this.target).progressBar.setVisibility(View.VISIBLE);
                return;
            case 6:
                ((FilterActivity) this.target).progressDialog.show();
                return;
            case 7:
                ((FilterPlaylistActivity) this.target).progressDialog.show();
                return;
            case 11:
                ((LiveFragment) this.target).progressDialog.show();
                return;
            case 12:
                final SeriesFragment seriesFragment = (SeriesFragment) this.target;
                seriesFragment.progressDialog.show();
                // Series also marks itself as loading; onSeriesAdded clears that mark on success.
                SeriesFragment.setLoading(seriesFragment, true);
                return;
            case 22:
                final LauncherActivity launcherActivity = (LauncherActivity) this.target;
                // State is reset before the progress bar is shown, and onLauncherResult resets it
                // again when the result arrives.
                LauncherActivity.resetState();
                launcherActivity.progressBar.setVisibility(0);
                return;
            default:
                final LiveTvActivity liveTvActivity = (LiveTvActivity) this.target;
                // Only the first page shows the spinner and hides the empty view; later pages load
                // behind the existing grid.
                if (liveTvActivity.channels.isEmpty()) {
                    liveTvActivity.progressBar.setVisibility(View.VISIBLE);
                    liveTvActivity.emptyContainer.setVisibility(View.GONE);
                    return;
                }
        }
    }

    @Override
    public void onSuccess(final Object o) {
        ((ObserverBridge) this.target).downstream.onSuccess(o);
    }

    @Override
    public void onAudioTrackReleased(final AudioSink.AudioTrackConfig config) {
        ((AudioRendererEventListener.EventDispatcher) this.target).audioTrackReleased(config);
    }

    @Override
    public void onUnderrun(final int bufferSize, final long bufferSizeMs, final long elapsedSinceLastFeedMs) {
        ((AudioRendererEventListener.EventDispatcher) this.target).underrun(bufferSize, bufferSizeMs, elapsedSinceLastFeedMs);
    }

    @Override
    public Cursor queryContent(final Uri uri, final String[] array, final String[] array2) {
        // Queries with the given projection, the selection "query = ?" bound to the second array,
        // and no sort order or cancellation signal. Returns null when there is no client or when
        // the remote call throws, and logs that failure.
        final ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
        if (contentProviderClient == null) {
            return null;
        }
        try {
            return contentProviderClient.query(uri, array, "query = ?", array2, null, null);
        }
        catch (RemoteException ex) {
            Log.w("FontsProvider", "Unable to query the content provider", ex);
            return null;
        }
    }

    @Override
    public void onAudioCapabilitiesChanged() {
        ((AudioRenderer) this.target).onRendererCapabilitiesChanged();
    }

    @Override
    public void onAudioSinkError(final Exception ex) {
        androidx.media3.common.util.Log.w("MediaCodecAudioRenderer", "Audio sink error", ex);
        ((AudioRendererEventListener.EventDispatcher) this.target).audioSinkError(ex);
    }

    @Override
    public String toString() {
        // Type 15 renders the header pairs one per line as "name: value". For example, {"Accept",
        // "text/html", "Connection", "close"} gives "Accept: text/html\nConnection: close\n". The
        // loop runs length/2 times, so an odd trailing element is left out. Other types use
        // Object.toString.
        switch (this.type) {
            case 15: {
                final StringBuilder sb = new StringBuilder();
                final String[] array = (String[]) this.target;
                for (int i = 0; i < array.length / 2; ++i) {
                    final int n = i * 2;
                    Object o;
                    if (n >= 0 && n < array.length) {
                        o = array[n];
                    }
                    else {
                        o = null;
                    }
                    sb.append(o);
                    sb.append(": ");
                    final int n2 = n + 1;
                    Object o2;
                    if (n2 >= 0 && n2 < array.length) {
                        o2 = array[n2];
                    }
                    else {
                        o2 = null;
                    }
                    sb.append(o2);
                    sb.append("\n");
                }
                return sb.toString();
            }
            default:
                return super.toString();
        }
    }

    public CallbackHolder(final Object target, final int type) {
        this.type = type;
        this.target = target;
    }

    public CallbackHolder(final Context context, final int type) {
        this.type = type;
        // Type 20 holds a ContextHelper, and every other type builds a JSONObject of player
        // options. target is assigned before the putJsonOption calls because they cast it to
        // JSONObject.
        switch (type) {
            case 20:
                this.target = new ContextHelper(context, 2);
                return;
            default:
                final JSONObject options = new JSONObject();
                this.target = options;
                this.putJsonOption(0, "autoplay");
                this.putJsonOption(0, "mute");
                this.putJsonOption(0, "controls");
                this.putJsonOption(1, "enablejsapi");
                this.putJsonOption(0, "fs");
                final String origin = "https://" + context.getPackageName();
                try {
                    options.put("origin", origin);
                }
                catch (JSONException ex) {
                    throw new RuntimeException("Illegal JSON value origin: " + origin);
                }
                this.putJsonOption(0, "rel");
                this.putJsonOption(3, "iv_load_policy");
                this.putJsonOption(0, "cc_load_policy");
                return;
        }
    }

    @Override
    public Object get() {
        // Returns whatever target holds, including an object a constructor created.
        return this.target;
    }

    @Override
    public void onSeriesAdded(final String status, final String message) {
        // Ignored once the fragment is detached.
        if (((SeriesFragment) this.target).getActivity() == null) {
            return;
        }
        ((SeriesFragment) this.target).progressDialog.dismiss();
        // On status "1" it clears the loading mark, updates the stored date under "date_series",
        // starts a new ApiRequest and shows a success toast. Any other status shows the
        // not-connected message.
        if (status.equals("1")) {
            SeriesFragment.setLoading(((SeriesFragment) this.target), false);
            ((SeriesFragment) this.target).prefs.updateDate("date_series");
            new ApiRequest(((SeriesFragment) this.target)).execute();
            Toast.makeText(((SeriesFragment) this.target).requireActivity(), ((SeriesFragment) this.target).getString(R.string.added_success), Toast.LENGTH_SHORT).show();
            return;
        }
        Toasty.makeText(((SeriesFragment) this.target).requireActivity(), ((SeriesFragment) this.target).getString(R.string.err_server_not_connected), 0);
    }

    @Override
    public void onSilenceSkipped() {
        ((AudioRenderer) this.target).loadMarked = true;
    }

    public CallbackHolder(final int type, final byte b) {
        this.type = type;
        // Type 18 gets a 10-byte scratch, the size of an ID3 header, which readId3Metadata uses.
        // Every other type gets a LinkedHashMap with initial capacity 5, load factor 1.0 and
        // insertion order, since access order is off.
        switch (type) {
            case 18:
                this.target = new ParsableByteArray(10);
                break;
            default:
                this.target = new LinkedHashMap(5, 1.0f, false);
                break;
        }
    }

    public CallbackHolder(final int capacity) {
        // The type is always 24 here, and target wraps the given capacity.
        this.type = 24;
        this.target = new CapacityHolder(capacity);
    }

    public CallbackHolder(final Headers.Builder builder) {
        this.type = 15;
        // The builder is built once and flattened into alternating name and value entries, so n
        // headers give an array of 2n that toString reads under type 15. Repeated names stay as
        // separate pairs.
        final Headers headers = builder.build();
        final String[] entries = new String[headers.size() * 2];
        for (int i = 0; i < headers.size(); i++) {
            entries[i * 2] = headers.name(i);
            entries[i * 2 + 1] = headers.value(i);
        }
        this.target = entries;
    }

    public CallbackHolder(final Uri uri, final ClipDescription clipDescription, final Uri uri2) {
        this.type = 19;
        // On API 25 and above the platform content info class is used; below it, InputContentInfoCompat
        // carries the same three values.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            this.target = new InputContentInfo(uri, clipDescription, uri2);
        }
        else {
            this.target = new InputContentInfoCompat(uri, clipDescription, uri2);
        }
    }

    public CallbackHolder(final Context context, final Uri uri) {
        this.type = 9;
        // The unstable client is null when no provider matches the URI, and both close and
        // queryContent allow for that.
        this.target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    /**
     * The argument order is value first, then key. The checked JSONException is rethrown
     * unchecked, with the key and value in its message.
     */
    public void putJsonOption(final int intValue, final String str) {
        try {
            ((JSONObject) this.target).put(str, intValue);
        }
        catch (JSONException ex) {
            throw new RuntimeException("Illegal JSON value " + str + ": " + intValue);
        }
    }

    /**
     * Called as each child period reports prepared; the merging period builds the flat track group
     * list (all periods' groups in period order) once the last pending one is prepared, and then
     * reports itself prepared.
     */
    public void buildTrackGroups(final MediaPeriod preparedPeriod) {
        ((MediaPeriod.Callback) this.target).onPrepared(preparedPeriod);
    }

    /**
     * Peeks the ID3 tags at the start of {@code input} and decodes the first one found;
     * any following tags are only skipped over.
     *
     * @return The decoded tag or {@code null} if none was decoded.
     */
    public Metadata readId3Metadata(final ExtractorInput input, final Id3Decoder.FramePredicate framePredicate, final int maxSearchBytes) throws IOException {
        // target must be the scratch buffer from the type 18 constructor.
        final ParsableByteArray scratch = (ParsableByteArray) this.target;
        Metadata metadata = null;
        // The total length of all ID3 tags passed so far. Every exit rewinds the peek position and
        // advances it by this amount, leaving it just after the tags.
        int peekedBytes = 0;
        // Each outer pass looks for one tag at the current peek position, and the inner loop
        // starts again at searchedBytes 0 after each tag.
        while (true) {
            int searchedBytes = 0;
            while (true) {
                // offset cycles through 0 to 9. The first step peeks 10 bytes into [0,10), and
                // each later step peeks one byte into index offset+9 and tests [offset,
                // offset+10). When offset wraps back to 0, indices 10 to 18 are first copied down
                // to 0 to 8. For example, searchedBytes 3 peeks into index 12 and tests [3,13).
                final int offset = searchedBytes % 10;
                final int end = offset + 10;
                if (offset == 0 && searchedBytes != 0) {
                    final byte[] data = scratch.getData();
                    System.arraycopy(data, 10, data, 0, 9);
                }
                final int readLength;
                if (searchedBytes == 0) {
                    readLength = 10;
                } else {
                    readLength = 1;
                }
                try {
                    input.peekFully(scratch.getData(), end - readLength, readLength);
                } catch (EOFException e) {
                    input.resetPeekPosition();
                    input.advancePeekPosition(peekedBytes);
                    return metadata;
                }
                scratch.setPosition(offset);
                scratch.setLimit(end);
                if (scratch.bytesLeft() < 3) {
                    throw new IndexOutOfBoundsException("position=" + scratch.getPosition() + ", limit=" + scratch.limit());
                }
                // Reads three bytes big-endian, then steps back so the position stays at the start
                // of the window.
                final int id = scratch.readUnsignedInt24();
                scratch.setPosition(scratch.getPosition() - 3);
                // "ID3" tag header
                if (id == Id3Decoder.ID3_TAG) {
                    final int tagStart = scratch.getPosition();
                    // Skips the three identifier bytes, two version bytes and one flags byte. The
                    // size follows as a 4-byte synchsafe int with 7 bits per byte, not counting
                    // the 10-byte header. For example, size bytes 00 00 02 01 give 257, so
                    // tagLength is 267.
                    scratch.skipBytes(6);
                    final int tagSize = scratch.readSynchSafeInt();
                    final int tagLength = tagSize + 10;
                    if (metadata == null) {
                        // This buffer holds the 10 header bytes from the window, followed by the
                        // tag body peeked from the input.
                        final byte[] tagData = new byte[tagLength];
                        System.arraycopy(scratch.getData(), tagStart, tagData, 0, 10);
                        input.peekFully(tagData, 10, tagSize);
                        metadata = new Id3Decoder(framePredicate).decode(tagData, tagLength);
                    } else {
                        input.advancePeekPosition(tagSize);
                    }
                    peekedBytes += tagLength;
                    // Leaves the inner loop; the outer loop then searches again from searchedBytes
                    // 0 right after this tag.
                    break;
                }
                // The 4 bytes at the start of the window are tested as an MPEG audio frame header,
                // and getFrameSize returns -1 when they are not one. A valid header ends the
                // search. Otherwise the window moves one byte, at most maxSearchBytes times, so
                // with maxSearchBytes 0 only the first position is tested.
                if (MpegAudioUtil.getFrameSize(scratch.readInt()) == -1) {
                    if (searchedBytes == 0) {
                        // On the first miss the scratch is reset to a 20-byte limit, so the window
                        // can reach up to index 19.
                        scratch.reset(20);
                    }
                    if (++searchedBytes <= maxSearchBytes) {
                        continue;
                    }
                }
                // Reached when a frame header is found or the search budget is used up.
                input.resetPeekPosition();
                input.advancePeekPosition(peekedBytes);
                return metadata;
            }
        }
    }

    public CallbackHolder(final Object target, final Object payload, final int type, final boolean unused) {
        // The boolean argument is not used.
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Runs the pending task held in target.
     */
    public void dispatch() {
        ((Runnable) this.target).run();
    }

    /**
     * Type 8: the download request failed; the partial file is removed.
     */
    @Override
    public void onFailure(final okhttp3.Call call, final IOException e) {
        final DialogBuilder request = (DialogBuilder) this.payload;
        // Deletes the file named by the request's path and fileName. The result of delete is
        // ignored, so a missing file is not treated as an error.
        new java.io.File((String) request.path, (String) request.fileName).delete();
    }

    /**
     * Type 8: writes the queued download (target the DownloadService) to its file as the
     * download player reads it, and records it when complete.
     */
    @Override
    public void onResponse(final okhttp3.Call call, final okhttp3.Response response) throws IOException {
        final DownloadService service = (DownloadService) this.target;
        final DialogBuilder request = (DialogBuilder) this.payload;
        final DownloadItem item = (DownloadItem) request.item;
        final DownloadHelper helper = new DownloadHelper();
        // The service's stop flag is copied once, when the response arrives, and a null flag
        // counts as false.
        helper.stopRequested = Boolean.TRUE.equals(service.stopRequested);
        // try-with-resources closes the response after the write, including when the write throws.
        try (okhttp3.Response r = response) {
            // The file is written with the service's KEY and IV. The download is recorded in the
            // database only when write returns true, and an empty item type is stored as
            // "download_movie".
            if (helper.write(r, new java.io.File((String) request.path, (String) request.fileName), item, DownloadService.KEY, DownloadService.IV)) {
                new DatabaseHelper(service).insertDownload(item, item.type.isEmpty() ? "download_movie" : item.type);
            }
        }
    }
}
