package videoplayer2020.saxvideoplayer.sxvideoplayer.Model;

import java.util.Locale;

public class TimeFormatter {

    /**
     * Formats a time in milliseconds as "m:ss" under an hour and "h:mm:ss" from an hour. Every
     * caller passes false for the second argument, and it changes nothing.
     */
    public static String formatTime(int millis, boolean b) {
        int seconds = millis / 1000;
        int hours = seconds / 3600;
        int minutes = seconds / 60 % 60;
        seconds %= 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }
}
