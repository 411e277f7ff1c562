package unnamed;

/**
 * Listener of a home's account re-check (DeviceSignInTask): the status ("1" the line is active),
 * the panel's user_info and server_info, and the panel's message.
 */
public interface LoginListener {
    /**
     * Any status other than "1" means the line is not active.
     */
    void onLoginEnd(String status, UserDetails user, ServerDetails server, String message);
}
