/*
 * Orders MixEntry objects by the absolute value of their type, so types -2 and 1 sort as 1 then
 * -2.
 */
package cn.com.beltaren.guolongsleep.main.model2;

import java.util.Comparator;

public class MixEntryTypeComparator implements Comparator<MixEntry> {


    @Override
    public int compare(MixEntry first, MixEntry second) {
       
        int num1 = first.getType();
        int num2 = second.getType();

        return Math.abs(num1) - Math.abs(num2);

    }

}
