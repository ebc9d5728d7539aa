/*
 * Screen for changing the signed-in account's password. When the view is set up, a missing guid in
 * `app` launches the login screen for a result. A successful login fills in the account name, and
 * any other result closes this screen. Tapping the submit button checks the two new-password
 * fields and compares the old password with the one held in `app`. It then POSTs the old and new
 * passwords, with the guid, to the server. A status of 1 in the JsonResult stores the new password
 * in `app` and finishes the activity; otherwise the server message or error is shown.
 */
package com.dortetra.steelpipe.activity.accoutdetails;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.mineactivity.LoginActivity;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.JsonResult;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;

public class AccountChangePWActivity extends BaseActivity {
	@BindView(R.id.accchangepw_name_tv)
	TextView name_tv;

	@BindView(R.id.accchangepw_oldpw)
	EditText old_pw;

	@BindView(R.id.accchangepw_newpw)
	EditText new_pw;

	@BindView(R.id.accchangepw_reoldpw)
	EditText renew_pw;

	@BindView(R.id.accchangepw_go_button)
	Button go_button;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void initTitle(CustomTitleBar titleBar) {

		View v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
		titleBar.setLeftView(v);
		// The inflated root is cast to TextView, so the title_c_textview layout's root must be a
		// TextView.
		v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
		((TextView) v).setText("修改密码");
		((TextView) v).setTextColor(getResources().getColor(R.color.humming_bird));
		titleBar.setCenterView(v);

		titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {

			@Override
			public void onRightClick(View v) {

			}

			@Override
			public void onLeftClick(View v) {
				// The back arrow behaves like the system back button.
				AccountChangePWActivity.super.onBackPressed();
			}
		});

		TypedValue typedValue = new TypedValue();

		// Passing true follows theme references down to the final value, so `data` can be used
		// directly as a color int.
		getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);

		int colorPrimary = typedValue.data;
		titleBar.setBackgroundColor(colorPrimary);

	}

	@Override
	protected void initView(RelativeLayout mContentView) {
		setMyContentView(R.layout.activity_account_changepw);
		ButterKnife.bind(this);
		// TextUtils.isEmpty also returns true for null, so either check alone catches a missing
		// guid.
		if (app.getGuid() == null || TextUtils.isEmpty(app.getGuid())) {
			Intent loginIntent = new Intent(context, LoginActivity.class);
			startActivityForResult(loginIntent, REQUESTCODE_LOGIN);
		} else {
			initViews();
		}

	}

	private void initViews() {
		name_tv.setText(app.getAccount());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any non-OK result closes the screen, including a cancelled login, so the form is never
		// shown without an account.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUESTCODE_LOGIN) {
				initViews();
			}
		} else {
			finish();
		}
	}

	@OnClick({ R.id.accchangepw_name_tv, R.id.accchangepw_go_button })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.accchangepw_go_button:
			String pw_str = new_pw.getText().toString();
			if (TextUtils.isEmpty(pw_str)) {
				Toast.makeText(this, "请您输入新的密码", Toast.LENGTH_SHORT).show();
				return;
			}

			String pw_str1 = renew_pw.getText().toString();
			if (TextUtils.isEmpty(pw_str1)) {
				Toast.makeText(this, "请您再次输入新的密码", Toast.LENGTH_SHORT).show();
				return;
			}
			// The whole string must be 6 to 16 ASCII letters or digits: "abc123" passes, "abc12"
			// is too short, and "abc_123" fails on the underscore.
			String pw_pattern = "[a-zA-Z0-9]{6,16}";
			if (!pw_str.matches(pw_pattern)) {
				Toast.makeText(this, "密码应包含字母和数字且长度不能小于6位", Toast.LENGTH_SHORT).show();
				return;
			}
			if (!pw_str.equals(pw_str1)) {
				showToast("两次密码输入不一致！");
				return;
			}
			// The old password is compared untrimmed against the one held in `app`, before any
			// network call, but it is sent trimmed.
			if (!old_pw.getText().toString().equals(app.getPassword())) {
				showToast("旧密码不正确！");
				return;
			}
			// The third argument is the repeated entry, which equals pw_str once the check above
			// has passed.
			requestEntity(old_pw.getText().toString().trim(), pw_str, pw_str1);
			break;
		}
	}

	private void requestEntity(String op, final String np1, String np2) {
		// The guid in the query string identifies the account to the server.
		String url = "https://m.shop.example/tools/Manage.ashx?action=PasswordEdit&guid=" + app.getGuid();
		EntityRequest<JsonResult> request = new EntityRequest<JsonResult>(url, RequestMethod.POST, JsonResult.class);
		request.add("txtOldPassword", op);
		request.add("txtPassword1", np1);
		request.add("txtPassword2", np2);
		// 1 is the request id that comes back as `what` in the callbacks.
		request(1, request, new SimpleHttpListener<JsonResult>() {

			@Override
			public void onSucceed(int what, Result<JsonResult> response) {
				Logger.i("是否u成功" + response.isSucceed());
				if (response.isSucceed()) {
					Logger.d(response.getResult());
					if (response.getResult().getStatus() == 1) {
						showToast("修改密码成功");

						// np1 is final so this callback can read it. Storing it keeps the next
						// old-password check in line with the server.
						app.setPassword(np1);
						finish();

						Logger.i("4444" + response.getResult().getMsg());
						Logger.i("6666" + response.getResult().getStatus());
					} else {
						// Prefixing "" turns a null message into the text "null" rather than
						// passing null to showToast.
						showToast("" + response.getResult().getMsg());
					}
				} else {
					showToast(response.getError());
				}
			}

			@Override
			public void onFailed(int what) {
				super.onFailed(what);
				// Called when the request could not complete, unlike onSucceed's non-success
				// branch, which shows the response error.
				showToast("联网失败");
			}

		});

	}

}
