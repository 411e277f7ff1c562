package unnamed;

/**
 * Merged class; here the form body of an admin panel request, as ActivationHelper builds it with
 * ApiTask(12).
 */
public class ApiRequest extends RequestBody {
    /**
     * The body's media type: an urlencoded form.
     */
    public static final String METHOD = ContentTypes.FORM;

    public ApiRequest(okhttp3.RequestBody body) {
        super(body);
    }
}
