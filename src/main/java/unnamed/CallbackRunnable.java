/*
 * A Runnable with two modes chosen by the constructor used. Kind 0 runs
 * FragmentOperation.enterCallback on the fragment of one of two operations. Kind 1 configures the
 * notification delegate for Firebase Messaging and then completes a TaskCompletionSource. The
 * first and second fields hold different types per mode, so run casts them by kind.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Binder;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentOperation;

import com.google.android.gms.tasks.TaskCompletionSource;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final boolean flag;
    public final Object second;

    /**
     * The marker argument is ignored; flag true picks the second operation's fragment, false the
     * first's.
     */
    public CallbackRunnable(FragmentOperation first, FragmentOperation second, boolean flag, DefaultConstructorMarker marker) {
        this.kind = 0;
        this.first = first;
        this.second = second;
        this.flag = flag;
    }

    /**
     * useDelegate true installs the proxy delegate; false clears the delegate only when it is
     * "com.google.android.gms".
     */
    public CallbackRunnable(Context context, boolean useDelegate, TaskCompletionSource completionSource) {
        this.kind = 1;
        this.first = context;
        this.flag = useDelegate;
        this.second = completionSource;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object second = this.second;
        Object context = this.first;
        switch (kind) {
            case 0:
                Fragment transitionA = ((FragmentOperation) context).fragment;
                Fragment transitionB = ((FragmentOperation) second).fragment;
                if (flag) {
                    FragmentOperation.enterCallback(transitionB);
                    return;
                } else {
                    FragmentOperation.enterCallback(transitionA);
                    return;
                }
            // Any kind other than 0 takes this branch.
            default:
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) second;
                try {
                    // Proceeds only when the calling uid equals this app's own uid; otherwise an
                    // error is logged and nothing changes.
                    boolean isPrivileged = Binder.getCallingUid() == ((Context) context).getApplicationInfo().uid;
                    if (isPrivileged) {
                        SharedPreferences.Editor editor = PreferenceUtils.getPreferences((Context) context).edit();
                        // Records in preferences that the setup ran, before the delegate is
                        // changed.
                        editor.putBoolean("proxy_notification_initialized", true);
                        editor.apply();
                        NotificationManager notificationManager = ((Context) context).getSystemService(NotificationManager.class);
                        if (flag) {
                            NotificationDelegateUtils.setProxyDelegate(notificationManager);
                        } else if ("com.google.android.gms".equals(notificationManager.getNotificationDelegate())) {
                            NotificationDelegateUtils.clearDelegate(notificationManager);
                        }
                    } else {
                        Log.e("FirebaseMessaging", "error configuring notification delegate for package " + ((Context) context).getPackageName());
                    }
                } finally {
                    // Runs on every path, including an exception, so anything waiting on the task
                    // always gets a null result; trySetResult does nothing if the task is already
                    // complete.
                    taskCompletionSource.trySetResult(null);
                }
        }
    }
}
