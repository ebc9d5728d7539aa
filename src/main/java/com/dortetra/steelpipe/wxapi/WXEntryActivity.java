/*
 * Inherits all WeChat callback handling from WXCallbackActivity unchanged.
 */
package com.dortetra.steelpipe.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
