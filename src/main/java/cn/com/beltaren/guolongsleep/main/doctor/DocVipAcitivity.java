/*
 * Lists four VIP service topics; tapping a row opens DocViewActivity on the matching bundled HTML
 * file. onClick maps each row id to a title string and an asset file name. openServiceDoc passes
 * them as the "title" and "path" extras, also sets "anim" to 1, and starts the page with a
 * right-to-left slide.
 */
package cn.com.beltaren.guolongsleep.main.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;

/**
 * VIP医生服务介绍页面
 */
public class DocVipAcitivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout layout24hr,layoutConsult,layoutSp,layoutSos;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doctor_vip);
		
		initVariables();
		initHandler();
		initStatusBar();
		initViews();
		initData();
	}
	
	@Override
	protected void initVariables() {
		
	}

	@Override
	protected void initHandler() {
		messageHandler = new DocVipHandler(this);
	}

	@Override
	protected void initStatusBar() {
		TitleBarHelper.setTitle(this, R.string.main_doctor_vip_6);
		TitleBarHelper.setLeftButton(this, R.drawable.title_back).setOnClickListener(new DocVipCloseListener(this));
	}

	@Override
	protected void initViews() {
		layout24hr = (RelativeLayout)findViewById(R.id.doc_rl_24hr);
		layoutConsult = (RelativeLayout)findViewById(R.id.doc_rl_consult);
		layoutSp = (RelativeLayout)findViewById(R.id.doc_rl_sp);
		layoutSos = (RelativeLayout)findViewById(R.id.doc_rl_sos);
		// All four rows share this activity's onClick, which switches on the view id.
		layout24hr.setOnClickListener(this);
		layoutConsult.setOnClickListener(this);
		layoutSp.setOnClickListener(this);
		layoutSos.setOnClickListener(this);
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.doc_rl_24hr:
			openServiceDoc(getString(R.string.main_doctor_vip_1), "Services_1_CN.htm");
			break;
		case R.id.doc_rl_consult:
			openServiceDoc(getString(R.string.main_doctor_vip_2), "Services_2_CN.htm");
			break;
		// Each row id maps to one file. For example, doc_rl_sos opens Services_Statement.htm under
		// the main_doctor_vip_4 title.
		case R.id.doc_rl_sos:
			openServiceDoc(getString(R.string.main_doctor_vip_4), "Services_Statement.htm");
			break;
		case R.id.doc_rl_sp:
			openServiceDoc(getString(R.string.main_doctor_vip_3), "Services_info.htm");
			break;
		default:
			break;
		}
	}
	
	private void openServiceDoc(String title,String path){
		// The path is a bare file name; DocViewActivity prefixes it with the assets doc folder.
		// Calling overridePendingTransition right after startActivity applies the slide to this
		// transition.
		Intent intent = new Intent(context,DocViewActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("path", path);
		intent.putExtra("anim", 1);
		startActivity(intent);
		overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
	}
	
}
