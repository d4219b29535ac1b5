package com.iqiyi.iig.shai.detect.bean;

/**
 * A face's 3D mesh from the AR engine's face-3d feature; nothing in the app reads it.
 */
public class FaceMesh {
}
