/*
 * Holds the settings for a detection run: detection mode, face scale factor, model file path,
 * resource version JSON path and the set of features to detect. All fields are public and are set
 * directly by the caller, and mFeatures starts as null.
 */
package com.iqiyi.iig.shai.detect.bean;

import com.iqiyi.iig.shai.detect.DetectionFeature;
import com.iqiyi.iig.shai.detect.DetectionMode;

import java.util.Set;

public class DetectionConfig {
	/**
	 * This is only the initial value of faceScale, and callers may overwrite it.
	 */
	public static final int FACE_SCALE_DEFAULT = 4;
	// 检测模式，默认为VIDEO
	public DetectionMode mDetectionMode = DetectionMode.VIDEO;
	// 人脸缩放因子，默认为FACE_SCALE_DEFAULT
	public int faceScale = FACE_SCALE_DEFAULT;
	// 模型所在的文件路径
	public String mModelPath;
	// 资源文件版本所在的json文件
	public String mLibraryJson;
	// 设置检测的功能集合,具体参见DetectionFeature定义
	public Set<DetectionFeature> mFeatures;
}
