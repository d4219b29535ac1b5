package com.iqiyi.hcim.utils.http;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A JSON post without query parameters, which doPostJsonRequest takes, answers an empty object when no reply parses, and throws nothing. */
public class ImPostJsonNullParamsTest {
    @Test
    public void nullParamsGiveEmptyObject() {
        assertEquals(0, ImHttpIpv6Utils.performPostJsonRequest("http://im.example/update", null, "{\"uid\":1}").length());
    }
}
