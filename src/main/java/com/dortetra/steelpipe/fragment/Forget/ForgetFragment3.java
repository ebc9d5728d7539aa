/*
 * Builds the security-question form and ties it to a server list that arrives asynchronously.
 * initView starts the GET for questions, and the spinner's selection callback is the only place
 * that sets selectedQuestion. Both the POST body and the QuestionID extra read selectedQuestion,
 * and each falls back to id "1" while it is still null. The image-code check and the
 * toast-and-stop order of checks are the same as in the other recovery steps; the answer itself is
 * only checked by the server.
 */
package com.dortetra.steelpipe.fragment.Forget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.common.until.CodeUtil;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.accoutdetails.ForgetPWActivity;
import com.dortetra.steelpipe.activity.accoutdetails.ResetPWActivity;
import com.dortetra.steelpipe.base.BaseFragment;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.ForgetInfo;
import com.dortetra.steelpipe.net.model.forgetQuestion;
import com.dortetra.steelpipe.net.model.forgetQuestionResult;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * Security-question recovery step: loads the question list on start, checks username and image
 * code, then posts the chosen question id and the typed answer with txtType "answer" and opens
 * ResetPWActivity with RESETTYPE 3.
 */
public class ForgetFragment3 extends BaseFragment implements View.OnClickListener {

    /**
     * Captured in onAttach; used for toasts and finished after a successful submit.
     */
    ForgetPWActivity activity;

    private Button button;

    private EditText ed_username;
    private EditText ed_code;
    /**
     * Free-text answer posted as txtAnswer, exactly as typed.
     */
    private EditText forget_answer;
    /**
     * Filled only after requestQuestion gets a status-1 reply; until then it has no adapter.
     */
    private Spinner forget_question;

    /**
     * Lower-cased text of the image code now on screen.
     */
    private String realCode;

    private TextView forget_codetv;
    private ImageView forget_codeiv;

    /**
     * Stays null until the spinner reports a selection; requestEntity then sends the fallback id
     * "1".
     */
    private forgetQuestion selectedQuestion = null;


    /**
     * Starts as an empty list and is replaced wholesale by the server list; the selection listener
     * indexes into whatever list is current.
     */
    private List<forgetQuestion> forgetQuestionArrayList = new ArrayList<>();



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attaching this fragment to any host other than ForgetPWActivity throws
        // ClassCastException here.
        this.activity = (ForgetPWActivity) activity;
    }

    @Override
    public int getContentViewLayoutID() {
        // Uses its own layout, which adds the answer field and question spinner to the username
        // and code fields.
        return R.layout.forget_fragment3;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() inside initView is valid because the view has been created by this point.
        initView();
    }

    //初始化控件
    private void initView() {
        button = getView().findViewById(R.id.forget_btn);
        ed_username = getView().findViewById(R.id.forget_user_name);
        ed_code = getView().findViewById(R.id.forget_code);
        forget_answer = getView().findViewById(R.id.forget_answer);
        forget_question = getView().findViewById(R.id.forget_question);
        forget_codetv = getView().findViewById(R.id.forget_codetv);
        forget_codeiv = getView().findViewById(R.id.forget_codeiv);

        forget_codeiv.setImageBitmap(CodeUtil.getInstance().createBitmap());
        // Read right after the bitmap is drawn and stored lower-cased, so the comparison in
        // onClick ignores case.
        realCode = CodeUtil.getInstance().getCode().toLowerCase();

        button.setOnClickListener(this);
        forget_codetv.setOnClickListener(this);
        forget_codeiv.setOnClickListener(this);
        // Called after the listeners are set, so the form is usable while the question list is
        // still loading.
        requestQuestion();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Either tap draws a new image and replaces realCode; the code typed for the previous
            // image then fails.
            case R.id.forget_codetv:
                forget_codeiv.setImageBitmap(CodeUtil.getInstance().createBitmap());
                realCode = CodeUtil.getInstance().getCode().toLowerCase();
                break;
            case R.id.forget_codeiv:
                forget_codeiv.setImageBitmap(CodeUtil.getInstance().createBitmap());
                realCode = CodeUtil.getInstance().getCode().toLowerCase();
                break;
            case R.id.forget_btn:

                //判断用户名是否为空
                String userStr = ed_username.getText().toString();
                if (TextUtils.isEmpty(userStr)) {
                    Toast.makeText(activity, "请输入用户名", Toast.LENGTH_SHORT).show();
                    // Breaking out of the switch here skips the remaining checks and the request.
                    break;
                }

                //判断验证码是否为空
                String pwdStr = ed_code.getText().toString();
                if (TextUtils.isEmpty(pwdStr)) {
                    Toast.makeText(activity, "请您输入的验证码", Toast.LENGTH_SHORT).show();
                    break;
                }

                //判断验证码
                String forgetCode = ed_code.getText().toString().toLowerCase();
                // Case-insensitive match against the current code; the typed answer in
                // forget_answer is sent with the request for the server to check.
                if (forgetCode.equals(realCode)) {
                } else {
                    Toast.makeText(activity, "验证码错误", Toast.LENGTH_SHORT).show();
                    break;
                }


                //联网请求
                requestEntity(userStr);

                // Ends the submit branch; if any check failed, control left the switch earlier.
                break;
            default:
                break;

        }
    }

    /**
     * Fetches the question list once per view creation and, on status 1, binds it to the spinner
     * and installs the selection listener.
     */
    private void requestQuestion(){
        // Sent as GET with no parameters; the reply is parsed into forgetQuestionResult.
        EntityRequest<forgetQuestionResult> entityRequest = new EntityRequest<>("https://m.pipestore.example/tools/Other.ashx?action=SafeQuestion",
                RequestMethod.GET,
                forgetQuestionResult.class);


        // Uses the same request id as requestEntity; neither callback reads what.
        request(1, entityRequest, new SimpleHttpListener<forgetQuestionResult>() {

            @Override
            public void onSucceed(int what, Result<forgetQuestionResult> t) {
                Logger.i("是否u成功" + (t.isSucceed()));
                if (t.isSucceed()) {
                    Logger.d(t.getResult());
                    forgetQuestionResult forgetInfo = t.getResult();

                    Logger.i("3333" + forgetInfo.getStatus());
                    //status为1表示获取安全问题成功
                    if (forgetInfo.getStatus() == 1) {
                        // Only status 1 fills the spinner; any other status leaves it empty and
                        // shows nothing.
                        forgetQuestionArrayList = forgetInfo.getSafeQuestion();
                        // spinner_text supplies the row view for each question in the list.
                        ArrayAdapter<forgetQuestion> adapter = new ArrayAdapter<forgetQuestion>(getActivity(), R.layout.spinner_text, forgetQuestionArrayList);
                        forget_question.setAdapter(adapter);
                        forget_question.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // Position i indexes the list bound to the adapter, so the
                                // selection always matches what the spinner shows.
                                selectedQuestion = forgetQuestionArrayList.get(i);
                                TextView tem = (TextView)view;
                                // The selected row view is cast to TextView and its text is set to
                                // the question's category name.
                                tem.setText(selectedQuestion.getCategoryName());
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });

                    }
                } else {
                    // A result rejected by isSucceed shows t.getError(); the spinner stays empty.
                    Toast.makeText(activity, t.getError(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
                // A failed question load leaves the spinner empty; a later submit then sends the
                // fallback id.
                Toast.makeText(activity, "联网失败", Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Posts the username, the question id and the answer in one request with txtType "answer".
     */
    private void requestEntity(final String userS) {
        EntityRequest<ForgetInfo> entityRequest = new EntityRequest<>("https://m.pipestore.example/tools/Register.ashx?action=UserGetPassword&f=3",
                RequestMethod.POST,
                ForgetInfo.class);
        entityRequest.add("txtUserName", userS);
        // Example: if the list never loaded or no selection was reported, ddlSafeQuestionID is
        // "1"; after choosing a question, its own id is sent.
        if (selectedQuestion == null){
           entityRequest.add("ddlSafeQuestionID", "1");
        }else {
           entityRequest.add("ddlSafeQuestionID", selectedQuestion.getId());
        }

        // The answer is read at submit time and sent even when empty; the server decides whether
        // it matches.
        entityRequest.add("txtAnswer", forget_answer.getText().toString());
        // "answer" selects the security-question route at the endpoint shared with the mobile and
        // email steps.
        entityRequest.add("txtType", "answer");

        request(1, entityRequest, new SimpleHttpListener<ForgetInfo>() {

            @Override
            public void onSucceed(int what, Result<ForgetInfo> t) {
                Logger.i("是否u成功" + (t.isSucceed()));
                if (t.isSucceed()) {
                    Logger.d(t.getResult());
                    ForgetInfo forgetInfo = t.getResult();
                    Logger.i("1111" + forgetInfo.getMsg());
                    Logger.i("2222" + forgetInfo.getUrl());
                    Logger.i("3333" + forgetInfo.getStatus());
                    //status为1表示提交成功否则失败
                    if (forgetInfo.getStatus() == 1) {
                        Logger.i("4444" + forgetInfo.getMsg());
                        Logger.i("5555" + forgetInfo.getUrl());
                        Logger.i("6666" + forgetInfo.getStatus());
                        //跳转到重置界面
                        Intent intentReset = new Intent(getContext(), ResetPWActivity.class);
                        intentReset.putExtra("USERNAME", userS);
                        // RESETTYPE 3 marks the question route for ResetPWActivity; the mobile
                        // step sends 1.
                        intentReset.putExtra("RESETTYPE",3);
                        // Uses the same fallback as the request body, so the reset screen receives
                        // the id that was posted at the time of this reply.
                        intentReset.putExtra("QuestionID", selectedQuestion == null ? "1" : selectedQuestion.getId());
                        startActivity(intentReset);
                        // Finishing the host takes the recovery screen off the back stack, so Back
                        // from the reset screen does not return to it.
                        activity.finish();

                    } else {
                        // A status other than 1, such as a wrong answer reported by the server,
                        // shows the server's msg and keeps the form filled in.
                        Toast.makeText(activity, forgetInfo.getMsg(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(activity, t.getError(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
                // Reports the network failure after the base handling; the inputs remain, so the
                // user can submit again.
                Toast.makeText(activity, "联网失败", Toast.LENGTH_LONG).show();
            }
        });
    }
}
