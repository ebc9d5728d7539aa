// Stands in for the app's backend: answers each .ashx action from the records Backend holds.
package backend;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 按 action 名字的规律作答：…Add/…Edit/…Save 存，…List 列（分页），…Show 取一条，…Del 删，
 * …Exists 答有无未读（1/0），…Read/…Pass 置标记。种类取自去掉动词的名字（处理程序名末尾的数字接在后面，
 * 如 newsInfo1.ashx NewsInfoList → NewsInfo1）。不合规律的写在 TABLE 里；登录、短信、钢币、
 * 充值、上传、OCR 由下面的方法作答。
 */
final class Actions {

    /** 不合规律的 action：键为 "Action" 或 "handler.Action"（后者优先），值为选项，见 Spec */
    private static final String[] TABLE = {
            // 列表的键不是 action 名
            "ad", "k=AD key=adList",
            "NewsInfoList", "key=newslist",
            "IndexNewsInfo", "k=NewsInfo key=newslist",
            "IndexBrand", "k=Brand key=brandList",
            "AppShopBannerList", "key=equipmentList",
            "EquipmentImgList", "k=Equipment key=equipmentList",
            "EquipmentTextList", "k=Equipment key=equipmentList",
            "ProcessingEnterpriseList", "key=equipmentList",
            "CompanyAlbumList", "key=albumList",
            "IndexUseSteelEnterprise", "k=UseSteelEnterprise key=useSteelEnterpriseList",
            "UserCollectList", "key=collectList",
            "BankTimeLimit", "key=timeLimit",
            "SteelTradeStockUnit", "key=stockUnit",
            "FactoryOwnershipList", "key=factoryOwnership",
            "NumberOfEmployeesList", "key=mumberOfEmployees",
            "NewsInfoPrice", "key=priceList",
            "PurchasePrice", "key=priceList",
            "ShopOpenPrice", "key=priceList",
            "ProcessingOpenPrice", "key=priceList",
            "ShopLogoShow", "key=shop",
            "purchase.PurchaseListB", "key=purchaseList",
            "purchase.PurchaseShowB", "key=purchase",
            // 一条记录的字段放在最外层
            "CompanyIntroductionShow", "v=single",
            "IntroductionShow", "v=single k=CompanyIntroduction",
            "ShopLogo", "v=single as=shopLogo:imgUrl",
            "BillDeclare", "v=single",
            "AndroidAppVersion", "v=single",
            "AppUserProtocol", "v=single",
            "AppHelp", "v=single",
            // 用户自己的记录
            "UserImgEdit", "k=User",
            "UserImgShow", "k=User key=user",
            "ShopUserShow", "k=User key=user",
            "manage.ShopUserShow", "k=User key=shopUser",
            "EasemobOpen", "v=edit k=User map=txtPassword:easemobPassword set=easemobOpen:1",
            "UserShopAdd", "v=edit map=txtProvince:registeredProvince,txtCity:registeredCity",
            "ShopAudit2", "v=edit k=ShopAudit",
            "BrokeNewsEdit", "v=add",
            "FeedbackEdit", "v=add",
            // 求购和报价（报价记 toGuid = 求购的发布人）
            "PurchaseSave", "v=add audit rows=purchaseDatail:GoodsName,Unit,Quantity,Material,Specification,Standard,DeliveryPlace,Technology,SingleWeight",
            "PurchaseReply", "v=add map=id:purchaseID,hidId:purchaseDatailID audit",
            "PurchaseReplyB", "v=add map=id:purchaseID",
            "MyPurchaseReplyList", "k=PurchaseReply",
            "MyPurchaseReplyDel", "k=PurchaseReply",
            "MyPurchaseReplyListB", "k=PurchaseReplyB",
            "MyPurchaseReplyB", "v=show k=PurchaseReplyB key=myPurchaseReplyB",
            "MyPurchaseReplyDelB", "k=PurchaseReplyB",
            "PurchaseReplyListB", "key=purchaseReplyList map=id:purchaseID to",
            "PurchaseReplyExists", "map=id:purchaseID to",
            "PurchaseReplyExistsB", "map=id:purchaseID to",
            "PurchaseReplyAllExists", "k=PurchaseReply to",
            "PurchaseStatistics", "v=count k=Purchase",
            "PurchaseTodayStatistics", "v=count k=Purchase when=today",
            "PurchaseNotExpireStatistics", "v=count k=Purchase when=open",
            "PurchaseReplyStatistics", "v=count k=PurchaseReply",
            "TaskLogStatistics", "v=count k=TaskLog",
            // 评论、赞、踩、收藏
            "CommentEdit", "v=add k=NewsInfoComment map=nid:newsInfoID,cc:commentContent",
            "NewsInfoCommentList1", "map=nid:newsInfoID",
            "CommentReply", "v=reply k=NewsInfoComment map=nicd:id,cc:commentContent",
            "CommentPraise", "v=inc k=NewsInfoComment map=nicd:id f=praiseNumber",
            "CommentCriticize", "v=inc k=NewsInfoComment map=nicd:id f=criticizeNumber",
            "NewsInfoPraise", "v=inc k=NewsInfo map=nid:id f=praiseNumber",
            "NewsInfoCriticize", "v=inc k=NewsInfo map=nid:id f=criticizeNumber",
            "bigshotcomment.CommentEdit", "v=add k=BigShotLectureComment map=bslid:bigShotLectureID,cc:commentContent",
            "bigshotcomment.CommentList", "k=BigShotLectureComment key=bigShotLectureCommentList map=bslid:bigShotLectureID",
            "bigshotcomment.CommentReply", "v=reply k=BigShotLectureComment map=bslcid:id,cc:commentContent",
            "bigshotcomment.CommentPraise", "v=inc k=BigShotLectureComment map=bslcid:id f=praiseNumber",
            "bigshotcomment.CommentCriticize", "v=inc k=BigShotLectureComment map=bslcid:id f=criticizeNumber",
            "InfoPraise", "v=inc k=BigShot map=bslid:id f=praiseNumber",
            "InfoCriticize", "v=inc k=BigShot map=bslid:id f=criticizeNumber",
            "CollectBill", "v=add k=UserCollect map=newsInfoName:collectName",
            "CollectNewsInfo1", "v=add k=UserCollect map=newsInfoName:collectName",
            "CollectImportantNews", "v=add k=UserCollect map=newsInfoName:collectName",
            "CollectInviteTender", "v=add k=UserCollect map=newsInfoName:collectName",
            "CollectLecture", "v=add k=UserCollect map=lectureTitle:collectName",
            // 企业资料：要先通过企业认证
            "WasteEdit", "audit",
            "SteelTradeProductEdit", "audit",
            "EquipmentEdit", "audit",
            "ProcessingEnterpriseInfoEdit", "audit",
            "UseSteelEnterpriseInfoEdit", "audit",
            "SteelTradeEnterpriseInfoEdit", "audit",
            "CompanyIntroductionEdit", "audit",
            "CompanyAlbumEdit", "audit",
            "AppShopBannerEdit", "audit",
            "ShopLogoEdit", "audit",
            "BankInquiryAdd", "audit set=isPass:审核中",
            "BankDiscountAdd", "audit set=isPass:审核中",
            "CommercialDiscountAdd", "audit set=isPass:审核中",
            // 各业务区的动作
            "ShopArchivesEdit", "map=txtProvince:registeredProvince,txtCity:registeredCity,txtArea:registeredArea",
            "other.NewsInfoList", "k=NewsInfo1 key=newslist",
            "newsinfocomment1.InfoShow", "k=NewsInfo key=newsInfo",
            "CirclePostEdit", "v=add",
            "newsinfo1.NewsInfoList", "key=newslist map=at:addTime",
            // 订单：买家（guid）看自己下的，卖家（toGuid）看店铺收到的
            "PlaceGoodsOrderList", "k=GoodsOrder",
            "GetGoodsOrderList", "k=GoodsOrder to",
    };

    private static final Pattern VERB = Pattern.compile("^(.+?)(Add|Edit|Save|List|Show|Del|Exists|Read|Pass)(B?)(\\d*)$");
    private static final Pattern PREFIX = Pattern.compile("^(txt|ddl|hide|hid|rbl|cb|chk)(?=[A-Z])");
    /** 不是字段也不用来筛选的参数 */
    private static final List<String> RESERVED = Arrays.asList("action", "guid", "f", "ps", "pn", "page",
            "pageIndex", "pageSize", "rdm", "kw", "key", "mc");
    private static final List<String> KEYWORDS = Arrays.asList("kw", "key", "mc");
    /** 指一条记录的参数 */
    private static final List<String> ID_PARAMS = Arrays.asList("id", "nid", "bid", "cid", "rid");
    /** 筛选用的短参数名 → 字段 */
    private static final Map<String, String> SHORT = new HashMap<>();
    /** App 写不了的字段（钢币、开通期、认证结果只由测试或服务端设） */
    private static final List<String> PROTECTED = Arrays.asList("id", "guid", "password", "steelCoin",
            "openExpireTime", "processingExpireTime", "newsExpireTime1", "newsExpireTime3", "auditStatus",
            "shopID", "userID", "toGuid");
    private static final Map<String, String> SPECS = new HashMap<>();

    static {
        String[] shorts = {"sf", "province", "cs", "city", "dq", "area", "sid", "shopID", "at", "albumType",
                "it", "introductionType", "sc", "shopCategoryID"};
        for (int i = 0; i < shorts.length; i += 2) {
            SHORT.put(shorts[i], shorts[i + 1]);
        }
        for (int i = 0; i < TABLE.length; i += 2) {
            SPECS.put(TABLE[i], TABLE[i + 1]);
        }
    }

    /** 一个 action 怎么答 */
    private static final class Spec {
        String verb;
        String kind;
        String key;
        String field;
        String rows;
        String rowFields;
        String when;
        boolean audit;
        /** 筛选 toGuid（收到的报价）而不是 guid（自己发的） */
        boolean to;
        final Map<String, String> map = new LinkedHashMap<>();
        final Map<String, String> set = new LinkedHashMap<>();
        final Map<String, String> as = new LinkedHashMap<>();
    }

    /** 答成 HTTP 500 */
    static final class Failure {
        final String message;

        Failure(String message) {
            this.message = message;
        }
    }

    private final Backend store;
    private final Random random = new Random();

    Actions(Backend store) {
        this.store = store;
    }

    static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private static Map<String, Object> status(int status, String msg) {
        return map("status", status, "msg", msg);
    }

    Object answer(Backend.Request r) {
        if (r.path.startsWith("/ocr")) {
            return ocr(r);
        }
        if (r.path.endsWith(".json")) {
            String name = r.path.substring(r.path.lastIndexOf('/') + 1);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> rec : store.list(name.substring(0, name.length() - 5))) {
                rows.add(view(null, rec));
            }
            return rows;
        }
        if (r.path.contains("/appcontent")) {
            return appContent(r);
        }
        if (!r.path.toLowerCase().endsWith(".ashx")) {
            return null;
        }
        Map<String, Object> user = store.userByGuid(r.get("guid"));
        String a = r.action == null ? r.handler : r.action;
        if ("uploadajax".equals(r.handler) || "UpLoadFile".equals(a)) {
            return upload(r);
        }
        switch (a) {
            case "UserLogin":
                return login(r);
            case "AppCheckLogin":
                return user == null ? status(-1, "请先登录") : status(1, "已登录");
            case "UserNameValidate":
                return userBy(r.get("param")) == null ? map("status", "y", "info", "用户名可用")
                        : map("status", "n", "info", "用户名已被注册");
            case "UserVerifySMSCode":
                return sendCode(r.get("mobile"));
            case "SmsCodeValidate":
                return codeMatches(r.get("txtMobile"), r.get("txtCode")) ? map("status", "y", "info", "验证通过")
                        : map("status", "n", "info", "验证码错误");
            case "UserRegister":
                return register(r);
            case "UserGetPassword":
                return getPassword(r);
            case "UserResetPassword":
                return resetPassword(r);
            case "PasswordEdit":
                return editPassword(user, r);
            case "EasemobIsOpen":
                return user == null ? status(-1, "请先登录")
                        : status("1".equals(str(user.get("easemobOpen"))) ? 1 : 0, "");
            case "UserInvite":
                return user == null ? status(-1, "请先登录") : map("status", 1, "code", "U" + user.get("id"),
                        "url", store.url() + "/invite/?code=U" + user.get("id"));
            case "UserShare":
                return user == null ? status(-1, "请先登录") : status(1, "分享成功");
            case "UserSteelCoinNumber":
                return user == null ? status(-1, "请先登录") : map("status", 1, "result", String.valueOf(coins(user)));
            case "ShopOpenTime":
                return expireTime(user, "openExpireTime", "店铺未开通");
            case "ProcessingOpenTime":
                return expireTime(user, "processingExpireTime", "加工未开通");
            case "BuyNewsInfo":
                String n = r.handler.replaceAll("\\D", "");
                return buy(user, r, "NewsInfoPrice" + n, "1".equals(n) ? "NewsUserLog" : "InviteTenderUserLog",
                        "newsExpireTime" + n);
            case "BuyPurchase":
                return buy(user, r, "PurchasePrice", "PurchaseLimit", null);
            case "ShopOpen":
                return buy(user, r, "ShopOpenPrice", "ShopOpenLog", "openExpireTime");
            case "ProcessingOpen":
                return buy(user, r, "ProcessingOpenPrice", "ProcessingOpenLog", "processingExpireTime");
            case "PurchaseStatisticsList2":
                return purchaseStatistics();
            case "RechargeAdd":
                return recharge(user, r);
            case "PurchaseReplyList":
            case "MyPurchaseReply":
                return replyLines(a, user, r);
            case "PurchaseReplyRead":
            case "PurchaseReplyReadB":
            case "PurchaseReplyPass":
            case "PurchaseReplyPassB":
                return markReply(a, user, r);
            case "ShopStatus":
                return shopStatus(user);
            case "ShopUserShow":
                return "manage".equals(r.handler) ? shopUser(user, r) : generic(spec(r.handler, a, r), user, r);
            case "GetSteelTradeEnterpriseLimit":
                Map<String, Object> st = shopStatus(user);
                if (!Integer.valueOf(1).equals(st.get("status"))) {
                    return st;
                }
                return Integer.valueOf(5).equals(st.get("shopType")) ? status(1, "")
                        : status(2, "您不是钢铁贸易企业，请先申请");
            case "UseSteelEnterpriseInfoShow":
                // 用钢企业资料：认证为用钢企业（shopType 4）才有；没认证或别的类别答 2（去申请），没填过答 0
                Map<String, Object> use = shopStatus(user);
                if (Integer.valueOf(-1).equals(use.get("status"))) {
                    return use;
                }
                if (!Integer.valueOf(1).equals(use.get("status")) || !Integer.valueOf(4).equals(use.get("shopType"))) {
                    return status(2, Integer.valueOf(1).equals(use.get("status")) ? "您不是用钢企业，请先申请" : str(use.get("msg")));
                }
                for (Map<String, Object> rec : store.list("UseSteelEnterprise")) {
                    if (user.get("guid").equals(rec.get("guid"))) {
                        return map("status", 1, "msg", "", "useSteelEnterprise",
                                new ArrayList<Object>(Arrays.asList(view("UseSteelEnterprise", rec))));
                    }
                }
                return map("status", 0, "msg", "信息不存在", "useSteelEnterprise", new ArrayList<Object>());
            case "SteelTradeProductShow":
                return productImages(generic(spec(r.handler, a, r), user, r));
            case "WasteShow":
                return wasteShow(generic(spec(r.handler, a, r), user, r));
            default:
                return generic(spec(r.handler, a, r), user, r);
        }
    }

    /**
     * 首页的四个求购频道（钢材、设备、加工、锅炉，数据文件里的顺序）：名称、分类、图片取自数据文件，
     * 共计是各频道存着的求购数：钢材求购，和按 type 列出的设备（9、10）、加工（11）、锅炉（12）求购
     */
    private Object purchaseStatistics() {
        String[][] types = {{}, {"9", "10"}, {"11"}, {"12"}};
        List<Object> rows = new ArrayList<>();
        List<Map<String, Object>> channels = store.list("PurchaseStatistics");
        for (int i = 0; i < channels.size(); i++) {
            int count = 0;
            if (i == 0) {
                count = store.list("Purchase").size();
            } else {
                for (Map<String, Object> rec : store.list("PurchaseB")) {
                    count += Arrays.asList(types[i]).contains(str(rec.get("type"))) ? 1 : 0;
                }
            }
            Map<String, Object> row = view(null, channels.get(i));
            row.put("purchaseStatistics", String.valueOf(count));
            rows.add(row);
        }
        return map("status", 1, "statisticsList", rows);
    }

    /** 钢贸产品详情：图片按 imgArray 给，imgHost 放在产品里 */
    private Object productImages(Object answer) {
        if (answer instanceof Map && ((Map<String, Object>) answer).get("steelTradeProduct") instanceof List) {
            for (Object o : (List<Object>) ((Map<String, Object>) answer).get("steelTradeProduct")) {
                Map<String, Object> product = (Map<String, Object>) o;
                product.put("imgHost", store.url() + "/");
                product.put("imgArray", new ArrayList<Object>(Arrays.asList(map("imgUrl", product.get("imgUrl")))));
            }
        }
        return answer;
    }

    // ---- the pattern ----

    private Spec spec(String handler, String a, Backend.Request r) {
        Spec s = new Spec();
        Matcher m = VERB.matcher(a);
        if (m.matches()) {
            s.kind = m.group(1) + m.group(3);
            s.verb = m.group(2).toLowerCase();
        } else {
            s.kind = a;
            s.verb = "list";
        }
        if (s.verb.equals("save")) {
            s.verb = r.params.containsKey("id") ? "edit" : "add";
        }
        s.kind = s.kind.replaceAll("EnterpriseInfo$", "Enterprise");
        String options = SPECS.containsKey(handler + "." + a) ? SPECS.get(handler + "." + a) : SPECS.get(a);
        if (options != null) {
            for (String option : options.split(" ")) {
                String name = option.contains("=") ? option.substring(0, option.indexOf('=')) : option;
                String value = option.substring(name.length() + (option.contains("=") ? 1 : 0));
                if (name.equals("v")) {
                    s.verb = value;
                } else if (name.equals("k")) {
                    s.kind = value;
                } else if (name.equals("key")) {
                    s.key = value;
                } else if (name.equals("f")) {
                    s.field = value;
                } else if (name.equals("when")) {
                    s.when = value;
                } else if (name.equals("audit")) {
                    s.audit = true;
                } else if (name.equals("to")) {
                    s.to = true;
                } else if (name.equals("rows")) {
                    s.rows = value.substring(0, value.indexOf(':'));
                    s.rowFields = value.substring(value.indexOf(':') + 1);
                } else {
                    for (String pair : value.split(",")) {
                        String[] kv = pair.split(":");
                        (name.equals("map") ? s.map : name.equals("set") ? s.set : s.as).put(kv[0], kv[1]);
                    }
                }
            }
        }
        if (s.key == null) {
            s.key = lowerFirst(s.verb.equals("list") ? a : s.kind);
        }
        s.kind += handler.replaceAll("^.*?(\\d*)$", "$1");
        return s;
    }

    private Object generic(Spec s, Map<String, Object> user, Backend.Request r) {
        boolean write = !Arrays.asList("list", "show", "single", "count", "exists").contains(s.verb);
        if (r.params.containsKey("guid") && user == null && (write || "manage".equals(r.handler))) {
            return status(-1, "请先登录");
        }
        if (s.audit) {
            Map<String, Object> st = shopStatus(user);
            if (!Integer.valueOf(1).equals(st.get("status"))) {
                return st;
            }
        }
        Map<String, String> p = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            p.put(s.map.containsKey(e.getKey()) ? s.map.get(e.getKey()) : e.getKey(), e.getValue());
        }
        if (s.verb.equals("add") || s.verb.equals("edit")) {
            return write(s, user, r, p);
        }
        boolean targeted = !Arrays.asList("list", "count", "exists").contains(s.verb);
        String keyword = null;
        Map<String, String> filters = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : p.entrySet()) {
            String name = e.getKey();
            if (KEYWORDS.contains(name)) {
                keyword = e.getValue();
            } else if (!RESERVED.contains(name) && e.getValue().trim().length() > 0
                    && !(name.equals("cid") && e.getValue().trim().equals("-1"))) {
                // cid=-1 指所有类别，不筛选
                filters.put(targeted && ID_PARAMS.contains(name) ? "id" : field(name), e.getValue().trim());
            }
        }
        if (targeted && !s.verb.equals("show") && !s.verb.equals("single")) {
            filters.keySet().removeIf(k -> !k.equals("id") && !k.endsWith("ID"));
        }
        boolean mine = "manage".equals(r.handler) && user != null;
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> rec : store.list(s.kind)) {
            Map<String, Object> v = view(s.kind, rec);
            if (mine && !s.to && rec.get("guid") != null && !rec.get("guid").equals(user.get("guid"))) {
                continue;
            }
            if (mine && s.to && !String.valueOf(user.get("guid")).equals(rec.get("toGuid"))) {
                continue;
            }
            if (matches(v, filters, keyword) && when(s.when, rec)) {
                found.add(rec);
            }
        }
        String imgHost = store.url() + "/";
        switch (s.verb) {
            case "list":
                int size = number(p.containsKey("ps") ? p.get("ps") : p.get("pageSize"));
                int page = Math.max(1, number(p.containsKey("pn") ? p.get("pn")
                        : p.containsKey("page") ? p.get("page") : p.get("pageIndex")));
                List<Map<String, Object>> rows = new ArrayList<>();
                for (int i = 0; i < found.size(); i++) {
                    if (size <= 0 || (i >= (page - 1) * size && i < page * size)) {
                        rows.add(purchaseRow(s.kind, found.get(i), view(s.kind, found.get(i))));
                    }
                }
                int pageCount = size <= 0 ? (found.isEmpty() ? 0 : 1) : (found.size() + size - 1) / size;
                return map("status", 1, "pageCount", pageCount, "imgHost", imgHost, s.key, rows);
            case "count":
                return map("status", 1, "result", String.valueOf(found.size()));
            case "exists":
                int unread = 0;
                for (Map<String, Object> rec : found) {
                    unread += "1".equals(str(rec.get("isRead"))) ? 0 : 1;
                }
                return map("status", 1, "isExists", unread > 0 ? 1 : 0);
            case "show":
            case "single":
                if (found.isEmpty()) {
                    // 字段在最外层的单条记录没有 status 可说，没有时答 404
                    return s.verb.equals("single") ? null : map("status", 0, "msg", "信息不存在", s.key, new ArrayList<Object>());
                }
                Map<String, Object> v = purchaseRow(s.kind, found.get(0), view(s.kind, found.get(0)));
                Map<String, Object> answer = map("status", 1, "msg", "", "imgHost", imgHost);
                if (s.kind.matches("Purchase\\d*B?")) {
                    purchaseShow(s.kind, v, user, answer);
                }
                if (s.verb.equals("show")) {
                    // 单条记录里图片地址的前缀（头像、证件照）
                    v.putIfAbsent("imgDomain", imgHost);
                    answer.put(s.key, new ArrayList<Object>(Arrays.asList(v)));
                } else {
                    answer.putAll(v);
                    for (Map.Entry<String, String> e : s.as.entrySet()) {
                        answer.put(e.getValue(), v.get(e.getKey()));
                    }
                }
                return answer;
            default:
                break;
        }
        // 改记录的动作要用 id、xxxID 指明哪一条
        if (found.isEmpty() || filters.isEmpty()) {
            return status(0, "操作失败，信息不存在");
        }
        for (Map<String, Object> rec : found) {
            if (s.verb.equals("del")) {
                store.list(s.kind).remove(rec);
            } else if (s.verb.equals("read") || s.verb.equals("pass")) {
                rec.put(s.field != null ? s.field : s.verb.equals("read") ? "isRead" : "isPass", 1);
            } else if (s.verb.equals("inc")) {
                rec.put(s.field, number(str(rec.get(s.field))) + 1);
            } else if (s.verb.equals("reply")) {
                List<Object> replies = (List<Object>) rec.get("newsInfoReplyList");
                if (replies == null) {
                    replies = new ArrayList<>();
                    rec.put("newsInfoReplyList", replies);
                }
                replies.add(map("userName", user == null ? "" : user.get("userName"),
                        "commentContent", p.get("commentContent"), "addTime", now("yyyy-MM-dd HH:mm:ss")));
            }
        }
        Map<String, Object> answer = status(1, s.verb.equals("del") ? "删除成功" : "操作成功");
        if (s.verb.equals("inc")) {
            answer.put("number", str(found.get(0).get(s.field)));
        }
        return answer;
    }

    private Object write(Spec s, Map<String, Object> user, Backend.Request r, Map<String, String> p) {
        Map<String, Object> fields = new LinkedHashMap<>();
        Map<String, String> keys = new LinkedHashMap<>();
        List<String> rowFields = s.rows == null ? new ArrayList<String>() : Arrays.asList(s.rowFields.split(","));
        for (Map.Entry<String, String> e : p.entrySet()) {
            String name = e.getKey();
            String field = field(name);
            if (RESERVED.contains(name) || (s.verb.equals("edit") && name.equals("id")) || PROTECTED.contains(field)
                    || rowFields.contains(name)) {
                continue;
            }
            fields.put(field, e.getValue());
            if (Character.isLowerCase(name.charAt(0)) && !PREFIX.matcher(name).find() && !s.map.containsValue(name)) {
                keys.put(field, e.getValue());
            }
        }
        fields.putAll(s.set);
        if (s.rows != null) {
            List<Object> rows = new ArrayList<>();
            List<String> first = r.multi.get(rowFields.get(0));
            for (int i = 0; first != null && i < first.size(); i++) {
                Map<String, Object> row = map(lowerFirst(s.rows) + "ID", store.nextRowId());
                for (String name : rowFields) {
                    List<String> values = r.multi.get(name);
                    row.put(field(name), values != null && i < values.size() ? values.get(i) : "");
                }
                rows.add(row);
            }
            fields.put(s.rows, rows);
        }

        Map<String, Object> rec = null;
        String id = p.get("id");
        if (s.verb.equals("edit") && p.containsKey("id") && !id.matches("|0|-1|null|undefined")) {
            rec = store.find(s.kind, id);
            if (rec == null || (user != null && rec.get("guid") != null && !rec.get("guid").equals(user.get("guid")))) {
                return status(0, "信息不存在");
            }
        } else if (s.verb.equals("edit") && !p.containsKey("id") && user != null) {
            // 没有 id 的编辑：每个用户（和同样的普通参数）一条
            for (Map<String, Object> old : store.list(s.kind)) {
                if (user.get("guid").equals(old.get("guid")) && matches(old, keys, null)) {
                    rec = old;
                    break;
                }
            }
        }
        if (rec == null) {
            rec = new LinkedHashMap<>();
            if (user != null) {
                rec.put("guid", user.get("guid"));
                for (String field : new String[]{"shopID", "userName", "realName", "company"}) {
                    if (user.get(field) != null && !"User".equals(s.kind)) {
                        rec.put(field, user.get(field));
                    }
                }
            }
            rec.put("addTime", now("yyyy-MM-dd HH:mm:ss"));
            rec.putAll(fields);
            store.add(s.kind, rec);
        } else {
            rec.putAll(fields);
        }
        written(s.kind, rec, user);
        return map("status", 1, "msg", "提交成功", "id", rec.get("id"), "result", str(rec.get("id")),
                "shopID", user == null ? null : str(user.get("shopID")));
    }

    /** 存下后按种类补上服务端定的字段 */
    private void written(String kind, Map<String, Object> rec, Map<String, Object> user) {
        if (kind.equals("UserShop") && user != null && str(user.get("shopID")).isEmpty()) {
            user.put("shopID", str(rec.get("id")));
            rec.put("shopID", str(rec.get("id")));
        } else if (kind.equals("ShopAudit")) {
            rec.put("auditStatus", -6);
        } else if (kind.matches("Purchase\\d*B?") && rec.get("expirationDay") != null && rec.get("endTime") == null) {
            rec.put("beginTime", now("yyyy-MM-dd"));
            Calendar end = Calendar.getInstance();
            end.add(Calendar.DAY_OF_MONTH, Math.max(1, number(str(rec.get("expirationDay")))));
            rec.put("endTime", new SimpleDateFormat("yyyy-MM-dd").format(end.getTime()));
        } else if (kind.equals("Waste")) {
            wasteAlbums(rec);
        } else if (kind.matches("NewsInfoComment\\d*|BigShotLectureComment")) {
            rec.putIfAbsent("newsInfoReplyList", new ArrayList<Object>());
        } else if (kind.startsWith("PurchaseReply")) {
            Map<String, Object> purchase = store.find(kind.replace("Reply", ""), str(rec.get("purchaseID")));
            if (purchase != null) {
                rec.put("toGuid", purchase.get("guid"));
                rec.put("purchaseTitle", purchase.get("purchaseTitle"));
            }
        }
    }

    /** 求购详情：没买联系方式的人看不到电话（isLimit=1） */
    private void purchaseShow(String kind, Map<String, Object> v, Map<String, Object> user, Map<String, Object> answer) {
        // 求购单列出收到的报价（报价人、公司、时间）
        List<Object> replies = new ArrayList<>();
        for (Map<String, Object> reply : store.list(kind.replace("Purchase", "PurchaseReply"))) {
            if (str(v.get("id")).equals(str(reply.get("purchaseID")))) {
                replies.add(view(null, reply));
            }
        }
        v.put("purchaseReply", replies);
        boolean open = false;
        Map<String, Object> owner = store.find(kind, str(v.get("id")));
        if (user != null) {
            open = user.get("guid").equals(owner.get("guid"));
            for (Map<String, Object> bought : store.list("PurchaseLimit")) {
                open |= user.get("guid").equals(bought.get("guid")) && str(v.get("id")).equals(str(bought.get("purchaseID")));
            }
        }
        answer.put("isLimit", open ? 0 : 1);
        if (!open) {
            v.put("mobile", "***");
            v.put("telphone", "***");
        }
    }

    // ---- purchases and quotes ----

    /**
     * 列表行和详情里由服务端算出的字段。求购：收货地、截止日、报价状态（截止前“立即报价”）、比价家数、
     * 浏览数，设备求购的图片（ImgUrl 逗号分隔）成 purchaseAlbums；报价：给求购人看的报价人（hid…）和 rid
     */
    private Map<String, Object> purchaseRow(String kind, Map<String, Object> rec, Map<String, Object> v) {
        if (kind.matches("Purchase\\d*B?")) {
            String end = str(v.get("endTime"));
            boolean open = end.isEmpty() || end.compareTo(now("yyyy-MM-dd")) >= 0;
            v.putIfAbsent("address", str(v.get("province")) + str(v.get("city")) + str(v.get("area")));
            v.putIfAbsent("endDay", end);
            v.putIfAbsent("replyStatus", open ? "立即报价" : "已截止");
            v.putIfAbsent("status", open ? "进行中" : "已截止");
            v.putIfAbsent("click", "0");
            int replies = 0;
            for (Map<String, Object> reply : store.list(kind.replace("Purchase", "PurchaseReply"))) {
                replies += str(v.get("id")).equals(str(reply.get("purchaseID"))) ? 1 : 0;
            }
            v.put("contrastiveNumber", String.valueOf(replies));
            v.put("replyCount", String.valueOf(replies));
            if (kind.endsWith("B")) {
                List<Object> albums = new ArrayList<>();
                for (String url : str(v.get("imgUrl")).split(",")) {
                    if (!url.trim().isEmpty()) {
                        albums.add(map("purchaseAlbumsID", albums.size() + 1, "imgUrl", url.trim()));
                    }
                }
                v.put("purchaseAlbums", albums);
                v.put("imgHost", store.url() + "/");
            }
        } else if (kind.matches("PurchaseReply\\d*B?")) {
            Map<String, Object> quoter = store.userByGuid(str(rec.get("guid")));
            v.put("hidPurchaseReplyID", str(rec.get("id")));
            v.put("hidUserID", quoter == null ? "" : str(quoter.get("id")));
            v.put("hidUserName", str(rec.get("userName")));
            v.put("hidAddTime", str(rec.get("addTime")));
            v.put("rid", str(rec.get("id")));
            v.putIfAbsent("isPass", "0");
        }
        return v;
    }

    /**
     * 钢材报价对求购单的每行明细各报一价（hidId、Price、Freight、IsTaxPrice 逗号分隔）：收到的报价
     * （PurchaseReplyList，id 为求购）和我的一条报价（MyPurchaseReply，id 为报价）逐行列出，每行带上明细，
     * hidPurchasePriceID 为“报价id-明细id”
     */
    private Object replyLines(String a, Map<String, Object> user, Backend.Request r) {
        if (user == null) {
            return status(-1, "请先登录");
        }
        boolean mine = a.equals("MyPurchaseReply");
        List<Object> lines = new ArrayList<>();
        for (Map<String, Object> reply : store.list("PurchaseReply")) {
            if (!str(r.get("id")).equals(str(reply.get(mine ? "id" : "purchaseID")))
                    || !user.get("guid").equals(reply.get(mine ? "guid" : "toGuid"))) {
                continue;
            }
            Map<String, Object> purchase = store.find("Purchase", str(reply.get("purchaseID")));
            Object details = purchase == null ? null : purchase.get("purchaseDatail");
            String[] ids = str(reply.get("purchaseDatailID")).split(",");
            for (int i = 0; i < ids.length; i++) {
                Map<String, Object> line = new LinkedHashMap<>();
                for (Object row : details instanceof List ? (List<Object>) details : new ArrayList<Object>()) {
                    if (ids[i].equals(str(((Map<String, Object>) row).get("purchaseDatailID")))) {
                        line.putAll((Map<String, Object>) row);
                    }
                }
                for (String field : new String[]{"price", "freight", "isTaxPrice"}) {
                    String[] parts = str(reply.get(field)).split(",", -1);
                    line.put(field, i < parts.length ? parts[i] : "");
                }
                line.putAll(purchaseRow("PurchaseReply", reply, map("company", reply.get("company"),
                        "realName", reply.get("realName"), "isPass", reply.get("isPass"))));
                line.put("hidPurchasePriceID", reply.get("id") + "-" + ids[i]);
                lines.add(line);
            }
        }
        return map("status", 1, "pageCount", lines.isEmpty() ? 0 : 1, mine ? "myPurchaseReply" : "purchaseReplyList", lines);
    }

    /** 求购人把收到的报价标为已读（isRead）或中标（isPass）：按 hidPurchaseReplyID，或钢材的 hidPurchasePriceID */
    private Object markReply(String a, Map<String, Object> user, Backend.Request r) {
        if (user == null) {
            return status(-1, "请先登录");
        }
        String id = r.get("hidPurchaseReplyID");
        if (id == null) {
            id = str(r.get("hidPurchasePriceID")).split("-")[0];
        }
        Map<String, Object> reply = store.find(a.endsWith("B") ? "PurchaseReplyB" : "PurchaseReply", id);
        if (reply == null || !user.get("guid").equals(reply.get("toGuid"))) {
            return status(0, "操作失败，信息不存在");
        }
        reply.put(a.contains("Read") ? "isRead" : "isPass", 1);
        return status(1, a.contains("Read") ? "已读" : "已设为中标");
    }

    // ---- waste ----

    /** 物资详情：没有这一条（新建时 id=0）就不带 waste；图片地址前缀放在记录里 */
    private static Object wasteShow(Object answer) {
        Map<String, Object> shown = (Map<String, Object>) answer;
        List<Map<String, Object>> rows = (List<Map<String, Object>>) shown.get("waste");
        if (rows == null || rows.isEmpty()) {
            shown.remove("waste");
        } else {
            rows.get(0).put("imgHost", shown.get("imgHost"));
        }
        return shown;
    }

    /** 物资相册：txtAlbumsUrl 的每张图一行，txtAlbumsID 里给了编号的沿用 */
    private void wasteAlbums(Map<String, Object> rec) {
        String[] urls = str(rec.remove("albumsUrl")).split(",");
        String[] ids = str(rec.remove("albumsID")).split(",");
        List<Object> albums = new ArrayList<>();
        for (int i = 0; i < urls.length; i++) {
            if (!urls[i].isEmpty()) {
                albums.add(map("id", i < ids.length && !ids[i].isEmpty() ? ids[i] : String.valueOf(store.nextRowId()),
                        "imgUrl", urls[i]));
            }
        }
        rec.put("wasteAlbums", albums);
    }

    // ---- news ----

    /**
     * 全文 /news/appcontentN/?nid=（N 为空按 1），大咖 /daka/appcontent/?id=：msg 是正文。
     * 价格行情（1）和招标（3）要在购买期内：没买答 -4，过期答 -7
     */
    private Object appContent(Backend.Request r) {
        boolean daka = r.path.startsWith("/daka/");
        String n = r.path.replaceAll("\\D", "");
        Map<String, Object> news = daka ? store.find("BigShot", r.get("id"))
                : store.find("NewsInfo" + (n.isEmpty() ? "1" : n), r.get("nid"));
        if (news == null) {
            return status(0, "信息不存在");
        }
        if (n.equals("1") || n.equals("3")) {
            Map<String, Object> user = store.userByGuid(r.get("guid"));
            String what = n.equals("1") ? "价格行情" : "招标信息";
            String until = user == null ? "" : str(user.get("newsExpireTime" + n));
            if (until.isEmpty()) {
                return status(-4, "您还没有购买" + what + "，请先购买");
            }
            if (until.compareTo(now("yyyy/MM/dd HH:mm:ss")) < 0) {
                return status(-7, "您购买的" + what + "已到期，请续费");
            }
        }
        return status(1, str(news.get(daka ? "lectureContent" : "infoContent")));
    }

    // ---- sign-up, login, passwords ----

    private Map<String, Object> userBy(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        for (Map<String, Object> rec : store.list("User")) {
            if (name.equals(rec.get("userName")) || name.equals(rec.get("mobile")) || name.equals(rec.get("email"))) {
                return rec;
            }
        }
        return null;
    }

    private Object login(Backend.Request r) {
        Map<String, Object> user = userBy(r.get("txtUserName"));
        if (user == null) {
            return status(0, "用户名不存在");
        }
        if (!str(user.get("password")).equals(r.get("txtPassword"))) {
            return status(0, "密码错误");
        }
        Map<String, Object> info = view("User", user);
        info.put("guid", user.get("guid"));
        return map("status", 1, "msg", "登录成功", "userInfo", new ArrayList<Object>(Arrays.asList(info)));
    }

    private Object sendCode(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return status(0, "手机号码格式不正确");
        }
        store.smsCodes.put(mobile, String.format("%06d", random.nextInt(1000000)));
        // time：验证码的有效分钟数，注册页按它倒计时
        return map("status", 1, "msg", "验证码已发送", "time", "1");
    }

    private boolean codeMatches(String mobile, String code) {
        return mobile != null && code != null && code.equals(store.smsCodes.get(mobile));
    }

    private Object register(Backend.Request r) {
        String name = r.get("txtUserName");
        String mobile = r.get("txtMobile");
        String password = r.get("txtPassword");
        if (name == null || name.trim().isEmpty() || password == null || password.isEmpty()) {
            return status(0, "用户名和密码不能为空");
        }
        if (userBy(name) != null || userBy(mobile) != null) {
            return status(0, "用户名或手机号已被注册");
        }
        if (!codeMatches(mobile, r.get("txtCode"))) {
            return status(0, "验证码错误");
        }
        if (!password.equals(r.get("txtPassword1"))) {
            return status(0, "两次输入的密码不一致");
        }
        store.smsCodes.remove(mobile);
        store.add("User", map("userName", name, "mobile", mobile, "password", password,
                "addTime", now("yyyy-MM-dd HH:mm:ss")));
        return status(1, "注册成功");
    }

    private Object getPassword(Backend.Request r) {
        Map<String, Object> user = userBy(r.get("txtUserName"));
        if (user == null) {
            return status(0, "用户不存在");
        }
        String type = r.get("txtType");
        if ("mobile".equals(type)) {
            Map<String, Object> sent = (Map<String, Object>) sendCode(str(user.get("mobile")));
            sent.put("msg", Integer.valueOf(1).equals(sent.get("status")) ? "验证码已发送到您的手机" : "账号未绑定手机");
            return sent;
        }
        if ("email".equals(type)) {
            return str(user.get("email")).isEmpty() ? status(0, "账号未绑定邮箱") : status(1, "找回密码邮件已发送");
        }
        // 安全问题：账号设过同一个问题、答案也对才可以重设
        String question = str(user.get("safeQuestionID"));
        if (!question.isEmpty() && question.equals(r.get("ddlSafeQuestionID"))
                && str(user.get("safeAnswer")).equals(r.get("txtAnswer"))) {
            user.put("_resetAllowed", true);
            return status(1, "验证通过");
        }
        return status(0, "安全问题不正确");
    }

    private Object resetPassword(Backend.Request r) {
        Map<String, Object> user = userBy(r.get("hideUsername"));
        if (user == null) {
            return status(0, "用户不存在");
        }
        String password = r.get("txtPassword");
        if (password == null || password.isEmpty() || !password.equals(r.get("txtPassword1"))) {
            return status(0, "两次输入的密码不一致");
        }
        String mobile = str(user.get("mobile"));
        if ("mobile".equals(r.get("hideType")) ? !codeMatches(mobile, r.get("hideCode"))
                : !Boolean.TRUE.equals(user.get("_resetAllowed"))) {
            return status(0, "验证码错误");
        }
        store.smsCodes.remove(mobile);
        user.remove("_resetAllowed");
        user.put("password", password);
        return status(1, "密码重置成功");
    }

    private Object editPassword(Map<String, Object> user, Backend.Request r) {
        if (user == null) {
            return status(-1, "请先登录");
        }
        if (!str(user.get("password")).equals(r.get("txtOldPassword"))) {
            return status(0, "原密码错误");
        }
        String password = r.get("txtPassword1");
        if (password == null || password.isEmpty() || !password.equals(r.get("txtPassword2"))) {
            return status(0, "两次输入的密码不一致");
        }
        user.put("password", password);
        return status(1, "密码修改成功");
    }

    // ---- enterprise certification ----

    /** 1 通过（shopType 为企业类别），-2 未提交，-5 未通过，-6 审核中 */
    private Map<String, Object> shopStatus(Map<String, Object> user) {
        if (user == null) {
            return status(-1, "请先登录");
        }
        for (Map<String, Object> rec : store.list("ShopAudit")) {
            if (user.get("guid").equals(rec.get("guid"))) {
                int st = rec.get("auditStatus") == null ? -6 : number(str(rec.get("auditStatus")));
                if (st == 1) {
                    return map("status", 1, "msg", "审核通过", "shopType", shopType(str(rec.get("shopCategoryID"))));
                }
                return status(st == -6 ? -6 : -5, st == -6 ? "企业认证审核中" : "企业认证未通过");
            }
        }
        return status(-2, "请先提交企业认证");
    }

    /** 企业类别是所选分类的一级分类（种类 ShopCategory 的 lowerCategory 里有它的那条），没有则是它自己 */
    private int shopType(String categoryId) {
        for (Map<String, Object> top : store.list("ShopCategory")) {
            Object lower = top.get("lowerCategory");
            for (Object sub : lower instanceof List ? (List<Object>) lower : new ArrayList<Object>()) {
                if (sub instanceof Map && categoryId.equals(str(((Map<String, Object>) sub).get("id")))) {
                    return number(str(top.get("id")));
                }
            }
        }
        return number(categoryId);
    }

    /** 我的：自己的资料带上企业资料的进度 shopStatus（0 未提交或未通过，2 审核中，1 通过），没填的公司答空 */
    private Object shopUser(Map<String, Object> user, Backend.Request r) {
        Object answer = generic(spec(r.handler, "ShopUserShow", r), user, r);
        List<Map<String, Object>> rows = answer instanceof Map
                ? (List<Map<String, Object>>) ((Map<String, Object>) answer).get("shopUser") : null;
        for (int i = 0; user != null && rows != null && i < rows.size(); i++) {
            int st = (Integer) shopStatus(user).get("status");
            rows.get(i).put("shopStatus", st == 1 ? "1" : st == -6 ? "2" : "0");
            rows.get(i).putIfAbsent("company", "");
        }
        return answer;
    }

    // ---- steel coins, subscriptions, recharges ----

    private static int coins(Map<String, Object> user) {
        return number(str(user.get("steelCoin")));
    }

    private Object expireTime(Map<String, Object> user, String field, String none) {
        if (user == null) {
            return status(-1, "请先登录");
        }
        String time = str(user.get(field));
        return time.isEmpty() ? status(0, none) : map("status", 1, "openExpireTime", time);
    }

    /** 用钢币买：不够就答 0；够了扣钱、记账，有开通期的顺延 includeMonth 个月 */
    private Object buy(Map<String, Object> user, Backend.Request r, String priceKind, String logKind, String until) {
        if (user == null) {
            return status(-1, "请先登录");
        }
        if (until != null && until.endsWith("ExpireTime") && !until.startsWith("news")) {
            Map<String, Object> st = shopStatus(user);
            if (!Integer.valueOf(1).equals(st.get("status"))) {
                return map("status", -2, "msg", st.get("msg"));
            }
        }
        Map<String, Object> price = store.find(priceKind, r.get("tid"));
        if (price == null) {
            return status(-3, "套餐不存在");
        }
        String purchaseId = r.get("id");
        if (until == null) {
            for (Map<String, Object> bought : store.list(logKind)) {
                if (user.get("guid").equals(bought.get("guid")) && str(purchaseId).equals(str(bought.get("purchaseID")))) {
                    return status(1, "已购买");
                }
            }
        }
        int cost = number(str(price.get(price.get("preferentialPrice") != null ? "preferentialPrice" : "originalPrice")));
        int balance = coins(user);
        if (balance < cost) {
            return status(0, "钢币不足，请先充值");
        }
        user.put("steelCoin", balance - cost);
        String serial = "SC" + System.currentTimeMillis();
        String summary = str(price.get("consumeTypeName"));
        String time = now("yyyy-MM-dd HH:mm:ss");
        store.add("SteelCoinLog", map("guid", user.get("guid"), "addTime", time, "changeType", "消费",
                "changeNumber", -cost, "totalNumber", balance - cost, "serialNumber", serial, "summary", summary));
        store.add(logKind, map("guid", user.get("guid"), "addTime", time, "serialNumber", serial,
                "steelCoinNumber", String.valueOf(cost), "summary", summary, "purchaseID", purchaseId,
                "type", r.get("type")));
        if (until != null) {
            Calendar c = Calendar.getInstance();
            try {
                Date old = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(str(user.get(until)));
                if (old.after(c.getTime())) {
                    c.setTime(old);
                }
            } catch (Exception e) {
                // 没有开通过
            }
            c.add(Calendar.MONTH, Math.max(1, number(str(price.get("includeMonth")))));
            user.put(until, new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(c.getTime()));
        }
        return status(1, "购买成功");
    }

    /** 充值只生成待支付的订单；钢币不会因此增加 */
    private Object recharge(Map<String, Object> user, Backend.Request r) {
        if (user == null) {
            return status(-1, "请先登录");
        }
        double amount;
        try {
            amount = Double.parseDouble(r.get("amount"));
        } catch (Exception e) {
            amount = 0;
        }
        if (amount <= 0) {
            return status(0, "请输入充值金额");
        }
        String serial = "RC" + System.currentTimeMillis();
        String payType = "2".equals(r.get("cid")) ? "微信" : "支付宝";
        Map<String, Object> order = map("guid", user.get("guid"), "amount", r.get("amount"), "payType", payType,
                "serialNumber", serial, "payTime", now("yyyy-MM-dd HH:mm:ss"), "payee", "钢管商城", "state", "未支付");
        store.add("RechargeOrder", order);
        Map<String, Object> answer = map("status", 1, "msg", "订单已生成");
        answer.putAll(order);
        answer.remove("guid");
        answer.put("orderStr", "out_trade_no=" + serial + "&total_amount=" + r.get("amount"));
        answer.put("prepayId", serial);
        answer.put("nonceStr", Long.toHexString(random.nextLong()));
        answer.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        answer.put("packageValue", "Sign=WXPay");
        return answer;
    }

    // ---- files ----

    private Object upload(Backend.Request r) {
        if (r.files.isEmpty()) {
            return status(0, "没有收到文件");
        }
        File file = r.files.values().iterator().next();
        return map("status", 1, "msg", "上传成功", "path", "upload/" + file.getName());
    }

    /** 识别营业执照：答种类 ocr 里 url 相同（或第一条）的记录，没有就失败 */
    private Object ocr(Backend.Request r) {
        Map<String, Object> hit = null;
        for (Map<String, Object> rec : store.list("ocr")) {
            if (hit == null || str(rec.get("url")).equals(r.get("url"))) {
                hit = rec;
            }
        }
        if (hit == null) {
            return new Failure("识别失败");
        }
        Map<String, Object> answer = new LinkedHashMap<>(hit);
        answer.remove("id");
        answer.remove("url");
        return answer;
    }

    // ---- helpers ----

    /** 给 App 看的记录：去掉 guid、密码和 _ 开头的字段，补上 id 的别名（xxxID、goodsID、tid） */
    private static Map<String, Object> view(String kind, Map<String, Object> rec) {
        Map<String, Object> v = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : rec.entrySet()) {
            if (!e.getKey().equals("guid") && !e.getKey().equals("toGuid") && !e.getKey().endsWith("assword")
                    && !e.getKey().startsWith("_")) {
                v.put(e.getKey(), e.getValue());
            }
        }
        if (kind != null) {
            String base = kind.replaceAll("\\d+$", "");
            v.putIfAbsent(lowerFirst(base) + "ID", rec.get("id"));
            if (base.equals("SteelTradeProduct")) {
                v.putIfAbsent("goodsID", rec.get("id"));
            } else if (base.endsWith("Price")) {
                v.putIfAbsent("tid", rec.get("id"));
            }
        }
        return v;
    }

    /** 有这个字段的记录才比较；id 类字段（id、xxxID）记录必须有 */
    private static boolean matches(Map<String, Object> rec, Map<String, String> filters, String keyword) {
        for (Map.Entry<String, String> f : filters.entrySet()) {
            Object value = rec.get(f.getKey());
            boolean idLike = f.getKey().equals("id") || f.getKey().endsWith("ID");
            if (value == null ? idLike : !String.valueOf(value).trim().equalsIgnoreCase(f.getValue())) {
                return false;
            }
        }
        if (keyword == null || keyword.trim().isEmpty()) {
            return true;
        }
        for (Object value : rec.values()) {
            if (value instanceof String && ((String) value).contains(keyword.trim())) {
                return true;
            }
        }
        return false;
    }

    private static boolean when(String when, Map<String, Object> rec) {
        String today = now("yyyy-MM-dd");
        if ("today".equals(when)) {
            return str(rec.get("addTime")).startsWith(today);
        }
        String end = str(rec.get("endTime"));
        return !"open".equals(when) || end.isEmpty() || end.compareTo(today) >= 0;
    }

    /** 表单名 → 字段名：txtAcceptName → acceptName，Province → province，sf → province */
    private static String field(String name) {
        if (SHORT.containsKey(name)) {
            return SHORT.get(name);
        }
        String bare = PREFIX.matcher(name).replaceFirst("");
        // 像 JavaBean 一样：txtQQ → QQ（前两个字母大写时不改）
        return bare.length() > 1 && Character.isUpperCase(bare.charAt(1)) ? bare : lowerFirst(bare);
    }

    private static String lowerFirst(String s) {
        return s.isEmpty() ? s : Character.toLowerCase(s.charAt(0)) + s.substring(1);
    }

    private static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    private static int number(String s) {
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
