// Stand-in for Vitamio's video view (native, not served): hands path, controller, prepared
// listener and start on to Android's own VideoView.
package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;

import io.vov.vitamio.MediaPlayer;

public class VideoView extends android.widget.VideoView {

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Android's player chooses its own quality. */
    public void setVideoQuality(int quality) {
    }

    public void setOnPreparedListener(final MediaPlayer.OnPreparedListener listener) {
        super.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(android.media.MediaPlayer mp) {
                listener.onPrepared(new MediaPlayer());
            }
        });
    }
}
