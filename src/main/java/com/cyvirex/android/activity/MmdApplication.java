/*
 * Keeps process-wide state for the app: onCreate records the application context, the installed
 * version name and this object in static fields, then configures the image loader, initializes
 * EaseUI, constructs CityUtils with the instance and starts a StartupTask on a new thread. Static
 * members are shared by every screen: an activity list used as a stack, a four-thread executor and
 * the isUpdated flag. getContextObject and getInstance return null until onCreate has run, while
 * getApplication creates an instance on demand.
 */
package com.cyvirex.android.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.easemob.easeui.controller.EaseUI;
import com.cyvirex.android.utils.CityUtils;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MmdApplication extends Application {
	
    private static Context appContext;
	public static  String mCurrentVersion;
	/** Executor(线程池) */
	public static ExecutorService FULL_TASK_EXECUTOR = Executors.newFixedThreadPool(4);
	
	public static ArrayList<Activity> list = new ArrayList<Activity>();
    private static MmdApplication instance; 
    public static boolean isUpdated = false;
  
    /**
     * Only getApplication calls this, when onCreate has not yet recorded an instance; it calls
     * onCreate itself so the same static setup runs.
     */
    private static void createInstance() {  
        instance = new MmdApplication();  
        instance.onCreate();  
    } 
    
	
	/**
	 * Calls finish on each tracked activity in insertion order; the list itself is not emptied by
	 * this method.
	 */
	public static void clearListActivity(){
		if(list.size()>0)
	      {
	         for(Activity activity:list)
	         {
	             activity.finish();
	         }
	      }
	}
  
    /**
     * Unlike getInstance, this never returns null: a missing instance is created through
     * createInstance first.
     */
    public static MmdApplication getApplication() {  
        if (instance == null) {  
            createInstance();  
        }  
        return instance;  
    }  
  
    public static Context getContextObject() {  
        return appContext;  
    }  
	/* 获取实例 */
    public static synchronized MmdApplication getInstance() {
        return instance;
    }
     
    /* 获取Activity栈 */
    public static ArrayList<Activity> getList() {
        return list;
    }
    /* 加入到Activity栈 */
    public static void onAddToStack(Activity activity){
        list.add(activity);
    }
	
	
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	public void onCreate() {
		// Set first so any code reached from the steps below can already use getContextObject.
		appContext=getApplicationContext();
		// Must be assigned before CityUtils is constructed with instance further down.
		instance = this; 
        
        PackageManager manager;
        PackageInfo info = null;
        manager = this.getPackageManager(); 
        // A missing package is only logged, leaving mCurrentVersion at its previous value, null on
        // first start.
        try {
			info = manager.getPackageInfo(this.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} 
        if(info!=null){
        	mCurrentVersion = info.versionName;
        }
        
		super.onCreate();
		//初始化ImageLoader
		initImageLoader(getApplicationContext());//此处调用getApplicationContext()获得Context上下文
		EaseUI.getInstance().init(this);//初始化环信SDK
		
		new CityUtils(instance);
		
		new Thread(new StartupTask(this)).start();
	} 
	
	/**
	 * 初始化ImageLoader
	 * 
	 * @param context
	 */
	public static void initImageLoader(Context context) {
		// The memory cache holds decoded images up to 480x800, the later memoryCache call supplies
		// a 2 MB LRU cache (2 * 1024 * 1024 = 2,097,152 bytes), the disk cache allows 50 MB
		// (52,428,800 bytes) and at most 100 files, and LIFO ordering loads the most recently
		// requested images first.
		com.nostra13.universalimageloader.core.ImageLoaderConfiguration config = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(
				context)
				.memoryCacheExtraOptions(480, 800)
				// default max width, max height memoryCache.
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory().memoryCacheSize(2 * 1024 * 1024).diskCacheFileNameGenerator(
								new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator()).diskCacheSize(50 * 1024 * 1024).memoryCache(
								new com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache())
				.diskCacheFileCount(100).memoryCache(
						new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(2 * 1024 * 1024))
				.tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO).writeDebugLogs()
				.build();
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
	}
	 
}
