/*
 * Runs the second phone-test page, which moves through three indicator circles as messages arrive
 * from a NoiseSleepDetector. onCreate builds the message handler first. initVariables then pauses
 * music flagged as paused by focus, gives that handler to the detector and loads a looping sound
 * at near-zero volume. initData sets the first circle pulsing and starts sensing. Each message
 * with what == 1 reaches advanceStep through PhoneTestStepTwoHandler, which restarts the sound
 * with a new volume ramp and moves the pulse on. The third step shows success, saves the result to
 * AppPreferences and reports an analytics event. finish releases the player and detector and
 * resumes any music paused here.
 */
package cn.com.beltaren.guolongsleep.monitoring.phonetest;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.main.common.AudioState;
import cn.com.beltaren.guolongsleep.main.util.playMusic.MusicUtils;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;
import cn.com.beltaren.guolongsleep.util.omeview.CircleTestView;
import cn.com.beltaren.guolongsleep.util.sensor.NoiseSleepDetector;
import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;

import com.umeng.analytics.MobclickAgent;

import media.audio.player.AudioPlayer;

import java.util.HashMap;

@SuppressWarnings("FieldCanBeLocal")
public class PhoneTestStepTwo extends BaseActivity {
    private TextView titleView;
    private TextView content1View, content2View;
    private TextView successView;
    private ImageView imageView, secondImage, successImage;
    private CircleTestView sign1View, sign2View, sign3View;
    private Button nextButton;
    
    /**
     * Package-visible so PhoneTestStepTwoVolumeThread can set its volume. It is null when loading
     * failed or after finish, and every use in this class checks for that.
     */
    AudioPlayer audioPlayer;
    private NoiseSleepDetector sleepSensor;

    private final int startStep = 1;
    private final int durationMs = 5000;
    private final float volumeStep = 0.0002f;
    /**
     * Counts the detector messages handled so far; advanceStep acts only when it reaches 1, 2
     * and 3.
     */
    private int stepIndex;

    /**
     * Shared with PhoneTestStepTwoVolumeThread: its loop keeps raising the volume only while this
     * is true, and stopPlayback clears it.
     */
    boolean volumeRising;
    /**
     * Set only when initVariables paused music, so that finish resumes it only in that case.
     */
    private boolean musicWasPlaying;

    public PhoneTestStepTwo() {
        stepIndex = 0;
        volumeRising = false;
        musicWasPlaying = false;
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        // Only music flagged by MusicUtils.isPausedByFocus is paused here.
        if (MusicUtils.isPausedByFocus) {
            AudioState.pausePlayback(context);
            musicWasPlaying = true;
        }

        // messageHandler must already exist at this point, which is why onCreate calls initHandler
        // before initVariables.
        sleepSensor = new NoiseSleepDetector(context, messageHandler);

        // 初始化音频播放器，并将音量设置为极小值
        try {
            // If anything in loading throws, audioPlayer is set to null and a toast reports it.
            // The steps still advance on detector messages, but nothing plays.
            AudioPlayer.init(context);
            audioPlayer = AudioPlayer.load("testplacement.mp3");
            
            audioPlayer.setLooping(true);
            // The sound starts almost silent. Each ramp thread then sets the volume itself,
            // beginning at 0.0002.
            audioPlayer.setVolume(0.0001f);
        } catch (Exception e) {
            e.printStackTrace();
            audioPlayer = null;
            ToastUtil.show(context, "音频播放异常");
        }
    }

    @Override
    public void finish() {
        // Teardown runs after super.finish. sleepSensor is already null if the third step stopped
        // it, and the null checks cover that case.
        super.finish();
        stopPlayback();

        // Stop, release, then null the field, so later startPlayback or stopPlayback calls skip
        // the player.
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer.release();
            audioPlayer = null;
        }
        if (sleepSensor != null) {
            sleepSensor.stopSensing();
            sleepSensor = null;
        }

        sign1View.stopPulse();
        sign2View.stopPulse();
        sign3View.stopPulse();
        if (musicWasPlaying) {
            AudioState.resumePlayback(context);
        }
    }

    @Override
    protected void initHandler() {
        super.initHandler();
        // This handler replaces the base one, so that detector messages reach advanceStep.
        messageHandler = new PhoneTestStepTwoHandler(this);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        TitleBarHelper.initTitleBar(PhoneTestStepTwo.this);
        TitleBarHelper.setTitle(PhoneTestStepTwo.this, "");
        TitleBarHelper.setLeftButton(PhoneTestStepTwo.this, R.drawable.title_back).setOnClickListener(new PhoneTestStepTwoBackListener(this));
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleView = (TextView) findViewById(R.id.headpadtest_stepthree_text_title);
        content1View = (TextView) findViewById(R.id.headpadtest_stepthree_text_content1);
        content2View = (TextView) findViewById(R.id.headpadtest_stepthree_text_content2);
        successView = (TextView) findViewById(R.id.headpadtest_stepthree_text_success);
        imageView = (ImageView) findViewById(R.id.headpadtest_stepthree_image);
        secondImage = (ImageView) findViewById(R.id.headpadtest_stepthree_image_2);
        successImage = (ImageView) findViewById(R.id.headpadtest_stepthree_image_success);
        sign1View = (CircleTestView) findViewById(R.id.headpadtest_stepthree_image_sign1);
        sign2View = (CircleTestView) findViewById(R.id.headpadtest_stepthree_image_sign2);
        sign3View = (CircleTestView) findViewById(R.id.headpadtest_stepthree_image_sign3);
        nextButton = (Button) findViewById(R.id.headpadtest_stepthree_button);
    }

    @Override
    protected void initData() {
        super.initData();
        titleView.setText(R.string.phonetest_steptwo_title);
        content1View.setText(R.string.phonetest_steptwo_content1);
        content2View.setText(R.string.phonetest_steptwo_content2);
        successView.setText(R.string.phonetest_steptwo_content_success);

        imageView.setVisibility(View.GONE);
        secondImage.setVisibility(View.VISIBLE);
        content2View.setVisibility(View.VISIBLE);
        // The click leaves the whole test flow for NewMainActivity. showSuccess is where this
        // button is made visible.
        nextButton.setOnClickListener(new PhoneTestStepTwoExitListener(this));

        // Circle 1 pulses while the page waits for the first message. Circles 2 and 3 start in
        // their off colour.
        sign1View.startPulse();
        sign2View.setOffColor();
        sign3View.setOffColor();

        // From here on each message 1 from the detector calls advanceStep once.
        sleepSensor.startSensing();
    }

    /**
     * Runs on the handler's thread once for each message 1. stepIndex is raised before the switch,
     * so the first message hits case 1, the second case 2 and the third case 3. A fourth or later
     * message matches no case and changes nothing. Example: after two messages stepIndex is 2 and
     * circle 3 pulses; the next message stops sensing and shows success.
     */
    final void advanceStep() {
        stepIndex++;
        switch (stepIndex) {
            case 1:
                // 第一步：播放音乐
                startPlayback();

                // 页面执行完成
                sign1View.stopPulse();
                sign2View.startPulse();
                break;
            case 2:
                // stopPlayback clears volumeRising and pauses the sound. startPlayback then
                // rewinds it and starts a fresh ramp.
                stopPlayback();
                // 第二步：播放音乐
                startPlayback();

                // 页面执行完成
                sign2View.stopPulse();
                sign3View.startPulse();
                break;
            case 3:
                stopPlayback();
                // 第三步：播放音乐
                startPlayback();

                // 执行完成
                sign3View.stopPulse();

                // 停止监听声音
                if (sleepSensor != null) {
                    // Sensing ends at the third step. The field is nulled so that finish does not
                    // stop the detector a second time.
                    sleepSensor.stopSensing();
                    sleepSensor = null;
                }

                showSuccess();
                break;
        }
    }

    /**
     * Swaps the instructions for the success image, text and exit button. It then stores the
     * result: sleep monitor type 1, the first-open sleep-mode flag false, and the phone test
     * marked finished.
     */
    private void showSuccess() {
        titleView.setVisibility(View.INVISIBLE);
        content1View.setVisibility(View.INVISIBLE);
        content2View.setVisibility(View.INVISIBLE);
        successImage.setVisibility(View.VISIBLE);
        successView.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.VISIBLE);
        
        AppPreferences.setSleepMonitorType(context, 1);
        AppPreferences.setFirstOpenSleepMode(context, false);
        AppPreferences.setPhoneTestFinish(context, true);
        reportTestEvent();
    }

    /**
     * Pauses and rewinds to 0, plays, then starts a PhoneTestStepTwoVolumeThread. That thread adds
     * 0.0002 to the volume about every millisecond and calls stopPlayback once the volume would
     * pass 1.0. Does nothing when the player failed to load. It shares the instance lock with
     * stopPlayback, which both the UI thread and the ramp thread call.
     */
    private synchronized void startPlayback() {
        if (audioPlayer != null) {
            audioPlayer.pause();
            audioPlayer.seekTo(0.0);
            audioPlayer.play();

            volumeRising = true;
            new PhoneTestStepTwoVolumeThread(this).start();
        }
    }

    /**
     * Clearing volumeRising makes a running ramp thread leave its loop at its next check. The
     * player is only paused, not released.
     */
    final synchronized void stopPlayback() {
        volumeRising = false;
        if (audioPlayer != null) {
            audioPlayer.pause();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_headpadtest_stepthree);
        // The handler comes first because initVariables gives messageHandler to the detector.
        initHandler();
        initVariables();
        initStatusBar();
        initViews();
        initData();
    }

    /**
     * Reports the MNT_TEST event with value "1" for the phone test; the pillow test sends "3".
     */
    private void reportTestEvent() {
        HashMap<String, String> map = new HashMap<>();
        map.put("MNT_TEST", String.valueOf(1));
        MobclickAgent.onEvent(context, "MNT_TEST", map);
    }
    
}
