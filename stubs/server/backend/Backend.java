// Stands in for the app's backend (the .ashx handlers behind the *.example hosts); runs in this JVM for tests and the start.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 本机上的后台替身：HttpServer 在 127.0.0.1 的空闲端口，系统属性 nohttp.baseUrl 指向它。
 * 按种类保存记录（从数据文件或 seed 开始，否则为空），应答见 Actions。
 */
public class Backend {

    public static final String BASE_URL_PROPERTY = "nohttp.baseUrl";

    /** App 发来的一次请求 */
    public static class Request {
        public final String method;
        public final String path;
        /** 路径最后一段，小写，去掉 .ashx，如 manage、login、newsinfo1 */
        public final String handler;
        public final String action;
        /** 每个字段的第一个值（查询串和表单合在一起） */
        public final Map<String, String> params;
        /** 每个字段的全部值 */
        public final Map<String, List<String>> multi;
        /** 上传的文件（已存到临时目录） */
        public final Map<String, File> files;

        Request(String method, String path, String handler, String action, Map<String, List<String>> multi,
                Map<String, File> files) {
            this.method = method;
            this.path = path;
            this.handler = handler;
            this.action = action;
            this.multi = multi;
            this.files = files;
            Map<String, String> first = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> e : multi.entrySet()) {
                first.put(e.getKey(), e.getValue().get(0));
            }
            this.params = first;
        }

        public String get(String name) {
            return params.get(name);
        }

        @Override
        public String toString() {
            return method + " " + handler + "." + action + " " + params + (files.isEmpty() ? "" : " files=" + files.keySet());
        }
    }

    final Map<String, List<Map<String, Object>>> data = new LinkedHashMap<>();
    final Map<String, String> smsCodes = new LinkedHashMap<>();
    private final List<Request> requests = new ArrayList<>();
    private final Actions actions = new Actions(this);
    private int nextId = 1;
    private HttpServer server;
    private File uploadDir;
    private String url;

    public static Backend start() {
        return start(null);
    }

    /** @param dataFile JSON 对象：种类名 → 记录数组，如 {"User":[{"userName":"a","password":"1","mobile":"138..."}]} */
    public static Backend start(File dataFile) {
        Backend backend = new Backend();
        try {
            if (dataFile != null) {
                String text = new String(Files.readAllBytes(dataFile.toPath()), "UTF-8");
                JSONObject json = JSON.parseObject(text, Feature.OrderedField);
                for (String kind : json.keySet()) {
                    for (Object o : json.getJSONArray(kind)) {
                        backend.seed(kind, (Map<String, Object>) o);
                    }
                }
            }
            backend.uploadDir = Files.createTempDirectory("backend-upload").toFile();
            backend.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            backend.server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    backend.serve(exchange);
                }
            });
            backend.server.start();
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
        backend.url = "http://127.0.0.1:" + backend.server.getAddress().getPort();
        System.setProperty(BASE_URL_PROPERTY, backend.url);
        return backend;
    }

    public void stop() {
        server.stop(0);
        for (File file : uploadDir.listFiles()) {
            file.delete();
        }
        uploadDir.delete();
        if (url.equals(System.getProperty(BASE_URL_PROPERTY))) {
            System.clearProperty(BASE_URL_PROPERTY);
        }
    }

    public String url() {
        return url;
    }

    // ---- test helpers ----

    /**
     * 存一条记录并返回存下的记录（带 id；给了 id 就用它）。记录带已有的 id 时并入那条记录。
     * 种类 User 的记录没有 guid 时给它一个。
     */
    public synchronized Map<String, Object> seed(String kind, Map<String, Object> record) {
        Map<String, Object> rec = new LinkedHashMap<>(record);
        Object id = rec.get("id");
        if (id != null) {
            Map<String, Object> old = find(kind, String.valueOf(id));
            if (old != null) {
                old.putAll(rec);
                return old;
            }
        }
        return add(kind, rec);
    }

    /** 某种类的全部记录（活的） */
    public synchronized List<Map<String, Object>> records(String kind) {
        List<Map<String, Object>> list = data.get(kind);
        return list == null ? new ArrayList<Map<String, Object>>() : new ArrayList<>(list);
    }

    public synchronized List<Request> requests() {
        return new ArrayList<>(requests);
    }

    /** 最后一次带这个 action 的请求（不分大小写；没有 action 的按处理程序名，如 UploadAjax），没有则 null */
    public synchronized Request lastRequest(String action) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            Request r = requests.get(i);
            if (action.equalsIgnoreCase(r.action != null ? r.action : r.handler)) {
                return requests.get(i);
            }
        }
        return null;
    }

    /** 最近一次发给这个手机号的短信验证码，没有则 null */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** 只有测试自己能给用户钢币 */
    public synchronized void setCoins(String guid, int coins) {
        user(guid).put("steelCoin", coins);
    }

    /** 只有测试自己能开通店铺（到期时间 yyyy/MM/dd HH:mm:ss） */
    public synchronized void setShopOpen(String guid, String expireTime) {
        user(guid).put("openExpireTime", expireTime);
    }

    private Map<String, Object> user(String guid) {
        Map<String, Object> user = userByGuid(guid);
        if (user == null) {
            throw new IllegalArgumentException("no user with guid " + guid);
        }
        return user;
    }

    // ---- store ----

    Map<String, Object> add(String kind, Map<String, Object> rec) {
        Object id = rec.get("id");
        if (id == null) {
            rec.put("id", nextId++);
        } else if (String.valueOf(id).matches("\\d{1,9}")) {
            nextId = Math.max(nextId, Integer.parseInt(String.valueOf(id)) + 1);
        }
        if ("User".equals(kind) && rec.get("guid") == null) {
            rec.put("guid", UUID.randomUUID().toString());
        }
        List<Map<String, Object>> list = data.get(kind);
        if (list == null) {
            list = new ArrayList<>();
            data.put(kind, list);
        }
        list.add(rec);
        return rec;
    }

    /** 记录里嵌套的行（如求购明细）也取一个不重复的编号 */
    int nextRowId() {
        return nextId++;
    }

    List<Map<String, Object>> list(String kind) {
        List<Map<String, Object>> list = data.get(kind);
        return list == null ? Collections.<Map<String, Object>>emptyList() : list;
    }

    Map<String, Object> find(String kind, String id) {
        for (Map<String, Object> rec : list(kind)) {
            if (String.valueOf(rec.get("id")).equals(id)) {
                return rec;
            }
        }
        return null;
    }

    Map<String, Object> userByGuid(String guid) {
        if (guid == null || guid.isEmpty()) {
            return null;
        }
        for (Map<String, Object> rec : list("User")) {
            if (guid.equals(rec.get("guid"))) {
                return rec;
            }
        }
        return null;
    }

    File saveUpload(String name, byte[] content) throws IOException {
        String ext = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : "";
        File file = new File(uploadDir, UUID.randomUUID().toString().replace("-", "") + ext);
        FileOutputStream out = new FileOutputStream(file);
        out.write(content);
        out.close();
        return file;
    }

    // ---- HTTP ----

    private void serve(HttpExchange exchange) throws IOException {
        int code = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            String path = exchange.getRequestURI().getRawPath();
            if (path.startsWith("/upload/")) {
                File file = new File(uploadDir, new File(path).getName());
                if (file.isFile()) {
                    body = Files.readAllBytes(file.toPath());
                    type = "application/octet-stream";
                } else {
                    code = 404;
                    body = "{\"message\":\"文件不存在\"}".getBytes("UTF-8");
                }
            } else {
                Request request = parse(exchange, path);
                Object answer;
                synchronized (this) {
                    requests.add(request);
                    answer = actions.answer(request);
                }
                if (answer == null) {
                    code = 404;
                    answer = Actions.map("message", "没有这个地址或信息：" + path);
                } else if (answer instanceof Actions.Failure) {
                    code = 500;
                    answer = Actions.map("message", ((Actions.Failure) answer).message);
                }
                body = JSON.toJSONString(answer).getBytes("UTF-8");
            }
        } catch (Exception e) {
            code = 500;
            body = JSON.toJSONString(Actions.map("message", String.valueOf(e))).getBytes("UTF-8");
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private Request parse(HttpExchange exchange, String path) throws IOException {
        Map<String, List<String>> multi = new LinkedHashMap<>();
        Map<String, File> files = new LinkedHashMap<>();
        decodeForm(exchange.getRequestURI().getRawQuery(), multi);
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9), multi, files);
        } else if (body.length > 0) {
            decodeForm(new String(body, "UTF-8"), multi);
        }
        String last = path.substring(path.lastIndexOf('/') + 1).toLowerCase();
        String handler = last.endsWith(".ashx") ? last.substring(0, last.length() - 5) : last;
        String action = multi.containsKey("action") ? multi.get("action").get(0) : null;
        return new Request(exchange.getRequestMethod(), path, handler, action, multi, files);
    }

    private static void decodeForm(String form, Map<String, List<String>> multi) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            put(multi, decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void put(Map<String, List<String>> multi, String name, String value) {
        List<String> values = multi.get(name);
        if (values == null) {
            values = new ArrayList<>();
            multi.put(name, values);
        }
        values.add(value);
    }

    private void parseMultipart(byte[] body, String boundary, Map<String, List<String>> multi,
                                Map<String, File> files) throws IOException {
        // ISO-8859-1 keeps one char per byte, so indexes match the bytes
        String text = new String(body, "ISO-8859-1");
        String delimiter = "--" + boundary;
        int pos = text.indexOf(delimiter);
        while (pos >= 0) {
            int headStart = pos + delimiter.length();
            if (text.startsWith("--", headStart)) {
                break;
            }
            headStart += 2;
            int headEnd = text.indexOf("\r\n\r\n", headStart);
            int next = text.indexOf("\r\n" + delimiter, headEnd);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = text.substring(headStart, headEnd);
            String name = attribute(head, "name");
            String fileName = attribute(head, "filename");
            byte[] content = new byte[next - headEnd - 4];
            System.arraycopy(body, headEnd + 4, content, 0, content.length);
            if (fileName != null) {
                files.put(name, saveUpload(fileName, content));
            } else if (name != null) {
                put(multi, name, new String(content, "UTF-8"));
            }
            pos = next + 2;
        }
    }

    private static String attribute(String head, String name) {
        int i = head.indexOf(" " + name + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + name + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int start = i + name.length() + 3;
        return head.substring(start, head.indexOf('"', start));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }
}
