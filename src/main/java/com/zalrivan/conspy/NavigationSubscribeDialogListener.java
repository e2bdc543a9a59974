/*
 * Dialog button handler that forwards the dialog and the pressed button id to onSubscribeConfirmed
 * on the stored Navigation.
 */
package com.zalrivan.conspy;

import android.content.DialogInterface;

public final class NavigationSubscribeDialogListener implements DialogInterface.OnClickListener {
    /**
     * The instance whose onSubscribeConfirmed is called.
     */
    public final Navigation navigation;

    public NavigationSubscribeDialogListener(Navigation navigation) {
        this.navigation = navigation;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.navigation.onSubscribeConfirmed(dialogInterface, i);
    }
}
