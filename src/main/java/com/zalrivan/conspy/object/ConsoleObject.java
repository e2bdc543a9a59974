package com.zalrivan.conspy.object;

import android.webkit.ConsoleMessage;

/**
 * Plain holder with both fields starting null; callers fill them in.
 */
public class ConsoleObject {
    // parent variable
    public ConsoleMessage console;

    // additional variable for printing and filtering
    public String command;
}
