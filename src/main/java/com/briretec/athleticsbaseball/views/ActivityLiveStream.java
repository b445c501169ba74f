/*
 * Plays the stream at Cache.liveData.streamURL in a Vitamio video view with its own playback
 * controls, held in landscape with the action bar hidden. Playback begins only once the player
 * reports that the stream is prepared.
 */
package com.briretec.athleticsbaseball.views;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.briretec.athleticsbaseball.R;
import com.briretec.athleticsbaseball.data.Cache;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

public class ActivityLiveStream extends Activity {
	
	private String url = "http://devimages.apple.com/iphone/samples/bipbop/gear1/prog_index.m3u8";
	private VideoView mVideoView;
	private ProgressDialog progress;
	
	@Override
	public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // If the Vitamio native libraries are not ready, the rest of onCreate is skipped,
        // including setting the content view.
        if (!LibsChecker.checkVitamioLibs(this))
            return;
        setContentView(R.layout.activity_livestream);
        getActionBar().hide();
        
        mVideoView = (VideoView) findViewById(R.id.surface_view);
        mVideoView.setVideoPath(Cache.liveData.streamURL);
        mVideoView.setVideoQuality(MediaPlayer.VIDEOQUALITY_HIGH);
        
        mVideoView.setMediaController(new MediaController(this));
        
        // Starting in the prepared callback, rather than right after setVideoPath, waits until the
        // stream has been opened before play begins.
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mVideoView.start();
            }
        });
        
        
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        
    }

}
