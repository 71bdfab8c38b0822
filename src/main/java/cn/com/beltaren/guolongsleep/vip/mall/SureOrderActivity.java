/*
 * Order confirmation screen for one product passed in the launching intent under "dto". It shows
 * the product, the quantity, the gold-coin offset and the total, and it lets the user switch the
 * gold offset on or off. Either pay button builds an OrderInfo from the saved contact and address
 * preferences and submits it through WebServiceUtil with an OrderSubmitHandler. onResume reads the
 * saved address again each time the screen returns and turns it into province, city and district
 * ids through three DAOs. Users who are not logged in are sent to LoginActivity, and users with no
 * saved name get an address prompt.
 */
package cn.com.beltaren.guolongsleep.vip.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.login.LoginActivity;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.dao.ifc.MallCategoryDao;
import cn.com.beltaren.guolongsleep.util.dao.ifc.MallDao;
import cn.com.beltaren.guolongsleep.util.dao.ifc.MallItemDao;
import cn.com.beltaren.guolongsleep.util.dao.ifcImpl.ProvinceCityIfcImpl;
import cn.com.beltaren.guolongsleep.util.dao.ifcImpl.ProvinceDistrictIfcImpl;
import cn.com.beltaren.guolongsleep.util.dao.ifcImpl.ProvincesIfcImpl;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.data.DateUtil;
import cn.com.beltaren.guolongsleep.util.dialog.MyDialog;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;
import cn.com.beltaren.guolongsleep.util.omeview.UrlImageView;
import cn.com.beltaren.guolongsleep.util.server.WebServiceUtil;
import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;
import cn.com.beltaren.guolongsleep.vip.mall.model.OrderInfo;
import cn.com.beltaren.guolongsleep.vip.mall.model.OrderProduct;
import cn.com.beltaren.guolongsleep.vip.mall.model.ProductSummary;
import cn.com.beltaren.guolongsleep.vip.mall.model.Province;
import cn.com.beltaren.guolongsleep.vip.mall.model.ResultInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单
 */
public class SureOrderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Product being ordered, taken from the intent extra; onClick changes its promotion type and
     * discount before submitting, and initData reads it again.
     */
    private OrderProduct goodsItem;
    // The product's own gold discount, which initData puts back after paying without gold set it to 0.
    private double goldDiscount;
    private Button alipayButton;
    private LinearLayout bottomLayout;
    private Handler handler;
    private TextView goodsPriceView;
    private TextView goldExchangeView;
    private TextView goodsTitleView;
    private TextView remarkView;
    private TextView orderNumberView;
    /**
     * Lookups that turn the region names saved by the address picker into ids: province name to
     * getId, city name to getCode, district name to getMaxCount.
     */
    private MallDao provinceDao;
    private MallCategoryDao cityDao;
    private MallItemDao districtDao;
    private Button wxpayButton;
    private UrlImageView goodsPhotoView;

    private TextView ownCoinsView;
    private int mode;
    /**
     * Set to this at the start of onCreate; initData, onClick and addAddressDialog read it, so it
     * must be assigned before initData runs.
     */
    Context context6;

    private TextView priceSumView;
    private TextView hintView;
    private ToggleButton goldToggle;
    private TextView personTextView;
    private TextView addressTextView;
    private ProductSummary orderDraft = new ProductSummary();
    /**
     * Ids sent with the order; they stay -1 until onResume parses a saved address, and districtId
     * becomes 0 when that address does not have six parts.
     */
    private int provinceId = -1;
    private int cityId = -1;
    private int districtId = -1;
    /**
     * Prices show at least one integer digit and exactly two decimals, so 0.5 prints as 0.50 and
     * 1234.567 as 1234.57.
     */
    private DecimalFormat priceFormat = new DecimalFormat("#######0.00");
    /**
     * Set to 2 by the Alipay button and 3 by the WeChat button before submitting; it stays -1
     * until a pay button gets past the checks.
     */
    int payType = -1;
    /**
     * Reused on every tap: each submission overwrites its fields rather than building a new
     * request.
     */
    OrderInfo orderRequest;

    /**
     * Shown when no full name is saved; its one OK button is wired to AddAddressDialogListener,
     * and it is built on context6, so onCreate must have run.
     */
    private void addAddressDialog() {
        MyDialog.Builder builder = new MyDialog.Builder(context6);

        builder.setMessage(R.string.pleas_enter_your_address);
        builder.setPositiveButton(R.string.ok,
                new AddAddressDialogListener(this));

        builder.create().show();
    }

    @Override
    protected void initVariables() {

        // If the dto extra is missing, getSerializableExtra returns null and the next line throws;
        // any other type fails the OrderProduct cast.
        goodsItem = (OrderProduct) getIntent().getSerializableExtra("dto");
        goldDiscount = goodsItem.getDiscount();
        Log.d("test", "确认订单界面收到的属性内容::" + goodsItem.toString());
        provinceDao = new ProvincesIfcImpl(this);
        cityDao = new ProvinceCityIfcImpl(this);
        districtDao = new ProvinceDistrictIfcImpl(this);
        orderRequest = new OrderInfo();

    }

    @Override
    protected void initHandler() {
        // OrderSubmitHandler gets the reply to the WebServiceUtil.submitCancel call that onClick
        // makes with this handler.
        handler = new OrderSubmitHandler(this);
    }

    @Override
    protected void initStatusBar() {
        TitleBarHelper.setTitle(this, R.string.sure_order);
        findViewById(R.id.titlebar)
                .setBackgroundColor(getResources().getColor(R.color.bg_title_blue));
        TitleBarHelper.setLeftButton(this, R.drawable.title_back).setOnClickListener(new BackClickListener(this));
    }

    @Override
    protected void initViews() {
        // The address row opens AddAddressActivity through onClick; the edited values come back
        // only through AppPreferences in onResume.
        findViewById(R.id.address_relativelayout).setOnClickListener(this);

        // 确认订单，商品图片
        goodsPhotoView = (UrlImageView) findViewById(R.id.goods_photo);

        // 联系人名字
        personTextView = (TextView) findViewById(R.id.person_textview);

        // 地址
        addressTextView = (TextView) findViewById(R.id.address_text_view);

        // 确认订单商品名字
        goodsTitleView = (TextView) findViewById(R.id.goods_title);
        // 商品价格
        goodsPriceView = (TextView) findViewById(R.id.goods_rmb);
        // 已抵用的币
        ownCoinsView = (TextView) findViewById(R.id.sureOrder_tv_ownCoins);

        // 数量
        orderNumberView = (TextView) findViewById(R.id.my_order_number);
        // 商品描述
        remarkView = (TextView) findViewById(R.id.remark);
        // 金币抵用
        goldExchangeView = (TextView) findViewById(R.id.sure_order_gold_exchange);
        // 支付金额
        priceSumView = (TextView) findViewById(R.id.price_sum_text);

        // 支付宝支付
        alipayButton = (Button) findViewById(R.id.order_alipay_title_view);
        alipayButton.setOnClickListener(this);
        goldToggle = (ToggleButton) findViewById(R.id.sure_order_toggle);
        goldToggle.setOnCheckedChangeListener(new AgreementCheckListener(this));
        // 微信支付
        wxpayButton = (Button) findViewById(R.id.order_wxpay_title_view);
        // The WeChat button is hidden, but it is still wired to onClick.
        wxpayButton.setVisibility(View.GONE);
        wxpayButton.setOnClickListener(this);
    }

    // 第一次需判断金币抵用是否开启
    @Override
    protected void initData() {
        goodsItem.setDiscount(goldDiscount);
        ownCoinsView.setVisibility(View.GONE);
        goodsPhotoView.setUrl(goodsItem.getImgUrl());
        ownCoinsView.setText(getString(R.string.vip_nounce_now_you_have) + AppPreferences.getGold(context6)
                + getString(R.string.vip_nounce_now_you_have_gold));
        // Offset line: coins needed are quantity times per-item gold, and money offset is quantity
        // times discount; 2 items at 100 gold and 5.00 discount show 200 coins offsetting 10.00.
        goldExchangeView.setText(goodsItem.getQuantity() * goodsItem.getGold()
                + getString(R.string.vip_nounce_offset)
                + priceFormat.format((goodsItem.getQuantity()) * goodsItem.getDiscount())
                + getString(R.string.vip_nounce_rmb));
        goodsTitleView.setText(goodsItem.getProductName());
        remarkView.setText(goodsItem.getRemark());
        goodsPriceView.setText(getString(R.string.rmb) + priceFormat.format(goodsItem.getProductPrice()));
        orderNumberView.setText(String.valueOf(goodsItem.getQuantity()));
        // The total starts as quantity times unit price and drops only when the toggle is on and
        // the saved gold covers the coins needed; 2 × 50.00 with discount 5.00 gives 90.00, or
        // 100.00 if gold is short.
        double ordersum=(double) goodsItem.getQuantity()*goodsItem.getProductPrice();
        if (goldToggle.isChecked()){
            Log.d("test", "loadView::isChecked==true");
            // Too little gold unchecks the toggle and keeps the full price, so the toggle state
            // matches the price onClick will submit.
            if (goodsItem.getQuantity()*goodsItem.getGold()>AppPreferences.getGold(context6)){
                //该商品需要金币大于用户现有金币，关闭金币抵用
                goldToggle.setChecked(false);
                ToastUtil.show(context6, R.string.vip_nounce_no_gold);
            }else{
                ordersum=ordersum-goodsItem.getQuantity()*goodsItem.getDiscount();
            }
        }

        // Html.fromHtml shows the total in red after the label text.
        priceSumView.setText(Html.fromHtml(getString(R.string.vip_nounce_all_out_of_money) + "<font color=\"#E43C3F\" >" + "¥" + priceFormat.format(ordersum) + " "
                + "</font>"));
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
        // 输入地址按钮
            case R.id.address_relativelayout: {
                Intent intent = new Intent(this, AddAddressActivity.class);
                startActivity(intent);
                // overridePendingTransition must follow startActivity for the slide animation to
                // apply.
                overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
                break;
            }
            // 支付宝支付
            case R.id.order_alipay_title_view: {
                // Login is checked first and then a saved full name; the order is built only when
                // both are present, otherwise the user goes to login or gets the address prompt.
                if (AppPreferences.isLoggedIn(context6)){
                    if (AppPreferences.getFullName(this)==null){
                        addAddressDialog();
                    }
                    else {
                        // The order fields come from the saved contact and address preferences and
                        // the ids found in onResume; mobile is set empty, town is fixed at 0 and
                        // the creation time comes from DateUtil.
                        payType = 2;
                        orderRequest.setFullname(AppPreferences.getFullName(this));
                        orderRequest.setMobile("");
                        orderRequest.setMobileNo(AppPreferences.getAddressPhone(this));
                        orderRequest.setProvinceId(String.valueOf(provinceId));
                        orderRequest.setCityId(String.valueOf(cityId));
                        orderRequest.setAreaId(String.valueOf(districtId));
                        orderRequest.setTownId("0");
                        orderRequest.setStreet(AppPreferences.getAddress(this));
                        orderRequest.setPostcode(""+ AppPreferences.getPostcode(this));
                        orderRequest.setCreatedDate(DateUtil.getDateTime(null));
                
                        List<OrderProduct> productList = new ArrayList<OrderProduct>();
                        // With the toggle off, promotion type 0 and a zero discount are sent with
                        // the product; with it on, promotion type 1 keeps the product's discount.
                        if (!goldToggle.isChecked()){
                            Log.d("test", "关-总价不变，金币0");
                            goodsItem.setPromotionType(0);
                            goodsItem.setDiscount(0);
                        }
                        else {
                            Log.d("test", "");
                            goodsItem.setPromotionType(1);
                        }
                        // Pay price is quantity × (unit price − discount): 2 × (50.00 − 5.00) =
                        // 90.00 with gold, or 2 × 50.00 = 100.00 without, the same as the total
                        // initData shows.
                        orderRequest.setPayPrice(goodsItem.getQuantity()*(goodsItem.getProductPrice()-goodsItem.getDiscount()));
                        
                        productList.add(goodsItem);
                        orderRequest.setProducts(productList);
                
                        // The request goes through WebServiceUtil.submitCancel with
                        // OrderSubmitHandler as the reply target, and that handler decides the
                        // next step.
                        WebServiceUtil.submitCancel(this, handler, orderRequest);
                    }
                } else{
                    ToastUtil.show(context6, R.string.please_login_first);
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
                }
                break;
            }
            // Same flow as the Alipay branch except that payType is 3; initViews hides this
            // button.
            case R.id.order_wxpay_title_view: {
                if (AppPreferences.isLoggedIn(context6)){
                    if (AppPreferences.getFullName(this)==null){
                        addAddressDialog();
                    }
                    else {
                        payType = 3;
                        orderRequest.setFullname(AppPreferences.getFullName(this));
                        orderRequest.setMobile("");
                        orderRequest.setMobileNo(AppPreferences.getAddressPhone(this));
                        orderRequest.setProvinceId(String.valueOf(provinceId));
                        orderRequest.setCityId(String.valueOf(cityId));
                        orderRequest.setAreaId(String.valueOf(districtId));
                        orderRequest.setTownId("0");
                        orderRequest.setStreet(AppPreferences.getAddress(this));
                        orderRequest.setPostcode(""+ AppPreferences.getPostcode(this));
                        orderRequest.setCreatedDate(DateUtil.getDateTime(null));
                
                        List<OrderProduct> productList = new ArrayList<OrderProduct>();
                        if (!goldToggle.isChecked()){
                            Log.d("test", "关-总价不变，金币0");
                            goodsItem.setPromotionType(0);
                            goodsItem.setDiscount(0);
                        }
                        else {
                            Log.d("test", "");
                            goodsItem.setPromotionType(1);
                        }
                        orderRequest.setPayPrice(goodsItem.getQuantity()*(goodsItem.getProductPrice()-goodsItem.getDiscount()));
                        
                        productList.add(goodsItem);
                        orderRequest.setProducts(productList);
                
                        WebServiceUtil.submitCancel(this, handler, orderRequest);
                    }
                } else{
                    ToastUtil.show(context6, R.string.please_login_first);
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: context6 is set before anything reads it, the handler exists before a
        // request can be sent, initVariables loads goodsItem before initViews and initData, and
        // initViews finds the views before initData fills them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sure_order);
        context6 = this;
        initStatusBar();
        initHandler();
        initVariables();
        initViews();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including the return from AddAddressActivity, so saved
        // address edits show without reopening the screen.
        String address = AppPreferences.getAddressString(SureOrderActivity.this);
        Log.v("test", "address::" + address);
        if (address != null) {
            // The saved address is split on commas. Six parts give province, city and district
            // names at indexes 0 to 2. Any other count uses only province and city, sets district
            // 0 and shows only the province name. Fewer than two parts makes arr[1] throw
            // ArrayIndexOutOfBoundsException.
            String[] arr = address.split("\\,");
            if (arr.length == 6) {
                Province provinceInfo = provinceDao.getMall(arr[0]);
                ResultInfo cityInfo = cityDao.getCategory(arr[1]);
                provinceId = provinceInfo.getId();
                cityId = cityInfo.getCode();
                districtId = districtDao.getMallItem(arr[2]).getMaxCount();
                addressTextView.setText(arr[0] + arr[1] + arr[2] + AppPreferences.getAddress(SureOrderActivity.this));
            } else {
                Province provinceInfo = provinceDao.getMall(arr[0]);
                ResultInfo cityInfo = cityDao.getCategory(arr[1]);
                provinceId = provinceInfo.getId();
                cityId = cityInfo.getCode();
                districtId = 0;
                addressTextView.setText(arr[0] + AppPreferences.getAddress(SureOrderActivity.this));
            }

        }
        // With no saved name the contact line is a single space; otherwise it shows the name and
        // phone with a space between them.
        if (AppPreferences.getFullName(SureOrderActivity.this)==null){
            personTextView.setText(" ");
        
        }
        else {
            personTextView.setText(AppPreferences.getFullName(SureOrderActivity.this) + " "
                                   + AppPreferences.getAddressPhone(SureOrderActivity.this));
        }
    }
}
