/*
 * Next-button handler for PhoneTestStepOne: it starts PhoneTestStepTwo from the owner's context
 * and applies the right-to-left slide animations. It never calls finish, so step one stays open
 * beneath.
 */
package cn.com.beltaren.guolongsleep.monitoring.phonetest;

import android.content.Intent;
import android.view.View;

import cn.com.beltaren.guolongsleep.R;

class PhoneTestStepOneNextListener implements View.OnClickListener {
    final PhoneTestStepOne owner;
    PhoneTestStepOneNextListener(PhoneTestStepOne owner){ this.owner =owner; }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, PhoneTestStepTwo.class);
        owner.startActivity(intent);
        owner.overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
    }
}
