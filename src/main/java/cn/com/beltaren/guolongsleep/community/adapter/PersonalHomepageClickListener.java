/*
 * Opens the personal homepage screen for one user when that user's avatar is tapped. The User
 * object goes into the extras under the key "dto", and the activity is started from the owning
 * adapter's context.
 */
package cn.com.beltaren.guolongsleep.community.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.beltaren.guolongsleep.message.PersonalHomepageActivity;
import cn.com.beltaren.guolongsleep.util.model.User;

class PersonalHomepageClickListener implements View.OnClickListener{
	//////////////////////////////////////////////////////////////////
	// Fields
	//////////////////////////////////////////////////////////////////
	final PraiseUserAdapter adapter;
	final User user;

	//////////////////////////////////////////////////////////////////
	// Constructors
	//////////////////////////////////////////////////////////////////
	PersonalHomepageClickListener(PraiseUserAdapter adapter, User user) {
		this.adapter = adapter;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		// The user is stored as a Serializable extra, so the receiving screen reads it back under
		// the same "dto" key.
		bundle.putSerializable("dto", user);
		
		Intent i = new Intent(adapter.context, PersonalHomepageActivity.class);
		i.putExtras(bundle);
		adapter.context.startActivity(i);
	}
}
