package pl.cydevo.tapofwar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, with Robolectric as the host: mvn -q test -Dtest=Play -Drobolectric.logging=stdout
 * -Dtaps=... where r taps the top half, b the bottom half, l picks Leaderboard from the menu and
 * . lets a second pass; -Doffline=true starts with no network, -Dmultitouch=true gives the device
 * multitouch.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
    /**
     * Sets up the device, then launches the app as the launcher does.
     */
    public static Activity launch(boolean online, boolean multitouch) throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        if (!online)
            shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .setActiveNetworkInfo(null);
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH,
                multitouch);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("pl.cydevo.tapofwar");
        Class<? extends Activity> launched = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launched, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * One finger down and up, on the top or the bottom half of the window.
     */
    public static void tap(Activity activity, boolean top) {
        int height = activity.getWindow().getDecorView().getHeight();
        float y = top ? height / 4 : height * 3 / 4;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
            MotionEvent event = MotionEvent.obtain(now, now, action, 100, y, 0);
            activity.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String screen(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return ((TextView) content.getChildAt(0)).getText().toString();
    }

    public static void openLeaderboard(Activity activity) {
        // Its only item, which has no id of its own.
        activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, Menu.NONE, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void play() throws ClassNotFoundException {
        Activity activity = launch(!Boolean.getBoolean("offline"), Boolean.getBoolean("multitouch"));
        int toasts = 0;
        // The blank first step shows the screen at start.
        for (char step : (" " + System.getProperty("taps", "")).toCharArray()) {
            if (step == 'r' || step == 'b')
                tap(activity, step == 'r');
            else if (step == 'l')
                openLeaderboard(activity);
            else if (step == '.')
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            if (toasts < ShadowToast.shownToastCount()) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            // AdvertsEngine lays the ad view over the content, after the text.
            ViewGroup content = activity.findViewById(android.R.id.content);
            boolean adShown = content.getChildCount() > 1 && content.getChildAt(1).getVisibility() == View.VISIBLE;
            System.out.println(step + " " + screen(activity).replace('\n', ' ') + (adShown ? "   [ad shown]" : ""));
        }
    }
}
