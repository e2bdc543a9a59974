/*
 * Groups fixed string values into nested holder classes: fragment names, log tags, and marker
 * values for console filtering, storage type and save/delete mode.
 */
package com.zalrivan.conspy.global;

public class Constant {
    /**
     * One string per fragment; each class holds only static final Strings, so nothing here needs
     * an instance.
     */
    public static class FRAGMENT {
        public static final String CONSOLE = "console";
        public static final String BOOKMARK = "bookmark";
        public static final String HISTORY = "history";
        public static final String REQUEST = "request";
        public static final String DETAIL_CONSOLE = "detail_console";
        public static final String DETAIL_SOURCE = "detail_source";
        public static final String DETAIL_STORAGE = "detail_storage";
    }

    /**
     * Log tag strings, one general and one for request detail output.
     */
    public static class TAG {
        public static final String COMMON = "conspy-log";
        public static final String REQUEST_DETAIL = "conspy-log-detail";
    }

    public static class VAR {
        public static final String TOO_LONG = "too long";
        public static final String SVG = ".svg";
        /**
         * FILTER_ALL, MESSAGE_ERROR and MESSAGE_WARNING are plain labels compared as strings.
         */
        public static final String FILTER_ALL = "ALL";
        public static final String MESSAGE_ERROR = "ERROR";
        public static final String MESSAGE_WARNING = "WARNING";

        /**
         * Storage type names; TYPE_COOKIE is the type StorageObject.getCookies puts on each cookie
         * it parses.
         */
        public static final String TYPE_SESSION_STORAGE = "sessionStorage";
        public static final String TYPE_LOCAL_STORAGE = "localStorage";
        public static final String TYPE_COOKIE = "cookie";
        public static final String MODE_SAVE = "save";
        public static final String MODE_DELETE = "delete";
    }
}
