package unnamed;

/**
 * Receives a request and its matching response together.
 */
public interface ResultHandler {
    void handle(RequestEvent request, ResponseEvent response);
}
