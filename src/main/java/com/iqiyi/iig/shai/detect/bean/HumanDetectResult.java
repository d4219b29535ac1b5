package com.iqiyi.iig.shai.detect.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The faces found in one detection run.
 */
public class HumanDetectResult {

    public List<Face106Bean> faces = new ArrayList<>();

    public boolean isEmpty() {
        return faces == null || faces.isEmpty();
    }
}
