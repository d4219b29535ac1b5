package com.iqiyi.hcim.manager;

import java.util.List;

import app.upload.DefaultIpList;

/**
 * Holds the IM connector's fallback address list. DomainIpMap maps the paopao domain to this
 * list itself.
 */
public class HostAddressManager {
    public static List<String> sDefaultIpList = new DefaultIpList();
}
