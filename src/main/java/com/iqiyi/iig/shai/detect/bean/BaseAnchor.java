package com.iqiyi.iig.shai.detect.bean;

/**
 * The pose of a 2D image anchor from the AR engine; nothing in the app reads it.
 */
public class BaseAnchor {
}
