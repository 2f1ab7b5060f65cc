/*
 * Form for adding a shipping address (type 1) or editing one (type 2) inside AddAddressActivity.
 * initData sets up validation and, when editing, fills the fields from the intent. Tapping the
 * area field loads the area list through AddressApi, or reuses the static areaList. That flat list
 * is split into province, city and county lists that share indices, and a three-column picker is
 * shown; AreaPickListener then writes selectedAreaCode and the area text. submit validates and
 * calls addAddress or updateAddress. onResult matches each response by action suffix and closes
 * the activity with result 1 on success.
 */
package com.veltalor.jw.app.fragment.address;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.veltalor.jw.R;
import com.veltalor.jw.app.activity.AddAddressActivity;
import com.veltalor.jw.app.fragment.FragmentSupport;
import com.veltalor.jw.callback.ApiCallback;
import com.veltalor.jw.data.AppDataManager;
import com.veltalor.jw.callback.request.AddressApi;
import com.veltalor.jw.config.ApiUrls;
import com.veltalor.jw.me.account.UserSession;
import com.veltalor.jw.model.ApiResponse;
import com.veltalor.jw.model.AreaModel;
import com.veltalor.jw.model.ShippingAddress;
import com.veltalor.jw.pickerview.AreaPickerView;
import com.veltalor.jw.util.filter.InputLengthFilter;
import com.veltalor.jw.util.validator.FieldValidator;
import com.veltalor.jw.util.validator.FormValidator;
import com.veltalor.jw.util.rule.NotEmptyRule;
import com.veltalor.jw.util.validators.PhoneValidRule;
import com.veltalor.jw.util.StringUtils;
import com.veltalor.jw.widget.PhoneView;
import com.veltalor.jw.widget.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

public class AddAddressFragment extends FragmentSupport implements ApiCallback {

    /**
     * Taps on this view reach onClick, which opens the area picker.
     */
    @BindView(click = true, id = R.id.edit_zone_addaddress)
    TextView mArea;

    @BindView(id = R.id.edit_username_addaddress)
    EditText mEditName;

    @BindView(id = R.id.edit_usertel_addaddress)
    PhoneView mEditTel;

    @BindView(click = true, id = R.id.btn_add_address)
    private Button add;

    @BindView(id = R.id.edit_detail_addaddress)
    EditText mEditAddress;


    private FormValidator validator;

    @BindView(id = R.id.switch_default)
    private Switch mSwitch;

    private AddAddressActivity activity;

    // 1表示添加地址, 2表示修改地址
    private int type;

    /**
     * Stays -1 until initData runs. Add mode copies the "isFirst" extra into it, and edit mode
     * sets it to 1. It is sent with both add and update requests.
     */
    private int firstFlag = -1;

    /**
     * Set only in edit mode, from the intent's address, and used only by updateAddress.
     */
    private int addressId;

    /**
     * Static, so a loaded list outlives this fragment instance, and later picker opens skip the
     * network load.
     */
    public static List<AreaModel> areaList = new ArrayList<>();

    private AddressApi presenter;

    public AddAddressFragment(int type) {
        this.type = type;
    }

    /**
     * 地区选择器
     */
    public AreaPickerView pickerView;

    /**
     * Holds the picked county's field value, or the edited address's area as a string. While it is
     * empty, submit refuses to send.
     */
    String selectedAreaCode; // 编码

    /**
     * 分组好的城市列表
     */
    ArrayList<ArrayList<AreaModel>> cityList;
    /**
     * Indexed [province][city][county], filled by buildCountyGroups.
     */
    ArrayList<ArrayList<ArrayList<AreaModel>>> countyList;
    /**
     * 突出点：省级3级联动关联数据源
     */
    ArrayList<AreaModel> provinceList;

    /**
     * 功能描述：按省份对城市列表进行分组,分成二维列表
     */
    private ArrayList<ArrayList<AreaModel>> buildCityGroups(List<AreaModel> provinces, List<AreaModel> citys) {
        // For each province, in order, collects the entries whose parent value equals that
        // province's field value. A province with no match gets an empty list, so index i here
        // always lines up with provinces.get(i). Example: provinces [A, B] and cities with parents
        // A, B, A give [[c1, c3], [c2]].
        ArrayList<ArrayList<AreaModel>> cityList = new ArrayList<ArrayList<AreaModel>>();
        for (int i = 0; i < provinces.size(); i++) {
            ArrayList<AreaModel> childList = new ArrayList<AreaModel>();
            for (int j = 0; j < citys.size(); j++) {
                if (provinces.get(i).getFieldVal().equals(citys.get(j).getParentFieldVal())) {
                    childList.add(citys.get(j));
                }
            }
            cityList.add(childList);
        }
        return cityList;
    }

    /**
     * 按城市对区县列表进行分组,分成三维列表
     */
    private void buildCountyGroups(ArrayList<ArrayList<AreaModel>> cityList, List<AreaModel> counties) {
        // Stores its result in the countyList field rather than returning it. Empty inner lists
        // keep every [province][city] position aligned with cityList, which AreaPickListener's
        // index lookups rely on.
        ArrayList<ArrayList<ArrayList<AreaModel>>> countList = new ArrayList<ArrayList<ArrayList<AreaModel>>>();
        for (ArrayList<AreaModel> cs : cityList) {
            ArrayList<ArrayList<AreaModel>> childList2 = new ArrayList<ArrayList<AreaModel>>();
            for (AreaModel c : cs) {
                ArrayList<AreaModel> childList = new ArrayList<AreaModel>();
                for (AreaModel county : counties) {
                    if (c.getFieldVal().equals(county.getParentFieldVal())) {
                        childList.add(county);
                    }
                }
                childList2.add(childList);
            }
            countList.add(childList2);
        }
        countyList = countList;
    }


    /**
     * All three levels come from the same flat list and are linked only by parent values. Each
     * call builds a new picker; onClick calls this only while pickerView is null.
     */
    private void showAreaPicker(List<AreaModel> areaList) {
        this.provinceList = filterProvinces(areaList);
        this.cityList = buildCityGroups(provinceList, areaList);
        buildCountyGroups(this.cityList, areaList);
        this.pickerView = new AreaPickerView<>(activity);
        this.pickerView.setPicker(provinceList, cityList, countyList, true);
        this.pickerView.setTitle("选择城市");
        this.pickerView.setCyclic(false, false, false);
        this.pickerView.setOnOptionsSelectListener(new AreaPickListener(this));
        this.pickerView.show();
    }

    /**
     * Top-level entries are those whose parent value equals the literal "floder".
     */
    private ArrayList<AreaModel> filterProvinces(List<AreaModel> areaList) {
        ArrayList<AreaModel> provinceList = new ArrayList<AreaModel>();
        for (AreaModel city : areaList) {
            if (city.getParentFieldVal().equals("floder")) {
                provinceList.add(city);
            }
        }
        return provinceList;
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,
                        Bundle savedInstanceState) {
        return View.inflate(activity, R.layout.fragment_addaddress, null);
    }

    @Override
    public void onResult(String action, Object data) {
        // The loading dialog is dismissed before any branch, so every response clears it. Actions
        // are matched with endsWith, so the full action may carry a prefix before the URL
        // constant.
        this.activity.dismissLoading();
        if (action.endsWith(ApiUrls.AREA_LIST)) {
            // A List means the areas loaded, while an ApiResponse carries a server message. A
            // loaded list is stored statically, shown at once, and saved to the area cache.
            if (data instanceof List) {
                areaList = (List<AreaModel>) data;
                showAreaPicker(areaList);
                AppDataManager.getInstance().getAreaCache().saveAreaList(areaList);
            } else if (data instanceof ApiResponse) {
                ApiResponse response = (ApiResponse) data;
                ToastUtils.show(activity, response.getMsg());
            }
        } else if (action.endsWith(ApiUrls.ADD_ADDRESS)) {
            if (data instanceof ApiResponse) {
                ApiResponse response = (ApiResponse) data;
                ToastUtils.show(activity, response.getMsg());
                // A state above 0 counts as success. Result code 1 makes
                // AddressFragment.onActivityResult reload its list.
                if (response.getState() > 0) {
                    activity.setResult(1);
                    activity.finish();
                }
            }
        } else if (action.endsWith(ApiUrls.UPDATE_ADDRESS)) {
            if (data instanceof ApiResponse) {
                ApiResponse response = (ApiResponse) data;
                ToastUtils.show(activity, response.getMsg());
                if (response.getState() > 0) {
                    activity.setResult(1);
                    // The update path leaves through onBackPressed, while the add path calls
                    // finish.
                    activity.onBackPressed();
                }
            }
        }
    }

    @Override
    public void onError(String action, String errorCode, String msg) {
        this.activity.dismissLoading();
        ToastUtils.show(activity, msg);
    }

    @Override
    protected void initData() {
        super.initData();
        // Name and detail get a length filter; the phone view is checked only by its validator.
        mEditName.setFilters(new InputFilter[]{new InputLengthFilter()});
        mEditAddress.setFilters(new InputFilter[]{new InputLengthFilter()});
        this.presenter = new AddressApi(activity);
        this.presenter.setCallback(this);
        // The validator checks the phone rule, a non-empty name and a non-empty detail address.
        validator = new FormValidator(activity).setSubmitButton(add)
                .addField(new FieldValidator(mEditTel, new PhoneValidRule()))
                .addField(new FieldValidator(mEditName, new NotEmptyRule(getString(R.string.error_user_null))))
                .addField(new FieldValidator(mEditAddress, new NotEmptyRule(getString(R.string.error_address_null))))
                .build();
        switch (type) {
            /**
             * 添加地址
             */
            case 1:
                // When the "isFirst" extra is missing, this defaults to -1.
                firstFlag = activity.getIntent().getIntExtra("isFirst", -1);
                break;

            /**
             * 修改地址
             */
            case 2:
                firstFlag = 1;
                // Edit mode requires the intent to carry a ShippingAddress under "address".
                ShippingAddress address = (ShippingAddress) activity.getIntent()
                        .getSerializableExtra("address");
                addressId = address.getId();
                mEditName.setText(address.getUserName());
                mEditTel.setText(address.getPhone());
                mEditAddress.setText(address.getDetailAddress());
                mArea.setText(address.getAreaName());
                // Converting the stored area to a string lets submit pass its area check without
                // the picker being reopened.
                selectedAreaCode = "" + address.getArea();
                // Only an isDefault of 1 turns the switch on; any other value leaves it off.
                if (address.getIsDefault() == 1) {
                    mSwitch.setChecked(true);
                } else {
                    mSwitch.setChecked(false);
                }
                break;

            default:
                break;
        }
    }

    /**
     * The area code is checked apart from the validator because it is not a validated field. Name
     * and address are trimmed, and isDefault is 1 when the switch is on, else 0. A type other than
     * 1 or 2 sends nothing. The loading dialog shown here is cleared in onResult or onError.
     */
    public void submit() {
        if (validator.validate()) {
            if (StringUtils.isEmpty(selectedAreaCode)) {
                ToastUtils.show(activity, R.string.error_area_null);
            } else {
                String name = mEditName.getText().toString().trim();
                String phone = mEditTel.getStringText();
                String address = mEditAddress.getText().toString().trim();
                int isDefault = 0;
                if (mSwitch.isChecked()) {
                    isDefault = 1;
                }
                switch (type) {
                    case 1:
                        this.presenter.addAddress(UserSession.getUserId(), name, phone, selectedAreaCode, address,
                                isDefault, firstFlag);
                        activity.showLoading();
                        break;
                    case 2:
                        this.presenter.updateAddress(UserSession.getUserId(), addressId, name, phone, selectedAreaCode, address,
                                isDefault, firstFlag);
                        activity.showLoading();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity is set only for an AddAddressActivity host. Every method here dereferences
        // it.
        if (context instanceof AddAddressActivity) {
            activity = (AddAddressActivity) context;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit_zone_addaddress:
                activity.hideKeyboard();
                // On the first tap the picker is built from the cached list, or, if areaList is
                // empty, only after the load answers in onResult. Later taps reuse the built
                // picker.
                if (this.pickerView == null) {
                    if (StringUtils.isEmpty(this.areaList)) {
                        this.presenter.loadAllAddresses();
                        this.activity.showLoading();
                    } else {
                        this.showAreaPicker(this.areaList);
                    }
                } else {
                    pickerView.show();
                }
                break;
            case R.id.btn_add_address:
                submit();
                break;
        }
    }

}
