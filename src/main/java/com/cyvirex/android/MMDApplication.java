/*
 * Initializes global helpers and the image loader at startup and keeps an ordered list of
 * registered activities, so they can be finished all at once or by class name. The static instance
 * is set in onCreate and returned by getInstance.
 */
package com.cyvirex.android;

import android.app.Activity;
import android.util.Log;

import com.cyvirex.android.activity.MmdApplication;
import com.cyvirex.android.util.ResourceUtils;
import com.cyvirex.android.utils.GlobalUtils;
import com.cyvirex.android.utils.MMDToast;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 自定义application
 * 
 */
public class MMDApplication extends MmdApplication {
	/**
	 * Assigned in onCreate; getInstance constructs one only if called before that.
	 */
	private static MMDApplication instance;
	/**
	 * Holds activities in registration order; addActivity drops finishing entries before adding.
	 */
	private List<Activity> activityList = new LinkedList<Activity>();;
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		GlobalUtils.init(this);
		MMDToast.init(this);
		ResourceUtils.initialize(this);
		ImageLoader imageLoader = ImageLoader.getInstance();
		// The default configuration is built from this context and must be passed to init before
		// the loader displays anything.
		ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this);
		imageLoader.init(config);
		
	}
	public static MMDApplication getInstance() {
		if (instance == null) {
			instance = new MMDApplication();
		}
		return instance;
	}
	
	//添加Activity到容器中
        public void addActivity(Activity activity)  {
        // Activities are appended in registration order. Adding the same activity twice lists it
        // twice. Finished ones are dropped first, so the list doesn't keep closed screens.
        for (Iterator<Activity> it = activityList.iterator(); it.hasNext();) {
            if (it.next().isFinishing()) it.remove();
        }
        activityList.add(activity);
    }
        //遍历所有Activity并finish
    public  void  exit(){
        // Finishes every listed activity but leaves the list itself unchanged.
        for(Activity activity:activityList) {
            activity.finish();
        }
    }
	/** 关闭activity通过activity的名字 */
	public void closeActivityByClassName(String[] classNameStrings){
		// A null or empty array returns without doing anything.
		if (classNameStrings==null||classNameStrings.length<=0)
			return;
		for (String className : classNameStrings) {
			// If a class name appears twice in the array, the first pass finishes one instance;
			// since that one is now finishing, the second pass finds another.
			Activity activity=getClass(className);
			if (activity!=null&&!activity.isFinishing()) {
				activity.finish();
			}
		}
	}
	/** 按类名查找未结束的activity */
	private Activity getClass(String className) {
		Activity returnActivity =null;
		for (Activity activity : activityList) {
			 Log.e("TTTT", " class names = " +activity.getClass().getName());
			// The loop never breaks, so the last matching unfinished activity is returned.
			if (activity.getClass().getName().equals(className)&&!activity.isFinishing()) {
				returnActivity=activity;	
			}
		}
		return returnActivity;
	}
	
}
