package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stands in for the app's HTTP server, the Service.php reached at the ServerIP setting.
 * It answers the form posts of ToHttpPost.diaoyongphp: bsmystr1 is the credentials JSON,
 * bsmystr3 the request JSON, bsmystr4 the table and bsmystr5 the op. Every reply is computed
 * from in-memory tables, seeded from stubs/seed.json, and is either a status word or
 * {"posts":[...]} whose rows carry the Chinese column names that the app reads.
 */
public class StubServer {
    /** The request keys that the app sends, each with the column it stands for. */
    private static final Map<String, String> COLUMNS = new HashMap<>();

    static {
        String[] pairs = {
                "ID", "ID", "JiBieMingCheng", "级别名称", "KeMuMingCheng", "科目名称",
                "KaoChangMingCheng", "考场名称", "ShiJuanMingCheng", "试卷名称", "MoBanMingCheng", "模板名称",
                "JiBie", "级别", "KeMu", "科目", "BiaoQian", "标签", "TiXing", "题型",
                "TianJiaRiQi", "添加日期", "YongHuZhangHao", "用户账号", "ChuJuanLeiXing", "出卷类型",
                "KaoShiMoShi", "考试模式", "XianZhiLeiXing", "限制类型", "ZhongZhiCiShu", "重置次数",
                "YiKaoShiChang", "已考时长", "ZongTiShu", "总题数", "YiZuoTiShu", "已作题数",
                "ZhengQueTiShu", "正确题数", "CuoWuTiShu", "错误题数", "ZongDeFen", "总得分",
                "DangQianZhuangTai", "当前状态", "XiaoTiXuHao", "小题序号", "XieRuDaAn", "写入答案",
                "TiMuID", "题目ID", "LeiXing", "类型", "BeiZhu", "备注"};
        for (int i = 0; i < pairs.length; i += 2) {
            COLUMNS.put(pairs[i], pairs[i + 1]);
        }
    }

    /** Question columns that go out gzipped and Base64-encoded, the form GZIP.unCompress undoes. */
    private static final List<String> COMPRESSED = Arrays.asList(
            "题目内容", "选项A", "选项B", "选项C", "选项D", "选项E", "选项F", "题目解析");

    /** Format of 到期时间, the membership expiry. */
    private static final DateTimeFormatter EXPIRY = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Map<String, List<Map<String, String>>> tables = new HashMap<>();
    private HttpServer server;

    /** Loads the seed (system property stub.seed, else stubs/seed.json) and serves on a free port. */
    public static StubServer start() throws Exception {
        StubServer stub = new StubServer();
        stub.load(System.getProperty("stub.seed", "stubs/seed.json"));
        stub.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        stub.server.createContext("/Service.php", stub::handle);
        stub.server.start();
        return stub;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/Service.php";
    }

    /** The live rows of a table: changes made to them are seen by the next request. */
    public synchronized List<Map<String, String>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public void stop() {
        server.stop(0);
    }

    private void load(String path) throws Exception {
        JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
        Iterator<String> names = seed.keys();
        while (names.hasNext()) {
            String name = names.next();
            JSONArray rows = seed.getJSONArray(name);
            List<Map<String, String>> table = table(name);
            for (int i = 0; i < rows.length(); i++) {
                JSONObject item = rows.getJSONObject(i);
                Map<String, String> row = new LinkedHashMap<>();
                Iterator<String> columns = item.keys();
                while (columns.hasNext()) {
                    String column = columns.next();
                    row.put(column, item.optString(column));
                }
                table.add(row);
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        int status = HttpURLConnection.HTTP_OK;
        String reply;
        try {
            reply = reply(form.getOrDefault("bsmystr4", ""), form.getOrDefault("bsmystr5", ""),
                    json(form.get("bsmystr1")), json(form.get("bsmystr3")));
        } catch (Exception e) {
            e.printStackTrace();
            status = HttpURLConnection.HTTP_INTERNAL_ERROR;
            reply = e.toString();
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized String reply(String table, String op, JSONObject user, JSONObject request) throws Exception {
        Map<String, String> account = account(user);
        if (table.equals("YongHuBiao")) {
            return accountOp(op, user, account);
        }
        if (table.equals("KaoShiJiLu") || table.equals("XieRuDaAn") || table.equals("JiuCuoJiLu")) {
            if (account == null) {
                return failure(op);
            }
            return userOp(table, op, request, account.get("账号"));
        }
        return catalogOp(table, op, request, account);
    }

    /** Sign-in, device code, password change and reset, register, close and buy membership. */
    private String accountOp(String op, JSONObject user, Map<String, String> account) throws Exception {
        String zhangHao = user.optString("ZhangHao");
        String miMa = user.optString("MiMa");
        String yingJianMa = user.optString("YingJianMa");
        String newMiMa = user.optString("NewMiMa");
        if (op.equals("bs12")) {
            if (zhangHao.isEmpty() || miMa.isEmpty() || !select("YongHuBiao", map("账号", zhangHao)).isEmpty()) {
                return "添加失败";
            }
            Map<String, String> row = map("账号", zhangHao);
            row.put("密码", miMa);
            row.put("到期时间", "");
            row.put("硬件码", "");
            table("YongHuBiao").add(row);
            return "添加成功";
        }
        if (op.equals("bs106")) {
            List<Map<String, String>> rows = select("YongHuBiao", map("账号", zhangHao));
            if (zhangHao.isEmpty() || rows.isEmpty() || yingJianMa.isEmpty() || newMiMa.isEmpty()
                    || !yingJianMa.equals(rows.get(0).get("硬件码"))) {
                return "修改失败";
            }
            rows.get(0).put("密码", newMiMa);
            return "修改成功";
        }
        if (account == null) {
            return op.equals("bs105") ? "修改失败" : "查询失败";
        }
        switch (op) {
            case "bs104":
                if (!yingJianMa.isEmpty()) {
                    account.put("硬件码", yingJianMa);
                }
                return posts(Collections.singletonList(account));
            case "bs107":
                return posts(Collections.singletonList(account));
            case "bs105":
                if (newMiMa.isEmpty()) {
                    return "修改失败";
                }
                account.put("密码", newMiMa);
                return posts(Collections.singletonList(account));
            case "bs103":
                table("YongHuBiao").remove(account);
                table("KaoShiJiLu").removeAll(select("KaoShiJiLu", map("用户账号", account.get("账号"))));
                table("XieRuDaAn").removeAll(select("XieRuDaAn", map("用户账号", account.get("账号"))));
                return "注销成功";
            case "bs109":
                // No payment can be made here, so the purchase stays unpaid and 到期时间 unchanged.
                return "未支付";
            default:
                return "查询失败";
        }
    }

    /** Exam records, written answers and wrong-answer reports of the signed-in account. */
    private String userOp(String table, String op, JSONObject request, String user) throws Exception {
        Map<String, String> key = map("用户账号", user);
        if (!(table.equals("KaoShiJiLu") && op.equals("bs16"))) {
            key.put("级别", request.optString("JiBie"));
            key.put("科目", request.optString("KeMu"));
            key.put("考场名称", request.optString("KaoChangMingCheng"));
        }
        List<Map<String, String>> rows = select(table, key);
        Map<String, String> row = columns(request);
        row.put("用户账号", user);
        switch (table + " " + op) {
            case "KaoShiJiLu bs16":
            case "XieRuDaAn bs16":
                return posts(rows);
            case "KaoShiJiLu bs17":
                return rows.isEmpty() ? "不存在" : "存在";
            case "KaoShiJiLu bs13":
                return rows.isEmpty() ? "查询失败" : posts(rows.subList(0, 1));
            case "KaoShiJiLu bs12":
                if (!rows.isEmpty()) {
                    return "添加失败";
                }
                row.put("添加日期", LocalDate.now().toString());
                table(table).add(row);
                return "添加成功";
            case "KaoShiJiLu bs10":
            case "KaoShiJiLu bs101":
                if (rows.isEmpty()) {
                    return "修改失败";
                }
                rows.get(0).putAll(row);
                return "修改成功";
            case "KaoShiJiLu bs102":
                if (rows.isEmpty()) {
                    return "修改失败";
                }
                for (String column : Arrays.asList("已考时长", "已作题数", "正确题数", "错误题数", "总得分")) {
                    rows.get(0).put(column, "0");
                }
                rows.get(0).put("当前状态", "进行中");
                rows.get(0).put("重置次数", String.valueOf(number(rows.get(0).get("重置次数")) + 1));
                table("XieRuDaAn").removeAll(select("XieRuDaAn", key));
                return "修改成功";
            case "XieRuDaAn bs12":
                key.put("小题序号", request.optString("XiaoTiXuHao"));
                table(table).removeAll(select(table, key));
                table(table).add(row);
                return "添加成功";
            case "JiuCuoJiLu bs12":
                if (select("TiMuBiao", map("ID", request.optString("TiMuID"))).isEmpty()) {
                    return "添加失败";
                }
                row.put("添加日期", LocalDate.now().toString());
                table(table).add(row);
                return "添加成功";
            default:
                return failure(op);
        }
    }

    /** Levels, subjects, rooms, papers, templates and questions. */
    private String catalogOp(String table, String op, JSONObject request, Map<String, String> account) throws Exception {
        Map<String, String> filter = columns(request);
        switch (op) {
            case "bs16":
            case "bs161":
                return posts(select(table, filter));
            case "bs131":
                if (account == null) {
                    return "103";
                }
                List<Map<String, String>> rows = select(table, filter);
                if (rows.isEmpty()) {
                    return table.equals("TiMuBiao") ? "查询失败" : "104";
                }
                if ("会员".equals(rows.get(0).get("限制类型")) && !isMember(account)) {
                    return "105";
                }
                return posts(Collections.singletonList(table.equals("TiMuBiao") ? compress(rows.get(0)) : rows.get(0)));
            case "bs162":
                // A template line: random questions of its level, subject, tag and type.
                List<Map<String, String>> drawn = new ArrayList<>();
                for (Map<String, String> question : select("TiMuBiao", filter)) {
                    Map<String, String> id = map("ID", question.get("ID"));
                    id.put("级别", question.get("级别"));
                    id.put("科目", question.get("科目"));
                    id.put("题型", question.get("题型"));
                    drawn.add(id);
                }
                Collections.shuffle(drawn);
                return posts(drawn.subList(0, Math.min(number(request.optString("TiShu")), drawn.size())));
            default:
                return "查询失败";
        }
    }

    /** The account whose 账号 and 密码 are the ZhangHao and MiMa sent, or null. */
    private Map<String, String> account(JSONObject user) {
        if (user.optString("ZhangHao").isEmpty()) {
            return null;
        }
        Map<String, String> filter = map("账号", user.optString("ZhangHao"));
        filter.put("密码", user.optString("MiMa"));
        List<Map<String, String>> rows = select("YongHuBiao", filter);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static boolean isMember(Map<String, String> account) {
        try {
            return LocalDateTime.parse(account.get("到期时间"), EXPIRY).isAfter(LocalDateTime.now());
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static String failure(String op) {
        switch (op) {
            case "bs12":
                return "添加失败";
            case "bs10":
            case "bs101":
            case "bs102":
                return "修改失败";
            default:
                return "查询失败";
        }
    }

    /** The rows that agree with every filter column they have. */
    private List<Map<String, String>> select(String table, Map<String, String> filter) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> row : tables.getOrDefault(table, Collections.emptyList())) {
            boolean match = true;
            for (Map.Entry<String, String> entry : filter.entrySet()) {
                if (row.containsKey(entry.getKey()) && !row.get(entry.getKey()).equals(entry.getValue())) {
                    match = false;
                }
            }
            if (match) {
                found.add(row);
            }
        }
        return found;
    }

    /** The request's known keys, renamed to their columns. */
    private static Map<String, String> columns(JSONObject request) {
        Map<String, String> row = new LinkedHashMap<>();
        Iterator<String> keys = request.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (COLUMNS.containsKey(key)) {
                row.put(COLUMNS.get(key), request.optString(key));
            }
        }
        return row;
    }

    private static Map<String, String> map(String column, String value) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put(column, value);
        return row;
    }

    private static Map<String, String> compress(Map<String, String> row) throws IOException {
        Map<String, String> copy = new LinkedHashMap<>(row);
        for (String column : COMPRESSED) {
            String text = copy.get(column);
            if (text != null && !text.isEmpty()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
                    gzip.write(text.getBytes(StandardCharsets.UTF_8));
                }
                copy.put(column, Base64.getEncoder().encodeToString(bytes.toByteArray()));
            }
        }
        return copy;
    }

    private static String posts(List<Map<String, String>> rows) throws Exception {
        JSONArray array = new JSONArray();
        for (Map<String, String> row : rows) {
            JSONObject item = new JSONObject();
            for (Map.Entry<String, String> entry : row.entrySet()) {
                item.put(entry.getKey(), entry.getValue());
            }
            array.put(item);
        }
        return new JSONObject().put("posts", array).toString();
    }

    private static JSONObject json(String text) {
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
