/*
 * A ViewPager whose touch interception catches IllegalArgumentException and
 * ArrayIndexOutOfBoundsException thrown by the superclass. It logs the exception type and reports
 * the event as not intercepted.
 */
package com.iqiyi.flag.jimagezoom.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
	    try {
	        return super.onInterceptTouchEvent(ev);
	    } catch (IllegalArgumentException e) {
	    	Log.e("HackyViewPager", "hacky viewpager error1");
	        // Returning false leaves the gesture with the child view instead of letting the
	        // exception reach the view hierarchy.
	        return false;
	    } catch (ArrayIndexOutOfBoundsException e) {
	    	Log.e("HackyViewPager", "hacky viewpager error2");
	        return false;
	    }
	}

}
