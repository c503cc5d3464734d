package videoplayer2020.saxvideoplayer.sxvideoplayer.Model;

/**
 * Whether an interstitial has been shown in this process; VideosGridView then skips its own.
 */
public class AdState {
    public static boolean interstitialShown;
}
