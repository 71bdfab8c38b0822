/*
 * Screen for entering or editing one delivery address: name, phone, postcode, street address and a
 * province/city/district region. On start, initData fills the fields from values saved in
 * AppPreferences, records them as the original values, and seeds a three-level region picker from
 * the province, city and district lookups. hasChanges compares the current field text with those
 * originals, so going back asks for confirmation only after an edit. validateForm checks the
 * fields in a fixed order and stops at the first failure with a toast. Title-bar and dialog
 * buttons are handled by separate listener objects constructed with this activity.
 */
package cn.com.beltaren.guolongsleep.vip.mall;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.dao.ifc.MallCategoryDao;
import cn.com.beltaren.guolongsleep.util.dao.ifc.MallDao;
import cn.com.beltaren.guolongsleep.util.dao.ifc.MallItemDao;
import cn.com.beltaren.guolongsleep.util.dao.ifcImpl.ProvinceCityIfcImpl;
import cn.com.beltaren.guolongsleep.util.dao.ifcImpl.ProvinceDistrictIfcImpl;
import cn.com.beltaren.guolongsleep.util.dao.ifcImpl.ProvincesIfcImpl;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.data.DataCheckUtil;
import cn.com.beltaren.guolongsleep.util.dialog.MyDialog;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;
import cn.com.beltaren.guolongsleep.util.omeview.CityPicker;
import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.vip.mall.model.Province;
import cn.com.beltaren.guolongsleep.vip.mall.model.ResultInfo;

import java.util.List;

public class AddAddressActivity extends BaseActivity implements View.OnClickListener {
    static String TAG = "AddAddressActivity";
    EditText nameEdit;
    EditText phoneEdit;
    EditText zipCodeEdit;
    EditText addressEdit;
    TextView regionText;
    private View addressListLayout;
    /**
     * Picker selection positions, read from the saved region string or set to 0 when nothing is
     * saved; initData applies them to the picker as its last step.
     */
    private int provinceIndex;
    private int cityIndex;
    private int districtIndex;

    /**
     * Baseline values for hasChanges, set in initData only for fields that have a saved value;
     * otherwise they stay empty, so any typed text counts as a change.
     */
    String originalName = "";
    String originalPhone = "";
    String originalZipCode = "";
    String originalRegion = "";
    String originalAddress = "";

    Dialog dialog3;

    CityPicker picker;

    /**
     * Name lists that feed the picker; cityList depends on selectedProvince and districtList on
     * selectedCity, and all of them are loaded in initData.
     */
    private List<String> provinceList;
    private Province selectedProvince;
    private List<String> cityList;
    private ResultInfo selectedCity;
    private List<String> districtList;

    private MallDao provincesDao;
    private MallCategoryDao cityDao;
    private MallItemDao districtDao;


    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Back asks for confirmation only when some field differs from its loaded value; otherwise it
     * closes at once.
     */
    public void onBackPressed() {
        if (hasChanges()) {
            showQuitDialog();
        } else {
            finish();
        }
    }

    public void onClick(View v) {
        // Every click first hides the region list, so tapping one of the edit fields closes an
        // open picker; only the region text opens it again.
        addressListLayout.setVisibility(View.GONE);
        switch (v.getId()) {

            case R.id.tv_address_province_city_district:
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);//隐藏系统键盘
                manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                addressListLayout.setVisibility(View.VISIBLE);
                // Fills an empty region with the defaults chosen in initData, only when no region
                // string was saved; for example, province P, city C and first district D show as
                // "P、C、D", or just "P" when no city was loaded.
                if ((regionText.getText().toString() == null || regionText.getText().toString().equals(""))
                        && AppPreferences.getAddressString(context) == null) {
                    if(selectedCity != null){
                        regionText.setText(selectedProvince.getName()
                                + "、" + selectedCity.getMessage()
                                + "、" + districtList.get(0));
                    } else {
                        regionText.setText(selectedProvince.getName());
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_client_product_address);
        // Order matters: the lookups built in initVariables and the views from initViews must
        // exist before initData fills them.
        initStatusBar();
        initVariables();
        initViews();
        initData();
    }

    /**
     * Fields are checked in the order name, phone, region, postcode, address, and the first
     * failure returns false.
     */
    final boolean validateForm() {
        if (nameEdit.getText().toString() != null
                && !nameEdit.getText().toString().equals("")) {
            // A non-empty name must still pass isInvalidName, and a non-empty phone must pass
            // isValidPhone; region, postcode and address only have to be non-empty.
            if(DataCheckUtil.isInvalidName(nameEdit.getText().toString())){
                ToastUtil.show(context, R.string.vip_address_nounce_entername_error);
                return false;
            }
        }else{
            ToastUtil.show(context, R.string.vip_address_nounce_entername);
            return false;
        }
        if (phoneEdit.getText().toString() != null
                && !phoneEdit.getText().toString().equals("")) {
            if(!DataCheckUtil.isValidPhone(phoneEdit.getText().toString())){
                ToastUtil.show(context, R.string.vip_address_nounce_phone_error);
                return false;
            }
        }else{
            // An empty phone fails here without showing a message.
            return false;
        }
        if (regionText.getText().toString() != null
                && !regionText.getText().toString().equals("")) {
        }else{
            ToastUtil.show(context, R.string.vip_address_nounce_selectcity);
            return false;
        }
        if (zipCodeEdit.getText().toString() != null
                && !zipCodeEdit.getText().toString().equals("")) {
        }else{
            ToastUtil.show(context, R.string.vip_address_nounce_enterzipcode);
            return false;
        }
        if (addressEdit.getText().toString() != null
                && !addressEdit.getText().toString().equals("")) {
        }else{
            ToastUtil.show(context, R.string.vip_address_nounce_enteraddress);
            return false;
        }

        return true;
    }

    /**
     * For example, if the saved name was "Li" and the user cleared the field, the name check gives
     * true; retyping "Li" gives false again.
     */
    final boolean hasChanges() {
        if (!nameEdit.getText().toString().equals(originalName)
                || !phoneEdit.getText().toString().equals(originalPhone)
                || !zipCodeEdit.getText().toString().equals(originalZipCode)
                || !regionText.getText().toString().equals(originalRegion)
                || !addressEdit.getText().toString().equals(originalAddress)) {
            return true;
        }
        return false;
    }

    /**
     * The confirm button gets the exit listener and the cancel button the cancel listener; the
     * built dialog is kept in dialog3.
     */
    final void showQuitDialog() {
        MyDialog.Builder builder = new MyDialog.Builder(this);
        builder.setTitle(getString(R.string.dialog_title_if_quit_add_user));
        builder.setPositiveButton(getString(R.string.btn_ok), new AddAddressExitDialogListener(this));
        builder.setNegativeButton(getString(R.string.btn_cancel), new AddAddressCancelDialogListener(this));
        dialog3 = builder.create();
        dialog3.show();
    }

    @Override
    protected void initVariables() {
        // The lookups take this activity as their context; provinceList is loaded once here and
        // must be non-empty, because initData reads its first entry when no region is saved.
        provincesDao = new ProvincesIfcImpl(this);
        cityDao = new ProvinceCityIfcImpl(this);
        districtDao = new ProvinceDistrictIfcImpl(this);
        provinceList = provincesDao.listMallNames();
    }

    @Override
    protected void initStatusBar() {
        // A saved full name means an address already exists, so the title reads as editing;
        // otherwise it reads as a new address.
        if (AppPreferences.getFullName(context) != null) {
            TitleBarHelper.setTitle(activity, R.string.edit_your_address);
        } else {
            TitleBarHelper.setTitle(this, R.string.new_add_address);
        }
        TitleBarHelper.setLeftButton(this, R.drawable.title_back).setOnClickListener(new AddAddressBackListener(this));
        TitleBarHelper.addRightTextButton(this, R.string.btn_save).setOnClickListener(new AddAddressSaveListener(this));
    }

    @Override
    protected void initViews() {

        regionText = (TextView) findViewById(R.id.tv_address_province_city_district);
        addressListLayout = findViewById(R.id.first_add_list3);
        nameEdit = (EditText) findViewById(R.id.fullname);
        phoneEdit = (EditText) findViewById(R.id.phone);
        zipCodeEdit = (EditText) findViewById(R.id.postcode);
        addressEdit = (EditText) findViewById(R.id.address);
        // The edit fields use this listener so that tapping them runs onClick, which hides the
        // region list.
        nameEdit.setOnClickListener(this);
        phoneEdit.setOnClickListener(this);
        zipCodeEdit.setOnClickListener(this);
        addressEdit.setOnClickListener(this);

        regionText.setOnClickListener(this);

    }

    @Override
    protected void initData() {

        if (AppPreferences.getFullName(context) != null) {
            nameEdit.setText(AppPreferences.getFullName(context));
            originalName = nameEdit.getText().toString();
        }
        if (AppPreferences.getAddressPhone(context) != null) {
            phoneEdit.setText(AppPreferences.getAddressPhone(context));
            originalPhone = phoneEdit.getText().toString();
        }
        // The postcode is stored as a number, with -1 meaning none, and is shown as text; for
        // example, 100000 becomes "100000".
        if (AppPreferences.getPostcode(context) != -1L) {
            zipCodeEdit.setText("" + AppPreferences.getPostcode(context));
            originalZipCode = zipCodeEdit.getText().toString();
        }
        if (AppPreferences.getAddress(context) != null) {
            addressEdit.setText(AppPreferences.getAddress(context));
            originalAddress = addressEdit.getText().toString();
        }
        String addressString = AppPreferences.getAddressString(context);
        // With no saved region, the defaults are the first province, its first city and that
        // city's districts, all at position 0, and the region text stays empty.
        if (addressString == null) {

            selectedProvince = provincesDao.getMall(provinceList.get(0));
            cityList = cityDao.listCategoryNames(selectedProvince.getId());
            selectedCity = cityDao.getCategory(cityList.get(0));
            districtList = districtDao.listMallItemNames(selectedCity.getCode(), selectedCity.getCount());
            provinceIndex = 0;
            cityIndex = 0;
            districtIndex = 0;
        } else {
            // The saved region is comma separated; six parts hold three names and three positions,
            // for example "A,B,C,3,1,2" gives the positions 3, 1 and 2 and shows "A、B、C".
            String[] addressSplit = addressString.split("\\,");
            if (addressSplit.length == 6) {
                selectedProvince = provincesDao.getMall(addressSplit[0]);
                cityList = cityDao.listCategoryNames(selectedProvince.getId());
                selectedCity = cityDao.getCategory(addressSplit[1]);
                districtList = districtDao.listMallItemNames(selectedCity.getCode(), selectedCity.getCount());
                provinceIndex = Integer.valueOf(addressSplit[3]);
                cityIndex = Integer.valueOf(addressSplit[4]);
                districtIndex = Integer.valueOf(addressSplit[5]);
                regionText.setText(addressSplit[0] + "、" + addressSplit[1] + "、" + addressSplit[2]);
            } else {
                selectedProvince = provincesDao.getMall(addressSplit[0]);
                cityList = cityDao.listCategoryNames(selectedProvince.getId());
                provinceIndex = Integer.valueOf(addressSplit[1]);
                cityIndex = 0;
                districtIndex = 0;
                regionText.setText(addressSplit[0]);
            }
        }
        // The region baseline is taken after the saved region is shown, so a loaded region does
        // not count as a change.
        originalRegion = regionText.getText().toString();
        // The picker is built from the loaded lists and writes into regionText; its selection is
        // set only after it is constructed.
        picker = new CityPicker(regionText, activity, addressListLayout, provinceList, cityList, districtList);
        picker.setSelection(provinceIndex, cityIndex, districtIndex);
    }
}
