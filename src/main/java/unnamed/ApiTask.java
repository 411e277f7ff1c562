package unnamed;

/**
 * Merged class; kind picks the role. 12: builder of a form request body (OkHttp's multipart
 * builder in target).
 */
public final class ApiTask {
    public final int kind;
    public Object target;

    public ApiTask(int kind) {
        this.kind = kind;
        switch (kind) {
            case 12:
                this.target = new okhttp3.MultipartBody.Builder();
                break;
            default:
                break;
        }
    }

    /**
     * Kind 12: the body's media type, e.g. ContentTypes.FORM.
     */
    public void setMediaType(String type) {
        ((okhttp3.MultipartBody.Builder) target).setType(okhttp3.MediaType.get(type));
    }

    public void setType(String type) {
        setMediaType(type);
    }

    /**
     * Kind 12: adds a form field.
     */
    public void addField(String name, String value) {
        ((okhttp3.MultipartBody.Builder) target).addFormDataPart(name, value);
    }

    public void addFormDataPart(String name, String value) {
        addField(name, value);
    }

    public RequestBody build() {
        return new RequestBody(((okhttp3.MultipartBody.Builder) target).build());
    }
}
