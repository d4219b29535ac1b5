/*
 * Runs face detection on a bitmap and turns the detected faces plus a sticker JSON description
 * into placement data for each sticker. analyseStickerPosition reads the JSON from a file and
 * hands it to analyseStickerPositionByContent. That method parses one entry per key, sorts the
 * entries and, for every face, derives each sticker's rotation, scale and position from the face's
 * landmarks and pose. rotatePoint supplies the 3D rotation used for the offsets. The shared
 * INSTANCE holds no state of its own.
 */
package com.iqiyi.iig.shai.sticker;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;

import com.iqiyi.iig.shai.detect.DetectionFeature;
import com.iqiyi.iig.shai.detect.DetectionManager;
import com.iqiyi.iig.shai.detect.bean.Face106Bean;
import com.iqiyi.iig.shai.detect.bean.HumanDetectResult;
import com.iqiyi.iig.shai.sticker.bean.StickerJsonBean;
import com.iqiyi.iig.shai.sticker.bean.StickerPositionBean;

import qyar.log.ArLogManager;
import e.k.i.sticker.StickerComparator;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HumanFaceSticker {
	public static final HumanFaceSticker INSTANCE = new HumanFaceSticker();

	public static HumanFaceSticker getInstance() {
		return INSTANCE;
	}

	/**
	 * Returns an empty list for a null bitmap. Otherwise it returns the result's own faces field,
	 * which may itself be null, or the empty list when detection returns no result.
	 */
	public List<Face106Bean> detectImageFace(Bitmap bitmap) {
		List<Face106Bean> faceBeans = new ArrayList<>();
		if (bitmap == null) {
			return faceBeans;
		}
		{
			Set<DetectionFeature> features = new HashSet<DetectionFeature>();
			features.add(DetectionFeature.QYAR_HUMAN_FACE_BASE_NONE);
			ArLogManager.instance.logFeatures(features, "", true);
		}

		// The timer covers only the detectImage call, and the elapsed milliseconds are logged only
		// when a result comes back.
		long startTime = System.currentTimeMillis();
		HumanDetectResult resultBean = DetectionManager.instance
				.detectImage(bitmap, 5, false, false);

		if (resultBean != null) {
			ArLogManager.instance.logFeature(DetectionFeature.QYAR_HUMAN_FACE_BASE_NONE,
					(int) (System.currentTimeMillis() - startTime));
			faceBeans = resultBean.faces;
		}

		return faceBeans;
	}

	/**
	 * A mutable 3D vector of doubles used as the input and output of rotatePoint. The no-arg
	 * constructor leaves every component at 0.
	 */
	public static class Vector3{
		public double x;
		public double y;
		public double z;

		public Vector3(double x, double y, double z){
			this.x = x;
			this.y = y;
			this.z = z;
		}

		public Vector3(){

		}
	}

	/**
	 * Returns an empty map when there are no faces, when the path is empty, when the file is
	 * missing or is not a regular file, or when the content is empty. A read exception is
	 * swallowed; jsonStr is only assigned after the loop finishes, so the result is also empty
	 * then.
	 */
	public Map<String, List<StickerPositionBean>> analyseStickerPosition(List<Face106Bean> faceBeans, int imageWidth, int imageHeight, String filePath, String[] keys) {
		Map<String, List<StickerPositionBean>> stickerPositionMap = new HashMap<>();
		if(faceBeans==null || faceBeans.size()==0) {
			return stickerPositionMap;
		}
		String jsonStr = "";
		if (!TextUtils.isEmpty(filePath)) {
			File jsonFile = new File(filePath);
			if(!jsonFile.exists() || !jsonFile.isFile()){
				return stickerPositionMap;
			}
			BufferedReader reader = null;
			StringBuilder content = new StringBuilder();
			try {
				reader = new BufferedReader(new FileReader(jsonFile));
				String tempString;
				// readLine strips line terminators and nothing is put back, so the content is all
				// the lines joined together.
				while ((tempString = reader.readLine()) != null) {
					content.append(tempString);
				}
				// Closing here and nulling reader stops the finally block from closing it twice.
				// On an exception, the finally block closes it instead.
				reader.close();
				reader = null;
				jsonStr = content.toString();
			} catch (Exception e) {
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (Exception e) {
					}
				}
			}
		}

		if (TextUtils.isEmpty(jsonStr)) {
			return stickerPositionMap;
		}
		return analyseStickerPositionByContent(faceBeans, imageWidth, imageHeight, jsonStr, keys);
	}

	/**
	 * The result map is keyed by face index as a string ("0", "1", …), and each value lists one
	 * StickerPositionBean per qualifying sticker, in sorted order.
	 */
	public Map<String, List<StickerPositionBean>> analyseStickerPositionByContent(List<Face106Bean> faceBeans, int imageWidth, int imageHeight, String jsonStr, String[] keys) {
		Map<String, List<StickerPositionBean>> stickerPositionMap = new HashMap<>();
		if(faceBeans==null || faceBeans.size()==0 || TextUtils.isEmpty(jsonStr)) {
			return stickerPositionMap;
		}

		// Null or empty keys fall back to every key found in the JSON. If that also yields none,
		// the result is empty.
		if (keys == null || keys.length == 0) {
			keys = StickerJsonBean.getKeysFromJson(jsonStr);
		}

		if (keys == null || keys.length == 0) {
			return stickerPositionMap;
		}

		List<StickerJsonBean> sortList = new ArrayList<>();

		for (int i = 0; i < keys.length; ++i) {
			StickerJsonBean jsonBean = StickerJsonBean.getBeanFromJson(jsonStr, keys[i]);
			// Entries without a rotateCenter are dropped. The key is stored on the bean so that
			// each output can name its sticker.
			if (jsonBean.rotateCenter != null) {
				jsonBean.key = keys[i];
				sortList.add(jsonBean);
			}
		}

		// The comparator receives this instance. Its ordering decides the order of every per-face
		// list.
		Collections.sort(sortList, new StickerComparator(this));

		for (int j = 0; j < faceBeans.size(); ++j) {
			List<StickerPositionBean> stickerPositions = new ArrayList<>();
			for (int i = 0; i < sortList.size(); ++i) {
				StickerJsonBean stickerJsonBean = sortList.get(i);
				if (stickerJsonBean.rotateCenter == null) {
					continue;
				}
				Face106Bean faceBean = faceBeans.get(j);
				StickerPositionBean stickerPositionBean = new StickerPositionBean();
				stickerPositionBean.xRotation = -faceBean.pitch;
				stickerPositionBean.yRotation = -faceBean.yaw;
				stickerPositionBean.zRotation = -faceBean.roll;
				// Point is used only as a holder for two landmark indices: x is the first and y
				// the second. The default pair 74/77 is replaced, index by index, when
				// scale.scaleX.pointA has exactly two entries and that index is below 106.
				Point sourcePoint = new Point(74, 77);
				if (stickerJsonBean.scale != null && stickerJsonBean.scale.scaleX != null && stickerJsonBean.scale.scaleX.pointA != null && stickerJsonBean.scale.scaleX.pointA.size() == 2) {
					List<StickerJsonBean.PointEntity> pointABeans = stickerJsonBean.scale.scaleX.pointA;
					if (pointABeans.get(0).index < 106) {
						sourcePoint.x = pointABeans.get(0).index;
					}
					if (pointABeans.get(1).index < 106) {
						sourcePoint.y = pointABeans.get(1).index;
					}
				}
				// The anchor keeps a fresh PointEntity unless the first positionX entry has an
				// index below 106. The rotate center below follows the same rule.
				StickerJsonBean.PointEntity PointXBean = new StickerJsonBean.PointEntity();
				if (stickerJsonBean.position != null && stickerJsonBean.position.positionX != null && stickerJsonBean.position.positionX.size() >= 1) {
					List<StickerJsonBean.PointEntity> pointXBeans = stickerJsonBean.position.positionX;
					if (pointXBeans.get(0).index < 106) {
						PointXBean = pointXBeans.get(0);
					}
				}
				StickerJsonBean.PointEntity PointRoteCeterBean = new StickerJsonBean.PointEntity();
				if (stickerJsonBean.rotateCenter != null && stickerJsonBean.rotateCenter.size() >= 1) {
					List<StickerJsonBean.PointEntity> pointRoteCeterBeans = stickerJsonBean.rotateCenter;
					if (pointRoteCeterBeans.get(0).index < 106) {
						PointRoteCeterBean = pointRoteCeterBeans.get(0);
					}
				}
				Point point1 = faceBean.landmark[sourcePoint.x];
				Point point2 = faceBean.landmark[sourcePoint.y];
				float dist = (float) Math.sqrt(Math.pow(point1.x - point2.x, 2) + Math.pow(point1.y - point2.y, 2));
				// Scale is the landmark distance divided by 207. For example, points 103.5 px
				// apart give 0.5.
				stickerPositionBean.scale = dist / 207.0f;

				Log.e("eye_dist", faceBean.eyeDist + " sene");
				Log.e("eye_dist", "74x = " + faceBean.landmark[74].x + " y = " + faceBean.landmark[74].y);
				Log.e("eye_dist", "77x = " + faceBean.landmark[77].x + " y = " + faceBean.landmark[77].y);
				Log.e("eye_dist", stickerPositionBean.scale * 207 + " cal");

				double tan = Math.atan2(-(faceBean.landmark[77].y - faceBean.landmark[74].y), (faceBean.landmark[77].x - faceBean.landmark[74].x));
				Log.e("roate", " tan = " + tan * 180 / Math.PI);
				// Shifts roll by 180 when it lies outside [-90, 90]. For example, -120 becomes 60
				// and 135 becomes -45.
				if (stickerPositionBean.zRotation < -90) {
					stickerPositionBean.zRotation = stickerPositionBean.zRotation + 180;
				}
				if (stickerPositionBean.zRotation > 90) {
					stickerPositionBean.zRotation = stickerPositionBean.zRotation - 180;
				}
				double sinX = Math.sin(stickerPositionBean.xRotation / 180 * Math.PI);
				double cosX = Math.cos(stickerPositionBean.xRotation / 180 * Math.PI);
				Log.e("roate", " cal tanx = " + stickerPositionBean.xRotation);
				Log.e("roate", " cal tany = " + stickerPositionBean.yRotation);
				Log.e("roate", " cal tanz = " + stickerPositionBean.zRotation);
				Log.e("roate", " cal roll = " + faceBean.roll);
				stickerPositionBean.position.x = (int) (faceBean.landmark[PointXBean.index].x - stickerPositionBean.scale * (PointXBean.x));
				stickerPositionBean.position.y = (int) (faceBean.landmark[PointXBean.index].y - stickerPositionBean.scale * PointXBean.y);
				// The anchor landmark's pixel offset from the rotate-center landmark.
				Point rotatePoint = new Point((int) (faceBean.landmark[PointXBean.index].x - faceBean.landmark[PointRoteCeterBean.index].x), (int) (faceBean.landmark[PointXBean.index].y - faceBean.landmark[PointRoteCeterBean.index].y));
				// The sticker's own anchor offset is tilted about the x axis by the pitch-derived
				// angle, then negated and scaled. With xRotation 0, an offset of (10, 20) at scale
				// 0.5 gives (-5, -10).
				Vector3 rotatePoint2 = new Vector3(PointXBean.x, PointXBean.y, 0);
				Vector3 rotatePointAfterX = rotatePoint(rotatePoint2, stickerPositionBean.xRotation, 0, 0);
				double xAfterRotate = (stickerPositionBean.scale * -rotatePointAfterX.x);
				double yAfterRotate = (stickerPositionBean.scale * -rotatePointAfterX.y);

				Vector3 rotatePoint3 = new Vector3(rotatePoint.x, rotatePoint.y, 0);
				// The landmark offset is turned in-plane by the folded roll and then added, so
				// position is measured from the rotate center. For example, (40, 0) at 90° becomes
				// about (0, 40); plus (-5, -10), that gives (-5, 30).
				Vector3 rotatePointAfterZ = rotatePoint(rotatePoint3, 0, 0, stickerPositionBean.zRotation);
				stickerPositionBean.position.x = (int) (xAfterRotate + rotatePointAfterZ.x);
				stickerPositionBean.position.y = (int) (yAfterRotate + rotatePointAfterZ.y);

				// This is the same landmark Point object, and position is relative to it.
				stickerPositionBean.roateCenter = faceBean.landmark[PointRoteCeterBean.index];

				Log.e("scale ", "x = " + stickerPositionBean.scale);
				Log.e("scale ", "x1 = " + stickerPositionBean.position.x);
				Log.e("scale ", "y1 = " + stickerPositionBean.position.y);
				stickerPositionBean.stickerKeys = stickerJsonBean.key;
				stickerPositions.add(stickerPositionBean);
			}
			// Every face gets an entry, even when its list is empty.
			stickerPositionMap.put("" + j, stickerPositions);
		}

		return stickerPositionMap;
	}

	// 依次绕z轴、y轴、x轴旋转（角度制）
	public final Vector3 rotatePoint(Vector3 source, float x, float y, float z) {
		// Degrees are converted to radians. Standard rotation matrices are then applied in the
		// order z, y, x, so the order matters when more than one angle is nonzero. For example,
		// (1, 0, 0) with z = 90 becomes about (0, 1, 0). A new Vector3 is returned and source is
		// not modified.
		double xAngle = x / 180f * Math.PI;
		double yAngle = y / 180f * Math.PI;
		double zAngle = z / 180f * Math.PI;

		double zX = (Math.cos(zAngle) * source.x) - (Math.sin(zAngle) * source.y);
		double zY = (Math.sin(zAngle) * source.x) + (Math.cos(zAngle) * source.y);
		double zZ = source.z;

		double yX = (Math.cos(yAngle) * zX) + (Math.sin(yAngle) * zZ);
		double yY = zY;
		double yZ = (Math.sin(yAngle) * -zX) + (Math.cos(yAngle) * zZ);

		double xX = yX;
		double xY = (Math.cos(xAngle) * yY) - (Math.sin(xAngle) * yZ);
		double xZ = (Math.sin(xAngle) * yY) + (Math.cos(xAngle) * yZ);

		Vector3 result = new Vector3();
		result.x = xX;
		result.y = xY;
		result.z = xZ;
		return result;
	}


}
