/*
 * Runnable that, when run, calls startVideoList on the splash screen it was built with.
 */
package videoplayer2020.saxvideoplayer.sxvideoplayer.Activity;

class SplashRunnable implements Runnable {
    final SplashScreen screen;

    SplashRunnable(SplashScreen screen) {
        this.screen = screen;
    }

    public void run() {
        screen.startVideoList();
    }
}
