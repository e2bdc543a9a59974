/*
 * Key/value holder with a Boolean isImage flag; all fields start null.
 */
package com.zalrivan.conspy.object;

public class PairingObject {
    public String key;
    public String value;
    public Boolean isImage;
}
