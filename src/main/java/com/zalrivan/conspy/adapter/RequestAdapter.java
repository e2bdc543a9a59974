/*
 * Lists captured WebView requests, showing each one's URL, method, Accept header and an icon for
 * the kind of resource. For each row it looks up the recorded response through PayloadRecorder by
 * method and URL. It colors the URL with the error color when the stored status is anything other
 * than 200 or 201. Taps reach the overridable onRequestItemClick hook only when
 * Config.IS_SUBSCRIBED is true; otherwise a short toast is shown. The context needed for colors
 * and toasts is set in onCreateViewHolder.
 */
package com.zalrivan.conspy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivan.conspy.R;
import com.zalrivan.conspy.global.Config;
import com.zalrivan.conspy.object.NetworkObject;
import com.zalrivan.conspy.util.PayloadRecorder;

import java.util.ArrayList;

public class RequestAdapter extends RecyclerView.Adapter<RequestAdapter.ViewHolder> {
    private ArrayList<NetworkObject> listData;
    private int mLayout;
    /**
     * Taken from the parent when a holder is created. Binding needs it for colors and the click
     * path needs it for toasts.
     */
    private Context mContext;

    protected RequestAdapter(final ArrayList<NetworkObject> listData, final int layout) {
        this.listData = listData;
        this.mLayout = layout;
    }

    protected void onRequestItemClick(final NetworkObject networkObject) {

    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    public void onRequestClick(final NetworkObject networkObject, final View view) {
        if (Config.IS_SUBSCRIBED) {
            onRequestItemClick(networkObject);
        } else {
            Toast.makeText(mContext, mContext.getString(R.string.subscription_only), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rebinds all rows against the current list, which repeats the response lookup and recolors
     * each URL.
     */
    public void refreshReqData() {
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NetworkObject networkObject = listData.get(position);
        WebResourceRequest request = networkObject.request;
        // Rows with a null URL are not bound at all, so they keep whatever a recycled holder last
        // showed.
        if (request.getUrl() != null) {
            holder.url.setText(request.getUrl().toString());
            holder.type.setText(request.getMethod());
            String acceptVal = request.getRequestHeaders().get("Accept");
            holder.accept.setText(acceptVal);
            // The checks run in order and are plain substring tests. An Accept value containing
            // "image" wins first, then ".js" anywhere in the URL, then ".css". A URL such as
            // "/app.json" therefore also gets the script icon.
            if (acceptVal != null && acceptVal.contains("image")) {
                holder.image.setImageResource(R.drawable.image_outline);
            } else if (request.getUrl().toString().contains(".js")) {
                holder.image.setImageResource(R.drawable.language_javascript);
            } else if (request.getUrl().toString().contains(".css")) {
                holder.image.setImageResource(R.drawable.ic_css);
            } else {
                holder.image.setImageResource(R.drawable.console_network);
            }

            String networkResponse = PayloadRecorder.getResponse(request.getMethod(), request.getUrl().toString());
            int textColor = ContextCompat.getColor(mContext, R.color.colorWhite);
            if (networkResponse != null) {
                // The recorded response is read as fields joined by "##", with the status code
                // first. For example, "404##..." gives the error color, while "200##..." or
                // "201##..." stays white. With no recorded response, the URL also stays white.
                String[] responseParts = networkResponse.split("##");
                if (responseParts.length > 0) {
                    if (!responseParts[0].equals("200") && !responseParts[0].equals("201")) {
                        textColor = ContextCompat.getColor(mContext, R.color.colorError);
                    }
                }
            }
            holder.url.setTextColor(textColor);

            holder.root.setOnClickListener(new RequestClickListener(this, networkObject));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayout, parent, false);
        mContext = parent.getContext();
        return new ViewHolder(view);
    }

    /**
     * Replaces the list reference, so the caller's list becomes the one that rows are read from.
     */
    public void updateCurrentData(ArrayList<NetworkObject> networkList) {
        listData = networkList;
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout root;
        private TextView url;
        private ImageView image;
        private TextView accept;
        private TextView type;

        private ViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.network_log);
            url = itemView.findViewById(R.id.network_url);
            type = itemView.findViewById(R.id.network_type);
            accept = itemView.findViewById(R.id.network_accept);
            image = itemView.findViewById(R.id.network_img);
        }
    }
}
