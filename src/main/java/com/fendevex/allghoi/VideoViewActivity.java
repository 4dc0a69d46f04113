/*
 * Plays the trailer stored as a raw resource full screen in sensor landscape, with a media
 * controller and a loading dialog. onCreate registers the activity as the prepared and completion
 * listener, and playVideo then shows the dialog and starts playback. When playback is prepared,
 * onPrepared posts a message whose STOP key makes MyHandler dismiss the dialog. The activity
 * finishes itself when playback completes or fails.
 */
package com.fendevex.allghoi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.widget.MediaController;
import android.widget.VideoView;

public class VideoViewActivity extends Activity implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener { 
	
	private int media_length=0;
	
    private VideoView videoView;
    private ProgressDialog progressBar;
    private MyHandler handler;
    private static final String START_LOADING_VIDEO = "start";
    private static final String STOP_LOADING_VIDEO = "stop";
    
    public void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState);

        super.setContentView(R.layout.video_view);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        videoView = findViewById(R.id.YoutubeVideoView);
        videoView.setVideoURI(Uri.parse("android.resource://"+getPackageName()+"/" + R.raw.trailer));
        
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			public boolean onError(MediaPlayer mp, int what, int extra) {
				progressBar.dismiss();
				finish();
				return true;
			}
        });
        
        progressBar = new ProgressDialog(this);
        progressBar.setMessage("Loading...");
        
        Display display = getWindowManager().getDefaultDisplay(); 
        Point size = getDisplaySize(display);
        videoView.getHolder().setFixedSize(size.x, size.y);
        
        // handler must be assigned before playVideo, since onPrepared sends through it once
        // preparation finishes.
        handler = new MyHandler();
        playVideo();
    }
    
    private void playVideo(){
    	runOnUiThread(new Runnable() {
    		public void run() {
    			// Replaces the dialog built in onCreate with a new one that is shown; later
    			// dismissals act on whichever dialog the field currently holds.
    			progressBar = new ProgressDialog(VideoViewActivity.this);
    	        progressBar.setMessage("Loading...");
    	        progressBar.show();
    	        videoView.setMediaController(new MediaController(VideoViewActivity.this));
                videoView.requestFocus();
                videoView.start();
    		}
    	});
    }

	public void onCompletion(MediaPlayer mp) {
		Log.i("ON COMPLETION", ""+mp.getCurrentPosition());
		finish();
	}
	
	public void onStopped(MediaPlayer mp) {
		Log.i("ON STOP", ""+mp.getCurrentPosition());
		finish();
	}

	public void onPrepared(MediaPlayer mp) {
		Log.i("ON PREPARED", ""+mp.getCurrentPosition());
		runOnUiThread(new Runnable() {
    		public void run() {
    			Message msg = handler.obtainMessage();
    			Bundle b = new Bundle();
                b.putString(STOP_LOADING_VIDEO, "");
                msg.setData(b);
                handler.sendMessage(msg);
    		}
    	});
		
	}
	
	
	/**
	 * On platforms without Display.getSize the call throws NoSuchMethodError, and the deprecated
	 * getWidth and getHeight are used instead.
	 */
	private static Point getDisplaySize(final Display display) { 
	      final Point point = new Point(); 
	      try { 
	            display.getSize(point); 
	      } catch (java.lang.NoSuchMethodError ignore) { // Older device 
	            point.x = display.getWidth(); 
	            point.y = display.getHeight(); 
	      } 
	      return point; 
	} 
	
	
	
	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
    	       // The bundle key, not its value, selects the action: START runs playVideo again and
    	       // STOP dismisses the loading dialog.
    	       if(bundle.containsKey(START_LOADING_VIDEO)) {
    	    	   playVideo();
    	       } else if(bundle.containsKey(STOP_LOADING_VIDEO)) {
    	    	   progressBar.dismiss();
    	       }
		}
		
	}
}
