/*
 * Picker callback that turns the chosen province, city and county indices into the county's code
 * for selectedAreaCode. It also writes the three names, joined, into the area field.
 */
package com.veltalor.jw.app.fragment.address;

import com.veltalor.jw.model.AreaModel;
import com.veltalor.jw.pickerview.AreaSelectListener;

class AreaPickListener implements AreaSelectListener {
    final AddAddressFragment fragment;

    AreaPickListener(final AddAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOptionsSelect(int province, int city, int county) {
        // Relies on countyList, cityList and provinceList sharing indices, as built in
        // AddAddressFragment.
        AreaModel countyModel = fragment.countyList.get(province).get(city).get(county);
        fragment.selectedAreaCode = countyModel.getFieldVal();
        // The names are joined with no separator, so "A", "B" and "C" give "ABC".
        String tx = fragment.provinceList.get(province).getFieldName()
                + fragment.cityList.get(province).get(city).getFieldName()
                + countyModel.getFieldName();
        fragment.mArea.setText(tx);
    }
}
