/*
 * A binder interface through which a media session pushes changes to a controller: session
 * destruction, queue and queue title, metadata, playback state, volume info and extras. Only the
 * destroy, metadata, playback state and volume info methods declare RemoteException.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.ParcelableVolumeInfo;
import android.support.v4.media.session.PlaybackStateCompat;

import java.util.ArrayList;

public interface MediaControllerCallback extends IInterface {
    void onSessionDestroyed() throws RemoteException;

    void onQueueChanged(ArrayList arrayList);

    void onQueueTitleChanged(CharSequence charSequence);

    void onMetadataChanged(MediaMetadataCompat mediaMetadataCompat) throws RemoteException;

    void onPlaybackStateChanged(PlaybackStateCompat playbackStateCompat) throws RemoteException;

    void onVolumeInfoChanged(ParcelableVolumeInfo parcelableVolumeInfo) throws RemoteException;

    void onExtrasChanged(Bundle bundle);

}
