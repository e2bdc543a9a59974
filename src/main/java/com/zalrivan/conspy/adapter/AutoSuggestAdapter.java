/*
 * Supplies string suggestions to a text field using a case-insensitive substring filter. The
 * constructor keeps a separate copy of the starting list. The filter matches the typed text
 * against that copy, and the publishing step replaces the adapter's items with the matches.
 * getView inflates the given item layout and writes the string at the row's position into it when
 * the root view is a TextView.
 */
package com.zalrivan.conspy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AutoSuggestAdapter extends ArrayAdapter<String> {
    /**
     * The list passed in by the caller; getView reads row strings from it by position.
     */
    private List<String> dataList;
    private Context mContext;
    private int itemLayout;
    private List<String> tempItems;
    private List<String> suggestions;

    public AutoSuggestAdapter(Context context, int resource, List<String> data) {
        super(context, resource, 0, data);
        this.mContext = context;
        this.itemLayout = resource;
        this.dataList = data;
        // copy of the full list, filtering always starts from it
        tempItems = new ArrayList<>(dataList);
        suggestions = new ArrayList<>();
    }

    Filter nameFilter = new Filter() {

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return (String) resultValue;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // A null constraint gives empty results with count 0, which leaves the shown items
            // unchanged.
            if (constraint != null) {
                // Each run fills a new suggestions list and hands it out as the result values, so
                // a later run does not change a list that is being published.
                suggestions = new ArrayList<>();
                for (String data : tempItems) {
                    // Both sides are lowercased before the contains check, so typing "Ab" matches
                    // "Label".
                    if (data.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(data);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<String> filterList = (ArrayList<String>) results.values;
            // When nothing matches, count is 0 and the earlier items stay shown. Otherwise the
            // adapter is cleared and refilled in match order.
            if (results.count > 0) {
                clear();
                for (String data : filterList) {
                    add(data);
                    notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(itemLayout, parent, false);
        }
        String dataItem = dataList.get(position);
        if (dataItem != null) {
            // Only a TextView root gets text; any other layout root is returned as inflated.
            if (view instanceof TextView) {
                ((TextView) view).setText(dataItem);
            }
        }
        return view;
    }
}
