/*
 * Runnable that calls refreshRequests on the stored JavaScript interface when run.
 */
package com.zalrivan.conspy;

public final class PassResponseRunnable implements Runnable {
    public final PageJavascriptInterface jsInterface;

    public PassResponseRunnable(PageJavascriptInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public final void run() {
        this.jsInterface.refreshRequests();
    }
}
