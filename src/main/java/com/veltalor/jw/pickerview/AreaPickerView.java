/*
 * A picker dialog with up to three linked option wheels, a title, and submit and cancel buttons.
 * The constructor inflates the options layout into the base picker's content container and wraps
 * its wheel area in an OptionsWheelLayout; setPicker and setCyclic forward to that layout. Both
 * buttons use this class as their click listener and are told apart by string tags. Submit reports
 * the three current indices to the listener, and either button then dismisses the dialog.
 */
package com.veltalor.jw.pickerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.veltalor.jw.pickerview.view.BasePickerView;
import com.veltalor.jw.pickerview.view.OptionsWheelLayout;
import com.veltalor.resource.IdRes;
import com.veltalor.resource.LayoutRes;

import java.util.ArrayList;

public class AreaPickerView<T> extends BasePickerView implements View.OnClickListener {

    private View submitButton;
    private View cancelButton;
    private TextView titleView;
    OptionsWheelLayout<T> optionsWheel;

    private AreaSelectListener listener;

	public AreaPickerView(Context context) {
		super(context);
        LayoutInflater.from(context).inflate(LayoutRes.pickerview_options, this.contentContainer);

        submitButton = this.findViewById(IdRes.btnSubmit) ;
        // onClick switches on these tags, so they must match the strings it compares.
        submitButton.setTag("submit");
        cancelButton = this.findViewById(IdRes.btnCancel);
        cancelButton.setTag("cancel");
        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        titleView = (TextView) this.findViewById(IdRes.tvTitle);

        View optionsPicker = this.findViewById(IdRes.optionspicker);

        optionsWheel = new OptionsWheelLayout<T>(optionsPicker);
	}

    public void setOnOptionsSelectListener(AreaSelectListener listener) {
        this.listener = listener;
    }

    public void setTitle(String text) {
        this.titleView.setText(text);
    }

    public void setPicker(ArrayList<T> options1Items,
                          ArrayList<ArrayList<T>> options2Items,
                          ArrayList<ArrayList<ArrayList<T>>> options3Items,
                          boolean linkage) {
        optionsWheel.setPicker(options1Items,options2Items,options3Items,linkage);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        optionsWheel.setCyclic(cyclic1,cyclic2,cyclic3);
    }

	@Override
	public void onClick(View v) {
        // Only the two buttons carry this listener, so the tag is one of the two strings set in
        // the constructor.
        String tag = (String) v.getTag();
        if (tag.equals("cancel")) {
            dismiss();
            return;
        } else {
            // With no listener set, submit still dismisses the dialog but reports nothing.
            if (listener != null) {
                int[] optionsCurrentItems = optionsWheel.getCurrentItems();
                listener.onOptionsSelect(optionsCurrentItems[0], optionsCurrentItems[1], optionsCurrentItems[2]);
            }
            dismiss();
        }
	}

}
