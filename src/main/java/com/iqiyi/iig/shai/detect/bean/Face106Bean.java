/*
 * Carries one detected face: score, pose angles, boxes, 106 landmarks with their visibility, and
 * optional shape, mesh and extra-point data. The constructor sizes the landmark, visibility and
 * boxPoint arrays but leaves every Point null, so whoever fills the bean must set each element.
 */
package com.iqiyi.iig.shai.detect.bean;

import android.graphics.Point;
import android.graphics.RectF;

public class Face106Bean {
	public int faceId;
	public float score;
	public float pitch;
	public float yaw;
	public float roll;
	public float eyeDist;
	public Point xyPoint;
	public Point whPoint;
	public RectF rect;
	public HumanAttribuate attribuate;
	// 106个人脸关键点
	public Point[] landmark;
	// 各关键点的可见性
	public boolean[] visibility;
	public Point[] boxPoint;
	public long action;
	// 人脸模型相关数据
	public FaceShapeBean faceShape;
	public FaceMesh faceMesh;
	public Face240 face240;

	public Face106Bean(){
		landmark = new Point[106];
		visibility = new boolean[106];
		boxPoint = new Point[5];
	}
}
