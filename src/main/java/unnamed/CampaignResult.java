package unnamed;

/**
 * A fetched in-app messaging campaign; its response carries the campaign's state index.
 */
public class CampaignResult {
    public final Response response;

    public CampaignResult(Response response) {
        this.response = response;
    }

    public Response getResponse() {
        return response;
    }

    public static class Response {
        /**
         * The campaign's state index. It is set once here and read through getStatus().
         */
        public final int status;

        public Response(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }
}
