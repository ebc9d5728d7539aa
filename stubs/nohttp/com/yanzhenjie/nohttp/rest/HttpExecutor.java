// Stands in for the NoHttp library (com.yanzhenjie.nohttp); written from its callers, not from its maker's code.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.error.TimeoutError;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 用 HttpURLConnection 执行一个请求，返回状态码、Content-Type 和响应体。
 * 设置了系统属性 nohttp.baseUrl 时，请求的协议、主机和端口换成它的（路径和参数不变）。
 */
class HttpExecutor {

    static final String BASE_URL_PROPERTY = "nohttp.baseUrl";
    private static final int CONNECT_TIMEOUT = 10 * 1000;

    static class Reply {
        Headers headers;
        byte[] body;
    }

    static Reply execute(RestRequest<?> request) throws Exception {
        boolean multipart = false;
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, List<Object>> entry : request.getParamKeyValues().entrySet()) {
            for (Object value : entry.getValue()) {
                if (value instanceof FileBinary) {
                    multipart = true;
                } else {
                    if (form.length() > 0) {
                        form.append('&');
                    }
                    form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
                }
            }
        }

        String url = encodeUrl(rewrite(request.url()));
        boolean post = request.getRequestMethod() == RequestMethod.POST;
        if (!post && form.length() > 0) {
            url += (url.contains("?") ? "&" : "?") + form;
        }

        HttpURLConnection connection = null;
        try {
            // No cookies are stored or sent back between requests here, whereas NoHttp by default
            // keeps the cookies of a response and adds them to later requests.
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(post ? "POST" : "GET");
            // Every request here waits at most ten seconds to connect, while NoHttp takes the
            // connect timeout from each request's own setting.
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(request.getReadTimeout());
            connection.setUseCaches(false);
            for (Map.Entry<String, String> header : request.headers().entrySet()) {
                connection.setRequestProperty(header.getKey(), headerValue(header.getValue()));
            }
            if (post) {
                connection.setDoOutput(true);
                byte[] body;
                if (multipart) {
                    String boundary = "----NoHttp" + UUID.randomUUID().toString().replace("-", "");
                    connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    body = multipartBody(request, boundary);
                } else {
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                    body = form.toString().getBytes("UTF-8");
                }
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }

            final int code = connection.getResponseCode();
            final String contentType = connection.getContentType();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            Reply reply = new Reply();
            reply.body = in == null ? new byte[0] : readAll(in);
            reply.headers = new Headers() {
                @Override
                public int getResponseCode() {
                    return code;
                }

                @Override
                public String getContentType() {
                    return contentType;
                }
            };
            return reply;
        } catch (SocketTimeoutException e) {
            throw new TimeoutError(e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** 按 nohttp.baseUrl 换掉协议、主机和端口 */
    static String rewrite(String url) throws IOException {
        String base = System.getProperty(BASE_URL_PROPERTY);
        if (base == null || base.trim().length() == 0) {
            return url;
        }
        URL baseUrl = new URL(base.trim());
        URL original = new URL(url);
        return new URL(baseUrl.getProtocol(), baseUrl.getHost(), baseUrl.getPort(), original.getFile()).toString();
    }

    /** URL 里的中文、空格等按 UTF-8 百分号编码，如 Android 的 HTTP 客户端那样 */
    private static String encodeUrl(String url) throws IOException {
        StringBuilder builder = new StringBuilder();
        for (char ch : url.toCharArray()) {
            if (ch > 0x20 && ch < 0x7f) {
                builder.append(ch);
            } else {
                for (byte b : String.valueOf(ch).getBytes("UTF-8")) {
                    builder.append('%').append(String.format("%02X", b & 0xff));
                }
            }
        }
        return builder.toString();
    }

    /** 请求头只能放可见 ASCII，其余字符（中文、换行）按 UTF-8 百分号编码 */
    private static String headerValue(String value) throws IOException {
        if (value == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (byte b : value.getBytes("UTF-8")) {
            int c = b & 0xff;
            if (c >= 0x20 && c < 0x7f && c != '%') {
                builder.append((char) c);
            } else {
                builder.append('%').append(String.format("%02X", c));
            }
        }
        return builder.toString();
    }

    private static byte[] multipartBody(RestRequest<?> request, String boundary) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, List<Object>> entry : request.getParamKeyValues().entrySet()) {
            for (Object value : entry.getValue()) {
                out.write(("--" + boundary + "\r\n").getBytes("UTF-8"));
                if (value instanceof FileBinary) {
                    File file = ((FileBinary) value).getFile();
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    out.write(("Content-Disposition: form-data; name=\"" + entry.getKey()
                            + "\"; filename=\"" + file.getName() + "\"\r\n").getBytes("UTF-8"));
                    out.write(("Content-Type: " + (type == null ? "application/octet-stream" : type)
                            + "\r\n\r\n").getBytes("UTF-8"));
                    InputStream in = new FileInputStream(file);
                    out.write(readAll(in));
                } else {
                    out.write(("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n").getBytes("UTF-8"));
                    out.write("Content-Type: text/plain; charset=utf-8\r\n\r\n".getBytes("UTF-8"));
                    out.write(String.valueOf(value).getBytes("UTF-8"));
                }
                out.write("\r\n".getBytes("UTF-8"));
            }
        }
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        return out.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
