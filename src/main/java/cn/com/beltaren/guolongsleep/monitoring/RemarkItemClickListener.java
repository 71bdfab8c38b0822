/*
 * Keeps the shared AppConstants.checkStates selection list consistent when a remark row is tapped,
 * then redraws the list. Item 0 excludes all others: selecting it clears every other item, and
 * selecting any other item clears item 0. When the last other selected item is cleared, item 0 is
 * selected again. Tapping item 0 while it is already selected changes nothing.
 */
package cn.com.beltaren.guolongsleep.monitoring;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import cn.com.beltaren.guolongsleep.util.constant.AppConstants;

class RemarkItemClickListener implements AdapterView.OnItemClickListener{
		final SleepRemarkActivity activity;
		
		RemarkItemClickListener(SleepRemarkActivity activity)
		{
			this.activity = activity;
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Log.v("onItemClick","position::" + position);
			int itemCount = AppConstants.checkStates.size();
			
			if(itemCount == 0)
				return;
			
			// Assumes position lies within checkStates; an empty list has already returned above.
			if(AppConstants.checkStates.get(position).booleanValue())
			{
				if(position != 0)
				{
					AppConstants.checkStates.set(position, false);
					Log.v("onItemClick","1.position::" + position);
					// when no other item stays selected, item 0 becomes selected
					for(int j=1;j<AppConstants.checkStates.size();j++)
					{
						// Example: with [false, true, false], tapping 1 clears it. Neither j=1 nor
						// j=2 finds a selected item, so at j=2 item 0 is set, giving [true, false,
						// false].
						if(AppConstants.checkStates.get(j).booleanValue() == true)
							break;
						if(j == AppConstants.checkStates.size()-1)
						{
							Log.v("onItemClick","2.position::" + position);
							AppConstants.checkStates.set(0, true);
						}
					}
				}
			}
			else
			{
				if(position == 0)
				{
					Log.v("onItemClick","3.position::" + position);
					for(int i=1;i<AppConstants.checkStates.size();i++)
					{
						AppConstants.checkStates.set(i, false);
					}
				}
				else
				{
					Log.v("onItemClick","4.position::" + position);
					AppConstants.checkStates.set(0, false);
				}
				AppConstants.checkStates.set(position, true);
			}
			// Reads the adapter that RemarkAdapterHandler sets, so the list must already have been
			// loaded.
			activity.remarkAdapter.notifyDataSetChanged();
		}
		
	}
