package unnamed;

/**
 * Body of a POST request, as ApiTask(12) builds it (an urlencoded form).
 */
public class RequestBody {
    /**
     * The form type ApiTask(12) uses when none is set.
     */
    public static final String DEFAULT_TYPE = ContentTypes.FORM;
    /**
     * The okhttp body that is sent; this class only carries it.
     */
    public final okhttp3.RequestBody body;

    public RequestBody(okhttp3.RequestBody body) {
        this.body = body;
    }
}
