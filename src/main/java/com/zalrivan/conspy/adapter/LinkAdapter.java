/*
 * Lists saved links, each with a title and an underlined URL. Each row sends taps and long presses
 * through this adapter to empty protected hooks that a subclass can override. updateData swaps in
 * a new list and redraws every row. Neither click path checks the subscription.
 */
package com.zalrivan.conspy.adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrivan.conspy.R;
import com.zalrivan.conspy.object.LinkObject;

import java.util.ArrayList;

public class LinkAdapter extends RecyclerView.Adapter<LinkAdapter.ViewHolder> {
    private ArrayList<LinkObject> listData;
    private int mLayout;

    protected LinkAdapter(final ArrayList<LinkObject> listData, final int layout) {
        this.listData = listData;
        this.mLayout = layout;
    }

    /**
     * Empty by default; a subclass supplies the action for a tapped link.
     */
    protected void onLinkItemClick(final LinkObject linkObject) {

    }
    protected void onLinkItemLongClick(final LinkObject linkObject){

    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * The view argument is not used; only the link object reaches the hook.
     */
    public void onLinkClick(final LinkObject linkObject, final View view) {
        onLinkItemClick(linkObject);
    }

    /**
     * Returning true consumes the long press, so the click listener does not also fire when the
     * finger lifts.
     */
    public boolean onLinkLongClick(final LinkObject linkObject, final View view){
        onLinkItemLongClick(linkObject);
        return true;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LinkObject linkObject = listData.get(position);
        holder.title.setText(linkObject.title);
        holder.url.setText(linkObject.url);
        holder.url.setPaintFlags(holder.url.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // New listeners are set on every bind, so a recycled row always points at its current
        // link.
        holder.root.setOnClickListener(new LinkClickListener(this, linkObject));
        holder.root.setOnLongClickListener(new LinkLongClickListener(this, linkObject));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayout, parent, false);
        return new ViewHolder(view);
    }

    public void updateData(ArrayList<LinkObject> linkList) {
        // Keeps the caller's list itself, so later edits to it show up after the next
        // notifyDataSetChanged.
        listData = linkList;
        notifyDataSetChanged();
    }

    /**
     * Holds the row's title, URL and root views, looked up once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView url;
        private RelativeLayout root;

        private ViewHolder(final View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.bookmark_item_title);
            url = itemView.findViewById(R.id.bookmark_item_url);
            root = itemView.findViewById(R.id.bookmark_root);
        }
    }
}
