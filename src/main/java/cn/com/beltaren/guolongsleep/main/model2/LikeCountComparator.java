/*
 * Orders AudioTrack objects by the absolute value of their ranking, smallest first.
 */
package cn.com.beltaren.guolongsleep.main.model2;

import java.util.Comparator;

public class LikeCountComparator implements Comparator<AudioTrack> {


    @Override
    public int compare(AudioTrack o1, AudioTrack o2) {
        int num1 = o1.getRanking();
        int num2 = o2.getRanking();

        // Ranking -3 against 2 gives 3 - 2 = 1, so the -3 track sorts after.
        return Math.abs(num1) - Math.abs(num2);

    }

}
