package com.iqiyi.hcim.connector;

public class StreamParser {

    /**
     * The kinds of event raised while reading a Spell header and then its body.
     */
    public enum Event {
        VOID_BYTE,  // 无效数据溢出事件
        BUSINESS,   // 标识业务类型事件
        HEADER,     // 协议头事件
        BODY_START, // 协议正文开始事件
        BODY_REMAIN // 收到协议正文事件(不包括收到协议正文结束事件)
    }
}
