/*
 * Holds 134 extra face landmarks. The constructor sizes the array and its count to 134 but leaves
 * each Point null.
 */
package com.iqiyi.iig.shai.detect.bean;

import android.graphics.Point;

public class Face240 {
	public int faceId;
	// 额外的134个人脸关键点
	public Point[] landmark;
	public int extra_face_points_count;

	public Face240(){
		landmark = new Point[134];
		extra_face_points_count = 134;
	}
}
