package cn.com.beltaren.guolongsleep.vip.mall;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.data.DataUtils;
import cn.com.beltaren.guolongsleep.util.dialog.MyDialog;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;
import cn.com.beltaren.guolongsleep.util.omeview.UrlImageView;
import cn.com.beltaren.guolongsleep.util.server.ServerRequester;
import cn.com.beltaren.guolongsleep.util.server.WxPayInfoTask;
import cn.com.beltaren.guolongsleep.util.task.TaskExecutor;
import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;
import cn.com.beltaren.guolongsleep.vip.KuaiDiActivity;
import cn.com.beltaren.guolongsleep.vip.mall.model.OrderInfo;
import cn.com.beltaren.guolongsleep.vip.mall.model.OrderProduct;
import cn.com.beltaren.guolongsleep.vip.mall.model.PayInfo;
import cn.com.beltaren.guolongsleep.wxapi.WXPAYUtil2;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 订单详情: the order of the "dto" extra with its first product, address and state. An unpaid
 * order can be paid (Alipay for payment 2, WeChat for 3) or cancelled; a shipped one can be
 * tracked. "witch" is 0 when opened from my orders and 1 right after the order was submitted, in
 * which case the payment chosen there starts at once. The order becomes paid only when the server
 * confirms the payment result (OrderDetailHandler 4011).
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {
	OrderInfo orderInfo;
	PayInfo payOrder;
	View cancelButton;
	WXPAYUtil2 wxPayUtil;
	private int witch;
	private int payment;
	private View payButton;
	private View trackButton;
	private TextView statusText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		orderInfo = (OrderInfo) getIntent().getSerializableExtra("dto");
		witch = getIntent().getIntExtra("witch", 0);
		// Without the extra, payment is 2 (Alipay).
		payment = getIntent().getIntExtra("payment", 2);
		initHandler();
		initStatusBar();
		initViews();
		initData();
		// Only a just-submitted order that is still unpaid pays at once. An order reopened from my
		// orders waits for the pay button.
		if (witch == 1 && orderInfo.getStatus() == 0) {
			startPay();
		}
	}

	@Override
	protected void initHandler() {
		super.initHandler();
		// Must exist before it is registered below and before startPay passes it to the pay tasks.
		messageHandler = new OrderDetailHandler(this);
		// WXPayEntryActivity hands the WeChat pay result (4021) to the login handler.
		config.setLoginHandler(messageHandler);
		wxPayUtil = new WXPAYUtil2(this);
	}

	@Override
	protected void initStatusBar() {
		TitleBarHelper.setTitle(this, R.string.order_detail);
		TitleBarHelper.setLeftButton(this, R.drawable.title_back).setOnClickListener(
				new OrderDetailBackListener(this));
	}

	@Override
	protected void initViews() {
		statusText = (TextView) findViewById(R.id.order_detail_status);
		payButton = findViewById(R.id.order_detail_pay);
		cancelButton = findViewById(R.id.order_detail_cancel);
		trackButton = findViewById(R.id.order_detail_track);
		payButton.setOnClickListener(this);
		// Cancel has its own listener; pay, track and service go through onClick.
		cancelButton.setOnClickListener(new OrderDetailPayListener(this));
		trackButton.setOnClickListener(this);
		findViewById(R.id.order_detail_service).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		((TextView) findViewById(R.id.order_detail_id)).setText(orderInfo.getOrderId());
		((TextView) findViewById(R.id.order_detail_person)).setText(orderInfo.getFullname() + " "
				+ orderInfo.getMobile());
		((TextView) findViewById(R.id.order_detail_address)).setText(orderInfo.getStreet() + " "
				+ orderInfo.getPostcode());
		((TextView) findViewById(R.id.order_detail_price)).setText(getString(R.string.rmb)
				+ orderInfo.getPrice());
		// An order without products shows no goods row.
		if (orderInfo.getProducts() != null && orderInfo.getProducts().size() > 0) {
			OrderProduct product = orderInfo.getProducts().get(0);
			((UrlImageView) findViewById(R.id.goods_photo)).setUrl(product.getImgUrl());
			((TextView) findViewById(R.id.goods_title)).setText(product.getProductName());
			((TextView) findViewById(R.id.goods_rmb)).setText(getString(R.string.rmb)
					+ product.getProductPrice());
			((TextView) findViewById(R.id.my_order_number)).setText(product.getQuantity()
					+ getString(R.string.vip_nounce_jian));
		}
		// The list loader keeps the express company in statusName and the code in paymentName.
		if (orderInfo.getPaymentName() != null && orderInfo.getPaymentName().length() > 0) {
			((TextView) findViewById(R.id.order_detail_express)).setText(orderInfo.getStatusName()
					+ " " + orderInfo.getPaymentName());
		}
		updateOrderStatus();
	}

	/**
	 * Shows the order's state; pay and cancel are offered only while it is unpaid (0), tracking
	 * once it has a parcel number.
	 */
	void updateOrderStatus() {
		statusText.setText(DataUtils.getOrderStateText(context, orderInfo.getStatus()));
		payButton.setVisibility(orderInfo.getStatus() == 0 ? View.VISIBLE : View.GONE);
		cancelButton.setVisibility(orderInfo.getStatus() == 0 ? View.VISIBLE : View.GONE);
		trackButton.setVisibility(orderInfo.getPaymentName() != null
				&& orderInfo.getPaymentName().length() > 0 ? View.VISIBLE : View.GONE);
	}

	/**
	 * Starts the payment: Alipay pays the order string in its own thread (result 4013); WeChat
	 * first fetches the pay request from the server (4020), when the WeChat app can pay.
	 */
	private void startPay() {
		// Any payment other than 3 goes to Alipay, including the default 2.
		if (payment == 3) {
			if (wxPayUtil.isSupported()) {
				TaskExecutor.execute(new WxPayInfoTask(context, orderInfo.getOrderId(), messageHandler));
			} else {
				ToastUtil.show(context, R.string.vip_nounce_wx_not_installed);
			}
		} else {
			OrderProduct product = orderInfo.getProducts().get(0);
			// Each value is wrapped in double quotes. For order 123 at 9.9 the string ends with
			// &total_fee="9.9".
			new AliPayThread(this, "out_trade_no=\"" + orderInfo.getOrderId() + "\"&subject=\""
					+ product.getProductName() + "\"&total_fee=\"" + orderInfo.getPrice() + "\"").start();
		}
	}

	/**
	 * The WeChat pay result (BaseResp): 0 paid, which the server must confirm; -2 cancelled by
	 * the user; anything else failed. The order stays as it is until the server answers.
	 */
	void handlePayResult(Message msg) {
		BaseResp resp = (BaseResp) msg.obj;
		if (resp.errCode == 0) {
			payOrder = new PayInfo();
			payOrder.setOrderId(orderInfo.getOrderId());
			// Gateway 3 matches WeChat's payment 3 in startPay.
			payOrder.setPaymentGatewayId(3);
			new ServerRequester().submitOrder(payOrder, context, messageHandler);
		} else if (resp.errCode == -2) {
			ToastUtil.show(context, R.string.vip_nounce_pay_cancel);
		} else {
			ToastUtil.show(context, R.string.vip_nounce_pay_failed);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_detail_pay:
			startPay();
			break;
		case R.id.order_detail_track:
			Intent intent = new Intent(this, KuaiDiActivity.class);
			// type is the express company and postid the parcel code, from the same two fields
			// shown on screen.
			intent.putExtra("URL", "http://m.kuaidi100.com/index_all.html?type=" + orderInfo.getStatusName()
					+ "&postid=" + orderInfo.getPaymentName());
			startActivity(intent);
			overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
			break;
		case R.id.order_detail_service:
			MyDialog.Builder builder = new MyDialog.Builder(context);
			builder.setMessage(R.string.vip_nounce_call_service);
			builder.setPositiveButton(R.string.btn_ok, new CallPhoneDialogListener(this));
			builder.setNegativeButton(R.string.btn_cancel, new CancelDialogListener(this));
			builder.create().show();
			break;
		default:
			break;
		}
	}
}
