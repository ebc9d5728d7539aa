// Stands in for the NoHttp library (com.yanzhenjie.nohttp); written from its callers, not from its maker's code.
package com.yanzhenjie.nohttp;

import java.io.File;

/**
 * 以文件为内容的上传参数，作为 multipart/form-data 的一部分发送
 */
public class FileBinary implements Binary {

    private final File file;

    public FileBinary(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
