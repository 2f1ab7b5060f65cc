/*
 * Row holder for the address list that looks up the row's views and dispatches clicks on them.
 * Clicks read and change the address list shared through AddressAdapter. They also call back into
 * its AddressFragment for default changes, edits and deletes. In selection mode (type 2), picking
 * an unselected row makes it the only selected address, returns it as the activity result and
 * closes the screen.
 */
package com.veltalor.jw.app.adapter;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.veltalor.jw.R;
import com.veltalor.jw.app.activity.AddAddressActivity;
import com.veltalor.jw.model.ShippingAddress;
import com.veltalor.jw.widget.dialog.AlertDialogBuilder;

public class AddressViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    /**
     * Source of the address list, display type and owning fragment that every click branch uses.
     */
    final AddressAdapter adapter;

    public TextView usernameText;
    public TextView defaultText;
    public TextView telText;
    public TextView addressText;
    public TextView editButton;
    public TextView deleteButton;
    public CheckBox addressCheck;
    public CheckBox defaultCheck;
    public View contentView;



    public AddressViewHolder(AddressAdapter addressAdapter,View itemView) {
        super(itemView);
        adapter = addressAdapter;

        usernameText = (TextView)itemView.findViewById(R.id.text_username_address);
        defaultText = (TextView)itemView.findViewById(R.id.text_isdefault);
        telText = (TextView)itemView.findViewById(R.id.text_tel);
        addressText = (TextView)itemView.findViewById(R.id.text_address);
        editButton = (TextView)itemView.findViewById(R.id.view_edit_address);
        deleteButton = (TextView)itemView.findViewById(R.id.view_delete_address);
        addressCheck = (CheckBox)itemView.findViewById(R.id.check_address);
        defaultCheck = (CheckBox)itemView.findViewById(R.id.check_address_ma);
        contentView = itemView.findViewById(R.id.view_content);

        contentView.setOnClickListener(this);
        defaultCheck.setOnClickListener(this);
        addressCheck.setOnClickListener(this);
        editButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.view_content:
                // Only an unselected row in selection mode reacts. Clearing every address before
                // marking this one keeps the selection exclusive. The address goes back as the
                // "data" extra with result code 1 before onBackPressed closes the screen.
                if(adapter.type == 2 && !adapter.addresses.get(getAdapterPosition()).isSelected()) {
                    for(ShippingAddress ad:adapter.addresses){
                        ad.setSelected(false);
                    }
                    adapter.addresses.get(getAdapterPosition()).setSelected(true);
                    addressCheck.setChecked(true);
                    Intent it = new Intent();
                    it.putExtra("data",adapter.addresses.get(getAdapterPosition()));
                    adapter.fragment.getActivity().setResult(1,it);
                    adapter.fragment.getActivity().onBackPressed();
                }

                break;
            case R.id.check_address_ma:
                // By the time onClick runs the checkbox has already toggled, so isChecked is the
                // new state.
                CheckBox checkBox = ((CheckBox)v);
                if(checkBox.isChecked()) {
                    adapter.fragment.setDefaultAddress(getAdapterPosition(),adapter.addresses.get(getAdapterPosition()).getId());
                }else{
                    // Unchecking is undone, so tapping a checked default box leaves it checked.
                    checkBox.setChecked(true);
                }
                break;
            case R.id.check_address:
                if(adapter.type == 2  && !adapter.addresses.get(getAdapterPosition()).isSelected()) {

                    for(ShippingAddress ad:adapter.addresses){
                        ad.setSelected(false);
                    }
                    adapter.addresses.get(getAdapterPosition()).setSelected(true);
                    Intent it = new Intent();
                    it.putExtra("data",adapter.addresses.get(getAdapterPosition()));
                    adapter.fragment.getActivity().setResult(1,it);
                    adapter.fragment.getActivity().onBackPressed();
                }else{
                    // Otherwise the box is reset to the model's selected flag, undoing the toggle
                    // the click just made.
                    addressCheck.setChecked(adapter.addresses.get(getAdapterPosition()).isSelected());
                }
                break;
            case R.id.view_edit_address:
                // Starting with request code 1 from the fragment sends the edit result to the
                // fragment's onActivityResult. AddAddressActivity receives type 2 and the address
                // as extras.
                Intent intent = new Intent(adapter.fragment.getContext(), AddAddressActivity.class);
                intent.putExtra("type",2);
                intent.putExtra("address",adapter.addresses.get(getAdapterPosition()));
                adapter.fragment.startActivityForResult(intent,1);
                break;
            case R.id.view_delete_address:



                // Deletion waits for the dialog: the confirm listener asks the fragment to delete
                // this row's address, and the cancel listener only dismisses.
                new AlertDialogBuilder(adapter.fragment.getContext())
                        .setTitleText(adapter.fragment.getContext().getString(R.string.alert_title_2))
                        .setMessageText(adapter.fragment.getContext().getString(R.string.btn_delete_alert))
                        .setCancelButtonVisible(true)
                        .setConfirmListener(new DeleteConfirmListener(this))
                        .setCancelListener(new DeleteCancelListener(this))
                        .show();
                break;

        }

    }
}
