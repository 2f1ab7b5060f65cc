package com.veltalor.jw.app.fragment.address;

import com.veltalor.jw.model.AreaModel;
import com.veltalor.jw.pickerview.AreaSelectListener;

import java.util.ArrayList;

/**
 * Turns the picker's three indices into a county code and a display name for AddAddressFragment.
 */
class AreaPickListener implements AreaSelectListener {
    final AddAddressFragment fragment;

    AreaPickListener(final AddAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOptionsSelect(int i, int i1, int i2) {
        // Relies on countyList, cityList and provinceList sharing indices, as built in
        // AddAddressFragment; i, i1 and i2 are province, city and county positions.
        AreaModel countyModel = (AreaModel) ((ArrayList) ((ArrayList) fragment.countyList.get(i)).get(i1)).get(i2);
        fragment.selectedAreaCode = countyModel.getFieldVal();
        // The display text joins the province, city and county names with no separator.
        String tx = ((AreaModel) fragment.provinceList.get(i)).getFieldName()
                + fragment.cityList.get(i).get(i1).getFieldName()
                + countyModel.getFieldName();
        fragment.mArea.setText(tx);
    }
}
