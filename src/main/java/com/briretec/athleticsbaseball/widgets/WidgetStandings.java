package com.briretec.athleticsbaseball.widgets;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class WidgetStandings extends Service {
	
	@Override
	public int onStartCommand (Intent intent, int flags, int startId)  {  
		super.onStart(intent, startId);
		
		//We want this service to continue running until it is explicitly stopped, so return sticky.    
		return START_STICKY;
	}   

	private void updateMood(Intent intent)  {    
	}
	
	@Override   
	public IBinder onBind(Intent _intent) { 		
		// Binding is not offered, so clients can only start this service.
		return null;
	}
}
