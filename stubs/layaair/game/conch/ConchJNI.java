// Stand-in for the LayaAir engine's native bridge (not rebuilt here): running a script in the game
// logs it under the tag "ConchJNI", so that a run can read each JS callback.
package layaair.game.conch;

import android.util.Log;

public class ConchJNI {
    public static void RunJS(String script) {
        Log.i("ConchJNI", script);
    }
}
