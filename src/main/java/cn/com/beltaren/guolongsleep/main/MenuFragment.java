/*
 * Drives the main player screen. It lists the playable downloaded audio, keeps the rotating cover
 * and play/pause/previous/next controls in step with playback, and runs an optional sleep
 * countdown. Playback state lives in shared static flags (AudioState, MusicUtils.isBoxPlaying) and
 * in AppPreferences (play position, selected id, remaining countdown milliseconds), so every
 * method reads and writes those instead of local fields. Playback commands go to the service
 * through AudioState.sendPlayCommand: startPlayback sends 1, pausePlayback sends 2, and stopping
 * sends 3. onCreateView must find the views before it installs the handlers and listeners, and
 * onResume re-syncs the screen with whatever changed while it was hidden.
 */
package cn.com.beltaren.guolongsleep.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.fragment.BaseFragment;
import cn.com.beltaren.guolongsleep.login.LoginActivity;
import cn.com.beltaren.guolongsleep.main.adapter.AudioPlayAdapter;
import cn.com.beltaren.guolongsleep.main.model2.AudioItem;
import cn.com.beltaren.guolongsleep.main.common.AudioState;
import cn.com.beltaren.guolongsleep.main.common.AudioStateManager;
import cn.com.beltaren.guolongsleep.main.doctor.DocMainAcitivity;
import cn.com.beltaren.guolongsleep.main.model.MyAudioMainActivity;
import cn.com.beltaren.guolongsleep.main.util.playMusic.MusicService;
import cn.com.beltaren.guolongsleep.main.util.playMusic.MusicUtils;
import cn.com.beltaren.guolongsleep.main.view.BbtPopupWindow;
import cn.com.beltaren.guolongsleep.main.view.CircleImageView;
import cn.com.beltaren.guolongsleep.main.view.HorizontalListView;
import cn.com.beltaren.guolongsleep.main.view.SleepTimeDialog;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.dao.ifcImpl.BinauralBeatsIfcImpl;
import cn.com.beltaren.guolongsleep.util.dao.ifcImpl.MedixMusicIfcImpl;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.dialog.ToastHelper;
import cn.com.beltaren.guolongsleep.util.omeview.AlwaysMarqueeTextView;
import cn.com.beltaren.guolongsleep.util.dao.ifc.EntryProvider;
import cn.com.beltaren.guolongsleep.util.dao.ifc.ItemStore;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MenuFragment extends BaseFragment implements View.OnClickListener {

	private static final int ANIM_DURATION = 32000;
	private static final int ROTATE_REPEAT_COUNT = 10000;
	private AlwaysMarqueeTextView titleText;
	private RelativeLayout timeLayout;
	private ImageView moreImage;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	ItemStore musicDao;
	private EntryProvider binauralDao;

	CircleImageView avatarView;
	private ImageButton playPauseButton;
	private Button prevButton;
	private Button nextButton;
	/**
	 * Active sleep countdown, or null when none runs; each path that starts a new one cancels and
	 * clears the old one first.
	 */
	SleepCountDownTimer countDownTimer;
	private int pendingTime;
	/**
	 * Sleep timer length in minutes read from preferences; 9999 selects the unlimited text and
	 * skips every countdown.
	 */
	int timingChoice;
	
	private com.nineoldandroids.animation.ObjectAnimator avatarAnimator;
	/**
	 * Angle passed to startRotation when a paused rotation is rebuilt, so it resumes from there
	 * instead of from 0.
	 */
	float rotationAngle;
	/**
	 * Set that runs avatarAnimator; startRotation and startPlayback replace it, and it is null
	 * after a stop or reset.
	 */
	private com.nineoldandroids.animation.AnimatorSet animSet2; 
	Bitmap cover;
	LinearLayout tipLayout;
	TextView tipText;
	TextView todoText;

	String TAG = "MenuFragment";

	AudioPlayAdapter historyAdapter;
	HorizontalListView historyList;
	LinearLayout bgLayout;
	LinearLayout bgLayout2;
	Context context2;
	Activity activity4;
	protected DisplayImageOptions displayOptions;
	/**
	 * Entries from binauralDao handed to BbtPopupWindow; loadAudioList reloads them on each
	 * onResume.
	 */
	private List<AudioItem> audioList;
	public Timer timer;       
	public TimerTask timerTask;
	private ImageView leftImage;
	private ImageView rightImage;
	int mainState = 0;// 0 未登录、1 未下载音频文件 2 正常展示
	TextView playTypeText;
	private TextView playTimeText;
	private LinearLayout monitorLayout;
	View mView;
	private static int screenWidth;
	private static int screenHeight;
	/**
	 * Shared instance handed out by getInstance.
	 */
	private static MenuFragment instance;
	private BackListener backListener;
	private static int targetHeight;

	/**
	 * Rebuilds AudioState.availableAudio from the full list and switches between the list
	 * (mainState 2) and a tip. The tip asks the user to log in (0) or to fetch audio (1). The
	 * adapter is created once and then only given the new list. The last played item is restored
	 * only while readyToPlay is set.
	 */
	final void refreshAudioList() {
		AudioState.availableAudio = filterAvailableAudio();

		if (AudioState.availableAudio.size() > 0) {
			mainState = 2;
			tipLayout.setVisibility(LinearLayout.GONE);

			if (historyAdapter == null) {
				historyAdapter = new AudioPlayAdapter(context2,
						AudioState.availableAudio, displayOptions, imageLoader);
				historyList.setAdapter(historyAdapter);
			} else {
				historyAdapter.setAudioList(AudioState.availableAudio);
			}

			if (AudioState.readyToPlay) {
				restoreLastPlayed();
			}
			historyList.setVisibility(View.VISIBLE);
		} else {
			tipLayout.setVisibility(LinearLayout.VISIBLE);
			historyList.setVisibility(View.GONE);

			if (!AppPreferences.isLoggedIn(context2)) {
				mainState = 0;
				tipText.setText(context2.getResources().getString(
						R.string.main_audio_tip_nologin_1));
				todoText.setText(context2.getResources().getString(
						R.string.main_audio_tip_tologin));
			} else {
				mainState = 1;
				tipText.setText(context2.getResources().getString(
						R.string.main_audio_tip_nodata_1));
				todoText.setText(context2.getResources().getString(
						R.string.main_audio_tip_tomusic));
			}
		}
	}

	/**
	 * Looks for the item whose id equals the stored selected id. Its index becomes the play
	 * position and its row is highlighted. If nothing is playing, the cover, play icon and title
	 * are prepared so that a press starts it.
	 */
	private void restoreLastPlayed() {
		Log.e("lgc",
				"设置上次播放的位置  SharedPreferencesUtil.getAudioIDSelectId(context)  1    "
						+ AppPreferences.getSelectId(context2));
		for (int i = 0; i < AudioState.availableAudio.size(); i++) {

			Log.e("lgc",
					"设置上次播放的位置  MusicUtil.tempLis.get(i).getMix_id()   2   "
							+ AudioState.availableAudio.get(i).getMixId());
			// The check sits inside the loop, so a stored id of -1 clears readyToPlay only when
			// the list has at least one entry.
			if (AppPreferences.getSelectId(context2) == -1) {
				AudioState.readyToPlay = false;
				return;
			}

			if (AudioState.availableAudio.get(i).getId() == AppPreferences
					.getSelectId(context2)) {
				AppPreferences.setPlayPosition(context2, i);

				// While the service is already playing, readyToPlay is cleared so the next toggle
				// pauses instead of restarting the track.
				if (MusicUtils.isBoxPlaying) {
					AudioState.readyToPlay = false;
				} else {
					startRotation(0);
					setPlayIcon(R.drawable.home_play);
					showTrackInfo(i);
				}

				if (historyAdapter != null) {
					historyAdapter.setSelectedPosition(i);
				}
				break;
			}
		}
	}

	/**
	 * Sends stop command 3 for the track at the stored position, then resets the player UI even if
	 * nothing was stopped.
	 */
	private void releasePlaybackPosition() {
		Log.e(TAG,
				"停止的 位置  : " + AppPreferences.getPlayPosition(context2));
		if (AppPreferences.getPlayPosition(context2) != -1) {
			// Any exception, such as a stored position past the end of the list, is only printed,
			// so resetPlayerUi still runs.
			try {
				if (AudioState.availableAudio.size() > 0) {
					AudioState.sendPlayCommand(3, 
							AudioState.buildPlayState(AudioState.availableAudio
									.get(AppPreferences.getPlayPosition(
											context2)).getPath()), context2);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		resetPlayerUi();
	}

	/**
	 * Shows the remaining countdown saved in preferences. A value of 0 or 1 second counts as no
	 * countdown left, so the text that initHandler just wrote stays. For example, 125000 ms
	 * becomes k=125, which shows "02:05".
	 */
	private void updateCountdown() {
		long k = AppPreferences.getPlayPauseMis(context2) / 1000;
		Log.e(TAG, "开启倒计时 k " + k);
		if (k == 1 || k == 0) {

		} else {
			playTimeText.setText(formatTime(k));

		}
	}

	/**
	 * Builds the full timer text from timingChoice, for example 30 → "30:00", or the unlimited
	 * string for 9999. It sends that text to the shared handler under code 1793 and shows it
	 * locally.
	 */
	final void updateTimeText() {
		Message msg2 = Message.obtain();
		StringBuilder builder = new StringBuilder();
		String formatStr;
		if (timingChoice == 9999) {
			msg2.obj = getString(R.string.mixtime_unlimit);
			formatStr = getString(R.string.mixtime_unlimit);

		} else {
			builder.append(timingChoice);
			builder.append(":");
			builder.append("00");

			Log.v("handleTime", "builder::" + builder.toString());
			formatStr = builder.toString();
			msg2.obj = builder.toString();
		}
		// No message is sent until initListeners has registered a handler.
		if (AudioStateManager.getInstance(context2).getHandler() != null) {
			msg2.what = 1793;
			AudioStateManager.getInstance(context2).getHandler()
					.sendMessage(msg2);
		}
		playTimeText.setText(formatStr);
	}

	/**
	 * The host activity must implement both MonitorListener and BackListener. Otherwise attaching
	 * fails with a ClassCastException that names the activity.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context2 = getActivity();
		activity4 = getActivity();

		try {
			monitorListener = (MonitorListener) activity;
			backListener = (BackListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement MenuFragment");
		}
	}

	/**
	 * Needs historyList to be bound already, so it runs after initTitle. onResume calls it again
	 * to reapply the saved timer choice and play type label.
	 */
	@Override
	protected void initHandler() {

		historyList.setOnItemClickListener(new MenuItemClickListener(this));
		timingChoice = AppPreferences.getTimingChoice(context2);
		updateTimeText();
		playTypeText.setText(AppPreferences.getSelectBbtName(context2));
	}

	public MonitorListener monitorListener;

	/**
	 * Routes every click registered in initTitle. Previous and next act only when the user is
	 * logged in and the list is not empty.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_tv_state_todo:

			Intent intent;
			// mainState, set by refreshAudioList, decides whether the tip action opens login or
			// the audio screen.
			switch (mainState) {
			case 0:
				intent = new Intent(context2, LoginActivity.class);
				break;
			case 1:
				intent = new Intent(context2, MyAudioMainActivity.class);
				break;
			default:
				intent = null;
			}

			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.in_righttoleft,
					R.anim.out_righttoleft);
			break;
		case R.id.id_iv_left:
			backListener.onBackClick2();
			break;
		case R.id.id_iv_right:
			if (AppPreferences.isLoggedIn(context2)) {
				intent = new Intent(context2, DocMainAcitivity.class);
			} else {
				intent = new Intent(context2, LoginActivity.class);
			}
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.in_righttoleft,
					R.anim.out_righttoleft);
			break;
		case R.id.main_play_pause:
			togglePlayPause();
			break;
		// With no stored position (-1) the first track plays. Otherwise it moves one forward; for
		// example, with 3 items and position 2 the next index 3 is past the end, so a toast is
		// shown instead.
		case R.id.btn_next:
			if (AppPreferences.isLoggedIn(context2)) {
				if (AudioState.availableAudio.size() > 0) {
					if (AppPreferences.getPlayPosition(context2) == -1) {
						playAt(0);
						Log.e("xx", "首次    没下一首");
					} else {
						int position = AppPreferences.getPlayPosition(context2) + 1;
						Log.e("xx", "播放    position  " + position);
						if (position <= AudioState.availableAudio.size() - 1) {
							playAt(position);
						} else {
							Log.e("xx", "没下一首");
							ToastHelper
									.showToastNow(context2,
											"已经是最后面一首音频");
						}
					}
				}
			}
			break;
		// Mirrors the next button: from position 0 the index -1 is rejected with a toast.
		case R.id.btn_previous:

			if (AppPreferences.isLoggedIn(context2)) {
				if (AudioState.availableAudio.size() > 0) {
					if (AudioState.availableAudio.size() > 0) {
						if (AppPreferences.getPlayPosition(context2) == -1) {
							playAt(0);
							Log.e("xx", "首次    没上一首");
						} else {
							int position = AppPreferences.getPlayPosition(context2) - 1;
							Log.e("xx", "播放    position  " + position);
							if (position >= 0) {
								playAt(position);
							} else {
								Log.e("xx", "没上一首");
								ToastHelper.showToastNow(context2,
										"已经是最前面一首音频");
							}
						}
					}
				}
			}
			break;
		case R.id.main_iv_more:

			if (AppPreferences.isLoggedIn(context2)) {
				intent = new Intent(getActivity(), MyAudioMainActivity.class);
			} else {
				intent = new Intent(context2, LoginActivity.class);
			}
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.in_righttoleft,
					R.anim.out_righttoleft);
			break;
		case R.id.ll_monitor:
			monitorListener.onMonitorClick();
			break;
		// The popup gets the current entry list and cover, and it anchors to the root view.
		case R.id.main_play_type:
			BbtPopupWindow bp = BbtPopupWindow.getInstance(context2, audioList,
					cover, activity4);
			bp.show(mView);
			break;
		case R.id.main_rl_time:
			SleepTimeDialog dialog = SleepTimeDialog.getInstance(context2);
			dialog.show(mView);
			break;
		default:
			break;
		}
	}

	/**
	 * Performs a UI reset requested elsewhere through AudioState.needResetUi, and clears the flag
	 * so it happens once.
	 */
	private void resetIfPending() {
		if (AudioState.needResetUi) {
			AudioState.needResetUi = false;
			resetPlayerUi();
		}
	}

	/**
	 * Pauses if the service is playing. Otherwise readyToPlay chooses between a fresh start of the
	 * stored track and a plain resume.
	 */
	final void togglePlayPause() {
		if (MusicUtils.isBoxPlaying) {
			Log.e("xx", "暂停    ");
			pausePlayback();
		} else {
			Log.e("xx", "播放    " + AudioState.readyToPlay);

			// readyToPlay is set after onCreateView, after a reset or after the list changes, so
			// the first press after those restarts the track and its countdown.
			if (AudioState.readyToPlay) {
				AudioState.readyToPlay = false;
				playFromTrack(AppPreferences.getPlayPosition(context2));
			} else {
				resumePlayback();
			}
		}
	}

	private void loadAudioList() {
		audioList = binauralDao.listEntries();
	}

	/**
	 * Sets AudioState.needUpdate if any status-3 entry's file no longer exists, so onResume
	 * rebuilds the visible list.
	 */
	private void checkAudioUpdate() {
		for (int i = 0; i < AudioState.audioList.size(); i++) {
			if (AudioState.audioList.get(i).getStatus() == 3) {
				if (!AudioState.isFileExists(AudioState.audioList.get(i)
						.getPath())) {

					AudioState.needUpdate = true;
					break;
				}
			}
		}

	}

	/**
	 * Returns the status-3 entries whose files exist, keeping the order of AudioState.audioList.
	 * The audio list is read here but AudioState.availableAudio still holds the previous result,
	 * because refreshAudioList assigns the new one only after this returns.
	 */
	private List<AudioItem> filterAvailableAudio() {
		List<AudioItem> availableList = new ArrayList<AudioItem>();
		for (int i = 0; i < AudioState.audioList.size(); i++) {

			if (AudioState.audioList.get(i).getStatus() == 3) {

				// For origin 12 a missing file only drops the entry, while other origins are also
				// marked as status 4.
				if (AudioState.audioList.get(i).getOrigin() == 12) {
					if (AudioState.isFileExists(AudioState.audioList.get(i)
							.getPath())) {
						availableList.add(AudioState.audioList.get(i));
					}
				} else {
					if (AudioState.isFileExists(AudioState.audioList.get(i)
							.getPath())) {
						availableList.add(AudioState.audioList.get(i));

					} else {
						Log.e(TAG,
								"本地文件不存在,,,悲催的事   赶脚修改数据库  "
										+ AudioState.audioList.get(i).getName());
						// The new status is written both in memory and through musicDao, so later
						// loads skip the entry too.
						AudioState.audioList.get(i)
								.setStatus(4);
						musicDao.swapItems(AudioState.audioList.get(i).getId(),
								4);
						if (AppPreferences.getSelectId(context2) == AudioState.audioList
								.get(i).getId()) {
							// When the missing file is the selected track and it is the only
							// entry, the track is stopped, the selection is cleared and message
							// 11500 is posted.
							if (AudioState.audioList.size() == 1) {
								AudioState.sendPlayCommand(
										3,
										AudioState.buildPlayState(AudioState.audioList.get(i).getPath()), context2);
								AppPreferences.setSelectId(context2, -1);

								messageHandler.sendEmptyMessage(11500);

							} else {
								// Otherwise the track at the stored play position in the previous
								// list is stopped and the UI is reset.
								releasePlaybackPosition();
							}
						}

					}

				}
			}
		}
		return availableList;
	}

	/**
	 * Returns the screen to its idle state. Animations and the countdown are cancelled and
	 * cleared, the default cover and title are shown, and the flags become: not playing,
	 * readyToPlay set, no selection, no remaining countdown.
	 */
	final void resetPlayerUi() {
		if (animSet2 != null) {
			Log.e("xx", "stop   animSet.cancel(); 3");
			animSet2.cancel();
			animSet2 = null;
		}
		if (avatarAnimator != null) {
			Log.e("xx", "stop  mAniAvatar.cancel(); 4");
			avatarAnimator.cancel();
			avatarAnimator = null;
		}
		
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;

		}
		playPauseButton.setVisibility(View.GONE);
		 Drawable drawable = context2.getResources()
				.getDrawable(R.drawable.home_player);
		 avatarView.setImageDrawable(drawable);
		// Rebuilds a rotation from 0 without starting it, so the next startPlayback has an
		// animator to run.
		startRotation(0);

		if (android.os.Build.VERSION.SDK_INT >= 16) {
			bgLayout.setBackground(getResources().getDrawable(
					R.drawable.main_leftbg));
		} else {
			bgLayout.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.main_leftbg));
		}
		mView.findViewById(R.id.fragment_main_state_bar_view)
				.setBackgroundColor(
						context2.getResources().getColor(R.color.transparent));
		bgLayout2.setBackgroundColor(context2.getResources().getColor(
				R.color.transparent));
		updateTimeText();
		MusicUtils.isBoxPlaying = false;
		AudioState.readyToPlay = true;
		AppPreferences.setSelectId(context2, -1);
		AppPreferences.setPlayPauseMis(context2, 0);
		titleText.setText(context2.getResources().getString(
				R.string.main_test_sleep_title));
		 BbtPopupWindow bp = BbtPopupWindow.getInstance(context2,
				 audioList, cover, activity4);
		 bp.refreshSelection();

	}

	/**
	 * Configures the global ImageLoader with a disk cache under the app's own cache folder, and
	 * one placeholder for loading, empty and failed images. The library keeps its first
	 * configuration and ignores later init calls, so recreating the view does not reconfigure it.
	 */
	private void initImageLoader() {
		File cacheDir = com.nostra13.universalimageloader.utils.StorageUtils.getOwnCacheDirectory(context2,
				"samplevendor/cn.com.beltaren.guolongsleep/rangkCache");
		displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.showImageOnLoading(R.drawable.audio_notloaded)
				.showImageForEmptyUri(R.drawable.audio_notloaded)
				.showImageOnFail(R.drawable.audio_notloaded)
				.cacheOnDisk(true).build();

		// Limits are a 2 MB memory cache, a 50 MB disk cache, 3 threads, and 5 s connect and 30 s
		// read timeouts. LIFO loads the most recently requested image first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context2)
				.memoryCacheExtraOptions(480, 800)
				.threadPoolSize(3)
				.threadPriority(3)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
				.memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
				.memoryCacheSize(2 * 1024 * 1024)
				.diskCacheSize(50 * 1024 * 1024)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.diskCache(new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(cacheDir))
				.imageDownloader(new BaseImageDownloader(context2, 5000, 30000)).writeDebugLogs()
				.build();

		imageLoader.init(config);
	}

	/**
	 * Runs once for each AudioState.needRestore request and redraws the player from the service
	 * state.
	 */
	private void restorePlayerState() {
		if (AudioState.needRestore) {
			AudioState.needRestore = false;

			if (MusicUtils.isBoxPlaying) {
				Log.e("omg", "我回来了 正在播放");
				// With no stored selection, the first available track is treated as the playing
				// one, and its index and id are stored.
				if (AppPreferences.getSelectId(context2) == -1) {
					AppPreferences.setPlayPosition(context2, 0);
					Log.e("omg",
							"我回来了   == -1");
					showTrackInfo(0);
					AppPreferences.setSelectId(context2, 
							AudioState.availableAudio.get(0).getId());
				}

				if (avatarAnimator != null) {
					avatarAnimator.cancel();
				}
				showTrackInfo(AppPreferences.getPlayPosition(context2));
				startRotation(0);
				playPauseButton.setVisibility(View.VISIBLE);
				animSet2.start();
				setPlayIcon(R.drawable.home_pause);
			} else {
				Log.e("omg",
						"我回来了   暂停了 MusicUtil.play_position  "
								+ AppPreferences.getPlayPosition(context2));
				showTrackInfo(AppPreferences.getPlayPosition(context2));
				
				// The countdown is stopped while paused, so preferences keep the remaining time
				// from the last tick for resumePlayback.
				if (countDownTimer != null) {
					countDownTimer.cancel();
					countDownTimer = null;
				}
				setPlayIcon(R.drawable.home_play);
				
				if (avatarAnimator != null) {
					avatarAnimator.cancel();
				}
				startRotation(rotationAngle);
			}
			historyAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Binds all views, sets this fragment as their click listener and prepares an idle rotation;
	 * the other setup steps rely on these fields.
	 */
	@Override
	protected void initTitle() {
		Log.e(TAG, "initView----------------------------------------------------------     ");
		leftImage = (ImageView) mView
				.findViewById(R.id.id_iv_left);
		rightImage = (ImageView) mView
				.findViewById(R.id.id_iv_right);
		historyList = (HorizontalListView) mView
				.findViewById(R.id.main_myhis_lis);
		bgLayout = (LinearLayout) mView.findViewById(R.id.main_llbg);
		bgLayout2 = (LinearLayout) mView
				.findViewById(R.id.main_llbg2);
		mView.findViewById(R.id.fragment_main_state_bar_view)
				.setBackgroundColor(
						context2.getResources().getColor(R.color.transparent));
		bgLayout2.setBackgroundColor(context2.getResources().getColor(
				R.color.transparent));
		playTypeText = (TextView) mView.findViewById(R.id.main_play_type);
		timeLayout = (RelativeLayout) mView.findViewById(R.id.main_rl_time);
		monitorLayout = (LinearLayout) mView
				.findViewById(R.id.ll_monitor);
		moreImage = (ImageView) mView
				.findViewById(R.id.main_iv_more);
		titleText = (AlwaysMarqueeTextView) mView
				.findViewById(R.id.tv_music_title);
		playTimeText = (TextView) mView.findViewById(R.id.main_play_time);

		tipLayout = (LinearLayout) mView.findViewById(R.id.main_ll_tip);
		tipText = (TextView) mView.findViewById(R.id.main_tv_state_tip);
		todoText = (TextView) mView.findViewById(R.id.main_tv_state_todo);

		avatarView = (CircleImageView) mView
				.findViewById(R.id.main_playavatar);
		playPauseButton = (ImageButton) mView
				.findViewById(R.id.main_play_pause);
		prevButton = (Button) mView.findViewById(R.id.btn_previous);
		nextButton = (Button) mView.findViewById(R.id.btn_next);

		todoText.setOnClickListener(this);
		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		playPauseButton.setOnClickListener(this);
		moreImage.setOnClickListener(this);
		monitorLayout.setOnClickListener(this);
		leftImage.setOnClickListener(this);
		rightImage.setOnClickListener(this);
		playTypeText.setOnClickListener(this);
		timeLayout.setOnClickListener(this);
		startRotation(0);
	}

	 /**
	  * Inflates the layout, then runs setup in a fixed order. Views must exist before the status
	  * bar helper and initHandler use them, and the handler is registered last.
	  */
	 @Override
	 public View onCreateView(LayoutInflater inflater, ViewGroup container,
	 Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_main, container, false);
		Log.e("xx", "menu   c菜单界面，，，，，，");
		// A fresh screen treats the first play press as a new start of the stored track.
		AudioState.readyToPlay = true;
	initImageLoader();
	initTitle();
	TitleBarHelper.setStatusBarView(
			(Activity)getActivity(),
			(View)mView.findViewById(R.id.fragment_main_state_bar_view));
	initViews();
	initHandler();
	initListeners();
		 
		 return mView;
	 }
	
	
	

	/**
	 * Reconciles the screen with changes made while it was hidden: it pings the service if it is
	 * not ready (message 2025), rebuilds the list if a file vanished, restores the timer text and
	 * countdown, and redraws the player.
	 */
	@Override
	public void onResume() {
		super.onResume();
		Log.e("omg", "我回来了    嘻嘻");
		if (!AudioState.serviceReady) {
			messageHandler.sendEmptyMessage(2025);
		}
		// The list is rebuilt only when the adapter already exists, so before the first build only
		// the flags change.
		checkAudioUpdate();
		if (AudioState.needUpdate) {
			AudioState.needUpdate = false;
			AudioState.readyToPlay = true;
			if (historyAdapter != null) 
			{
				Log.e("omg", "我回来了    isUpdate  数据");
				refreshAudioList();
			}
		}
		loadAudioList();
		initHandler();
		updateCountdown();
		restorePlayerState();
		resetIfPending();
	}

	/**
	 * Creates the instance on first use and returns that same object to every later caller.
	 */
	public static MenuFragment getInstance() {
		if (instance == null) {
			instance = new MenuFragment();
		} 
		return instance;
	}

	public MonitorListener getMonitorListener() {
		return monitorListener;
	}

	/**
	 * Starts the track at the stored play position: it records its id, sends play command 1, shows
	 * the pause icon and starts the rotation. Callers must call startRotation first, because
	 * avatarAnimator is wrapped as it is.
	 */
	public void startPlayback() {
		startRotation(rotationAngle);
		historyAdapter.setSelectedPosition(AppPreferences.getPlayPosition(context2));

		AppPreferences.setSelectId(context2, AudioState.availableAudio.get(
				AppPreferences.getPlayPosition(context2)).getId());

		AudioState.sendPlayCommand(1,
				AudioState.buildPlayState(AudioState.availableAudio
						.get(AppPreferences.getPlayPosition(context2))
						.getPath()), context2);

		MusicUtils.isBoxPlaying = true;
		playPauseButton.setVisibility(View.VISIBLE);

		animSet2 = new com.nineoldandroids.animation.AnimatorSet();
		animSet2.play(avatarAnimator);
		animSet2.start();
		setPlayIcon(R.drawable.home_pause);
	}

	/**
	 * Cancels the countdown without rewriting the remaining time, sends pause command 2 and
	 * rebuilds the rotation from rotationAngle, unstarted.
	 */
	public void pausePlayback() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}

		historyAdapter.setSelectedPosition(AppPreferences.getPlayPosition(context2));
		MusicService.playState = 1;
		AudioState.sendPlayCommand(2,
				AudioState.buildPlayState(AudioState.availableAudio
						.get(AppPreferences.getPlayPosition(context2))
						.getPath()), context2);
		MusicUtils.isBoxPlaying = false;
		setPlayIcon(R.drawable.home_play);
		if (avatarAnimator != null) {
			avatarAnimator.cancel();
		}
		startRotation(rotationAngle);
	}

	/**
	 * Continues a limited timer from the milliseconds saved by the last tick, for example 600000 →
	 * 10 minutes left, and then starts playback.
	 */
	public void resumePlayback() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		Log.e(TAG, "暂停之后的播放" + "----choice  " + timingChoice);
		if (timingChoice != 9999) {
			Log.e(TAG,
					"暂停之后的播放" + "-----"
							+ AppPreferences.getPlayPauseMis(context2));
			countDownTimer = new SleepCountDownTimer(
					AppPreferences.getPlayPauseMis(context2), 1000);
			countDownTimer.start();
		}
		MusicService.playState = 2;
		startPlayback();
	}

	/**
	 * Starts a full countdown of timingChoice minutes converted to seconds, for example 30 → 1800
	 * s, then starts the stored track and refreshes the popup's selection and label.
	 */
	public void startTimerPlayback() {
		if (timingChoice != 9999) {
		 startCountdown(timingChoice * 60);
		}

		AppPreferences.setSelectId(context2,
				AudioState.availableAudio.get(AppPreferences.getPlayPosition(context2)).getId());
		BbtPopupWindow bp = BbtPopupWindow.getInstance(context2,
				audioList, cover, activity4);
		bp.refreshSelection();
		playTypeText.setText(AppPreferences.getSelectBbtName(getActivity()));
		MusicService.playState = 0;
		startPlayback();
	}

	/**
	 * Stops the current track with command 3 and tears down animations and the countdown. For a
	 * limited timer it stores the full duration again, for example 30 minutes → 1800000 ms.
	 * avatarAnimator is left null, so a caller that plays next must call startRotation.
	 */
	public void stopPlaybackState() {
		BbtPopupWindow bp = BbtPopupWindow.getInstance(context2,
				audioList, cover, activity4);
		bp.refreshSelection();
		setPlayIcon(R.drawable.home_play);

		historyAdapter.setSelectedPosition(AppPreferences.getPlayPosition(context2));
		if (timingChoice != 9999) {
			int longtime = timingChoice * 60 * 1000;
			AppPreferences.setPlayPauseMis(context2, longtime);
		}
		AudioState.sendPlayCommand(3,
				AudioState.buildPlayState(AudioState.availableAudio
						.get(AppPreferences.getPlayPosition(context2))
						.getPath()), context2);
		MusicUtils.isBoxPlaying = false;
		
		if (animSet2 != null) {
			Log.e("xx", "stop   animSet.cancel(); 1");
			animSet2.cancel();
			animSet2 = null;
		}
		if (avatarAnimator != null) {
			Log.e("xx", "stop  mAniAvatar.cancel(); 2");
			avatarAnimator.cancel();
			avatarAnimator = null;
		}
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;

		}
	}

	/**
	 * Switches to track num. It stores the position and id, stops the current track, rebuilds the
	 * rotation, then shows and starts the new one with a full countdown. num must be a valid index
	 * into AudioState.availableAudio.
	 */
	private void playAt(int num) {
		AppPreferences.setPlayPosition(context2, num);
		
		
		
		AppPreferences.setSelectId(context2,
				AudioState.availableAudio.get(num).getId());
		stopPlaybackState();
		startRotation(0);
		playAndRefresh(num);
		Log.e(TAG, "播放的位置 2--  " + AppPreferences.getPlayPosition(context2));
		Log.e(TAG, "播放的ID 2 --  " + AppPreferences.getSelectId(context2));
	}

	final void playAndRefresh(int num) {
		showTrackInfo(num);
		startTimerPlayback();
	}

	/**
	 * Creates the data access objects and starts the playback service before any play command is
	 * sent.
	 */
	@Override
	protected void initViews() {
		musicDao = new MedixMusicIfcImpl(context2);
		binauralDao = new BinauralBeatsIfcImpl(context2);
		
		Intent i = new Intent(context2, MusicService.class);
		context2.startService(i);
		timingChoice = AppPreferences.getTimingChoice(context2);
	}

	/**
	 * Also makes the button visible, because resetPlayerUi hides it.
	 */
	private void setPlayIcon(int drawable) {
		playPauseButton.setVisibility(View.VISIBLE);
		playPauseButton.setImageResource(drawable);
	}

	/**
	 * Sets the title at once, while the icon loads asynchronously through AvatarLoadListener.
	 */
	private void showTrackInfo(int num) {
		titleText.setText(AudioState.availableAudio.get(num).getName());
		imageLoader.loadImage(AudioState.availableAudio.get(num).getIcon(),
				displayOptions, new AvatarLoadListener(this));
	}

	
	/**
	 * Starts track num from the beginning, used for the first press after a reset or list change.
	 */
	private void playFromTrack(int num) {
		AppPreferences.setPlayPosition(context2, num);
		AppPreferences.setSelectId(context2, AudioState.availableAudio.get(num).getId());

		stopPlaybackState();
		startRotation(0);
		showTrackInfo(num);

		// k below 2 seconds counts as no time left and starts a full countdown. Otherwise the
		// stored milliseconds continue. stopPlaybackState has just stored the full duration for a
		// limited timer, so that is the value read here.
		if (timingChoice != 9999) {
			long k = AppPreferences.getPlayPauseMis(context2) / 1000;
			Log.e(TAG, "开启倒计时 k " + k);
			if (k == 1 || k == 0) {
				startCountdown(timingChoice * 60);
			} else {
				if (countDownTimer != null) {
					countDownTimer.cancel();
					countDownTimer = null;
				}
				countDownTimer = new SleepCountDownTimer(
						AppPreferences.getPlayPauseMis(context2), 1000);
				countDownTimer.start();
			}
		}

		AppPreferences.setSelectId(context2,
				AudioState.availableAudio.get(AppPreferences.getPlayPosition(context2)).getId());
		BbtPopupWindow bp = BbtPopupWindow.getInstance(context2,
				audioList, cover, activity4);
		bp.refreshSelection();
		playTypeText.setText(AppPreferences.getSelectBbtName(getActivity()));
		MusicService.playState = 0;
		startPlayback();
		Log.e(TAG, "播放的位置 1--  " + AppPreferences.getPlayPosition(context2));
		Log.e(TAG, "播放的ID 1 --  " + AppPreferences.getSelectId(context2));
	}

	// Scales the cover to fill the screen without the status bar, then crops it
	private Bitmap scaleCover(Bitmap bitmap) {
		// The status bar height comes from the platform's internal dimension through reflection.
		// Any exception, including a crop larger than the scaled bitmap, returns the input
		// unchanged.
		int width = bitmap.getWidth();
		try {
			Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
			Object dimen = dimenClass.newInstance();
			int resId = Integer.parseInt(dimenClass.getField("status_bar_height").get(dimen).toString());
			getResources().getDimensionPixelSize(resId);
			int statusBarHeight = getResources().getDimensionPixelSize(resId);
			int height = bitmap.getHeight() - statusBarHeight;
			float scaleX = (float) screenWidth / width;
			float scaleY = (float) screenHeight / height;
			Matrix matrix = new Matrix();
			// The larger factor is used so that both sides reach the screen size. For example,
			// 720×1280 on a 1080×1920 screen gives 1.5 for both.
			if (scaleX > scaleY) {
				matrix.postScale(scaleX, scaleX);
			} else {
				matrix.postScale(scaleY, scaleY);
			}
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
			// Keeps the top-left region, screenWidth wide and targetHeight tall.
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, screenWidth, targetHeight);
		} catch (Exception e) {
		}
		return bitmap;
	}

	/**
	 * Only hands the bitmap from doInBackground to the UI thread unchanged. There it registers a
	 * pre-draw listener on bgLayout that receives the task and the image.
	 */
	class BitmapTask extends AsyncTask<Bitmap, Void, Bitmap> {
		final MenuFragment fragment = MenuFragment.this;
		@Override
		protected Bitmap doInBackground(Bitmap... images) {
			Bitmap image = images[0];
			return image;
		}

		@Override
		protected void onPostExecute(final Bitmap image) {
			super.onPostExecute(image);
			bgLayout.getViewTreeObserver().addOnPreDrawListener(
					new BlurBackgroundListener(this, image));

		}
	}


	/**
	 * Creates the fragment's handler and registers it with AudioStateManager, so messages sent
	 * through getHandler reach it.
	 */
	@Override
	protected void initListeners() {
		super.initListeners();
		messageHandler = new MenuFragmentHandler(this);
		AudioStateManager.getInstance(context2).setHandler(messageHandler);

	}

	public void setMonitorListener(MonitorListener listener) {
		monitorListener = listener;
	}

	/**
	 * Implemented by the host activity and called when the monitor layout is clicked.
	 */
	public interface MonitorListener {
		public void onMonitorClick();
	}

	/**
	 * Sleep countdown ticking every second; it keeps preferences and the shared handler current.
	 */
	class SleepCountDownTimer extends CountDownTimer {
		public SleepCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * On expiry it shows "00:00", stops playback and posts message 11400.
		 */
		@Override
		public void onFinish() {
			playTimeText.setText("00:00");
			stopPlaybackState();

			if (AudioStateManager.getInstance(context2).getHandler() != null) {
				Message msg = Message.obtain();
				msg.what = 11400;
				AudioStateManager.getInstance(context2).getHandler()
						.sendMessage(msg);
			}
		}

		/**
		 * Each tick stores the remaining milliseconds so that pause, resume and onResume continue
		 * from there, and forwards the mm:ss text under code 1793.
		 */
		@Override
		public void onTick(long millisUntilFinished) {
			long t = millisUntilFinished / 1000;

			String showTiem = formatTime(t);
			playTimeText.setText(showTiem);

			// The int cast keeps the value exact up to about 24 days.
			int result = (int) millisUntilFinished;
			AppPreferences.setPlayPauseMis(context2, result);
			if (AudioStateManager.getInstance(context2).getHandler() != null) {
				Message msg = Message.obtain();
				msg.what = 1793;
				msg.obj = showTiem;
				AudioStateManager.getInstance(context2).getHandler()
						.sendMessage(msg);
			}

		}
	}

	/**
	 * Formats seconds as mm:ss. Whole hours are split off and not shown, for example 3725 → h=1,
	 * m=2, s=5 → "02:05".
	 */
	private String formatTime(long t) {
		String min = "";
		String sec = "";
		long h = t / 60 / 60;
		long m = (t / 60 - h * 60);
		long s = t % 60;
		if (m >= 10) {
			min = String.valueOf(m);
		} else {
			min = "0" + String.valueOf(m);
		}

		if (s >= 10) {
			sec = String.valueOf(s);
		} else {
			sec = "0" + String.valueOf(s);
		}
		String showTiem = min + ":" + sec;
		return showTiem;
	}

	/**
	 * Stores the display size in static fields used by scaleCover; the parameter hides the
	 * context2 field.
	 */
	public void initScreenSize(Activity context2) {
		final DisplayMetrics metrics = new DisplayMetrics();
		context2.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
	}
	/**
	 * Replaces any countdown with one of s seconds and saves s*1000 ms as the remaining time
	 * before starting.
	 */
	final void startCountdown(int s) {
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}

		AppPreferences.setPlayPauseMis(context2, s * 1000);
		countDownTimer = new SleepCountDownTimer(s * 1000, 1000);
		countDownTimer.start();
	}
	/**
	 * Builds a linear 360° rotation of the cover from start, taking 32000 ms per turn and
	 * repeating 10000 times, and wraps it in a new AnimatorSet. Nothing is started here;
	 * startPlayback or restorePlayerState starts it.
	 */
	void startRotation(float start) {
		avatarAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(avatarView, "rotation",
				new float[] { start, start + 360.0F });
		avatarAnimator.addUpdateListener(new MenuRotationListener(this));
		avatarAnimator.setDuration(32000L);
		avatarAnimator.setInterpolator(new LinearInterpolator());
		avatarAnimator.setRepeatCount(10000);
		animSet2 = new com.nineoldandroids.animation.AnimatorSet();
		animSet2.play(avatarAnimator);
	}

	/**
	 * Implemented by the host activity and called when the left title icon is clicked.
	 */
	public interface BackListener {
		public void onBackClick2();
	}

}
