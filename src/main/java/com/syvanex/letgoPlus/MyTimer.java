package com.syvanex.letgoPlus;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.widget.TextView;

/**
 * Shows the time since startTimer as minutes and seconds, updated every second while it runs.
 */
public class MyTimer extends TextView {
	private Handler handler = new Handler();
	private long startTime = 0;
	/** Time in milliseconds from startTimer to stopTimer. **/
	private long time = 0;
	private boolean running = false;

	private Runnable tick = new Runnable() {
		public void run() {
			long seconds = getTime() / 1000;
			setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
			if (running) {
				// Timed from the start, so the shown second does not drift.
				handler.postAtTime(this, startTime + (seconds + 1) * 1000);
			}
		}
	};

	public MyTimer(Context context) {
		super(context);
		setTextSize(20);
	}

	public void startTimer() {
		handler.removeCallbacks(tick);
		startTime = SystemClock.uptimeMillis();
		running = true;
		tick.run();
	}

	public void stopTimer() {
		time = getTime();
		running = false;
		handler.removeCallbacks(tick);
	}

	/**
	 * Returns the elapsed time in milliseconds: up to now while running, else up to stopTimer.
	 */
	public long getTime() {
		return running ? SystemClock.uptimeMillis() - startTime : time;
	}
}
