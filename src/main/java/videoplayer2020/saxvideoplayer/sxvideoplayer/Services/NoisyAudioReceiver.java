/*
 * Broadcast receiver that calls NotificationService's pause on ACTION_AUDIO_BECOMING_NOISY, but
 * only while its player exists and is playing.
 */
package videoplayer2020.saxvideoplayer.sxvideoplayer.Services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

/**
 * Pauses background playback when audio becomes noisy, for example when headphones are pulled.
 */
class NoisyAudioReceiver extends BroadcastReceiver {
    final NotificationService service;

    NoisyAudioReceiver(NotificationService notificationService) {
        this.service = notificationService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other broadcast, or a player that is missing or already paused, leaves playback
        // alone.
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())
                && service.mediaPlayer != null && service.mediaPlayer.isPlaying()) {
            service.pause();
        }
    }
}
