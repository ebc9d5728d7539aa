/*
 * Robolectric tests for logging in, registering, recovering and changing passwords, logging out
 * and the third-party login, checked through toasts, the requests the backend records, stored user
 * records and the login state the app keeps. Most flows chain screens: a click starts the next
 * activity, follow builds it, and the test types into that one next. The main field holds the
 * MainActivity controller that mineTab creates. backToMain needs mineTab to have run first,
 * because it pauses, feeds a result to and resumes that same screen. The view mineTab returns
 * stays the live tab view, so assertions on it after backToMain see the refreshed texts.
 */
package com.dortetra.steelpipe.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.common.until.CodeUtil;
import com.dortetra.steelpipe.JobTest;
import com.dortetra.steelpipe.MainActivity;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.SettingActivity;
import com.dortetra.steelpipe.activity.accoutdetails.AccountChangePWActivity;
import com.dortetra.steelpipe.activity.accoutdetails.ChangePWActivity;
import com.dortetra.steelpipe.activity.accoutdetails.ChooseForgetActivity;
import com.dortetra.steelpipe.activity.accoutdetails.ForgetPWActivity;
import com.dortetra.steelpipe.activity.accoutdetails.LoginMoreActivity;
import com.dortetra.steelpipe.activity.accoutdetails.ResetPWActivity;
import com.dortetra.steelpipe.activity.mineactivity.LoginActivity;
import com.dortetra.steelpipe.activity.mineactivity.RegistCodeActivity;
import com.dortetra.steelpipe.activity.mineactivity.RegistPassActivity;
import com.dortetra.steelpipe.activity.mineactivity.RegisterActivity;
import com.dortetra.steelpipe.widget.TabContainer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

/**
 * 登录、注册、找回密码、修改密码、设置与退出、第三方登录
 */
public class SignInJobsTest extends JobTest {

    /**
     * Set by mineTab and null until then; backToMain drives this controller's lifecycle.
     */
    private ActivityController<MainActivity> main;

    /** 主页的“我的”选项卡 */
    private View mineTab() {
        // Builds a fresh main screen on each call, replacing any earlier controller.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        ((TabContainer) main.get().findViewById(R.id.main_tab_container)).getChildAt(4).performClick();
        settle();
        return main.get().getSupportFragmentManager().findFragmentByTag("main_tab_4").getView();
    }

    /** 打开的页面关上后回到主页（给了结果就先交回结果），主页重新显示 */
    private void backToMain(Activity closed, boolean forResult) {
        assertTrue(closed.isFinishing());
        // Stops main before handing back the result and resumes it after, since Android delivers
        // onActivityResult ahead of onResume; the resume is what makes the tab refresh its login
        // texts.
        main.pause().stop();
        if (forResult) {
            // receiveResult finds the request code by matching the closed screen's own intent
            // against those main started for a result.
            shadowOf(main.get()).receiveResult(closed.getIntent(), shadowOf(closed).getResultCode(),
                    shadowOf(closed).getResultIntent());
        }
        main.restart().resume();
        settle();
    }

    /**
     * Unlike put, tap settles afterwards so the click's effects have run.
     */
    private void tap(View root, int id) {
        root.findViewById(id).performClick();
        settle();
    }

    private static void put(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    private static View page(Activity activity) {
        // Fields are looked up under the decor view so text can be read from any part of the
        // window.
        return activity.getWindow().getDecorView();
    }

    /** 找回密码页当前的 Fragment */
    private static View forgetForm(Activity forget) {
        // Switching the recovery method replaces the fragment in fragment_pw, so callers must
        // fetch the form again after each switch.
        return ((ForgetPWActivity) forget).getSupportFragmentManager().findFragmentById(R.id.fragment_pw).getView();
    }

    /** 填用户名和图形验证码（大小写不论）后点下一步 */
    private void askReset(View form, String userName) {
        put(form, R.id.forget_user_name, userName);
        // Typing the current captcha in upper case shows that the check ignores case; the code is
        // read right before typing so it matches the one shown.
        put(form, R.id.forget_code, CodeUtil.getInstance().getCode().toUpperCase());
        tap(form, R.id.forget_btn);
    }

    /** 替身存的密码 */
    private static String password(Map<String, Object> user) {
        // String.valueOf yields "null" when no password is stored.
        return String.valueOf(user.get("password"));
    }

    @Test
    public void logInThroughTheMineGate() {
        // Two users exist and only the second logs in, so the tab must show that one's mobile and
        // company.
        backend.seed("User", record("userName", "lisi", "password", "li5678", "mobile", "13800000009", "company", "李氏钢管"));
        Map<String, Object> user = backend.seed("User", record("userName", "wangwu", "password", "wang123",
                "mobile", "13900000002", "company", "王氏钢贸"));
        View mine = mineTab();
        assertEquals("登录", text(mine, R.id.tv_title));
        tap(mine, R.id.ll_login_no);
        Activity login = follow(main.get());
        assertTrue(login instanceof LoginActivity);

        type(login, R.id.login_account, "wangwu");
        click(login, R.id.login_btn);
        assertEquals("请输入密码", toast());
        // A missing password is caught before any request; lastRequest returns null for a call
        // never sent.
        assertNull(backend.lastRequest("UserLogin"));

        type(login, R.id.login_password, "wang123");
        click(login, R.id.login_btn);
        assertEquals("登录成功", toast());
        assertEquals("wangwu", backend.lastRequest("UserLogin").get("txtUserName"));
        // Login was started for a result, so it is handed back to main.
        backToMain(login, true);
        // The title shows the mobile number, not the user name.
        assertEquals("用户:13900000002", text(mine, R.id.tv_title));
        assertEquals("王氏钢贸", text(mine, R.id.tv_company_title));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_login).getVisibility());
        // App 存下登录，下次启动用它自动登录
        assertTrue(app.getLogined());
        // The saved account, password and guid are what a later start uses to log in again.
        assertEquals("wangwu", app.getAccount());
        assertEquals("wang123", app.getPassword());
        assertEquals(user.get("guid"), app.getGuid());
    }

    @Test
    public void registerBySmsThenLogIn() {
        View mine = mineTab();
        tap(mine, R.id.ll_login_no);
        Activity login = follow(main.get());
        click(login, R.id.login_register);
        Activity register = follow(login);
        assertTrue(register instanceof RegisterActivity);
        type(register, R.id.reg_username, "zhaoliu");
        type(register, R.id.reg_phone, "13700000003");
        click(register, R.id.reg_next);
        // The user name is checked with the server before the code screen opens.
        assertEquals("zhaoliu", backend.lastRequest("UserNameValidate").get("param"));

        Activity code = follow(register);
        assertTrue(code instanceof RegistCodeActivity);
        assertEquals("验证短信已经发送到13700000003", text(page(code), R.id.tv_number_get));
        assertEquals("验证码已发送", toast());
        // smsCode reads the code the backend issued to that number.
        type(code, R.id.reg_phone_codeet, backend.smsCode("13700000003"));
        click(code, R.id.reg_login_go);

        Activity pass = follow(code);
        assertTrue(pass instanceof RegistPassActivity);
        type(pass, R.id.reg_pw1, "zl2024");
        type(pass, R.id.reg_pw2, "zl2024");
        click(pass, R.id.reg_submit);
        // The newest User record is the one registration created.
        Map<String, Object> user = backend.records("User").get(backend.records("User").size() - 1);
        assertEquals("zhaoliu", user.get("userName"));
        assertEquals("13700000003", user.get("mobile"));
        assertEquals("zl2024", user.get("password"));
        assertTrue(pass.isFinishing());

        // 回到登录页，新账号直接登录，登录页把结果交给“我的”
        Activity loggedIn = follow(pass);
        // After registering, the flow returns to the login screen, which logs the new account in.
        assertTrue(loggedIn instanceof LoginActivity);
        assertEquals("登录成功", toast());
        assertEquals(user.get("guid"), app.getGuid());
        backToMain(loggedIn, true);
        assertEquals("用户:13700000003", text(mine, R.id.tv_title));
        // An account with no company shows a placeholder in place of the company name.
        assertEquals("企业资料未完善", text(mine, R.id.tv_company_title));
    }

    @Test
    public void recoverForgottenPasswordByMobile() {
        Map<String, Object> user = loggedInUser();
        View mine = mineTab();
        tap(mine, R.id.ll_mine_setting);
        Activity setting = follow(main.get());
        click(setting, R.id.account_change_pw);
        Activity choose = follow(setting);
        assertTrue(choose instanceof ChooseForgetActivity);
        click(choose, R.id.ll_duanxin);
        Activity forget = follow(choose);

        // The default form recovers by mobile, sending txtType "mobile".
        askReset(forgetForm(forget), "zhangsan");
        assertEquals("mobile", backend.lastRequest("UserGetPassword").get("txtType"));
        assertTrue(forget.isFinishing());
        Activity reset = follow(forget);
        assertTrue(reset instanceof ResetPWActivity);
        assertEquals("验证码已发送到您的手机", toast());
        // The reset screen shows the name typed on the form, not a number.
        assertEquals("验证短信已经发送到zhangsan", text(page(reset), R.id.tv_number_get));
        // The code goes to the logged-in user's stored mobile, the number the tab title showed in
        // the logout test.
        type(reset, R.id.reg_phone_codeet, backend.smsCode("13800000001"));
        click(reset, R.id.reg_login_go);

        Activity change = follow(reset);
        assertTrue(change instanceof ChangePWActivity);
        type(change, R.id.pw1, "new888");
        type(change, R.id.pw2, "new888");
        click(change, R.id.reg_login_go);
        assertEquals("修改密码成功", toast());
        // A successful reset starts the main screen.
        assertEquals(MainActivity.class.getName(), startedScreen(change));
        assertEquals("new888", password(user));
        assertEquals("mobile", backend.lastRequest("UserResetPassword").get("hideType"));
    }

    @Test
    public void recoverByMailOrSecurityQuestion() {
        // Two questions with ids 201 and 202; the asking user's account is set to the second.
        backend.seed("SafeQuestion", record("id", 201, "categoryName", "您母亲的姓名是？"));
        backend.seed("SafeQuestion", record("id", 202, "categoryName", "您的出生地是？"));
        backend.seed("User", record("userName", "mailer", "password", "m12345", "mobile", "13600000001",
                "email", "mailer@example.com"));
        Map<String, Object> user = backend.seed("User", record("userName", "asker", "password", "a12345",
                "mobile", "13600000002", "safeQuestionID", "202", "safeAnswer", "天津"));
        Activity forget = open(ForgetPWActivity.class);

        // 邮箱：只提示去收邮件，页面不动
        click(forget, R.id.pw_text2);
        // The e-mail route only toasts; the recovery screen stays open.
        askReset(forgetForm(forget), "mailer@example.com");
        assertEquals("邮件发送成功，请登录邮箱查看邮件！", toast());
        assertEquals("email", backend.lastRequest("UserGetPassword").get("txtType"));
        assertFalse(forget.isFinishing());

        // 密保问题：选第二个问题
        click(forget, R.id.pw_text3);
        View form = forgetForm(forget);
        Spinner questions = (Spinner) form.findViewById(R.id.forget_question);
        assertEquals(2, questions.getCount());
        assertEquals("您母亲的姓名是？", questions.getItemAtPosition(0).toString());
        // false skips the animation, and settle lets the selection listener record the choice.
        questions.setSelection(1, false);
        settle();
        put(form, R.id.forget_answer, "天津");
        askReset(form, "asker");
        // Position 1 in the spinner maps to id 202, the id that goes out in the request.
        assertEquals("202", backend.lastRequest("UserGetPassword").get("ddlSafeQuestionID"));
        Activity reset = follow(forget);
        // RESETTYPE 3 marks the question route; 0 is only the default for a missing extra.
        assertEquals(3, reset.getIntent().getIntExtra("RESETTYPE", 0));
        type(reset, R.id.reg_phone_codeet, backend.smsCode("13600000002"));
        click(reset, R.id.reg_login_go);
        Activity change = follow(reset);
        type(change, R.id.pw1, "ask999");
        type(change, R.id.pw2, "ask999");
        click(change, R.id.reg_login_go);
        assertEquals("修改密码成功", toast());
        // Unlike the mobile route, the question route sends no hideType.
        assertNull(backend.lastRequest("UserResetPassword").get("hideType"));
        assertEquals("ask999", password(user));
    }

    @Test
    public void changePasswordWithTheOldOne() {
        Map<String, Object> user = loggedInUser();
        Activity change = open(AccountChangePWActivity.class);
        assertEquals("zhangsan", text(page(change), R.id.accchangepw_name_tv));
        type(change, R.id.accchangepw_oldpw, "abc123");
        type(change, R.id.accchangepw_newpw, "Steel2024");
        type(change, R.id.accchangepw_reoldpw, "Steel2024");
        click(change, R.id.accchangepw_go_button);
        assertEquals("修改密码成功", toast());
        assertTrue(change.isFinishing());
        // The old password goes to the server as txtOldPassword.
        assertEquals("abc123", backend.lastRequest("PasswordEdit").get("txtOldPassword"));
        assertEquals("Steel2024", password(user));
        // The app keeps the new password so its stored login stays valid.
        assertEquals("Steel2024", app.getPassword());
    }

    @Test
    public void settingsLogOutAndTheGatesAskAgain() {
        loggedInUser();
        View mine = mineTab();
        assertEquals("用户:13800000001", text(mine, R.id.tv_title));
        tap(mine, R.id.ll_mine_setting);
        Activity setting = follow(main.get());
        assertTrue(setting instanceof SettingActivity);
        // Logging out clears the login flag and sets guid to empty, and the result extra tells the
        // main screen what happened.
        click(setting, R.id.account_exit);
        assertFalse(app.getLogined());
        assertEquals("", app.getGuid());
        assertEquals("success", shadowOf(setting).getResultIntent().getStringExtra("loginout"));

        // Settings is not started for a result here, so nothing is fed back; the resume alone
        // refreshes the tab.
        backToMain(setting, false);
        assertEquals("登录", text(mine, R.id.tv_title));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_login_no).getVisibility());
        // While logged out, both collection and settings redirect to login.
        tap(mine, R.id.ll_mine_collection);
        assertEquals(LoginActivity.class.getName(), startedScreen(main.get()));
        tap(mine, R.id.ll_mine_setting);
        assertEquals(LoginActivity.class.getName(), startedScreen(main.get()));
    }

    @Test
    public void thirdPartyLoginIsCancelled() {
        Activity more = open(LoginMoreActivity.class);
        // The third-party login reports cancellation, stays open and leaves openid empty.
        click(more, R.id.login_qq_iv);
        assertEquals("取消", toast());
        assertFalse(more.isFinishing());
        assertFalse(app.getLogined());
        assertEquals("", app.getOpenid());
    }

    @Test
    public void loginRefusesWrongAccountsAndDropsAStaleOne() {
        backend.seed("User", record("userName", "wangwu", "password", "wang123", "mobile", "13900000002"));
        Activity login = open(LoginActivity.class);
        type(login, R.id.login_account, "wangwu");
        type(login, R.id.login_password, "wang999");
        click(login, R.id.login_btn);
        // A known user with a wrong password and an unknown user each get their own toast, and
        // neither logs in.
        assertEquals("密码错误", toast());
        type(login, R.id.login_account, "nobody");
        click(login, R.id.login_btn);
        assertEquals("用户名不存在", toast());
        assertFalse(login.isFinishing());
        assertFalse(app.getLogined());

        // 服务端不认的登录：“我的”退回未登录
        app.setLogined(true);
        // A stored login the server does not recognise: opening the tab checks it, drops it and
        // clears the account.
        app.setAccount("wangwu");
        app.setGuid("no-such-guid");
        View mine = mineTab();
        assertEquals("登录", text(mine, R.id.tv_title));
        assertFalse(app.getLogined());
        assertEquals("", app.getAccount());
    }

    @Test
    public void registrationChecks() {
        backend.seed("User", record("userName", "wangwu", "password", "wang123", "mobile", "13900000002"));
        Activity register = open(RegisterActivity.class);
        type(register, R.id.reg_username, "newbie");
        // A seven-digit phone is rejected before the user name is checked.
        type(register, R.id.reg_phone, "1370000");
        click(register, R.id.reg_next);
        assertEquals("请输入正确的手机号", toast());
        type(register, R.id.reg_username, "wangwu");
        type(register, R.id.reg_phone, "13700000004");
        click(register, R.id.reg_next);
        assertEquals("用户名已被注册", toast());
        // startedScreen returning null means no next screen was opened.
        assertNull(startedScreen(register));

        Intent intent = new Intent(register, RegistCodeActivity.class);
        intent.putExtra("username", "newbie");
        intent.putExtra("number", "13700000004");
        // Opening the code screen with its extras skips the earlier steps.
        Activity code = open(RegistCodeActivity.class, intent);
        // 有效期 1 分钟：倒计时中不能重发
        assertTrue(text(page(code), R.id.reg_phone_codent).matches("[1-6]?\\ds后重发"));
        // The resend control stays disabled while the countdown runs.
        assertFalse(page(code).findViewById(R.id.reg_phone_codent).isEnabled());
        // Picks a code sure to differ from the issued one: 111111 if the backend issued 000000,
        // otherwise 000000.
        type(code, R.id.reg_phone_codeet, "000000".equals(backend.smsCode("13700000004")) ? "111111" : "000000");
        click(code, R.id.reg_login_go);
        assertEquals("验证码错误", toast());
        assertNull(startedScreen(code));

        intent = new Intent(code, RegistPassActivity.class);
        intent.putExtra("username", "newbie");
        intent.putExtra("number", "13700000004");
        // The password screen receives the real code, so only the mismatched passwords stop the
        // submit.
        intent.putExtra("code", backend.smsCode("13700000004"));
        Activity pass = open(RegistPassActivity.class, intent);
        type(pass, R.id.reg_pw1, "nb1234");
        type(pass, R.id.reg_pw2, "nb12345");
        click(pass, R.id.reg_submit);
        assertEquals("两次密码不一致", toast());
        assertNull(backend.lastRequest("UserRegister"));
    }

    @Test
    public void recoveryChecks() {
        Map<String, Object> user = backend.seed("User", record("userName", "zhangsan", "password", "abc123",
                "mobile", "13800000001", "safeQuestionID", "1"));
        Activity forget = open(ForgetPWActivity.class);
        View form = forgetForm(forget);
        put(form, R.id.forget_user_name, "zhangsan");
        // The trailing "x" guarantees a captcha mismatch, which stops the flow before any request.
        put(form, R.id.forget_code, CodeUtil.getInstance().getCode() + "x");
        tap(form, R.id.forget_btn);
        assertEquals("验证码错误", toast());
        assertNull(backend.lastRequest("UserGetPassword"));
        askReset(form, "nobody");
        assertEquals("用户不存在", toast());
        click(forget, R.id.pw_text2);
        askReset(forgetForm(forget), "zhangsan");
        assertEquals("账号未绑定邮箱", toast());
        // 没有选问题时按第一个问题问；账号设的是别的问题就不给重设
        backend.seed("User", record("id", user.get("id"), "safeQuestionID", "2"));
        click(forget, R.id.pw_text3);
        askReset(forgetForm(forget), "zhangsan");
        // No question was picked, so the request carries "1".
        assertEquals("1", backend.lastRequest("UserGetPassword").get("ddlSafeQuestionID"));
        assertEquals("安全问题不正确", toast());

        Intent intent = new Intent(forget, ChangePWActivity.class);
        intent.putExtra("USERNAME", "zhangsan");
        intent.putExtra("RESETTYPE", 1);
        intent.putExtra("code", "999999");
        // The change screen carries a code the backend never issued, so after the matching check
        // it fails and the stored password stays unchanged.
        Activity change = open(ChangePWActivity.class, intent);
        type(change, R.id.pw1, "new888");
        type(change, R.id.pw2, "new889");
        click(change, R.id.reg_login_go);
        assertEquals("两次密码不一致", toast());
        type(change, R.id.pw2, "new888");
        click(change, R.id.reg_login_go);
        assertEquals("验证码错误", toast());
        assertEquals("abc123", password(user));
    }

    @Test
    public void passwordChangeRules() {
        Map<String, Object> user = loggedInUser();
        Activity change = open(AccountChangePWActivity.class);
        // Each row holds old password, new password, repeat and expected toast. The first two fail
        // the letters-and-digits-and-length rule, the third fails the match, and the fourth has
        // the wrong old password.
        String[][] tries = {
                {"abc123", "ab12", "ab12", "密码应包含字母和数字且长度不能小于6位"},
                {"abc123", "钢管abc123", "钢管abc123", "密码应包含字母和数字且长度不能小于6位"},
                {"abc123", "abc12345", "abc12346", "两次密码输入不一致！"},
                {"abc124", "abc12345", "abc12345", "旧密码不正确！"},
        };
        for (String[] t : tries) {
            type(change, R.id.accchangepw_oldpw, t[0]);
            type(change, R.id.accchangepw_newpw, t[1]);
            type(change, R.id.accchangepw_reoldpw, t[2]);
            click(change, R.id.accchangepw_go_button);
            // The new password is the failure message, so a failing row can be told apart.
            assertEquals(t[1], t[3], toast());
        }
        // All four rows were rejected locally, including the wrong old password, so no
        // PasswordEdit request went out.
        assertNull(backend.lastRequest("PasswordEdit"));
        // 别处已改过密码：本机存的旧密码过了本地检查，服务端不认
        backend.seed("User", record("id", user.get("id"), "password", "elsewhere1"));
        // The new and repeat fields keep the last row's values, so only the old password needs
        // retyping.
        type(change, R.id.accchangepw_oldpw, "abc123");
        click(change, R.id.accchangepw_go_button);
        assertEquals("原密码错误", toast());
        assertFalse(change.isFinishing());

        // 没登录：先去登录，没登录就关掉
        app.setGuid("");
        // An empty guid counts as logged out, so the screen starts login first.
        Activity gated = open(AccountChangePWActivity.class);
        assertEquals(LoginActivity.class.getName(), startedScreen(gated));
        // A cancelled login result closes the gated screen.
        shadowOf(gated).receiveResult(new Intent(gated, LoginActivity.class), Activity.RESULT_CANCELED, null);
        assertTrue(gated.isFinishing());
    }
}
