/*
 * Stand-in for the Unity engine's UnityPlayerActivity, which only a Unity build holds: a plain
 * Activity that shows no game.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
