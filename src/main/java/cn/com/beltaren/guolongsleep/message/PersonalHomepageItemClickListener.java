/*
 * Opens DetailsActivity for a tapped thread on the personal homepage, passing the BbsThread as the
 * serializable "dto" extra.
 */
package cn.com.beltaren.guolongsleep.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.com.beltaren.guolongsleep.community.DetailsActivity;
import cn.com.beltaren.guolongsleep.community.entity.BbsThread;

class PersonalHomepageItemClickListener implements AdapterView.OnItemClickListener {
	
	final PersonalHomepageActivity activity;
	
	PersonalHomepageItemClickListener(PersonalHomepageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		if(activity.threadAdapter != null){
    		int header = position -1;//还要header的一个大小偏移
			// A tap at position 0 maps to index -1 and is ignored, as is a position with no item.
			if (header >=0 && activity.threadAdapter.getItem(header)!=null) {
				
				activity.threadAdapter.getItem(header);
	    		BbsThread dto = (BbsThread)activity.threadAdapter.getItem(header);
	    		
	    		Bundle bundle = new Bundle();
	    		bundle.putSerializable("dto", dto);
	    		Intent intent = new Intent(activity.context4, DetailsActivity.class);
	    		intent.putExtras(bundle);
	    		activity.startActivity(intent);
	 	   
			}
			
		}
		
	}

}
