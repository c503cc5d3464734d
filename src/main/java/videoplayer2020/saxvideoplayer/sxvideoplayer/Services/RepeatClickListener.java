/*
 * Flips looping on the floating player, swaps the repeat button icon and shows a toast with the
 * new state.
 */
package videoplayer2020.saxvideoplayer.sxvideoplayer.Services;

import android.view.View;
import android.widget.Toast;

import videoplayer2020.saxvideoplayer.sxvideoplayer.R;

class RepeatClickListener implements View.OnClickListener {
    final FloatingVideoView videoView;

    RepeatClickListener(FloatingVideoView floatingVideoView) {
        this.videoView = floatingVideoView;
    }

    @Override
    public void onClick(View view) {

        // The auto-hide timer restarts first, so the controls stay for 2 seconds after the toggle.
        videoView.controlsHandler.removeCallbacksAndMessages(null);

        videoView.controlsHandler.postDelayed(videoView.hideControlsTask, 2000);

        // The player's current looping flag decides the new state, so each click flips it: looping
        // turns off and not looping turns on.
        if (videoView.mediaPlayer.isLooping()){
            Toast.makeText(videoView , "Repeat OFF" , Toast.LENGTH_LONG).show();
            videoView.mediaPlayer.setLooping(false);
            videoView.repeatButton.setImageResource(R.drawable.float_repeat_off);
        }
        else {
            Toast.makeText(videoView , "Repeat ON" , Toast.LENGTH_LONG).show();
            videoView.mediaPlayer.setLooping(true);
            videoView.repeatButton.setImageResource(R.drawable.float_repeat_on);
        }


    }
}
