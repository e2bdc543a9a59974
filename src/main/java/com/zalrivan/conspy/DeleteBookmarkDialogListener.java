/*
 * Dialog button handler that asks the link fragment to remove the one bookmark bound at
 * construction.
 */
package com.zalrivan.conspy;

import android.content.DialogInterface;

import com.zalrivan.conspy.object.LinkObject;

public final class DeleteBookmarkDialogListener implements DialogInterface.OnClickListener {
    public final LinkFragment fragment;
    public final LinkObject link;

    public DeleteBookmarkDialogListener(LinkFragment linkFragment, LinkObject linkObject) {
        this.fragment = linkFragment;
        this.link = linkObject;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The dialog and Android's pressed-button argument pass through, so removeBookmark
        // receives which button fired.
        this.fragment.removeBookmark(this.link, dialogInterface, i);
    }
}
