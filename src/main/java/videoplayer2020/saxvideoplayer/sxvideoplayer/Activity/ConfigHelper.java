package videoplayer2020.saxvideoplayer.sxvideoplayer.Activity;

/**
 * Settings of the folder list that live as long as the process.
 */
public class ConfigHelper {
    private static boolean recreatePending = false;

    public static boolean isRecreatePending() {
        return recreatePending;
    }

    public static void setRecreatePending(boolean pending) {
        recreatePending = pending;
    }

    /**
     * The folder grid always has two columns.
     */
    public static Integer getColumnCount() {
        return 2;
    }
}
