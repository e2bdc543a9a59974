/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads, not served here): only the members
 * ConSpy calls. The banner is a plain view and, as with no ad service, every load fails.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
