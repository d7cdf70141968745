// Stand-in for the LayaAir engine (a host program, not rebuilt here): what the engine asks of the app.
package layaair.game.IMarket;

public interface IPluginRuntimeProxy {
    String getCacheDir();
    void laya_stop_game_engine();
}
