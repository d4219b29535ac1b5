/*
 * Lists detection features, each with a name and a single-bit flag, so several features can be
 * combined into one int mask with bitwise OR. The bits are not contiguous: 5–7, 10–11 and 19–23
 * are unused.
 */
package com.iqiyi.iig.shai.detect;

public enum DetectionFeature {

    /**
     * 人脸相关
     */
    QYAR_HUMAN_FACE_BASE_NONE("facebase", 1 << 0),
    QYAR_HUMAN_FACE_DETECT("face_detect", 1 << 1),
    QYAR_HUMAN_FACE_LANDMARK("face_landmard", 1 << 2),
    QYAR_HUMAN_FACE_EXPRESSION("face_expression", 1 << 3),
    QYAR_HUMAN_HAND_STATIC_GESTURE("hand_static_gesture", 1 << 4),
    QYAR_HUMAN_BODY_SKELETON("body_skeleton", 1 << 8),
    QYAR_HUMAN_BODY_CONTOUR("body_contour", 1 << 9),
    QYAR_HUMAN_SEG_BODY("seg_body", 1 << 12),
    /**
     * Shares the name "facebase" with QYAR_HUMAN_FACE_BASE_NONE but uses bit 13 instead of bit 0,
     * so the two constants can't be told apart by name.
     */
    QYAR_HUMAN_FACE_BASE("facebase", 1 << 13),
    QYAR_SCAN("scan", 1 << 14),
    QYAR_OBJECT_DETECTION("object_detection", 1 << 15), // 万物识别
    QYAR_AGE_GENDER("age_gender", 1 << 16),             // 男女老少
    QYAR_HUMAN_240("human_240", 1 << 17),               // 240个点
    QYAR_HUMAN_HEAD("human_head", 1 << 18),             // 人头分割


    QYAR_SCENE_SLAM("scene_slam", 1 << 24),
    QYAR_SCENE_IMAGE2D("scene_image2d", 1 << 25),
    QYAR_BODY_ACTION("body_action", 1 << 26),
    QYAR_HUMAN_FACE_3DMESH("face_3d", 1 << 27),
    QYAR_HUMAN_FACE_SHAPE("face_shape", 1 << 28);


    public String featureName;
    /**
     * A one-bit mask, for example QYAR_HUMAN_FACE_DETECT | QYAR_HUMAN_FACE_LANDMARK gives 2 | 4 =
     * 6. Both fields are public and non-final.
     */
    public int bitValue;

    DetectionFeature(String name, int enumValue) {
        featureName = name;
        bitValue = enumValue;
    }

    /**
     * Returns the feature name passed to the constructor, not the constant's Java name().
     */
    public String getName() {
        return featureName;
    }


}
