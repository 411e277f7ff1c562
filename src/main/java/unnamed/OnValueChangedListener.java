package unnamed;

public interface OnValueChangedListener {
    void onChanged(VideoPlayer vlcVideoPlayer, String shuffleOrOrder);
}
