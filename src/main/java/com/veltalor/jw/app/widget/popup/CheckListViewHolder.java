/*
 * Row holder for the check list. The row and its checkbox both select that row.
 */
package com.veltalor.jw.app.widget.popup;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.veltalor.jw.R;

public class CheckListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

	final CheckListAdapter adapter;
	public TextView contentText;
	public CheckBox checkBox;
	public View contentView;

	public CheckListViewHolder(CheckListAdapter adapter,View view) {
		super(view);
		this.adapter = adapter;
		contentText = (TextView) view.findViewById(R.id.text_content);
		checkBox = (CheckBox) view.findViewById(R.id.check_);
		contentView = view.findViewById(R.id.view_content);
		// Both the row and the box use this listener, so either one selects.
		contentView.setOnClickListener(this);
		checkBox.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_content:
		case R.id.check_:
			// The value is stored before dismiss so dismiss handlers can read it.
			adapter.popup.setSelectedValue(adapter.items[getAdapterPosition()]);
			adapter.popup.dismiss();
			// Leaves exactly one true flag, at the clicked position; for example, clicking row 2
			// of 4 gives false,false,true,false.
			for(int i=0;i<adapter.checked.length;i++){
				if(i== getAdapterPosition()){
					adapter.checked[i] = true;
				}else{
					adapter.checked[i] = false;
				}
			}
			// The listener is called after dismiss, with the same adapter position.
			adapter.popup.notifySelected(getAdapterPosition());
			break;
		default:
			break;
		}
	}
}
