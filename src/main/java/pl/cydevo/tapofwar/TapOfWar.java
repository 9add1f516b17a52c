package pl.cydevo.tapofwar;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.TextView;

import pl.cydevo.tapofwar.engine.AdvertsEngine;
import pl.cydevo.tapofwar.engine.GameEngine;
import pl.cydevo.tapofwar.engine.MultitouchEngine;
import pl.cydevo.tapofwar.engine.OpenFeintEngine;

/**
 * The launcher activity: joins the engines, turns taps into scores and shows the rope.
 */
public class TapOfWar extends Activity {
    private final GameEngine engine = GameEngine.getEngine();
    private TextView screen = null;
    // After a win the next tap only starts the next level.
    private boolean levelWon = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MultitouchEngine.preinitialize(this);
        AdvertsEngine.preinitialize(this);
        OpenFeintEngine.preinitialize(this);
        // Set before AdvertsEngine lays its ad view over the content.
        screen = new TextView(this);
        setContentView(screen);
        MultitouchEngine.initialize();
        AdvertsEngine.initialize();
        OpenFeintEngine.initialize();
        engine.restart();
        engine.startLevel();
        showScore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_POINTER_DOWN)
            return super.onTouchEvent(event);
        if (levelWon) {
            levelWon = false;
            AdvertsEngine.hideAd();
            engine.startLevel();
            return true;
        }
        // Red plays on the top half of the window, blue on the bottom half.
        if (event.getY(event.getActionIndex()) < getWindow().getDecorView().getHeight() / 2)
            engine.redScore();
        else
            engine.blueScore();
        if (engine.checkVictory()) {
            levelWon = true;
            engine.stopLevel();
            OpenFeintEngine.publishToLeaderboard(engine.calculateFinalScore());
            AdvertsEngine.showAd();
        }
        showScore();
        return true;
    }

    private void showScore() {
        screen.setText("Level " + engine.getLevel() + "   Score " + engine.getScore() + "\nRope "
                + engine.compareScore());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add("Leaderboard");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        OpenFeintEngine.gotoLeaderboard();
        return true;
    }
}
