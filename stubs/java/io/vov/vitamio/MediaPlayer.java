// Stand-in for Vitamio's player (native, not served): wraps Android's own MediaPlayer.
package io.vov.vitamio;

public class MediaPlayer {

    public static final int VIDEOQUALITY_HIGH = 16;

    public final android.media.MediaPlayer player;

    public MediaPlayer(android.media.MediaPlayer player) {
        this.player = player;
    }

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }
}
