/*
 * Keeps a process-wide stack of activities that callers push and remove, with helpers to finish
 * many at once and to exit the app. The singleton holds no state of its own. The stack is a static
 * field created on the first add, so most methods first check it for null. AppExit relies on
 * finishAllActivity leaving at most one MainPhoneActivity, finishes that one too, then ends the
 * process.
 */
package com.garremex.edgelessorder.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.garremex.edgelessorder.MainPhoneActivity;
import com.garremex.edgelessorder.MyApp;

import java.util.Stack;

/**
 * 管理Activity
 */
public class AppManager {
	/**
	 * Null until the first addActivity; the last element is the most recently added activity.
	 */
	private static Stack<Activity> activityStack;
	private static AppManager instance;
	private AppManager() {
	}
	/**
	 * 单一实例
	 */
	public static AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}
	/**
	 * 添加Activity到堆栈
	 */
	public void addActivity(Activity activity) {
		// canAddActivity returns true, so every activity is pushed, and pushing the same one twice
		// stores it twice.
		if (canAddActivity(activity)) {
			if (activityStack == null) {
				activityStack = new Stack<Activity>();
			}
			activityStack.add(activity);
		}
	}
	/**
	 * 获取当前Activity（堆栈中最后一个压入的）
	 */
	public Activity currentActivity() {
		if (activityStack == null) {
			return null;
		}
		// A stack that exists but is empty also yields null.
		if (activityStack.isEmpty()) {
			return null;
		}
		Activity activity = activityStack.lastElement();
		return activity;
	}

	public boolean isTopActivity(Activity activity){
		if (activityStack == null) {
			return false;
		}
		// Compares against the most recently added activity only.
		Activity activity_top = activityStack.lastElement();
		if(activity.equals(activity_top)){
			return true;
		}
		return false;
	}

	public void removeActivity(Activity activity){
		if (canAddActivity(activity)) {
			if (activity != null) {
				if (activityStack != null) {
					// Stack.remove(Object) drops only the first equal occurrence.
					activityStack.remove(activity);
				}
			}
		}
	}

	/**
	 * 结束栈中位于MainPhoneActivity之前的Activity，栈中只保留MainPhoneActivity
	 */
	public void finishAllActivity() {
		if (activityStack == null || activityStack.size() <= 0) {
			return;
		}
		Activity activity2 = null;
		// Every activity except the first MainPhoneActivity is finished before clear().
		for (int i = 0; i < activityStack.size(); i++) {
			// Only the first MainPhoneActivity is kept. Example: [Login, Main, Detail, Main]
			// finishes Login, Detail and the second Main, leaving [Main].
			if (activityStack.get(i) instanceof MainPhoneActivity && activity2 == null) {
				activity2 = activityStack.get(i);
				continue;
			} else {
				if (null != activityStack.get(i))
					activityStack.get(i).finish();
			}
		}
		// Clearing after the loop keeps the indices stable while iterating.
		activityStack.clear();
		if (null != activity2) {
			activityStack.add(activity2);
		}
	}

	/**
	 * 结束除了指定类名以外的Activity
	 */
	public void finishAllExclude(Class cls) {

		if (activityStack == null || activityStack.size() <= 0) {
			return;
		}
		Activity activity2 = null;
		for (int i = 0; i < activityStack.size(); i++) {

			// Exact class match, subclasses excluded; if several match, only the last one stays in
			// the stack.
			if (activityStack.get(i).getClass() == cls) {
				activity2 = activityStack.get(i);
			} else {
				if (null != activityStack.get(i))
					activityStack.get(i).finish();
			}
		}

		activityStack.clear();

		if (null != activity2) {
			activityStack.add(activity2);
		}
	}

	public int size(){
		if(activityStack==null||activityStack.size()<1){
			return 0;
		}else{
			return activityStack.size();
		}
	}
	/**
	 * 安全退出
	 */
	public void AppExit(Context context) {
		try {
			finishAllActivity();
			// After finishAllActivity, the stack holds at most the kept MainPhoneActivity, which
			// is popped and finished here.
			if (activityStack != null && activityStack.size() > 0) {
				Activity activity = activityStack.pop();
				activity.finish();
			}
			ActivityManager activityMgr = (ActivityManager) MyApp.getInstance()
					.getSystemService(Context.ACTIVITY_SERVICE);
			activityMgr.killBackgroundProcesses(MyApp.getInstance()
					.getPackageName());
			System.exit(0);
			System.gc();
		} catch (Exception e) {
			// Any failure during exit is logged and swallowed.
			Log.e("AppExit", "AppExit:"+e.getMessage());
		}
	}
	private boolean canAddActivity(Activity activity) {
		boolean canAddFlag = true;
		return canAddFlag;
	}
}
