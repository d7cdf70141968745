// Stand-in for the LayaAir engine (a host program, not rebuilt here): keeps its options, asks the
// app's proxy for the cache folder, shows a plain view in place of the game and logs its state.
package layaair.game.Market;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import java.util.HashMap;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;

public class GameEngine implements IPlugin {
    private final Context context;
    private final HashMap<String, String> options = new HashMap<>();
    private IPluginRuntimeProxy proxy;
    private View view;

    public GameEngine(Context context) {
        this.context = context;
    }

    public void game_plugin_set_runtime_proxy(IPluginRuntimeProxy proxy) { this.proxy = proxy; }

    public void game_plugin_set_option(String key, String value) { options.put(key, value); }

    public void game_plugin_init(int type) {
        view = new View(context);
        view.setBackgroundColor(Color.rgb(30, 60, 120));
        setState("running " + options.get("gameUrl") + " cache " + proxy.getCacheDir());
    }

    public View game_plugin_get_view() { return view; }

    public void game_plugin_onPause() { setState("paused"); }

    public void game_plugin_onResume() { setState("running"); }

    public void game_plugin_onDestory() { setState("destroyed"); }

    private void setState(String s) {
        Log.i("GameEngine", s);
    }
}
