/*
 * RecyclerView adapter for the shipping-address list owned by an AddressFragment. Rows are built
 * as AddressViewHolder, which reads this adapter's list, type and fragment to handle clicks. The
 * type decides whether a row manages the default address (1) or picks an address to return (2).
 */
package com.veltalor.jw.app.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veltalor.jw.R;
import com.veltalor.jw.app.fragment.address.AddressFragment;
import com.veltalor.jw.model.ShippingAddress;

import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    List<ShippingAddress> addresses;
    AddressFragment fragment;

    /**
     * Display mode fixed at construction: 1 shows the default checkbox, and 2 shows the selection
     * checkbox and the default label. Any other value changes no visibility.
     */
    int type;

    public AddressAdapter(AddressFragment fragment, List<ShippingAddress> addresses,int type) {
        this.fragment = fragment;
        this.addresses = addresses;

        this.type = type;
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address,parent,false);
        AddressViewHolder vh = new AddressViewHolder(this,v);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        AddressViewHolder vh = (AddressViewHolder)holder;

    	vh.usernameText.setText(addresses.get(position).getUserName());
    	vh.telText.setText(addresses.get(position).getPhone());
    	// Area name and detail address are joined with no separator.
    	vh.addressText.setText(addresses.get(position).getAreaName()+addresses.get(position).getDetailAddress());
        switch (type){
            case 1:
                vh.defaultText.setVisibility(View.GONE);
                vh.addressCheck.setVisibility(View.GONE);
                vh.defaultCheck.setVisibility(View.VISIBLE);
                if(addresses.get(position).getIsDefault() == 1){
                    vh.defaultCheck.setChecked(true);
                }else{
                    vh.defaultCheck.setChecked(false);
                }
                break;
            case 2:

                // INVISIBLE rather than GONE keeps the default checkbox's space in the row layout.
                vh.defaultCheck.setVisibility(View.INVISIBLE);
                vh.addressCheck.setVisibility(View.VISIBLE);


                if(addresses.get(position).getIsDefault() == 0){
                    vh.defaultText.setVisibility(View.GONE);
                }else{
                    vh.defaultText.setVisibility(View.VISIBLE);
                }
                // The selection box mirrors the model's selected flag, which AddressViewHolder
                // sets when an address is picked.
                vh.addressCheck.setChecked(addresses.get(position).isSelected());

            default:
                break;
        }


    }
}
