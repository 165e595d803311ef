// Stand-in for the ironSource mediation SDK 7.x (not served here): the SDK's own ad activity, never started.
package com.ironsource.sdk.controller;

import android.app.Activity;

public class ControllerActivity extends Activity {
}
