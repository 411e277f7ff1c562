/*
 * Packs a position, a mode and one target object so a single instance can act as a listener event,
 * a pending-result consumer, an accessibility command or a confirm callback. invoke, accept,
 * perform and onConfirm each cast target to the type they need. invoke forwards a timeline or
 * media item change to a PlayerListener. accept turns a finished library operation into a result
 * for a browser callback. perform moves a side sheet to the state held in position, and onConfirm
 * deletes the user at position from an adapter. The method that is called decides how target must
 * be typed; a mismatch fails with ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewParent;
import android.widget.Toast;

import androidx.media3.common.MediaItem;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.Assertions;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.irontvpro.app.R;

import java.lang.ref.Reference;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

public final class ActionDispatcher implements ObjectConsumer, ListenerSet.Event, AccessibilityCommand, ConfirmCallback {
    /**
     * Used only by invoke: 1 sends a timeline change and any other value sends a media item
     * transition.
     */
    public final int mode;
    public final Object target;
    /**
     * Read as a listener argument, a result sequence number, a sheet state or a list index,
     * depending on the method that runs.
     */
    public final int position;

    /**
     * The arguments come in the order position, mode, target, which differs from the order of the
     * fields.
     */
    public ActionDispatcher(int position, int mode, Object target) {
        this.mode = mode;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.mode) {
            case 1:
                PlaybackInfo playbackInfo = (PlaybackInfo) this.target;
                ((PlayerListener) obj).onTimelineChanged(playbackInfo.timeline, this.position);
                return;
            default:
                MediaItem playerItem = (MediaItem) this.target;
                ((PlayerListener) obj).onMediaItemTransition(playerItem, this.position);
                return;
        }
    }

    @Override
    public final void accept(Object obj) {
        // target must be a ResponseEvent and obj a PendingResult; position goes back to the
        // browser with the result.
        ResponseEvent responseEvent = (ResponseEvent) this.target;
        int i = this.position;
        PendingResult pendingResult = (PendingResult) obj;
        LibraryOperationResult result;
        try {
            // get() blocks until the operation ends. A null result makes checkNotNull throw, and
            // none of these catches handles that.
            result = (LibraryOperationResult) pendingResult.get();
            Assertions.checkNotNull(result, "LibraryResult must not be null");
        } catch (CancellationException e) {
            Dialogs.logWarningWithCause("MediaSessionStub", "Library operation cancelled", e);
            // Cancellation maps to error code 1, and failure or interruption to -1. Each is
            // wrapped in a result stamped with the current elapsed-realtime clock, so the browser
            // still receives an answer.
            ErrorInfo errorInfo = new ErrorInfo("no error message provided", 1, Bundle.EMPTY);
            result = new LibraryOperationResult(errorInfo.code, SystemClock.elapsedRealtime(), errorInfo);
        } catch (ExecutionException e) {
            Dialogs.logWarningWithCause("MediaSessionStub", "Library operation failed", e);
            ErrorInfo errorInfo = new ErrorInfo("no error message provided", -1, Bundle.EMPTY);
            result = new LibraryOperationResult(errorInfo.code, SystemClock.elapsedRealtime(), errorInfo);
        } catch (InterruptedException e) {
            Dialogs.logWarningWithCause("MediaSessionStub", "Library operation failed", e);
            ErrorInfo errorInfo = new ErrorInfo("no error message provided", -1, Bundle.EMPTY);
            result = new LibraryOperationResult(errorInfo.code, SystemClock.elapsedRealtime(), errorInfo);
        }
        try {
            BrowserCallback browserCallback = responseEvent.callback;
            // getClass() throws NullPointerException on a null callback before onResult is tried.
            browserCallback.getClass();
            browserCallback.onResult(i, result);
        } catch (RemoteException e) {
            Dialogs.logWarningWithCause("MediaSessionStub", "Failed to send result to browser " + responseEvent, e);
        }
    }

    @Override
    public final boolean perform(View view) {
        SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
        int i = this.position;
        // States 1 and 2 are rejected; for example, position 2 throws with a message naming
        // SETTLING.
        if (i == 1 || i == 2) {
            StringBuilder sb = new StringBuilder("STATE_");
            sb.append(i == 1 ? "DRAGGING" : "SETTLING");
            sb.append(" should not be set externally.");
            throw new IllegalArgumentException(sb.toString());
        }
        // The behaviour keeps its view reference private; its setState posts after a pending
        // layout itself.
        Reference reference = null;
        if (reference != null && reference.get() != null) {
            View sheetView = (View) reference.get();
            DeferredAction deferredAction = new DeferredAction(i, 8, sideSheetBehavior);
            ViewParent parent = sheetView.getParent();
            if (parent != null && parent.isLayoutRequested() && sheetView.isAttachedToWindow()) {
                sheetView.post(deferredAction);
                return true;
            }
            deferredAction.run();
            return true;
        }
        // Every other value goes to setState unchanged.
        sideSheetBehavior.setState(i);
        return true;
    }

    @Override
    public final void onConfirm() {
        // Deletes the stored data for the user at position, then removes that entry from the list,
        // tells the adapter about that single removal and shows a toast. If deleteUserData throws,
        // the list stays as it was and no toast appears.
        UsersAdapter usersAdapter = (UsersAdapter) this.target;
        int i = this.position;
        List list = usersAdapter.users;
        try {
            usersAdapter.dbHelper.deleteUserData(((UserAccount) list.get(i)).id);
            list.remove(i);
            usersAdapter.notifyItemRemoved(i);
            Context context = usersAdapter.activity;
            Toast.makeText(context, context.getString(R.string.delete), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }
}
