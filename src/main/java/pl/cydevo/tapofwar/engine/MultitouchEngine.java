/*
 * Warns the player with a long toast when the device lacks multitouch support. preinitialize must
 * store the activity before initialize queries its package manager.
 */
package pl.cydevo.tapofwar.engine;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

public class MultitouchEngine {
    private MultitouchEngine() {
    }

    private static Activity context = null;

    public static void preinitialize(Activity context) {
        MultitouchEngine.context = context;
    }

    public static void initialize() {
        boolean multitouchPresent = context.getPackageManager().hasSystemFeature(
            PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH);
        if (!multitouchPresent)
            context.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(
                        context,
                        "Sorry, your device does not support multitouch - the Vs game mode will not be fair.",
                        Toast.LENGTH_LONG).show();
                }
            });
    }
}
