// Stand-in for the vendor audio engine's static side (audio.player.core.AudioPlayer; no registry
// serves it): init(Context), setVolume(float) as the master volume of every live player, and
// release() to stop and free them all. The players are media.audio.player.AudioPlayer.
package audio.player.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AudioPlayer {
    private static Context context;
    private static float masterVolume = 1f;
    private static final List<media.audio.player.AudioPlayer> players = new ArrayList<media.audio.player.AudioPlayer>();

    public static synchronized void init(Context c) {
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }

    /** The context init() was given, for loading assets; null before init(). */
    public static synchronized Context context() {
        return context;
    }

    public static synchronized float masterVolume() {
        return masterVolume;
    }

    public static synchronized void setVolume(float volume) {
        masterVolume = volume;
        for (media.audio.player.AudioPlayer player : players) {
            player.setVolume(player.getVolume());
        }
    }

    /** Stops and frees every live player. */
    public static void release() {
        List<media.audio.player.AudioPlayer> all;
        synchronized (AudioPlayer.class) {
            all = new ArrayList<media.audio.player.AudioPlayer>(players);
        }
        for (media.audio.player.AudioPlayer player : all) {
            player.release();
        }
    }

    public static synchronized void register(media.audio.player.AudioPlayer player) {
        players.add(player);
    }

    public static synchronized void unregister(media.audio.player.AudioPlayer player) {
        players.remove(player);
    }
}
