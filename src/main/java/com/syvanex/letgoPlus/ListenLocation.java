package com.syvanex.letgoPlus;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;

/**
 * Receives the GPS fixes that Emotion.getLocation requests. A fix is only logged.
 */
public class ListenLocation implements LocationListener {

	public void onLocationChanged(Location location) {
		Log.d("LetGo Location", location.getLatitude() + "," + location.getLongitude());
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	public void onProviderEnabled(String provider) {
	}

	public void onProviderDisabled(String provider) {
	}
}
