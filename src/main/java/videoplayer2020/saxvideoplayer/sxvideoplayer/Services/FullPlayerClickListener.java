/*
 * Hands playback from the floating window to the full-screen VideoPlayer activity, passing the
 * file path and the current position in milliseconds, then stops the floating player.
 */
package videoplayer2020.saxvideoplayer.sxvideoplayer.Services;

import android.content.Intent;
import android.view.View;

import videoplayer2020.saxvideoplayer.sxvideoplayer.Activity.VideoPlayer;

class FullPlayerClickListener implements View.OnClickListener {
    final FloatingVideoView videoView;

    FullPlayerClickListener(FloatingVideoView floatingVideoView) {
        this.videoView = floatingVideoView;
    }

    @Override
    public void onClick(View view) {
        videoView.playbackPosition = videoView.mediaPlayer.getCurrentPosition();
        Intent intent = new Intent(videoView, VideoPlayer.class);
        intent.putExtra("AudioPath", videoView.videoPath);
        intent.putExtra("duration", videoView.playbackPosition);
        // NEW_TASK is needed because the activity is started from a context that is not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        videoView.startActivity(intent);
        videoView.stopSelf();
    }
}
