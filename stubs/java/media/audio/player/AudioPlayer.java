// Stand-in for the vendor audio player (media.audio.player.AudioPlayer; the app also imports it as
// audio.engine.core.AudioPlayer and names a subclass d.e.a.a_2; no registry serves it): a player
// over android.media.MediaPlayer that really plays the given file (setDataSource, create) or asset
// (load, create). Its volume is scaled by the engine's master volume (audio.player.core).
package media.audio.player;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.File;

public class AudioPlayer {
    private static final String TAG = "AudioPlayer";

    private final MediaPlayer player = new MediaPlayer();
    private float volume = 1f;
    private boolean prepared;
    private boolean stopped;
    private boolean paused;
    private boolean released;

    public AudioPlayer() {
        audio.player.core.AudioPlayer.register(this);
    }

    /** Gives the engine the context that assets are loaded from. */
    public static void init(Context context) {
        audio.player.core.AudioPlayer.init(context);
    }

    /** A player for an asset of the app (init() must have been called); throws if it can't be opened. */
    public static AudioPlayer load(String asset) {
        AudioPlayer audioPlayer = new AudioPlayer();
        try {
            audioPlayer.openAsset(asset);
        } catch (Exception e) {
            audioPlayer.release();
            throw new IllegalStateException("cannot open asset " + asset, e);
        }
        return audioPlayer;
    }

    /** A player for a file path, or for an asset when no such file exists; throws if neither opens. */
    public static AudioPlayer create(String name) {
        AudioPlayer audioPlayer = new AudioPlayer();
        try {
            if (new File(name).isFile()) {
                audioPlayer.openFile(name);
            } else {
                audioPlayer.openAsset(name);
            }
        } catch (Exception e) {
            audioPlayer.release();
            throw new IllegalStateException("cannot open " + name, e);
        }
        return audioPlayer;
    }

    /** Opens a file; a source that cannot be opened is logged and the player stays silent. */
    public void setDataSource(String path) {
        try {
            openFile(path);
        } catch (Exception e) {
            Log.e(TAG, "cannot open " + path, e);
        }
    }

    private void openFile(String path) throws java.io.IOException {
        player.reset();
        prepared = false;
        player.setDataSource(path);
        prepare();
    }

    private void openAsset(String asset) throws java.io.IOException {
        AssetFileDescriptor fd = audio.player.core.AudioPlayer.context().getAssets().openFd(asset);
        player.reset();
        prepared = false;
        player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
        fd.close();
        prepare();
    }

    private void prepare() throws java.io.IOException {
        player.prepare();
        prepared = true;
        stopped = false;
        setVolume(volume);
    }

    public void setLooping(boolean looping) {
        if (!released) {
            player.setLooping(looping);
        }
    }

    /** The player's own volume, 0 to 1, scaled by the engine's master volume. */
    public void setVolume(float volume) {
        this.volume = volume;
        if (!released) {
            float v = volume * audio.player.core.AudioPlayer.masterVolume();
            player.setVolume(v, v);
        }
    }

    public float getVolume() {
        return volume;
    }

    public void play() {
        if (released) {
            return;
        }
        try {
            if (prepared && stopped) {
                prepare();
            }
            if (prepared) {
                player.start();
                paused = false;
            }
        } catch (Exception e) {
            Log.e(TAG, "cannot play", e);
        }
    }

    public void pause() {
        if (isPlaying()) {
            player.pause();
            paused = true;
        }
    }

    /** Seeks to a position in seconds. */
    public void seekTo(double seconds) {
        if (prepared && !stopped && !released) {
            player.seekTo((int) (seconds * 1000));
        }
    }

    public void stop() {
        if (prepared && !stopped && !released) {
            player.stop();
            stopped = true;
            paused = false;
        }
    }

    public void release() {
        if (!released) {
            released = true;
            prepared = false;
            paused = false;
            player.release();
            audio.player.core.AudioPlayer.unregister(this);
        }
    }

    public boolean isPlaying() {
        return prepared && !stopped && !released && player.isPlaying();
    }

    public boolean isPaused() {
        return paused;
    }
}
