/*
 * When a non-looping track ends in the notification player, marks it paused and manually paused,
 * then redraws the notification so it shows the play icon.
 */
package videoplayer2020.saxvideoplayer.sxvideoplayer.Services;

import android.media.MediaPlayer;

class ServiceCompletionListener implements MediaPlayer.OnCompletionListener {
    final NotificationService service;

    ServiceCompletionListener(NotificationService notificationService) {
        this.service = notificationService;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (!service.mediaPlayer.isLooping()) {
            service.paused = true;
            service.manualPause = true;
            service.updateNotification();
        }
    }
}
