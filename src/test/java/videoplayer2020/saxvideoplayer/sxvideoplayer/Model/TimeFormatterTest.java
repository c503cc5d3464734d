/*
 * Checks TimeFormatter.formatTime at the minute and hour edges. Under an hour it gives m:ss with
 * unpadded minutes, and from 3600000 ms it gives h:mm:ss; milliseconds are dropped, so 59999 shows
 * 0:59.
 */
package videoplayer2020.saxvideoplayer.sxvideoplayer.Model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeFormatterTest {
    @Test
    public void formatsAroundTheHour() {
        assertEquals("0:59", TimeFormatter.formatTime(59999, false));
        assertEquals("1:00", TimeFormatter.formatTime(60000, false));
        assertEquals("59:59", TimeFormatter.formatTime(3599999, false));
        assertEquals("1:00:00", TimeFormatter.formatTime(3600000, false));
    }
}
