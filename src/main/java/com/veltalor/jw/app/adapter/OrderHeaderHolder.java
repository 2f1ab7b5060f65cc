/*
 * Header row holder for an order section, holding the date and status views that
 * OrderAdapter.bindHeaderViewHolder fills.
 */
package com.veltalor.jw.app.adapter;

import android.view.View;
import android.widget.TextView;

import com.veltalor.jw.R;

public class OrderHeaderHolder extends OrderBaseHolder {

    public TextView dateText;  //第一个标签，日期
    public TextView stateText;  //订单状态

    public OrderHeaderHolder(View itemView) {
        super(itemView);

        dateText = (TextView) itemView.findViewById(R.id.text_date_order);
        stateText = (TextView) itemView.findViewById(R.id.text_state_order);

    }

}
