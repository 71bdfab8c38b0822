/*
 * Keeps a process-wide stack of open activities so code can finish them in bulk or by class.
 * Activities are pushed as they are registered, and each pop method calls finish() on the activity
 * and removes it from the stack, scanning from the top down. The stack is static and the
 * constructor recreates it, so it should be reached only through getInstance.
 */
package cn.com.beltaren.guolongsleep.util.myactivity;

import android.app.Activity;
import android.util.Log;

import java.util.Stack;

public class ActivityStack {
    private static ActivityStack instance;
    /**
     * Static and shared by every caller; the top of the stack is the last element.
     */
    private static Stack<Activity> activities;
    
    private ActivityStack() {
        activities = new Stack<Activity>();
    }
    /**
     * 单例模式返回运行Activity栈的实例
     * @return
     */
    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }
    // 退出指定的Activity中的所有Activity
    public void popActivities(Class<?>[] mCls){
    	if(activities!=null){
    		// Walking from the top down keeps the indices of entries not yet visited valid after
    		// popActivity removes one.
    		for (int i = activities.size() - 1; i >= 0; i--) {
    			Activity mActivity = activities.get(i);
				for(Class<?> currCls:mCls){
    			Log.v("",""+i);
					// Matches the exact runtime class, so subclasses of a listed class are not
					// finished.
					if (mActivity.getClass().equals(currCls)) {
						Log.v("",""+currCls.getName());
						popActivity(mActivity);
					}else{
						Log.v("",""+mActivity.getClass().getName());
					}
				}

			}
    	}
  
    
    }
    /**
     * 在当前的任务栈中添加Activity
     * @param activity
     */
    public void pushActivity(Activity activity) {
        if (activities == null) {
            activities = new Stack<Activity>();
        }
        activities.add(activity);
    }
    
    /**
     * 当前任务栈Activity是否为空
     * @return
     */
    public boolean isEmpty() {
        return activities.isEmpty();
    }
    
    /**
     * 关闭任务栈中的Activity直到指定的Activity
     * @param cls
     */
    public void popUntil(Class<?> cls) {
        // Example: with stack A, B, C and cls B, this finishes C and stops with B on top. If no
        // activity has class cls, the stack is emptied.
        while(!activities.isEmpty()) {
            Activity current = peekActivity();
            if (current == null || current.getClass().equals(cls)) {
                break;
            }
            popActivity(current);
        }
    }
    
    /**
     * 结束当前全部的Activity实例
     */
    public void finishAll() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            activity.finish();
            activities.remove(activity);
        }
    }
    
    /**
     * 结束栈中指定的Activity
     * @param activity 需要结束的Activity
     */
    public void popActivity(Activity activity) {
        if (activity != null) {
            Log.v("ActivityStack::popActivity", activity.getClass().getName());
            activity.finish();
            activities.remove(activity);
        }
    }
    /**
     * 返回运行栈中的顶部Activity
     * @return 顶部Activity实例
     */
    public Activity peekActivity() {
        // Stack.lastElement throws NoSuchElementException on an empty stack, which is why popUntil
        // checks isEmpty first.
        return activities.lastElement();
    }
    /**
     * 结束除指定类型之外的所有Activity
     * @param cls 保留的Activity类型
     */
    public void popAllExcept(Class<?> cls) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            // Every activity of exactly class cls is kept, not only the first one.
            if (!activity.getClass().equals(cls)) {
                activity.finish();
                activities.remove(activity);
            }
        }
    }
}
