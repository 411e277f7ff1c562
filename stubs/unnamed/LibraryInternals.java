package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayDeque;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.coroutines.Continuation;

/*
 * Stand-ins for library internals that files in unnamed/ name but that no served package offers in
 * a form they can use: either the library's class is private there (media3 session's command queue,
 * SimpleDecoder's loop) or the library is not identified (the others). Nothing in the app constructs
 * them; each holds only the members those files use. Replace them with the library's own types once
 * one is known and reachable. Also here: the transition implementation fragment transitions run on,
 * and Firebase's preference and notification-delegate steps, on the served or platform calls they
 * make.
 */

/** The suspending function a SuspendResumeState re-enters with itself as the continuation. */
interface SuspendingBlock {
    Object call(Continuation continuation);
}

/**
 * Owner of a controller's command queue (media3 session ConnectedControllersManager, package-private
 * there): runs the queued commands one after another; a command whose future completes later
 * continues the flush from RunAndListenListener.
 */
class TaskFuture {
    final Object lock = new Object();

    void flushCommandQueue(ResultHolder record) {
        AtomicBoolean continueRunning = new AtomicBoolean(true);
        while (continueRunning.get()) {
            continueRunning.set(false);
            ListenableTask command;
            synchronized (lock) {
                command = record.commandQueue.poll();
            }
            if (command == null) {
                return;
            }
            AtomicBoolean executing = new AtomicBoolean(true);
            new RunAndListenTask(this, command, executing, record, continueRunning).run();
            executing.set(false);
        }
    }
}

/** A queued command: starts its work and returns the future that completes with it. */
interface ListenableTask {
    ListenableFuture run();
}

/** One controller's queue of commands waiting to run. */
class ResultHolder {
    final ArrayDeque<ListenableTask> commandQueue = new ArrayDeque<>();
}

/**
 * Runs when a command's future completes: finished within the flush loop, the loop goes on
 * (the flag named cancelled is its continue flag); finished later, the flush starts again.
 */
class RunAndListenListener implements Runnable {
    final TaskFuture future;
    final AtomicBoolean finished;
    final ResultHolder result;
    final AtomicBoolean cancelled;

    RunAndListenListener(TaskFuture future, AtomicBoolean finished, ResultHolder result, AtomicBoolean cancelled) {
        this.future = future;
        this.finished = finished;
        this.result = result;
        this.cancelled = cancelled;
    }

    @Override
    public void run() {
        synchronized (future.lock) {
            if (!finished.get()) {
                future.flushCommandQueue(result);
            } else {
                cancelled.set(true);
            }
        }
    }
}

/** A decoder whose own thread (DecoderThread kind 0) decodes until decode() says to stop. */
abstract class DecoderBase {
    abstract boolean decode() throws InterruptedException;

    static void runDecodeLoop(DecoderBase decoder) {
        try {
            while (decoder.decode()) {
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}

/** The two halves an IndexedPair keeps. */
class Index {
}

class Holder {
}

/** The request a CleanupRef carries until its target is collected (Picasso's Action, package-private there). */
interface CleanupAction {
}

/** The process-wide store of Singletons. */
class SingletonStore {
}

/** The store a StoreHolder (and ModelFactory's bundle) keeps. */
class PreferenceStore {
}

/** RequestTracker's parts: the options, the descriptor made from them and its state. */
class RequestOptions {
}

class RequestState {
}

class RequestDescriptor {
    RequestState state;

    RequestDescriptor(RequestOptions options, boolean hasExitAnimation) {
    }
}

interface TrackerHandle {
    RequestState getState();

    Object getLock();
}

/*
 * An in-app messaging SDK's storage clients (RxJava-based, Dagger-built; the SDK is not served here).
 * PlaylistData: a client keeping the last stored message in memory (result) over its MessageStore.
 */
class PlaylistData {
    io.reactivex.rxjava3.core.Maybe result;
    MessageStore source;
}

/** A message written whole to one private app file. */
class MessageStore {
    android.content.Context context;
    String fileName;
}

/** A stored message (a protobuf message's bytes). */
interface Payload {
    byte[] toByteArray();
}

/** ModelFactory's inputs and the object it assembles from them. */
class SessionData {
}

class UserData {
}

class SettingsData {
}

class CacheStore {
}

class ConfigData {
}

class ModelBundle {
    SessionData session;
    UserData user;
    SettingsData settings;
    PlaylistData playlist;
    CacheStore cache;
    PreferenceStore preferences;
    ConfigData config;
}

/** firebase-messaging's own preferences file (the SDK is not served here; CallbackRunnable kind 1). */
class PreferenceUtils {
    static android.content.SharedPreferences getPreferences(android.content.Context context) {
        android.content.Context app = context.getApplicationContext();
        return (app != null ? app : context).getSharedPreferences("com.google.firebase.messaging", 0);
    }
}

/** Hands the app's notifications to Google Play services as their proxy, or takes them back. */
class NotificationDelegateUtils {
    static void setProxyDelegate(android.app.NotificationManager manager) {
        // setNotificationDelegate exists only from Android 10 (API 29), and this stub calls it
        // with no version check.
        manager.setNotificationDelegate("com.google.android.gms");
    }

    static void clearDelegate(android.app.NotificationManager manager) {
        manager.setNotificationDelegate(null);
    }
}
