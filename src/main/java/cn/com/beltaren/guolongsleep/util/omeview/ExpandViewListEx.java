/*
 * Pins a copy of the current group's header above the expandable list while that group's children
 * scroll by. onScroll finds the group of the first visible row, builds the floating header once
 * for each parent FrameLayout and adds it to that parent. dispatchDraw then refreshes the header's
 * date text and pushes it up as the next group header arrives. Clicking the floating header
 * collapses its group. The list registers itself as its own scroll listener, so outside code gets
 * scroll events through setExScrollListener.
 */
package cn.com.beltaren.guolongsleep.util.omeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.com.beltaren.guolongsleep.R;

import java.lang.reflect.Field;

public class ExpandViewListEx extends ExpandableListView implements View.OnClickListener,
		AbsListView.OnScrollListener {

	private Context context;

	public FrameLayout headerParent;
	/**
	 * Held per instance, so each list has its own header. onScroll resets it to null whenever the parent
	 * changes, which forces a rebuild in the new parent.
	 */
	public FrameLayout stickyHeader;
	/**
	 * Group shown in the floating header, set in onScroll and read by onClick; it stays -1 until
	 * an expanded group first reaches the top row.
	 */
	int pinnedGroup = -1;
	Drawable groupIndicator;
	int pendingPosition;
	boolean groupClickable = true;
	AbsListView.OnScrollListener exScrollListener;
	protected long animationTime = 150;
	boolean needsLayout = true;
	View stickyHeaderView;

	public ExpandViewListEx(final Context context) {
		super(context);
		this.context = context;
		initGroupIndicator();
	}

	public ExpandViewListEx(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initGroupIndicator();
	}

	public ExpandViewListEx(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initGroupIndicator();
	}

	/**
	 * 初始化时候从Android源码获取到GroupIndicator
	 */
	private void initGroupIndicator() {
		// The list listens to its own scrolls, so a later setOnScrollListener call from outside
		// would replace this and stop the header logic.
		setOnScrollListener(this);

		Class<? super ExpandViewListEx> nsuperclass = ExpandViewListEx.class
				.getSuperclass();
		try {
			// Reads the platform's private indicator drawable by reflection and sets it again,
			// keeping a copy in groupIndicator for the floating header's ImageView. Any exception
			// is ignored, leaving whatever was applied before it.
			Field dump = nsuperclass.getDeclaredField("mGroupIndicator");
			if (!dump.isAccessible()) {
				dump.setAccessible(true);
			}
			groupIndicator = (Drawable) dump.get(ExpandViewListEx.this);
			setGroupIndicator(groupIndicator);
			// Bounds the indicator from x 0 to its minimum width, matching where the floating
			// header draws it at the left edge.
			setIndicatorBounds(0, groupIndicator.getMinimumWidth());
		} catch (Exception e) {
		}
	}

	@Override
	protected void dispatchDraw(final Canvas canvas) {
		super.dispatchDraw(canvas);
		// Looks at the row after the first visible one, since a group header there means the
		// floating header must make room for it. getPackedPositionGroup gives -1 when that row
		// maps to no group, and then nothing is updated.
		int position = getFirstVisiblePosition() + 1;
		ExpandableListAdapter adapter = getExpandableListAdapter();

		int type = ExpandableListView
				.getPackedPositionType(getExpandableListPosition(position));
		int group = ExpandableListView
				.getPackedPositionGroup(getExpandableListPosition(position));

		if (group == -1) return;

		boolean nextIsGroup = false;
		if (type == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
			nextIsGroup = true;
		}

		if (null != stickyHeader) {
			if (nextIsGroup) {
				// 下一项是组头时，悬浮头显示上一组并被向上推
				group = group - 1;

				// A collapsed or nonexistent previous group leaves the floating header as it was.
				if (group < 0 || !isGroupExpanded(group)) {
					return;
				}

				// stickyHeaderView is offered as convertView, and the date text is then copied
				// from whatever view the adapter returns into the floating header's own text view.
				View header = adapter.getGroupView(group, true, stickyHeaderView,
						null);

				android.widget.TextView tV = (android.widget.TextView) stickyHeaderView.findViewById(R.id.my_group_tv_date);
				android.widget.TextView dataTv = (android.widget.TextView) header.findViewById(R.id.my_group_tv_date);

				String text = dataTv.getText().toString();

				tV.setText(text);

				stickyHeader.setVisibility(View.VISIBLE);

				// top is the bottom of the first visible row, where the next group header begins.
				// With a 60 px header and top 20, scrollTo(0, 40) shifts the content up so only
				// its lower 20 px stay over the list. When top is larger than the height, the
				// scroll offset is left unchanged.
				int top = getChildAt(0).getBottom();

				int mHeaderHeight = stickyHeaderView.getHeight();

				if (top <= mHeaderHeight) {
					stickyHeader.scrollTo(0, mHeaderHeight - top);
				}
			} else {
				View header = adapter.getGroupView(group, true, stickyHeaderView,
						null);

				android.widget.TextView tV = (android.widget.TextView) stickyHeaderView.findViewById(R.id.my_group_tv_date);
				android.widget.TextView dataTv = (android.widget.TextView) header.findViewById(R.id.my_group_tv_date);
				String text = dataTv.getText().toString();
				tV.setText(text);
				stickyHeader.scrollTo(0, 0);
				stickyHeader.setVisibility(View.VISIBLE);
			}

			// Requests one layout pass the first time the header is drawn; the flag keeps later
			// frames from asking again.
			if (needsLayout) {
				needsLayout = false;
				requestLayout();
			}
		}

	}

	@Override
	public void onClick(final View v) {
		// Runs when the floating header is clicked: collapses the pinned group, scrolls to it with
		// setSelectedGroup and hides the header until dispatchDraw shows it again.
		ExpandableListAdapter adapter = getExpandableListAdapter();
		int groupCount = adapter.getGroupCount();
		if (-1 == groupCount) { return; }

		if (groupCount > pinnedGroup) {
			collapseGroup(pinnedGroup);
			setSelectedGroup(pinnedGroup);

			stickyHeader.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public boolean performItemClick(final View view, final int position, final long id) {
		// When groupClickable is false, taps on a group header return false without expanding or
		// collapsing it; taps on child rows always get the default handling.
		int type = ExpandableListView.getPackedPositionType(getExpandableListPosition(position));
		boolean isGroupHeader = (type == ExpandableListView.PACKED_POSITION_TYPE_GROUP);

		if (!groupClickable && isGroupHeader) {
			return false;
		} else {
			return super.performItemClick(view, position, id);
		}
	}

	@Override
	public void onScroll(final AbsListView view, final int firstVisibleItem,
			final int visibleItemCount, final int totalItemCount) {

		// The parent must be a FrameLayout, because the header is added to it as an overlay
		// sibling; any other parent makes this cast throw ClassCastException.
		ViewParent rawParent = getParent();
		if (null != rawParent) {

			FrameLayout realParent = (FrameLayout) rawParent;
			if (headerParent != realParent) {
				headerParent = realParent;
				stickyHeader = null;
			}

			// 取第一个可见项所在的组
			long flatPos = getExpandableListPosition(firstVisibleItem);
			int groupPosition = ExpandableListView.getPackedPositionGroup(flatPos);

			int type = ExpandableListView.getPackedPositionType(flatPos);

			// With no position for the first row, or with its group collapsed, there is nothing to
			// pin: the header is hidden and the outside listener is not called.
			if (type == ExpandableListView.PACKED_POSITION_TYPE_NULL || !isGroupExpanded(groupPosition)) {
				if (null != stickyHeader) {
					stickyHeader.setVisibility(View.INVISIBLE);
					return;
				} else {
					return;
				}
			} else {
				pinnedGroup = groupPosition;
			}

			if (null == stickyHeader) {
				//拿到adapter
				ExpandableListAdapter adapter = getExpandableListAdapter();
				// 拿到视图
				View pinnedGroupView = adapter.getGroupView(pinnedGroup, true, null, null);
				stickyHeaderView = pinnedGroupView;

				int groupHeight = -1;

				// measure(0, 0) passes UNSPECIFIED specs both ways, so the group view reports its
				// natural height, and that height sizes the FrameLayout below.
				pinnedGroupView.measure(0, 0);
				//拿到高度
				groupHeight = pinnedGroupView.getMeasuredHeight();

				stickyHeader = new FrameLayout(getContext());

				ViewGroup.LayoutParams header_layout_lp = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, groupHeight);

				stickyHeader.setLayoutParams(header_layout_lp);

				if (groupClickable) {
					// 绑定视图点击事件
					pinnedGroupView.setClickable(true);
					pinnedGroupView.setOnClickListener(ExpandViewListEx.this);
				}

				stickyHeader.addView(stickyHeaderView);

				ImageView groupIndicatorView = new ImageView(getContext());
				//设置垂直居中
				FrameLayout.LayoutParams image_indicator_wrap =
						new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

				image_indicator_wrap.gravity = Gravity.CENTER_VERTICAL;

				groupIndicatorView.setImageDrawable(groupIndicator);
				groupIndicatorView.setLayoutParams(image_indicator_wrap);

				//添加GroupIndicator
				stickyHeader.addView(groupIndicatorView);

				// Added as the parent's last child, so it draws above the list.
				headerParent.addView(stickyHeader);
			}
		}

		if (null != exScrollListener) {
			exScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}

	}

	@Override
	public void onScrollStateChanged(final AbsListView view, final int scrollState) {
		if (null != exScrollListener) {
			exScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void setAdapter(final ExpandableListAdapter adapter) {
		super.setAdapter(adapter);
	}

	public void setExScrollListener(final AbsListView.OnScrollListener exScrollListener) {
		this.exScrollListener = exScrollListener;
	}

	public void setGroupClickable(final boolean groupClickable) {
		this.groupClickable = groupClickable;
	}

	public void setmAnimationTime(final long mAnimationTime) {
		this.animationTime = mAnimationTime;
	}

}
