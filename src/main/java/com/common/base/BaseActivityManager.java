/*
 * Keeps one process-wide stack of open activities. pushActivity records a Context only when it is
 * an Activity, and popActivity removes that exact instance wherever it sits in the stack.
 */
package com.common.base;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * 已打开Activity的栈
 */
public class BaseActivityManager {

    private static BaseActivityManager instance;

    private final Stack<Activity> activityStack = new Stack<>();

    /**
     * Lazily creates the single shared instance; synchronized so two threads can't each create
     * one.
     */
    public static synchronized BaseActivityManager getInstance() {
        if (instance == null) {
            instance = new BaseActivityManager();
        }
        return instance;
    }

    public void pushActivity(Context context) {
        if (context instanceof Activity) {
            activityStack.push((Activity) context);
        }
    }

    public void popActivity(Context context) {
        activityStack.remove(context);
    }
}
