package com.zalrivan.conspy;

import com.google.gson.JsonObject;

/**
 * Holds the session storage JsonObject by reference; run passes that same object every time it
 * executes.
 */
public final class ConSpyActivity8PassSessionStorageRunnable implements Runnable {
    public final ConSpyActivity$8 jsInterface;
    public final JsonObject jsonObject;

    public ConSpyActivity8PassSessionStorageRunnable(ConSpyActivity$8 jsInterface, JsonObject jsonObject) {
        this.jsInterface = jsInterface;
        this.jsonObject = jsonObject;
    }

    @Override
    public final void run() {
        this.jsInterface.showSessionStorage(this.jsonObject);
    }
}
