/*
 * Shows key/value pairs for a request's details, where a value may be text or an image address.
 * Image values containing ".svg" are loaded through GlideToVectorYou, and any other image through
 * Picasso. Each row toggles between its image view and its text view so that only one is visible.
 * The context for the SVG loader is captured when holders are created.
 */
package com.zalrivan.conspy.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYou;
import com.zalrivan.conspy.R;
import com.zalrivan.conspy.object.PairingObject;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RequestDetailAdapter extends RecyclerView.Adapter<RequestDetailAdapter.ViewHolder> {
    private ArrayList<PairingObject> listData;
    private int mLayout;
    private Context mContext;

    public RequestDetailAdapter(final ArrayList<PairingObject> listData, final int layout) {
        this.listData = listData;
        this.mLayout = layout;
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        PairingObject pairingObject = listData.get(position);
        // A pair with a null key is skipped entirely, leaving the row as it was last bound.
        if (pairingObject.key != null) {
            holder.key.setText(pairingObject.key);
            // isImage is a boxed Boolean, so null is treated the same as false and the value is
            // shown as text.
            if (pairingObject.isImage != null && pairingObject.isImage) {
                // A ".svg" substring anywhere in the value picks the vector loader, so
                // "logo.svg?v=2" also goes through it.
                if (pairingObject.value != null && pairingObject.value.contains(".svg")) {
                    GlideToVectorYou.init().with(mContext).load(Uri.parse(pairingObject.value), holder.image);
                } else {
                    Picasso.get()
                            .load(pairingObject.value)
                            .into(holder.image);
                }
                // Visibility is set in both branches because holders are recycled between image
                // rows and text rows.
                holder.image.setVisibility(View.VISIBLE);
                holder.value.setVisibility(View.GONE);
            } else {
                holder.value.setText(pairingObject.value);
                holder.value.setVisibility(View.VISIBLE);
                holder.image.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayout, parent, false);
        mContext = parent.getContext();
        return new ViewHolder(view);
    }

    /**
     * Swaps in the new list and redraws every row.
     */
    public void updateCurrentData(ArrayList<PairingObject> mapList) {
        this.listData = mapList;
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView key;
        private TextView value;
        private ImageView image;

        private ViewHolder(final View itemView) {
            super(itemView);
            key = itemView.findViewById(R.id.detail_key);
            value = itemView.findViewById(R.id.detail_value);
            image = itemView.findViewById(R.id.detail_img);
        }
    }
}
