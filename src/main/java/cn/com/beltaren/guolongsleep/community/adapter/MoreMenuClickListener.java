/*
 * Opens the report popup for a comment from its row's button, anchored at the bottom centre of the
 * activity window. Only a signed-in user whose loginUser role equals admin gets the
 * createForReplyMode popup, with that user and mode 1. A null loginUser, a null role or any other
 * role falls to createForReply with no user.
 */
package cn.com.beltaren.guolongsleep.community.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import cn.com.beltaren.guolongsleep.community.dialog.ReportPopup;
import cn.com.beltaren.guolongsleep.community.entity.Review;

class MoreMenuClickListener implements View.OnClickListener{

		final CommentListAdapter adapter;
		final Review item;
		MoreMenuClickListener(CommentListAdapter adapter, Review item){
			this.adapter = adapter;
			this.item = item;
		}
		
		@Override
		public void onClick(View v) {
			
			// checkLogin has already started LoginActivity when no member id is stored, so this
			// only returns.
			boolean isLogin = adapter.checkLogin();
			if (!isLogin) {
				return;
			}
			if (adapter.loginUser != null) {
				if (adapter.loginUser.getRole() != null) {
					// Exact, case-sensitive match; Admin or ADMIN take the ordinary path.
					if (adapter.loginUser.getRole().equals("admin")) {
						// adapter.context must be an Activity for the cast to its window's decor
						// view; any other context throws ClassCastException.
						ReportPopup.createForReplyMode(
								adapter.context, adapter.loginUser, item,
								adapter.handler, 1)
								.showAtLocation(
										((Activity) adapter.context)
												.getWindow()
												.getDecorView(),
										Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
										0);
					} else {
						ReportPopup.createForReply(adapter.context,
								null, item,
								adapter.handler).showAtLocation(
								((Activity) adapter.context)
										.getWindow()
										.getDecorView(),
								Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					}
				} else {
					ReportPopup.createForReply(adapter.context,
							null, item, adapter.handler)
							.showAtLocation(
									((Activity) adapter.context)
											.getWindow()
											.getDecorView(),
									Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}
			} else {
				ReportPopup.createForReply(adapter.context, null, item,
						adapter.handler).showAtLocation(
						((Activity) adapter.context).getWindow()
								.getDecorView(),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			
		}
		
	}
