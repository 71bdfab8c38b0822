// Stand-in for the vendor player that util/PlayerViewHolder names by its obfuscated name d.e.a.a_2
// (no registry serves it): the MediaPlayer-backed media.audio.player.AudioPlayer under the member
// names PlayerViewHolder calls: a(boolean) = setLooping, b() = pause, p() = isPlaying, v() = release.
package d.e.a;

public class a_2 extends media.audio.player.AudioPlayer {
    public void a(boolean looping) {
        setLooping(looping);
    }

    public void b() {
        pause();
    }

    public boolean p() {
        return isPlaying();
    }

    public void v() {
        release();
    }
}
