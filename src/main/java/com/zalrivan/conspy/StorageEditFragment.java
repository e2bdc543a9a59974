/*
 * Lets the user view one stored key/value entry of a given storage type, edit or delete it, and
 * report the choice to the hosting activity. newInstance packs type, key and value into the
 * arguments, onCreate reads them back, and onViewCreated fills the form and wires the close,
 * delete and save listeners. The host must implement OnDataPass, because onAttach casts the
 * context to it. Delete and save first remove the fragment tagged "detail_storage", then pass
 * "delete" or "save" with the entry.
 */
package com.zalrivan.conspy;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.button.MaterialButton;

public class StorageEditFragment extends Fragment {
    private static final String ARG_TYPE = "type";
    private static final String ARG_KEY = "key";
    private static final String ARG_VAL = "val";

    private String type;
    private String key;
    private String val;

    /**
     * Set in onAttach from the hosting context. passData relies on it, so the fragment must be
     * attached before delete or save runs.
     */
    private OnDataPass dataPasser;

    static StorageEditFragment newInstance(String storageType, String storageKey, String storageVal) {
        StorageEditFragment fragment = new StorageEditFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, storageType);
        args.putString(ARG_KEY, storageKey);
        args.putString(ARG_VAL, storageVal);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * state is "delete" or "save". For delete val is null; for save it is the edited text.
     */
    public interface OnDataPass {
        void onDataPass(String state, String type, String key, String val);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // A host that does not implement OnDataPass fails here with a ClassCastException.
        dataPasser = (OnDataPass) context;
    }

    private void passData(String state, String type, String key, String val) {
        dataPasser.onDataPass(state, type, key, val);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            type = getArguments().getString(ARG_TYPE);
            key = getArguments().getString(ARG_KEY);
            val = getArguments().getString(ARG_VAL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_storage_edit, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        view.requestFocus();

        TextView storageType = view.findViewById(R.id.storage_type);
        TextView storageKey = view.findViewById(R.id.storage_key);
        EditText storageVal = view.findViewById(R.id.storage_value);
        RelativeLayout storageRoot = view.findViewById(R.id.storage_root);
        MaterialButton deleteBtn = view.findViewById(R.id.storage_clear);
        MaterialButton saveBtn = view.findViewById(R.id.storage_save);

        // Cookies are read-only here
        int saveVisibility = View.VISIBLE;
        // type must be non-null here. For "cookie" the save button is hidden and the value field
        // is disabled, which leaves only delete and close.
        if (this.type.equals("cookie")) {
            saveVisibility = View.GONE;
        }
        saveBtn.setVisibility(saveVisibility);
        storageVal.setEnabled(!this.type.equals("cookie"));

        storageType.setText(this.type);
        storageKey.setText(this.key);
        storageVal.setText(this.val);

        storageRoot.setOnClickListener(StorageEditCloseClickListener.INSTANCE);
        deleteBtn.setOnClickListener(new StorageEditDeleteClickListener(this, storageVal));
        saveBtn.setOnClickListener(new StorageEditSaveClickListener(this, storageVal));
    }

    /**
     * Removes the fragment only when one was added under the tag "detail_storage"; otherwise
     * nothing is committed.
     */
    static void closeEdit(View v) {
        FragmentTransaction ft = ConSpyActivity.fragmentManager.beginTransaction();
        Fragment prev = ConSpyActivity.fragmentManager.findFragmentByTag("detail_storage");
        if (prev != null) {
            ft.remove(prev);
            ft.commit();
        }
    }

    /**
     * Clears focus from the value field and removes the fragment, then reports a delete with a
     * null value. type and key are read from this instance, and removing the fragment does not
     * clear them.
     */
    void deleteEntry(EditText storageVal, View v) {
        storageVal.clearFocus();
        removeFragment();
        passData("delete", this.type, this.key, null);
    }

    /**
     * Reports the field's current text, not the value originally passed in the arguments.
     */
    void saveEntry(EditText storageVal, View v) {
        storageVal.clearFocus();
        removeFragment();
        passData("save", this.type, this.key, storageVal.getText().toString());
    }

    private void removeFragment() {
        FragmentTransaction ft = ConSpyActivity.fragmentManager.beginTransaction();
        Fragment prev = ConSpyActivity.fragmentManager.findFragmentByTag("detail_storage");
        if (prev != null) {
            ft.remove(prev);
            ft.commit();
        }
    }
}
