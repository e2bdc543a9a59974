package com.zalrivan.conspy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zalrivan.conspy.global.Config;
import com.zalrivan.conspy.object.LinkObject;

import org.junit.Test;

public class BrowserJobsTest extends ConSpyTestBase {

    @Test
    public void startLoadsDefaultUrlThenLastHistoryUrl() {
        ConSpyActivity activity = launch();
        assertEquals(Config.DEFAULT_URL, web(activity).getLastLoadedUrl());
        assertNull(LinkObject.getLastUrl(context));

        LinkObject link = new LinkObject();
        link.title = "Example";
        link.url = "https://example.com/";
        LinkObject.saveHistory(context, link);
        assertEquals("https://example.com/", web(launch()).getLastLoadedUrl());
    }
}
