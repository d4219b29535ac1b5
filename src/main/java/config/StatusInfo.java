package config;

/**
 * 描述: 状态信息
 */

public class StatusInfo {

    /**状态等级*/
    public int level;
    /**信息明细*/
    public String detail;
    /**状态标题*/
    public String title;
    /**当前次数*/
    public int count;
    /**总共次数*/
    public int total;
}
