/*
 * Routes one FilterPlaylistActivity's item taps, retries and reloads, with kind choosing what a
 * tap does. Kind 2 defers to a FilterItemTask on the main looper. Any other kind returns the
 * tapped stream's id to the caller and closes the activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import lantevik.streambox.activity.FilterPlaylistActivity;

public final class FilterItemListener
        implements
        OnItemSelectedListener,
        OnRetryListener,
        OnReloadListener,
        OnDismissListener {

    public final int kind;
    public final FilterPlaylistActivity activity;

    public FilterItemListener(FilterPlaylistActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int i) {
        switch (this.kind) {

            case 2:
                // A zero-delay post runs the task after the current main-thread message finishes,
                // not inside the click.
                new Handler(Looper.getMainLooper()).postDelayed(new FilterItemTask(this.activity, i, 0), 0L);
                return;

            default:
                Intent intent = new Intent();
                // i must be a valid index into streamList. RESULT_OK carries the chosen stream_id
                // back to the caller.
                intent.putExtra("stream_id", ((LiveStreamItem) this.activity.itemList.get(i)).streamId);
                this.activity.setResult(Activity.RESULT_OK, intent);
                this.activity.finish();
                return;
        }
    }

    @Override
    public void onRetry() {
                // Queues a FilterTask with argument 1 on the main looper in the same deferred way.
                // onReload instead calls loadData directly.
                new Handler(Looper.getMainLooper()).postDelayed(new FilterTask(this.activity, 1), 0L);
    }

    @Override
    public void onReload() {
                this.activity.loadData();
    }
}
