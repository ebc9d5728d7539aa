/*
 * Application object that holds app-wide state: a static instance, the in-memory User, an image
 * loader, the province list read from assets, and a private preferences file behind every getter
 * and setter pair. onCreate must run first, because it sets the instance, the preferences and the
 * request queue that all other methods use. Login goes through loginRequest, which builds the
 * POST, and then storeLogin, which copies the reply into user and into preferences, so the saved
 * account and typed password survive a restart. Unwritten preference values read as empty strings,
 * 0 or false, except firstUse, which defaults to true.
 */
package com.dortetra.steelpipe.app;

import android.content.SharedPreferences;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.common.base.BaseApp;
import com.common.entity.AppConfiguration;
import com.dortetra.steelpipe.entity.User;
import com.dortetra.steelpipe.entity.UserLogin;
import com.dortetra.steelpipe.http.DefaultResponseListener;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.util.PhoneMessageUtils;
import com.dortetra.steelpipe.util.ImageLoaderHelper;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.RequestQueue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import cn.addapp.pickers.entity.Province;
import cn.addapp.pickers.util.ConvertUtils;

/**
 * 应用：登录状态、账号等保存在 SharedPreferences 中，重启后仍在
 */
public class App extends BaseApp {

    /**
     * Name of the single preferences file; changing it makes every stored value, including the
     * login flag, read back as its default.
     */
    private static final String PREFS_NAME = "steelpipe_app";

    /**
     * Set in onCreate, so getInstance returns null if called before that.
     */
    private static App instance;

    /**
     * Filled field by field by storeLogin; it lives only in memory, unlike the values written to
     * preferences.
     */
    public User user = new User();

    /**
     * Created in onCreate with the application as context; null before that.
     */
    public ImageManager imageManager;

    /** 省市区数据（assets/city.json），地址选择器使用 */
    public ArrayList<Province> provinceArrayList = new ArrayList<>();

    /**
     * Opened in onCreate; every getter and setter below goes through it, so calling them before
     * onCreate throws a NullPointerException.
     */
    private SharedPreferences sp;

    /**
     * One queue for the whole process; unlike the per-page queues, nothing in this class ever
     * stops it.
     */
    private RequestQueue requestQueue;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // instance, baseApp and sp are assigned before super.onCreate, so getInstance and the
        // preference accessors already work if the base class setup calls back into them.
        instance = this;
        baseApp = this;
        // MODE_PRIVATE keeps the file readable only by this app.
        sp = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        super.onCreate();
        requestQueue = NoHttp.newRequestQueue();
        imageManager = new ImageManager(this);
        // Runs synchronously on the main thread, so the whole asset is read and parsed before
        // onCreate returns.
        loadProvinces();
    }

    @Override
    public AppConfiguration buildAppConfiguration() {
        return new AppConfiguration.Builder().openDebug(false).create();
    }

    private void loadProvinces() {
        try {
            // Reads the entire asset into one string before any parsing.
            String json = ConvertUtils.toString(getAssets().open("city.json"));
            // A null string or a null parse result leaves provinceArrayList empty rather than
            // failing.
            if (json != null) {
                List<Province> list = JSON.parseArray(json, Province.class);
                if (list != null) {
                    provinceArrayList.addAll(list);
                }
            }
        } catch (IOException e) {
            // A missing or unreadable asset only prints the trace, and the address picker then
            // gets an empty province list.
            e.printStackTrace();
        }
    }

    /**
     * 不依附页面的请求，回调在主线程
     */
    public <T> void request(int what, EntityRequest<T> request, SimpleHttpListener<T> listener) {
        // what is passed through unchanged, so one listener can tell several requests apart; the
        // application itself is the listener's context.
        requestQueue.add(what, request, new DefaultResponseListener<T>(this, listener, request));
    }

    // ------------------------------ 登录请求与应答（启动页自动登录、登录页共用） ------------------------------

    /**
     * 登录请求，连同设备、网络与位置信息；NetState 里 -1 为无网络，1 为 WiFi，其余为移动网络
     */
    public EntityRequest<UserLogin> loginRequest(String userS, String pswS) {
        String url = "https://m.shop.example/tools/Login.ashx?action=UserLogin&f=3";
        // The reply body is mapped to UserLogin by EntityRequest.
        EntityRequest<UserLogin> entityRequest = new EntityRequest<UserLogin>(url, RequestMethod.POST, UserLogin.class);
        // User name and password are sent exactly as passed in; storeLogin later saves this same
        // password.
        entityRequest.add("txtUserName", userS);
        entityRequest.add("txtPassword", pswS);
        entityRequest.add("txtNetworkCard", PhoneMessageUtils.getNewMac());
        entityRequest.add("txtIMEI", PhoneMessageUtils.getIMEI(this));
        entityRequest.add("txtIMSI", PhoneMessageUtils.getIMSI(this));
        // Only -1 and 1 are matched, so a return of 0 or 2 falls through to the mobile network
        // branch.
        int Netype = PhoneMessageUtils.GetNetype(this);
        String NetState;
        if (Netype == -1) {
            NetState = "无网络";
        } else if (Netype == 1) {
            NetState = "WIFI网络";
        } else {
            NetState = "移动网络";
        }
        entityRequest.add("txtNetworkingMode", NetState);
        entityRequest.add("txtIP", PhoneMessageUtils.getIp(this));
        entityRequest.add("txtVersion", PhoneMessageUtils.currentapiVersion);
        entityRequest.add("txtHostName", PhoneMessageUtils.getSystemModel());
        // Latitude is sent as the X point and longitude as the Y point.
        entityRequest.add("txtXPoint", getLatitude());
        entityRequest.add("txtYPoint", getLongitude());
        return entityRequest;
    }

    /**
     * 登录应答存入 App
     */
    public void storeLogin(List<UserLogin.UserInfoBean> userLogin1, String password) {
        // The login flag is set before the loop, so even an empty reply list marks the user as
        // logged in and still saves the password.
        setLogined(true);
        // Each entry overwrites every field, so with several entries the last one wins; an empty
        // list leaves user and the stored account, guid and shop values as they were.
        for (UserLogin.UserInfoBean userLogin : userLogin1) {
            user.setChinapayStatus(userLogin.getChinapayStatus());
            user.setClientVerification(userLogin.getClientVerification());
            user.setCode(userLogin.getCode());
            user.setCompany(userLogin.getCompany());
            user.setGuid(userLogin.getGuid());
            user.setIsOpen(userLogin.getIsOpen());
            user.setNewsLimit(userLogin.getNewsLimit());
            user.setParentID(userLogin.getParentID());
            user.setPassword(userLogin.getPassword());
            user.setRealName(userLogin.getRealName());
            user.setShopCategoryID(userLogin.getShopCategoryID());
            user.setShopGroupID(userLogin.getShopGroupID());
            user.setShopID(userLogin.getShopID());
            user.setShopIsLock(userLogin.getShopIsLock());
            user.setShopStatus(userLogin.getShopStatus());
            user.setUserID(userLogin.getUserID());
            user.setUserLevel(userLogin.getUserLevel());
            user.setUserName(userLogin.getUserName());
            user.setUserStatus(userLogin.getUserStatus());
            // account and userName both receive the user name, under separate keys. Guid and shop
            // ID also go to preferences so they outlast the in-memory user.
            setAccount(userLogin.getUserName());
            // The chat login name is taken from the user ID, not the user name.
            setHXName(userLogin.getUserID());
            setGuid(userLogin.getGuid());
            setShopID(userLogin.getShopID());
            setUserName(userLogin.getUserName());
        }
        // Stores the password that was typed and sent, rather than the one in the server reply, so
        // the next automatic login resends the same value.
        setPassword(password);
    }

    // ------------------------------ 登录 ------------------------------

    public boolean getLogined() {
        // Reads false until setLogined(true) runs, for example on a fresh install.
        return sp.getBoolean("logined", false);
    }

    public void setLogined(boolean logined) {
        // apply writes to disk asynchronously, but the in-memory preferences update at once, so a
        // following getLogined already sees the new value.
        sp.edit().putBoolean("logined", logined).apply();
    }

    public String getAccount() {
        return sp.getString("account", "");
    }

    public void setAccount(String account) {
        sp.edit().putString("account", account).apply();
    }

    public String getPassword() {
        // Holds the password given to storeLogin, which the automatic login sends again.
        return sp.getString("password", "");
    }

    public void setPassword(String password) {
        sp.edit().putString("password", password).apply();
    }

    public String getGuid() {
        return sp.getString("guid", "");
    }

    public void setGuid(String guid) {
        sp.edit().putString("guid", guid).apply();
    }

    /**
     * Written by storeLogin with the same value as account.
     */
    public void setUserName(String userName) {
        sp.edit().putString("userName", userName).apply();
    }

    /** 自己的店铺ID */
    public String getShopID() {
        // String key shopID, filled from the login reply; it is a separate key from the int
        // viewShopId below.
        return sp.getString("shopID", "");
    }

    public void setShopID(String shopID) {
        sp.edit().putString("shopID", shopID).apply();
    }

    /** 正在查看的企业店铺ID（与自己的 ShopID 无关） */
    public int getShopId() {
        // Reads 0 when no viewed shop has been stored.
        return sp.getInt("viewShopId", 0);
    }

    public void setShopId(int shopId) {
        sp.edit().putInt("viewShopId", shopId).apply();
    }

    /** 正在查看的企业ID */
    public int getComSid() {
        return sp.getInt("comSid", 0);
    }

    public void setComSid(int comSid) {
        sp.edit().putInt("comSid", comSid).apply();
    }

    /** 第三方登录：1 QQ，2 微信，3 微博 */
    public String getPlatform() {
        // Reads as an empty string, not one of the platform codes, when no third-party login was
        // recorded.
        return sp.getString("platform", "");
    }

    public void setPlatform(String platform) {
        sp.edit().putString("platform", platform).apply();
    }

    public String getOpenid() {
        return sp.getString("openid", "");
    }

    public void setOpenid(String openid) {
        sp.edit().putString("openid", openid).apply();
    }

    /** 首次使用（新安装或更新后）显示引导页 */
    public boolean getFirstUse() {
        // Defaults to true, so a fresh install shows the guide until setFirstUse(false) is stored.
        return sp.getBoolean("firstUse", true);
    }

    public void setFirstUse(boolean firstUse) {
        sp.edit().putBoolean("firstUse", firstUse).apply();
    }

    // ------------------------------ 聊天 ------------------------------

    public String getHXName() {
        // Filled by storeLogin with the user ID.
        return sp.getString("hxName", "");
    }

    public void setHXName(String hxName) {
        sp.edit().putString("hxName", hxName).apply();
    }

    public String getHXpw() {
        return sp.getString("hxPw", "");
    }

    public void setHXpw(String hxPw) {
        sp.edit().putString("hxPw", hxPw).apply();
    }

    public void setHXOpen(boolean hxOpen) {
        sp.edit().putBoolean("hxOpen", hxOpen).apply();
    }

    // ------------------------------ 位置 ------------------------------

    public String getLatitude() {
        // Stored as text. loginRequest sends it as-is, so an empty string goes out when no
        // position has been saved.
        return sp.getString("latitude", "");
    }

    public void setLatitude(String latitude) {
        sp.edit().putString("latitude", latitude).apply();
    }

    public String getLongitude() {
        return sp.getString("longitude", "");
    }

    public void setLongitude(String longitude) {
        sp.edit().putString("longitude", longitude).apply();
    }

    /** 纬度，同 getLatitude */
    public String getLat() {
        return getLatitude();
    }

    /** 经度，同 getLongitude */
    public String getLng() {
        return getLongitude();
    }

    /** 省-市-区 */
    public String getLocation() {
        return sp.getString("location", "");
    }

    public void setLocation(String location) {
        sp.edit().putString("location", location).apply();
    }

    // ------------------------------ 其他 ------------------------------

    /** 0 未点过入驻提示 */
    public int getEnterState() {
        return sp.getInt("enterState", 0);
    }

    public void setEnterState(int enterState) {
        sp.edit().putInt("enterState", enterState).apply();
    }

    /** 1 已同意票据免责声明 */
    public int getIfAgree() {
        return sp.getInt("ifAgree", 0);
    }

    public void setIfAgree(int ifAgree) {
        sp.edit().putInt("ifAgree", ifAgree).apply();
    }

    /** 店铺状态：1 去购买开通，2 去完善店铺，0 未查询 */
    public int getiisShop() {
        return sp.getInt("iisShop", 0);
    }

    public void setiisShop(int iisShop) {
        sp.edit().putInt("iisShop", iisShop).apply();
    }

    /** 客服电话 */
    public String getAdmPhone() {
        // Reads as an empty string until some code stores admPhone.
        return sp.getString("admPhone", "");
    }

    /** 客服QQ */
    public String getAdmQQ() {
        return sp.getString("admQQ", "");
    }

    /** 活动页地址 */
    public String getLinkUrl() {
        return sp.getString("linkUrl", "");
    }

    /**
     * 加载网络图片
     */
    public static class ImageManager extends ImageLoaderHelper {

        /**
         * App passes itself, so the helper is built with the application context.
         */
        public ImageManager(android.content.Context context) {
            super(context);
        }

        /**
         * loadUrlImage and loadUrlImage2 both call loadImageView with the same arguments, so they
         * behave the same.
         */
        public void loadUrlImage(String url, ImageView imageView) {
            loadImageView(url, imageView);
        }

        public void loadUrlImage2(String url, ImageView imageView) {
            loadImageView(url, imageView);
        }
    }
}
