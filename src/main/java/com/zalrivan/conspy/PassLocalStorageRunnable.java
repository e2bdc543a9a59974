/*
 * Carries a JsonObject into a Runnable that calls showLocalStorage on the JavaScript interface
 * when run.
 */
package com.zalrivan.conspy;

import com.google.gson.JsonObject;

public final class PassLocalStorageRunnable implements Runnable {
    public final PageJavascriptInterface jsInterface;
    public final JsonObject jsonObject;

    public PassLocalStorageRunnable(PageJavascriptInterface jsInterface, JsonObject jsonObject) {
        this.jsInterface = jsInterface;
        // Held by reference, so changes made to the object before run are visible to
        // showLocalStorage.
        this.jsonObject = jsonObject;
    }

    @Override
    public final void run() {
        this.jsInterface.showLocalStorage(this.jsonObject);
    }
}
