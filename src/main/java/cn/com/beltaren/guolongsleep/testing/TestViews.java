/*
 * Shares view references between screens through static fields. BabySleepAssessmentActivity fills
 * the three age fields in initViews and reads them when it attaches listeners. Static fields keep
 * their views until they are overwritten, while the few instance fields belong to each TestViews
 * object.
 */
package cn.com.beltaren.guolongsleep.testing;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

public final class TestViews
{
	public static Button actionButton;
	public static ImageButton backButton;
	public static ImageButton iconButton;
	public static Button submitButton;
	public static TextView validateText;
	public static TextView descText;
	public static TextView timeText;
	public static TextView scoreText;
	public static TextView titleText;
	public static TextView subtitleText;
	public static TextView hintText;
	public static TextView contentText;
	public static TextView tipText;
	public static Button leftButton;
	public static Button rightButton;
	public static Button startButton;
    public static Button prevButton;
    /**
     * Unlike their neighbours, these are instance fields and need a TestViews object.
     */
    public Button nextButton;
    public Button skipButton;
    public Button doneButton;
    public static TextView questionText;
	public static TextView noteText;
	public static TextView headerText;
	public static TextView valueText;
	public TextView labelText;
	public TextView stepText;
	public TextView footerText;
	public SeekBar seekBar;
	public ImageButton menuButton;
	
	//宝宝睡眠测试初始化界面
	public static TextView ageOneText;
	public static TextView ageTwoText;
	public static TextView ageThreeText;
}
