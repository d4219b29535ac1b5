package com.iqiyi.hcim.constants;

/** State codes put on the SDK's local broadcasts. */
public class XmppStatus {
    public static final int OK = 0;
}
