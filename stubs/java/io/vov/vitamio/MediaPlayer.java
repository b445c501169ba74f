// Stand-in for Vitamio's player (native, not served): its quality constant and prepared listener;
// the stand-in VideoView plays through Android's own MediaPlayer.
package io.vov.vitamio;

public class MediaPlayer {

    public static final int VIDEOQUALITY_HIGH = 16;

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }
}
