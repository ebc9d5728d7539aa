/*
 * Reads an InputStream to its end in 1KB chunks into memory, returns the bytes and always closes
 * the input stream.
 */
package com.common.until;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 流读取工具
 */
public class StreamTool {

    /**
     * 读出流中全部数据，读完后关闭流
     */
    public static byte[] read(InputStream inStream) throws IOException {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        try {
            // read returns -1 only at end of stream; a 0 count just writes nothing.
            while ((len = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
        } finally {
            // Runs even if read throws, so the caller must not use the stream afterwards.
            inStream.close();
        }
        return outStream.toByteArray();
    }
}
