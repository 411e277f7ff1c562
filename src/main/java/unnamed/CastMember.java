package unnamed;

/**
 * A cast member of a movie; ClickDispatcher 14 shows the name.
 */
public final class CastMember {
    /**
     * Set once at construction; this is the text a tap on a cast row shows.
     */
    public final String name;

    public CastMember(String name) {
        this.name = name;
    }
}
