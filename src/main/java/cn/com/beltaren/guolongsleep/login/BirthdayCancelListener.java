/*
 * Restores the birthday text on PersonalDataActivity when the date dialog is cancelled, using the
 * year, month and day captured at construction.
 */
package cn.com.beltaren.guolongsleep.login;

import android.content.DialogInterface;

class BirthdayCancelListener implements DialogInterface.OnCancelListener {
    BirthdayCancelListener(PersonalDataActivity personalDataActivity, int year, int month, int day) {
        this.activity = personalDataActivity;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    final PersonalDataActivity activity;
    final int year;
    final int month;
    final int day;

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // The fields are joined without padding, so year 1990, month 3 and day 7 show as
        // "1990-3-7".
        this.activity.birthdayText.setText(this.year + "-" + this.month + "-" + this.day);
    }
}
