package unnamed;

/**
 * The session player a controller's command acts on (a media3 Player).
 */
public interface RequestEvent extends androidx.media3.common.Player {
}
