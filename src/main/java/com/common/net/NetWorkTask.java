/*
 * Describes one network request as plain data: an id and tag that identify it, a URL, parallel key
 * and value arrays of parameters, and a callback whose two methods receive the result text with
 * the same id and tag. Both constructors end in the same state; the list form converts to arrays
 * first.
 */
package com.common.net;

import java.util.ArrayList;

/**
 * 网络请求任务<br>
 */
public class NetWorkTask {


	public static final int TASK_SUCCES = 1;
	public static final int TASK_FAIL = 0;

	private int id;
	private String tag;
	private String url;
	private String[] paramsKey;
	private String[] paramsValue;
	
	private OnTaskDoneCallBack taskcDoneCallBack;


	/**
	 * Stores the caller's arrays themselves, not copies, so later changes to them show in the
	 * task; keys and values pair by index and their lengths are not checked.
	 */
	public NetWorkTask(int id,String tag,String url,String[] paramsKey,String[] paramsValue,OnTaskDoneCallBack taskcDoneCallBack){
		this.id = id;
		this.tag = tag;
		this.url = url;
		this.paramsKey =  paramsKey;
		this.paramsValue = paramsValue;
		this.taskcDoneCallBack = taskcDoneCallBack;

	}
	
	/**
	 * Each array is sized from its own list, so lists of different lengths give arrays of
	 * different lengths; a null list throws NullPointerException on size().
	 */
	public NetWorkTask(int id,String tag,String url, ArrayList<String> paramsKey,ArrayList<String> paramsValue,OnTaskDoneCallBack taskcDoneCallBack){
		String [] pks = new String[paramsKey.size()];
		String [] pvs = new String[paramsValue.size()];
		
		for(int i = 0; i< pks.length; i ++){
			pks[i] = paramsKey.get(i);
		}
		for(int i = 0; i< pvs.length; i ++){
			pvs[i] = paramsValue.get(i);
		}
		
		this.id = id;
		this.tag = tag;
		this.url = url;
		this.paramsKey =  pks;
		this.paramsValue = pvs;
		this.taskcDoneCallBack = taskcDoneCallBack;
		
	}
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Returns the stored array itself, so writes to it change the task's parameters.
	 */
	public String[] getParamsKey() {
		return paramsKey;
	}

	public void setParamsKey(String[] paramsKey) {
		this.paramsKey = paramsKey;
	}

	public String[] getParamsValue() {
		return paramsValue;
	}

	public void setParamsValue(String[] paramsValue) {
		this.paramsValue = paramsValue;
	}

	public void SetOnTaskDoneCallBack(OnTaskDoneCallBack taskDoneCallBack) {
		this.taskcDoneCallBack = taskDoneCallBack;
	}

	public OnTaskDoneCallBack getOnTaskDoneCallBack() {
		return taskcDoneCallBack;
	}

	public interface OnTaskDoneCallBack {
		public void onTaskDoneSucess(String result,int id,String RequestTag);

 		public void onTaskDoneFail(String Result,int id,String RequestTag);
	}

}
