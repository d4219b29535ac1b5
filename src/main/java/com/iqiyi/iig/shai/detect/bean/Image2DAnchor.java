package com.iqiyi.iig.shai.detect.bean;

//通用二维贴纸
public class Image2DAnchor {
  //唯一标识
  public int imageId;
  //长度
  public float lengthX;
  //宽度
  public float lengthY;
  //评分
  public float score;
  //位姿
  public BaseAnchor anchor;
}
