/*
 * Represents one storage entry (key, value, type). Lists of these are built from a JSON object of
 * entries or from the CookieManager cookie string for a url. getItemByKey then finds one entry in
 * such a list.
 */
package com.zalrivan.conspy.object;

import android.webkit.CookieManager;

import com.google.gson.JsonObject;
import com.zalrivan.conspy.global.Config;
import com.zalrivan.conspy.global.Constant;

import java.util.ArrayList;

public class StorageObject {
    public String key;
    public String value;
    public String type;

    public static StorageObject getItemByKey(ArrayList<StorageObject> objects, String key) {
        StorageObject item = null;
        // The loop never breaks, so with duplicate keys the last match wins; if no key matches,
        // null is returned.
        for (StorageObject object: objects) {
            if (object.key.equals(key)) {
                item = object;
            }
        }
        return item;
    }

    public static ArrayList<StorageObject> getStorage(JsonObject json, String type) {
        ArrayList<StorageObject> objects = new ArrayList<>();
        for (String key : json.keySet()) {
            StorageObject storage = new StorageObject();
            storage.key = key;
            // getAsString requires a JSON primitive, so a nested object or array value throws; the
            // given type is copied onto every entry.
            storage.value = json.get(key).getAsString();
            storage.type = type;
            objects.add(storage);
        }
        return objects;
    }

    public static ArrayList<StorageObject> getCookies(String url) {
        ArrayList<StorageObject> objects = new ArrayList<>();

        CookieManager cookieManager = CookieManager.getInstance();
        String cookies = cookieManager.getCookie(url);
        // getCookie gives null when the url has no cookies, which yields an empty list.
        if (cookies != null) {
            String[] array = cookies.split(Config.REGEX_COOKIE);
            for (String str : array) {
                // A limit of 2 splits only at the first '=', so "a=b=c" gives key "a" and value
                // "b=c"; trim removes the space after each ';'.
                String[] pair = str.trim().split(Config.REGEX_COOKIE_VAL, 2);
                // Parts with nothing after the first '=' are skipped. The key ends at that '='; the
                // value is all that follows it.
                if (pair.length > 1 && !pair[1].isEmpty()) {
                    StorageObject object = new StorageObject();
                    object.key = pair[0];
                    object.value = pair[1];
                    object.type = Constant.VAR.TYPE_COOKIE;
                    objects.add(object);
                }
            }
        }
        return objects;
    }
}
