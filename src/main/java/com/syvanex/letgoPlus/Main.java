/*
 * Activity that only runs the base onCreate, with no layout or behavior.
 */
package com.syvanex.letgoPlus;

import android.app.Activity;
import android.os.Bundle;

public class Main extends Activity{
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
