package com.zalrivan.conspy;

import com.google.gson.JsonObject;

/**
 * The JsonObject reference is fixed at construction and not copied, so any later changes to it are
 * seen.
 */
public final class ConSpyActivity8PassLocalStorageRunnable implements Runnable {
    public final ConSpyActivity$8 jsInterface;
    public final JsonObject jsonObject;

    public ConSpyActivity8PassLocalStorageRunnable(ConSpyActivity$8 jsInterface, JsonObject jsonObject) {
        this.jsInterface = jsInterface;
        this.jsonObject = jsonObject;
    }

    @Override
    public final void run() {
        this.jsInterface.showLocalStorage(this.jsonObject);
    }
}
