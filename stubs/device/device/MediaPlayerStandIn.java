// Stand-in for the device's media player, for the start and the tests: Robolectric's
// ShadowMediaPlayer plays nothing until it knows a source, so every source plays for LENGTH ms.
package device;

import org.robolectric.shadows.ShadowMediaPlayer;

public final class MediaPlayerStandIn {
    public static final int LENGTH = 90000;

    private MediaPlayerStandIn() {
    }

    public static void install() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(LENGTH, 0));
    }
}
