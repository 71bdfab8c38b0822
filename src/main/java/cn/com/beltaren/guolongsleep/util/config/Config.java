/*
 * Application subclass that serves as the app-wide hub. onCreate publishes the instance through
 * getInstance and sets up the image loader, the push service and the app initializer. Screens
 * register Handler objects through setters, and the send methods post fixed message codes to
 * whichever of those are registered, skipping any that are null. It also caches login values:
 * password, user name, client key and member id are read from AppPreferences when the field is
 * unset, and resetSession clears the session fields.
 */
package cn.com.beltaren.guolongsleep.util.config;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.multidex.MultiDex;

import cn.com.beltaren.guolongsleep.util.app.startup.AppInitializer;
import cn.com.beltaren.guolongsleep.util.audio.AudioManager2;
import cn.com.beltaren.guolongsleep.util.constant.AppConstants;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.model.FamilyMember;
import cn.com.beltaren.guolongsleep.util.share.ShareUtil;
import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 全局变量
 */
public class Config extends Application {

	/**
	 * This stays null until onCreate runs, so getInstance returns null before that point.
	 */
	public static Config instance;
	/**
	 * Computed once when the class loads, from the external storage root. initImageLoader uses it
	 * as the disk cache folder.
	 */
	public final static String cacheDir = Environment
			.getExternalStorageDirectory().toString() + "/data/Cache/";
	/**
	 * Each handler is null until its setter is called. Every send method checks for null and
	 * silently drops its message for a handler that is not registered.
	 */
	private Handler loginHandler;
	private Handler payHandler;
	private Handler shareHandler;
	public Handler settingsHandler;
	private Handler orderHandler;
	private Handler dialogHandler;
	private Handler syncHandler;
	private Handler messageHandler;
	private Handler detailHandler;

	private Handler searchHandler;
	private Handler refreshHandler;

	private Handler downloadHandler;
	private Handler listHandler;

	private Handler playHandler;
	private Handler pauseHandler;
	private Handler stopHandler;
	private Handler progressHandler;
	private Handler dispatchHandler;
	private Handler noticeHandler;

	private Handler timerHandler;
	private Handler spareHandler;

	private FamilyMember userInfo;
	private String userId;
	private int memberId;
	private String clientKey;
	private String userName;
	private String password;
	public boolean isReady;

	private AudioManager2 audioManager;
    /**
     * Static, so it is shared by all callers. sendProgressMessage passes its current value in
     * arg1.
     */
    public static int progressPercent;
	public boolean initialized;
   
    /**
     * A raw, static List shared across the app. It is null until setCachedList assigns one, and
     * the getter hands out the same reference it holds.
     */
    public static List cachedList;
    public static List getCachedList(){
    	return cachedList;
    }
    public static void setCachedList(List list){
    	cachedList = list;
    }
    public void setReady(){
    	this.isReady = true;
    }

	/**
	 * Builds a message with the caller's code and object and posts it to messageHandler.
	 */
	public void sendMessageWithObject(int msgCode,Object obj) {
		if (messageHandler != null) {
			Message msg = new Message();
			msg.what = msgCode;
			msg.obj = obj;
			messageHandler.sendMessage(msg);
		}

	}
	
	/**
	 * The notice message goes to dialogHandler.
	 */
	public void sendNoticeMessage() {
		if (dialogHandler != null) {
			Message msg = new Message();
			msg.what = AppConstants.CODE_1011;
			dialogHandler.sendMessage(msg);
		}
	}

	/**
	 * Both handlers get CODE_2020, but each gets its own Message, because a Message that is
	 * already queued cannot be sent a second time.
	 */
	public void sendRefreshMessages() {
		if (refreshHandler != null) {
			Message msg = new Message();
			msg.what = AppConstants.CODE_2020;
			refreshHandler.sendMessage(msg);
		}
		if (listHandler != null) {
			Message msg = new Message();
			msg.what = AppConstants.CODE_2020;
			listHandler.sendMessage(msg);
		}
	}

	/**
	 * The two handlers get different codes: dialogHandler gets CODE_2013 and refreshHandler gets
	 * CODE_2014.
	 */
	public void sendDialogMessages() {
		if (dialogHandler != null) {
			Message msg = new Message();
			msg.what = AppConstants.CODE_2013;
			dialogHandler.sendMessage(msg);
		}
		if (refreshHandler != null) {
			Message msg = new Message();
			msg.what = AppConstants.CODE_2014;
			refreshHandler.sendMessage(msg);
		}
	}

	/**
	 * orderHandler and syncHandler each get CODE_2027 in a separate Message.
	 */
	public void sendPaymentResult() {
		if (orderHandler != null) {
			Message msg = new Message();
			msg.what = AppConstants.CODE_2027;
			orderHandler.sendMessage(msg);
		}
		if (syncHandler != null) {
			Message msg = new Message();
			msg.what = AppConstants.CODE_2027;
			syncHandler.sendMessage(msg);
		}
	}

	/**
	 * Despite the method name, the message goes to stopHandler, with CODE_2022.
	 */
	public void sendSyncMessage() {
		if (stopHandler != null) {
			Message msg = new Message();
			msg.what = AppConstants.CODE_2022;
			stopHandler.sendMessage(msg);
		}
	}

	/**
	 * what is fixed at 1. The percent travels in arg1 and is read from the static field when this
	 * is called.
	 */
	public void sendProgressMessage() {
		if (progressHandler != null) {
			Message msg = new Message();
			msg.what = 1;
			msg.arg1 = this.progressPercent;
			progressHandler.sendMessage(msg);
		}
	}

	/**
	 * Posts CODE_1000 to playHandler. sendStopMessage posts the same code, but to downloadHandler.
	 */
	public void sendStartMessage() {
		if (playHandler != null) {
			Message msg = new Message();
			msg.what = AppConstants.CODE_1000;
			playHandler.sendMessage(msg);
		}
	}

	public void sendStopMessage() {
		if (downloadHandler != null) {
			Message msg = new Message();
			msg.what = AppConstants.CODE_1000;
			downloadHandler.sendMessage(msg);
		}
	}

	/**
	 * Forwards the caller's Message unchanged, so that Message must not already be queued. If no
	 * dispatchHandler is set, the message is dropped.
	 */
	public void dispatchMessage(Message msg) {
		if (dispatchHandler != null) {
			dispatchHandler.sendMessage(msg);
		}
	}

	/**
	 * Posts any caller-chosen code to timerHandler, with no arguments.
	 */
	public void sendMessageWhat(int msgCode) {
		if (timerHandler != null) {
			Message msg = new Message();
			msg.what = msgCode;
			timerHandler.sendMessage(msg);
		}
	}

	/**
	 * MultiDex is installed right after the base context is attached, so classes in the secondary
	 * dex files can be loaded before onCreate runs.
	 */
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(base);
	}

	/**
	 * Each setter replaces any earlier handler. Passing null unregisters it, and the matching send
	 * methods then do nothing.
	 */
	public void setSyncHandler(Handler handler) {
		this.syncHandler = handler;
	}

	public Handler getSyncHandler() {
		return this.syncHandler;
	}

	public void setShareHandler(Handler handler) {
		this.shareHandler = handler;
	}

	public Handler getShareHandler() {
		return this.shareHandler;
	}

	public void setDispatchHandler(Handler handler) {
		this.dispatchHandler = handler;
	}

	public void setNoticeHandler(Handler handler) {
		this.noticeHandler = handler;
	}

	
	public void setSearchHandler(Handler handler) {
		this.searchHandler = handler;
	}

	public void setListHandler(Handler handler) {
		this.listHandler = handler;
	}

	public void setDownloadHandler(Handler handler) {
		this.downloadHandler = handler;
	}

	public void setPlayHandler(Handler handler) {

		this.playHandler = handler;
	}

	public void setDetailHandler(Handler handler) {
		
		this.detailHandler = handler;
	}

	public void setDialogHandler(Handler handler) {
		
		this.dialogHandler = handler;
	}

	public void setPauseHandler(Handler handler) {
		
		this.pauseHandler = handler;
	}

	public void setStopHandler(Handler handler) {		
		this.stopHandler = handler;
	}

	public void setMessageHandler(Handler handler) {		
		this.messageHandler = handler;
	}

	public void setProgressHandler(Handler handler) {		
		this.progressHandler = handler;
	}

	public void setRefreshHandler(Handler handler) {		
		this.refreshHandler = handler;
	}

	public void setPayHandler(Handler handler) {		
		this.payHandler = handler;
	}

	public void setLoginHandler(Handler handler) {		
		this.loginHandler = handler;
	}

	public void setOrderHandler(Handler handler) {
		this.orderHandler = handler;
	}

	public Handler getOrderHandler() {
		return this.orderHandler;
	}
	
	public void setTimerHandler(Handler handler) {
		this.timerHandler = handler;
	}

	

	public Handler getSearchHandler() {
		return this.searchHandler;
	}

	public Handler getDetailHandler() {
		return this.detailHandler;
	}

	public Handler getDownloadHandler() {		
		return this.downloadHandler;
	}

	public Handler getPlayHandler() {		
		return this.playHandler;
	}

	public Handler getPauseHandler() {		
		return this.pauseHandler;
	}

	public Handler getLoginHandler() {
		
		return this.loginHandler;
	}

	public Handler getMessageHandler() {		
		return this.messageHandler;
	}

	public Handler getStopHandler() {		
		return this.stopHandler;
	}

	public Handler getProgressHandler() {		
		return this.progressHandler;
	}

	public Handler getPayHandler() {		
		return this.payHandler;
	}

	public Handler getTimerHandler() {
		return this.timerHandler;
	}

	

	/**
	 * Setting null makes the next getPassword call read the stored preference again.
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * A null field falls back to the stored preference once and keeps that value for later calls.
	 * getUserName and getClientKey use the same pattern.
	 */
	public String getPassword() {
		if (this.password == null) {
			this.password = AppPreferences.getPassWord(this.getApplicationContext());
		}
		return this.password;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		if (this.userName == null) {
			this.userName = AppPreferences.getUserName(this.getApplicationContext());
		}
		return this.userName;
	}

	public void setClientKey(String clientKey) {
		this.clientKey = clientKey;
	}

	public String getClientKey() {
		if (this.clientKey == null) {
			this.clientKey = AppPreferences.getClientKey(this.getApplicationContext());
		}
		return this.clientKey;
	}

	public String getUserIdText() { // getUserId() would clash with ContextWrapper.getUserId()
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Both -1 and 0 count as unset. Example: after resetSession sets -1, the next call loads the
	 * id from preferences and keeps it. If the preference also yields 0 or -1, every call reads
	 * preferences again.
	 */
	public int getMemberId() {
		if (this.memberId == -1 || this.memberId == 0) {
			this.memberId = AppPreferences
					.getMemberId(this.getApplicationContext());
		}
		return memberId;
	}

	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}

	public static Config getInstance() {
		return instance;
	}

	public FamilyMember getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(FamilyMember userInfo) {
		this.userInfo = userInfo;
	}

	

	/**
	 * Only session fields are cleared; password, userName and the registered handlers stay.
	 */
	public void resetSession() {
		
		this.userInfo = null;
		this.userId = null;
		this.memberId = -1;
		this.clientKey = null;
		this.isReady = false;
	}
    /**
     * Static and never assigned in this class, so it holds null until other code sets it.
     */
    public static Map<String, Long> fileSizeMap;
    public static int retryCount;
	/**
	 * The constructor runs before attachBaseContext and onCreate, so this object's context is not
	 * usable yet. Only the share platform setup and the initialized flag are handled here.
	 */
	public Config() {
		ShareUtil.initPlatformConfig();
		this.initialized = false;
		
	}

	/**
	 * instance is set before any initializer runs, so code those initializers call can already
	 * reach this object through getInstance. The push service is started with debug mode off.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;

		initImageLoader(getApplicationContext());

		JPushInterface.setDebugMode(false);
		JPushInterface.init(this);
		AppInitializer.init(this);

	}

	/**
	 * Static, so it can be called with any Context. It configures thread priority 3, an unlimited
	 * disk cache in cacheDir with MD5-derived file names, a single cached size per image in
	 * memory, and LIFO order so the newest requests are served first.
	 */
	public static void initImageLoader(Context context) {
		final ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(
						3)
				.diskCache(
						new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(
								new File(cacheDir)))
				.denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(
						new Md5FileNameGenerator())
				.tasksProcessingOrder(
						QueueProcessingType.LIFO)
				.build();
		// Initialize ImageLoader with configuration.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(
				config);
	}

	/**
	 * Returns null until setAudioManager is called.
	 */
	public AudioManager2 getAudioManager() {
		return audioManager;
	}

	public void setAudioManager(AudioManager2 audioManager) {
		this.audioManager = audioManager;
	}
}
