/*
 * Stores bookmark and history lists of title/url links as JSON strings through LocalData under
 * Config.BUNDLE, with Gson converting both ways. Each save reads the whole stored list, changes it
 * in memory and writes it back whole, with the newest entry at index 0. Bookmarks drop any older
 * entry with the same url before the new one is prepended. History keeps duplicates but is capped
 * at Config.MAX_HIST entries.
 */
package com.zalrivan.conspy.object;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalrivan.conspy.global.Config;
import com.zalrivan.conspy.util.LocalData;

import java.util.ArrayList;

public class LinkObject {
    public String title;
    public String url;

    public static ArrayList<LinkObject> getBookmark(Context context) {
        ArrayList<LinkObject> itemList = new ArrayList<>();
        // Get saved data
        String data = LocalData.getLocalData(context, Config.BUNDLE, Config.LOCAL_BOOKMARK);

        // With nothing stored yet (null or an empty string), an empty non-null list is returned,
        // so callers can call size() without a null check.
        if (data == null || data.isEmpty()) {
            return itemList;
        }

        // Convert JSON string to ArrayList
        Gson gson = new Gson();
        // The TypeToken keeps the element type, so Gson builds LinkObject entries rather than
        // generic maps.
        itemList = gson.fromJson(data, new TypeToken<ArrayList<LinkObject>>(){}.getType());
        return itemList;
    }

    public static ArrayList<LinkObject> getHistory(Context context) {
        ArrayList<LinkObject> itemList = new ArrayList<>();
        // Get saved data
        String data = LocalData.getLocalData(context, Config.BUNDLE, Config.LOCAL_HISTORY);

        if (data == null || data.isEmpty()) {
            return itemList;
        }

        // Convert JSON string to ArrayList
        Gson gson = new Gson();
        itemList = gson.fromJson(data, new TypeToken<ArrayList<LinkObject>>(){}.getType());
        return itemList;
    }

    public static LinkObject getLastUrl(Context context) {
        LinkObject link = null;
        ArrayList<LinkObject> objects = getHistory(context);
        // History is stored newest first, so index 0 is the most recently saved link; an empty
        // history returns null.
        if (objects.size() > 0) {
            link = objects.get(0);
        }
        return link;
    }

    public static void saveBookmark(Context context, LinkObject newLink) {
        ArrayList<LinkObject> itemList = getBookmark(context);
        // remove duplicate item
        for (LinkObject link : new ArrayList<>(itemList)) {
            // Matching is by url only, so an older entry's title is discarded. Looping over a copy
            // lets items leave itemList without a ConcurrentModificationException.
            if (link.url.equals(newLink.url)) {
                itemList.remove(link);
            }
        }
        // store all data to local storage
        itemList.add(0, newLink);
        Gson gson = new Gson();
        String jsonString = gson.toJson(itemList);
        LocalData.saveLocalData(context, Config.BUNDLE, Config.LOCAL_BOOKMARK, jsonString);
    }

    /**
     * Overwrites the whole bookmark list with the given one as is, with no duplicate check and no
     * reordering.
     */
    public static void saveCurrentBookmarks(Context context, ArrayList<LinkObject> objects) {
        // store all data to local storage
        Gson gson = new Gson();
        String jsonString = gson.toJson(objects);
        LocalData.saveLocalData(context, Config.BUNDLE, Config.LOCAL_BOOKMARK, jsonString);
    }

    public static void saveHistory(Context context, LinkObject newLink) {
        ArrayList<LinkObject> itemList = getHistory(context);
        // store all data to local storage
        itemList.add(0, newLink);
        // Remove the end of array if limit exceeded
        if (itemList.size() > Config.MAX_HIST) {
            // Each call adds one entry, so dropping one from the end keeps the size at most
            // MAX_HIST: with 100 stored, the 101st save drops the oldest.
            itemList.remove(itemList.size() - 1); // Remove the last item
        }
        Gson gson = new Gson();
        String jsonString = gson.toJson(itemList);
        LocalData.saveLocalData(context, Config.BUNDLE, Config.LOCAL_HISTORY, jsonString);
    }
}
