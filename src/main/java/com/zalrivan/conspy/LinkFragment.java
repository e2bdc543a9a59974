/*
 * Shows a list of saved links, either bookmarks or history, chosen by a type string compared with
 * the bookmark title resource. Callers create the fragment, call setData with the list and type,
 * and then add it. A recreated instance reloads its list through LinkObject by the stored type.
 * Tapping an item passes its URL to the host activity and closes the list. Long-pressing a
 * bookmark asks for confirmation, after which removeBookmark drops it, saves the list and
 * refreshes the adapter.
 */
package com.zalrivan.conspy;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.zalrivan.conspy.adapter.LinkAdapter;
import com.zalrivan.conspy.object.LinkObject;

import java.util.ArrayList;

/**
 * Creates bookmark/history list.
 */
public class LinkFragment extends Fragment {
    private static final String TYPE = "type";

    /**
     * Set by setData, which must be called before the fragment is added. The type is kept in the
     * arguments as well, so that a recreated fragment reads its list again in onCreate.
     */
    private ArrayList<LinkObject> currentData;
    /**
     * This is the host activity, cast in onAttach. A host that does not implement OnLinkPass
     * throws ClassCastException there.
     */
    private OnLinkPass linkPasser;
    /**
     * This is both the displayed title and the mode. When it equals the bookmark title string,
     * long-press delete is on. closeList finds this fragment by its lowercase form, so that must
     * match the tag used when it was added.
     */
    private String currentType;
    /**
     * The adapter is created only for a non-empty list. removeBookmark is reached only from a
     * long-pressed item, so the adapter exists by then.
     */
    private LinkAdapter linkAdapter;

    /**
     * An interface needs to be implemented in activities to pass the link back.
     */
    public interface OnLinkPass {
        void onLinkPass(String url);
    }

    /**
     * Nothing happens while detached, because the dialog needs an activity. OK hands the item to
     * removeBookmark through a dialog listener, and Cancel only dismisses.
     */
    private void deleteBookmark(LinkObject item) {
        if (getActivity() != null) {
            new MaterialAlertDialogBuilder(getActivity())
                    .setTitle(getString(R.string.delete_bookmark))
                    .setMessage(item.title + "\n\n" + getString(R.string.delete_message))
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton(android.R.string.ok, new DeleteBookmarkDialogListener(this, item))
                    .setNegativeButton(android.R.string.cancel, null).show();
        }
    }

    private void handleItemClick(final LinkObject linkObject) {
        linkPasser.onLinkPass(linkObject.url);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        linkPasser = (OnLinkPass) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If setData ran on this instance the list is kept as given. Only a recreated instance,
        // which has the arguments but not the field, reads from storage. Any type other than the
        // bookmark title loads history.
        if (currentData == null && getArguments() != null) {
            currentType = getArguments().getString(TYPE);
            currentData = currentType.equals(getString(R.string.bookmark_title)) ? LinkObject.getBookmark(getActivity()) : LinkObject.getHistory(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_links, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.requestFocus();

        RecyclerView linkList = view.findViewById(R.id.links_list);
        TextView noLink = view.findViewById(R.id.no_link);
        TextView linkTitle = view.findViewById(R.id.link_title);
        MaterialButton backBtn = view.findViewById(R.id.link_back_btn);

        linkTitle.setText(currentType);

        // currentData must be set by now, by setData or onCreate. An empty list shows the "no
        // link" text instead of the list.
        if (currentData.size() > 0) {
            linkList.setLayoutManager(new LinearLayoutManager(getActivity()));
            linkAdapter = new LinkAdapter(currentData, R.layout.link_item) {
                @Override
                public void onLinkItemClick(LinkObject linkObject) {
                    handleItemClick(linkObject);
                    // After the URL is passed, the back button's handler runs, so the list closes
                    // once a link is chosen.
                    backBtn.callOnClick();
                }

                @Override
                public void onLinkItemLongClick(LinkObject item) {
                    // In history mode a long press does nothing.
                    if (currentType.equals(getString(R.string.bookmark_title))) {
                        deleteBookmark(item);
                    }
                }
            };

            linkList.setAdapter(linkAdapter);

            linkList.setVisibility(View.VISIBLE);
            noLink.setVisibility(View.GONE);
        } else {
            noLink.setVisibility(View.VISIBLE);
            linkList.setVisibility(View.GONE);
        }

        backBtn.setOnClickListener(new LinkFragmentClickListener(this));
    }

    /**
     * Pass in data if any to initialize the recycler view upon creation.
     * @param data an ArrayList of LinkObject
     * @param type either history or bookmark
     */
    void setData(ArrayList<LinkObject> data, String type) {
        currentData = data;
        currentType = type;
        Bundle args = new Bundle();
        args.putString(TYPE, type);
        setArguments(args);
    }

    /**
     * If no fragment is found under the lowercased type, nothing is committed.
     */
    void closeList(View v) {
        FragmentTransaction fragmentTransaction = ConSpyActivity.fragmentManager.beginTransaction();
        Fragment fragment = ConSpyActivity.fragmentManager.findFragmentByTag(currentType.toLowerCase());
        if (fragment != null) {
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * The loop walks a copy because removing from currentData during its own for-each would throw
     * ConcurrentModificationException. Every entry with the same URL is removed, so duplicates go
     * together. The reduced list is then saved and pushed to the adapter.
     */
    void removeBookmark(LinkObject item, DialogInterface dialog, int which) {
        ArrayList<LinkObject> data = new ArrayList<>(currentData);
        for (LinkObject link : data)
            if (link.url.equals(item.url))
                currentData.remove(link);

        LinkObject.saveCurrentBookmarks(getActivity(), currentData);
        linkAdapter.updateData(currentData);
        Toast.makeText(getActivity(), getString(R.string.delete_bookmark_complete), Toast.LENGTH_SHORT).show();
    }
}
