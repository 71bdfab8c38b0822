/*
 * A lazily created singleton holding references to playback widgets (title, position and duration
 * text, seek bar, image switcher and play button) plus six static d.e.a.a_2 player slots. The
 * query, stop, pause and release methods skip any null slot and otherwise call the same member on
 * each slot in order, primary to sixth. The release methods then null the slot. Because the slots
 * are static, they are shared by every instance and are unaffected when widgets are replaced.
 */
package cn.com.beltaren.guolongsleep.util;

import android.content.Context;
import android.media.AudioManager;
import android.widget.Button;
import android.widget.ImageSwitcher;
import android.widget.SeekBar;
import android.widget.TextView;

public class PlayerViewHolder {
    /**
     * Assigned only by getInstance, and nothing shown resets it.
     */
    private static PlayerViewHolder instance = null;

    private Context context = null;

    public TextView durationView;
    /**
     * Static, unlike the widget fields, so every caller of getPrimaryPlayer sees one shared slot.
     */
    public static d.e.a.a_2 primaryPlayer;
    public TextView positionView;

    public ImageSwitcher imageSwitcher;
    public SeekBar seekBar;
    public Button playButton;
    private TextView titleView;

    /**
     * Only primaryPlayer has a getter and setter here; these five slots are reached as static
     * fields.
     */
    public static d.e.a.a_2 secondaryPlayer;
    public static d.e.a.a_2 thirdPlayer;
    public static d.e.a.a_2 fourthPlayer;
    public static d.e.a.a_2 fifthPlayer;
    public static d.e.a.a_2 sixthPlayer;

    public AudioManager audioManager;

    public TextView getDurationView() {
        return durationView;
    }

    private PlayerViewHolder() {
    }


    /**
     * The first call uses the no-argument constructor, so every widget field stays null until its
     * setter is called.
     */
    public static PlayerViewHolder getInstance() {
        if (instance == null) {
            instance = new PlayerViewHolder();
        }
        return instance;
    }

    /**
     * Stores the title view and context, then calls a(true) on each non-null slot.
     */
    private PlayerViewHolder(TextView animationTitleView, Context context) {
        this.titleView = animationTitleView;

        this.context = context;

        if (primaryPlayer != null)
            primaryPlayer.a(true);
        if (secondaryPlayer != null)
            secondaryPlayer.a(true);
        if (thirdPlayer != null)
            thirdPlayer.a(true);
        if (fourthPlayer != null)
            fourthPlayer.a(true);
        if (fifthPlayer != null)
            fifthPlayer.a(true);
        if (sixthPlayer != null)
            sixthPlayer.a(true);
    }

    public void setSeekBar(SeekBar seekBar) {
        this.seekBar = seekBar;
    }

    public d.e.a.a_2 getPrimaryPlayer() {
        return primaryPlayer;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }

    /**
     * Because of ||, checking stops at the first slot whose p() returns true. A null slot counts
     * as false.
     */
    public boolean isAnyPlaying() {
        return isPrimaryPlaying() || isSecondaryPlaying() || isThirdPlaying() || isFourthPlaying() || isFifthPlaying() || isSixthPlaying();
    }

    /**
     * A null slot returns false without calling p(). The five methods below repeat this for their
     * own slot.
     */
    public boolean isPrimaryPlaying() {
        if (primaryPlayer != null)
            return primaryPlayer.p();
        return false;
    }

    public boolean isSecondaryPlaying() {
        if (secondaryPlayer != null)
            return secondaryPlayer.p();
        return false;
    }

    public boolean isThirdPlaying() {
        if (thirdPlayer != null)
            return thirdPlayer.p();
        return false;
    }

    public boolean isFourthPlaying() {
        if (fourthPlayer != null)
            return fourthPlayer.p();
        return false;
    }

    public boolean isFifthPlaying() {
        if (fifthPlayer != null)
            return fifthPlayer.p();
        return false;
    }

    public boolean isSixthPlaying() {
        if (sixthPlayer != null)
            return sixthPlayer.p();
        return false;
    }


    public void setTitleView(TextView title) {
        this.titleView = title;
    }

    public TextView getPositionView() {
        return positionView;
    }

    public void setDurationView(TextView duration) {
        this.durationView = duration;
    }

    public void setPositionView(TextView position) {
        this.positionView = position;
    }

    public void replaceSeekBar(SeekBar seekBar) {
        this.seekBar = seekBar;
    }

    public void replaceTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    public void replaceDurationView(TextView durationView) {
        this.durationView = durationView;
    }

    /**
     * Writes the static slot through the instance, so every holder sees the new player. The
     * previous player is dropped without v(), unlike in releasePrimary.
     */
    public void setPrimaryPlayer(d.e.a.a_2 primaryPlayer) {
        this.primaryPlayer = primaryPlayer;
    }

    /**
     * Same effect as setPrimaryPlayer.
     */
    public void replacePrimaryPlayer(d.e.a.a_2 primaryPlayer) {
        this.primaryPlayer = primaryPlayer;
    }

    /**
     * v() runs before the slot is cleared. Afterwards a second call does nothing and
     * isPrimaryPlaying returns false.
     */
    public void releasePrimary() {
        if (primaryPlayer != null) {
            primaryPlayer.v();
            primaryPlayer = null;
        }
    }

    /**
     * Calls b() on every non-null slot without checking p(), unlike pauseAllPlaying.
     */
    public void stopAll() {
        if (primaryPlayer != null)
            primaryPlayer.b();
        if (secondaryPlayer != null)
            secondaryPlayer.b();
        if (thirdPlayer != null)
            thirdPlayer.b();
        if (fourthPlayer != null)
            fourthPlayer.b();
        if (fifthPlayer != null)
            fifthPlayer.b();
        if (sixthPlayer != null)
            sixthPlayer.b();
    }

    /**
     * Each non-null slot gets v() and is then set to null, so isAnyPlaying stays false until new
     * players are stored.
     */
    public void releaseAll() {
        if (primaryPlayer != null) {
            primaryPlayer.v();
            primaryPlayer = null;
        }

        if (secondaryPlayer != null) {
            secondaryPlayer.v();
            secondaryPlayer = null;
        }

        if (thirdPlayer != null) {
            thirdPlayer.v();
            thirdPlayer = null;
        }

        if (fourthPlayer != null)

        {
            fourthPlayer.v();
            fourthPlayer = null;
        }

        if (fifthPlayer != null) {
            fifthPlayer.v();
            fifthPlayer = null;
        }

        if (sixthPlayer != null) {
            sixthPlayer.v();
            sixthPlayer = null;
        }
    }

    /**
     * b() is called only where p() returns true, so slots for which p() is false are left
     * untouched.
     */
    public void pauseAllPlaying() {
        if (primaryPlayer != null && primaryPlayer.p())
            primaryPlayer.b();
        if (secondaryPlayer != null && secondaryPlayer.p())
            secondaryPlayer.b();
        if (thirdPlayer != null && thirdPlayer.p())
            thirdPlayer.b();
        if (fourthPlayer != null && fourthPlayer.p())
            fourthPlayer.b();
        if (fifthPlayer != null && fifthPlayer.p())
            fifthPlayer.b();
        if (sixthPlayer != null && sixthPlayer.p())
            sixthPlayer.b();
    }

    /**
     * Delegates unchanged to pauseAllPlaying.
     */
    public void pauseAll() {
        pauseAllPlaying();
    }

    public void replacePositionView(TextView positionView) {
        this.positionView = positionView;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
