// Stands in for the NoHttp library (com.yanzhenjie.nohttp); written from its callers, not from its maker's code.
package com.yanzhenjie.nohttp;

/**
 * 上传的文件参数
 */
public interface Binary {
}
