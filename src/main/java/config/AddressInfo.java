package config;

import java.util.List;

/**
 * 描述: 地址信息
 */

public class AddressInfo {
    /** 地址代码*/
    public String code;

    /** 地址名称*/
    public String name;

    /** 简称*/
    public String shortName;

    /** 全称*/
    public String fullName;

    /**
     * Not initialized here, so items is null until assigned.
     */
    public List<String> items;
}
