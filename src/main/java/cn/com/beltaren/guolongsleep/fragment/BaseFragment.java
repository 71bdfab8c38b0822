package cn.com.beltaren.guolongsleep.fragment;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.Fragment;

import cn.com.beltaren.guolongsleep.util.config.Config;

/**
 * Base of the app's fragments: keeps the host context and the application's Config, and gives
 * the four set-up steps (titles, views, handler, listeners) each fragment runs from onCreateView
 * in its own order.
 */
public class BaseFragment extends Fragment {

	protected Context context;
	protected Config config;
	protected Handler messageHandler;

	@Override
	public void onAttach(Context context) {
		// This is the host activity, kept from attach onward for the subclasses.
		this.context = context;
		// The application object must be a Config, or attaching any fragment throws
		// ClassCastException.
		this.config = (Config) context.getApplicationContext();
		super.onAttach(context);
	}

	protected void initTitle() {
	}

	protected void initViews() {
	}

	protected void initHandler() {
	}

	protected void initListeners() {
	}
}
