/*
 * Callback that receives a media3 Player together with a string value when something changes.
 */
package unnamed;

public interface OnValueChangedListener {
    void onChanged(androidx.media3.common.Player vlcVideoPlayer, String shuffleOrOrder);
}
