/*
 * Carries a JsonObject into a Runnable that calls showSessionStorage on the JavaScript interface
 * when run.
 */
package com.zalrivan.conspy;

import com.google.gson.JsonObject;

public final class PassSessionStorageRunnable implements Runnable {
    public final PageJavascriptInterface jsInterface;
    public final JsonObject jsonObject;

    public PassSessionStorageRunnable(PageJavascriptInterface jsInterface, JsonObject jsonObject) {
        this.jsInterface = jsInterface;
        // Held by reference, so changes made to the object before run are visible to
        // showSessionStorage.
        this.jsonObject = jsonObject;
    }

    @Override
    public final void run() {
        this.jsInterface.showSessionStorage(this.jsonObject);
    }
}
