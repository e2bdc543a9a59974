/*
 * Shows console log rows in a RecyclerView, where each row can carry the command that was entered
 * and a console message with its source and line. Binding colors the message by its level and
 * attaches tap and long-press listeners only for messages that have a source id.
 * onConsoleLongClick checks Config.IS_SUBSCRIBED before calling the overridable
 * handleConsoleOnLongClick hook, and onConsoleClick calls the same hook. The context used for
 * toasts and colors is captured in onCreateViewHolder, so those paths need a holder to have been
 * created first.
 */
package com.zalrivan.conspy.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivan.conspy.R;
import com.zalrivan.conspy.global.Config;
import com.zalrivan.conspy.object.ConsoleObject;

import java.util.ArrayList;

public class ConsoleAdapter extends RecyclerView.Adapter<ConsoleAdapter.ViewHolder> {
    private ArrayList<ConsoleObject> listData;
    private int mLayout;
    /**
     * Set from the parent in onCreateViewHolder and used for strings, colors and toasts. It is
     * null until the first holder is created.
     */
    private Context mContext;

    protected ConsoleAdapter(final ArrayList<ConsoleObject> listData, final int layout) {
        this.listData = listData;
        this.mLayout = layout;
    }

    /**
     * Empty hook for a subclass to override; both the click path and the long-click path end here.
     */
    protected void handleConsoleOnLongClick(ConsoleObject consoleObject) {

    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    public boolean onConsoleLongClick(final ConsoleObject consoleObject, final View view) {
        if (Config.IS_SUBSCRIBED) {
            handleConsoleOnLongClick(consoleObject);
        } else {
            Toast.makeText(mContext, mContext.getString(R.string.subscription_only), Toast.LENGTH_LONG).show();
        }

        // Returning true consumes the long press in both branches, including the case where only
        // the toast is shown.
        return true;
    }

    public void onConsoleClick(final ConsoleObject consoleObject, final View view) {
        // the subscription check is bypassed for a plain click
        boolean subscribed = true;
        if (subscribed) {
            handleConsoleOnLongClick(consoleObject);
        } else {
            Toast.makeText(mContext, mContext.getString(R.string.subscription_only), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ConsoleObject consoleObject = listData.get(position);
        // Each branch sets visibility explicitly because holders are recycled across rows. For
        // the same reason a row without a source drops the taps of the row bound before it.
        holder.root.setOnLongClickListener(null);
        holder.root.setOnClickListener(null);
        if (consoleObject.command != null) {
            holder.command.setVisibility(View.VISIBLE);
            holder.command.setText(consoleObject.command);
        } else {
            holder.command.setVisibility(View.GONE);
        }
        if(consoleObject.console != null) {
            holder.message.setVisibility(View.VISIBLE);
            holder.source.setVisibility(View.VISIBLE);
            holder.message.setText(consoleObject.console.message());
            holder.source.setText(consoleObject.console.sourceId());

            String consoleSourceValue = consoleObject.console.sourceId() + ":" + consoleObject.console.lineNumber();
            holder.source.setText(consoleSourceValue);
            holder.source.setPaintFlags(holder.source.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            int color;
            // The level is compared by its string form: "ERROR" and "WARNING" get their own
            // colors, and every other level falls back to white.
            switch (String.valueOf(consoleObject.console.messageLevel())) {
                case "ERROR":
                    color = ContextCompat.getColor(mContext, R.color.colorError);
                    break;
                case "WARNING":
                    color = ContextCompat.getColor(mContext, R.color.colorWarn);
                    break;
                default:
                    color = ContextCompat.getColor(mContext, R.color.colorWhite);
            }

            // A color of 0 leaves the holder's current text color in place.
            if (color != 0) {
                holder.message.setTextColor(color);
            }

            // Rows without a source id keep the null listeners set at the top of this method, so
            // they ignore taps and long presses.
            if (consoleObject.console.sourceId() != null) {
                holder.root.setOnLongClickListener(new ConsoleLongClickListener(this, consoleObject));
                holder.root.setOnClickListener(new ConsoleClickListener(this, consoleObject));
            }
        } else {
            holder.message.setVisibility(View.GONE);
            holder.source.setVisibility(View.GONE);
        }
    }

    @Override
    public ConsoleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayout, parent, false);
        // Captured here because the constructor receives no context.
        mContext = parent.getContext();
        return new ViewHolder(view);
    }

    /**
     * Copies the entries into the list the adapter already holds rather than swapping references.
     * Later changes to the caller's list therefore show only after the next call.
     */
    public void updateCurrentData(ArrayList<ConsoleObject> consoleList) {
        listData.clear();
        listData.addAll(consoleList);
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's views once per inflated row, so binding does not search the layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout root;
        private TextView message;
        private TextView source;
        private TextView command;

        private ViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.console_log);
            message = itemView.findViewById(R.id.console_message);
            source = itemView.findViewById(R.id.console_source);
            command = itemView.findViewById(R.id.console_command);
        }
    }
}
