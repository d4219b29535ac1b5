package com.iqiyi.iig.shai.detect.bean;

/**
 * A face's shape data from the AR engine's face-shape feature; nothing in the app reads it.
 */
public class FaceShapeBean {
}
