package com.zalrivan.conspy.global;

public class Config {
    // general variable
    public static boolean IS_DEV        = false;
    public static boolean IS_SUBSCRIBED = true;

    // logcat
    public static boolean preserveLog = false;

    // value
    public static final String DEFAULT_URL  = "https://google.com/";
    public static final String CHROME_ID    = "com.android.chrome";
    public static final String LINE_BREAK   = "\n";
    public static final String LINE_START   = "/*##";
    public static final String LINE_END     = "##*/";
    public static final String ENCODE       = "UTF-8";
    /**
     * These are used as String.split patterns; '##', ';' and '=' have no special regex meaning, so
     * they split literally.
     */
    public static final String REGEX_RESPONSE   = "##";
    public static final String REGEX_COOKIE     = ";";
    public static final String REGEX_COOKIE_VAL = "=";

    // dev setting
    public static final int MAX_HIST = 100;
    /**
     * Passed as the bundle name to every LocalData call, alongside the LOCAL_* keys.
     */
    public static final String BUNDLE = "conspy";

    // local data name
    public static final String LOCAL_FIRST_TIME     = "conspy-first";
    public static final String LOCAL_BOOKMARK       = "conspy-bookmark";
    public static final String LOCAL_HISTORY        = "conspy-history";
    public static final String LOCAL_PREV_PRICE     = "conspy-prev-price";
}
