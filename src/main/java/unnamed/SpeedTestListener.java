package unnamed;

import fr.bmartel.speedtest.inter.ISpeedTestListener;

/**
 * The speed-test screen's listener: jspeedtest's progress/completion/error callbacks, which
 * SpeedTestClient calls.
 */
public interface SpeedTestListener extends ISpeedTestListener {
}
