package com.iqiyi.iig.shai.detect.bean;

/**
 * A face's attributes (age, gender and the like) as the AR engine reports them; nothing in the app reads them.
 */
public class HumanAttribuate {
}
