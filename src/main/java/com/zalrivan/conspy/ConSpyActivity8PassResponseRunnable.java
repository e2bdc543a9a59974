package com.zalrivan.conspy;

/**
 * Captures only the interface; the passResponse handler gets no arguments when run.
 */
public final class ConSpyActivity8PassResponseRunnable implements Runnable {
    public final ConSpyActivity$8 jsInterface;

    public ConSpyActivity8PassResponseRunnable(ConSpyActivity$8 jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public final void run() {
        this.jsInterface.refreshRequests();
    }
}
