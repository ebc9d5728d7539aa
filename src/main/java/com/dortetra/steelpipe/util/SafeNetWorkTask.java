/*
 * Builds a NetWorkTask with exactly two parameters: req_from set to NetApi.REQ_FROM_APP and data
 * carrying the caller's JSON string.
 */
package com.dortetra.steelpipe.util;

import com.dortetra.steelpipe.net.NetApi;

/**带 req_from 与 data 参数的网络请求任务<br>
 *<br>
 */
public class SafeNetWorkTask extends com.common.net.NetWorkTask {



	public SafeNetWorkTask(int id,String tag,String url,String jsonStr,com.common.net.NetWorkTask.OnTaskDoneCallBack taskcDoneCallBack){
		super(id, tag, url, new String[]{"req_from","data"}, new String[]{NetApi.REQ_FROM_APP,jsonStr}, taskcDoneCallBack);
 	}
}
