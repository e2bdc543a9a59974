/*
 * Lists storage entries as rows of key and value. Binding attaches listeners built from this
 * adapter to each row's root. onHelpClick shows help about long pressing to subscribers and the
 * subscription notice to everyone else. onItemLongClick passes the entry to the overridable
 * handleOnLongClick hook only when Config.IS_SUBSCRIBED is true.
 */
package com.zalrivan.conspy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrivan.conspy.R;
import com.zalrivan.conspy.global.Config;
import com.zalrivan.conspy.object.StorageObject;

import java.util.ArrayList;

public class StorageAdapter extends RecyclerView.Adapter<StorageAdapter.ViewHolder> {
    private ArrayList<StorageObject> listData;
    private int mLayout;
    /**
     * Set in onCreateViewHolder; the toasts on both click paths need it.
     */
    private Context mContext;

    protected StorageAdapter(final ArrayList<StorageObject> listData, final int layout) {
        this.listData = listData;
        this.mLayout = layout;
    }

    protected void handleOnLongClick(final StorageObject co) {

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so after updateCurrentData(null) the list shows no rows
        // instead of failing.
        return listData != null ? listData.size() : 0;
    }

    public boolean onItemLongClick(final StorageObject co, final View view) {
        if (Config.IS_SUBSCRIBED) {
            handleOnLongClick(co);
        } else {
            Toast.makeText(mContext, mContext.getString(R.string.subscription_only), Toast.LENGTH_LONG).show();
        }
        // Always consumes the long press, so no tap follows it.
        return true;
    }

    public void onHelpClick(final View view) {
        if (Config.IS_SUBSCRIBED) {
            Toast.makeText(mContext, mContext.getString(R.string.long_click_help), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(mContext, mContext.getString(R.string.subscription_only), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        StorageObject cookieObject = listData.get(position);
        // Null entries are not bound, so such a row keeps the text of the entry it last showed.
        if (cookieObject != null) {
            holder.key.setText(cookieObject.key);
            holder.value.setText(cookieObject.value);

            holder.root.setOnLongClickListener(new StorageLongClickListener(this, cookieObject));
            // The help listener receives only the adapter, so every row shows the same message.
            holder.root.setOnClickListener(new StorageHelpClickListener(this));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayout, parent, false);
        mContext = parent.getContext();
        return new ViewHolder(view);
    }

    public void updateCurrentData(ArrayList<StorageObject> cookieList) {
        this.listData = cookieList;
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView key;
        private TextView value;
        private LinearLayout root;

        private ViewHolder(final View itemView) {
            super(itemView);
            key = itemView.findViewById(R.id.cookie_key);
            value = itemView.findViewById(R.id.cookie_val);
            root = itemView.findViewById(R.id.cookie_root);
        }
    }
}
