package com.iqiyi.hcim.constants;

/** The IM businesses the SDK tells apart; any other business name is DEFAULT. */
public enum Business {
    DEFAULT, HOTCHAT, PAOPAO;

    /** The host list's domain: the business name in lower case. */
    public String domain() {
        return name().toLowerCase();
    }

    public static Business nameOf(String name) {
        for (Business b : values()) {
            if (b.name().equalsIgnoreCase(name)) {
                return b;
            }
        }
        return DEFAULT;
    }
}
