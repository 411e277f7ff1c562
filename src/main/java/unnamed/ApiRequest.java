package unnamed;

/**
 * Merged class; here the form body of an admin panel request, as ActivationHelper builds it with
 * ApiTask(12), and the task that sends it (constructor with a callback, execute).
 */
public class ApiRequest extends RequestBody {
    public ApiRequest(okhttp3.RequestBody body) {
        super(body);
    }

    /**
     * The task role: sends this request to the admin panel (setting api.url) in the background;
     * the callback hears onStart, then the answer (null when the panel can't be reached) on the
     * main thread.
     */
    public interface Callback {
        void onStart();

        void onEnd(String response);
    }

    public Object callback;

    public ApiRequest(Object callback, ApiRequest request) {
        super(request.body);
        this.callback = callback;
    }

    public void execute() {
        // A task made for a home tab has fragment set and no callback, so it takes the stored-list
        // path only.
        if (fragment != null) {
            showStored();
            return;
        }
        Callback listener = (Callback) callback;
        // onStart runs on the calling thread before the request is queued.
        listener.onStart();
        android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
        androidx.nemosofts.TaskExecutor.executor.execute(() -> {
            String response;
            try {
                response = Globals.post(System.getProperty("api.url", "https://api.tvservice.example/api"), this);
            } catch (Exception e) {
                // Any failure, network or not, reaches the callback as a null answer.
                response = null;
            }
            // This is copied to an effectively final local so the posted lambda can capture it.
            String answer = response;
            handler.post(() -> listener.onEnd(answer));
        });
    }

    /**
     * The task role for a home tab (the VibeUI movies and series tabs): the downloaded list is
     * read in the background and shown on the main thread, while the tab is still attached.
     */
    public interface StoredList {
        Object readStored();

        void showStored(Object data);
    }

    public StoredList fragment;

    public ApiRequest(StoredList fragment) {
        super(null);
        this.fragment = fragment;
    }

    private void showStored() {
        StoredList list = fragment;
        android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
        androidx.nemosofts.TaskExecutor.executor.execute(() -> {
            Object data = list.readStored();
            handler.post(() -> {
                // If the tab was detached during the read it has no activity, and the data is
                // dropped instead of shown.
                if (((androidx.fragment.app.Fragment) list).getActivity() != null) {
                    list.showStored(data);
                }
            });
        });
    }
}
