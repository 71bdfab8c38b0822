/*
 * Builds the footer shown at the bottom of a list and switches it between a hint text and a
 * progress indicator. It inflates one layout and keeps three child views that the later methods
 * toggle. setState picks what to show for ready, loading and normal, and the remaining methods
 * change the content's bottom margin or height to show or hide it.
 */
package cn.com.beltaren.guolongsleep.util.omeview.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;

/**
 * 聊天list的底部视图
 *
 */
public class XListViewFooter extends LinearLayout {
    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_LOADING = 2;

    private Context context;

    private View contentView;
    private LinearLayout progressBar;
	private TextView hintView;



    public XListViewFooter(Context context) {
        super(context);
        initView(context);
    }



	public XListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
    	this.context = context;
    	// Inflated with attachToRoot false and then added explicitly, so the layout params set on
    	// the next lines apply.
    	LinearLayout  moreView = (LinearLayout)LayoutInflater.from(this.context)
    			.inflate(R.layout.chat_xlistview_footer, this, false);
    	addView(moreView);
    	moreView.setLayoutParams(new LayoutParams(
    			LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        
    	contentView = moreView.findViewById(R.id.xlistview_footer_content);
        progressBar = (LinearLayout) moreView.findViewById(R.id.xlistview_footer_progressbar);
        hintView = (TextView)moreView.findViewById(R.id.xlistview_footer_hint_textview);
    }

    public void setState(int state) {
    	// Both views are hidden first, so each branch only has to show the one it needs.
    	hintView.setVisibility(View.INVISIBLE);
    	progressBar.setVisibility(View.INVISIBLE);
        hintView.setVisibility(View.INVISIBLE);
        if (state == STATE_READY) {
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(R.string.chat_xlistview_footer_hint_ready);
        } else if (state == STATE_LOADING) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(R.string.chat_xlistview_footer_hint_normal);
        }
    }

    public void setBottomMargin(int height) {
        // Negative heights are ignored and the current margin is kept.
        if (height < 0) return ;
        // The cast requires contentView's layout params to be LinearLayout.LayoutParams, or a
        // ClassCastException is thrown.
        LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
        lp.bottomMargin = height;
        contentView.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
        return lp.bottomMargin;
    }

    /**
     * show footer content
     */
    public void showContent() {
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		contentView.setLayoutParams(lp);
    }
    
    public void showHint() {
    	hintView.setVisibility(View.VISIBLE);
    	progressBar.setVisibility(View.GONE);
	}

    public void setHintText(int resId) {
    	hintView.setText(resId);
    }

    /**
     * loading status
     */
    public void showProgress(){
    	// GONE rather than INVISIBLE, so the hint takes no space while the progress shows.
    	hintView.setVisibility(View.GONE);
    	progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * hide footer content
     */
    public void hideContent() {
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		// A height of zero collapses the content; showContent returns it to WRAP_CONTENT.
		lp.height = 0;
		contentView.setLayoutParams(lp);
    }
    
   
    
    
}
