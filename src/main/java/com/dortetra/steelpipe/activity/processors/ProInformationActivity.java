/*
 * Collects and saves the profile of a processing enterprise. initView binds the views and calls
 * getMessage, which loads the saved record and fills the form. Tapping the employee-count or
 * ownership row opens a bottom dialog through dialog() and then requests its option list. Choosing
 * an option dismisses the dialog and writes the label into the matching TextView. btn_next posts
 * all seven values through postMessage. The dialog and listtype fields are shared state: each
 * picker replaces both, and the list callbacks act on whichever ones are current when the response
 * arrives.
 */
package com.dortetra.steelpipe.activity.processors;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.CustomTitleBar;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.accoutdetails.ShopAuditActivity;
import com.dortetra.steelpipe.adapter.EmployessAdapter;
import com.dortetra.steelpipe.adapter.FactoryOwnershipAdapter;
import com.dortetra.steelpipe.base.BaseActivity;
import com.dortetra.steelpipe.entity.EnterpriseInfoShowModel;
import com.dortetra.steelpipe.entity.FactoryOwnershipModel;
import com.dortetra.steelpipe.entity.NumberOfEmployeesModel;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.uploadResult;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.List;

//加工企业 --信息完善
public class ProInformationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The EditTexts are typed into directly, while tv_person_number and tv_whos change only
     * through getMessage or a picker selection, so their text is always a server-supplied label or
     * empty.
     */
    private EditText et_establishmentDate,et_line_number,et_area,et_value,et_technology;
    private LinearLayout ll_numberOfEmployees,ll_whos;
    private TextView tv_person_number,tv_whos;
    Button btn_next;
    /**
     * Holds the list inside the most recently opened picker; getEmployees and getLineNumber attach
     * their adapter to whatever this points to when their response comes back.
     */
    private ListView listtype;
    /**
     * Replaced by every dialog() call; the item-click handlers dismiss the dialog stored here at
     * click time.
     */
    Dialog dialog;
    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);
        TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setText("加工企业资料完善");
        title.setTextColor(getResources().getColor(R.color.black));
        titleBar.setCenterView(title);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                ProInformationActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.main_bar, typedValue, true);
        int colorPrimary = typedValue.data;
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // The layout must be set before the findViewById calls below, or they would return null.
        setMyContentView(R.layout.activity_pro_information);
        et_establishmentDate= (EditText) findViewById(R.id.et_establishmentDate);
        et_line_number= (EditText) findViewById(R.id.et_line_number);
        et_area= (EditText) findViewById(R.id.et_area);
        et_value= (EditText) findViewById(R.id.et_value);
        et_technology= (EditText) findViewById(R.id.et_technology);
        ll_numberOfEmployees= (LinearLayout) findViewById(R.id.ll_numberOfEmployees);
        ll_whos= (LinearLayout) findViewById(R.id.ll_whos);
        tv_person_number= (TextView) findViewById(R.id.tv_person_number);
        tv_whos= (TextView) findViewById(R.id.tv_whos);
        btn_next= (Button) findViewById(R.id.btn_next);
        ll_numberOfEmployees.setOnClickListener(this);
        ll_whos.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        // Called last because its success callback writes into the views bound above.
        getMessage();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_numberOfEmployees:
                // The dialog is shown before the list request is sent, so it opens empty and is
                // populated only when getEmployees succeeds.
                View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_enquiry_type, null);
                dialog(this, inflate);
                listtype = (ListView) inflate.findViewById(R.id.listview);
                getEmployees();
                break;
            case R.id.ll_whos:
                View inflate1 = LayoutInflater.from(this).inflate(R.layout.dialog_enquiry_type, null);
                dialog(this, inflate1);
                listtype = (ListView) inflate1.findViewById(R.id.listview);
                getLineNumber();
                break;
            case R.id.btn_next:
                postMessage();
                break;
        }
    }
    private void getMessage(){
        // The account's guid from app is passed in the query so the server returns that account's
        // record.
        String url = "https://m.pipemall.example/tools/manage.ashx?action=ProcessingEnterpriseInfoShow&guid=" + app.getGuid();
        EntityRequest<EnterpriseInfoShowModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, EnterpriseInfoShowModel.class);
        request(1, entityRequest, new SimpleHttpListener<EnterpriseInfoShowModel>() {
            @Override
            public void onSucceed(int what, Result<EnterpriseInfoShowModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    // Status 1 fills the form, -2 opens ShopAuditActivity, and any other status is
                    // ignored with no message; a transport failure goes to the else branch and
                    // shows the error text.
                    if (t.getResult().getStatus()==1){
                        List<EnterpriseInfoShowModel.ProcessingEnterpriseBean> processingEnterprise = t.getResult().getProcessingEnterprise();
                        // Only the first record is used; an empty list leaves every field as the
                        // layout defines it.
                        if (processingEnterprise.size()>0){
                            et_establishmentDate.setText(processingEnterprise.get(0).getEstablishmentDate());
                            tv_person_number.setText(processingEnterprise.get(0).getNumberOfEmployees());
                            et_line_number.setText(processingEnterprise.get(0).getPipelineNumber());
                            tv_whos.setText(processingEnterprise.get(0).getFactoryOwnership());
                            et_area.setText(processingEnterprise.get(0).getWorkshopArea());
                            et_value.setText(processingEnterprise.get(0).getAnnualOutputValue());
                            et_technology.setText(processingEnterprise.get(0).getTechnology());
                        }
                    }else if(t.getResult().getStatus()==-2){
                        startActivity(new Intent(ProInformationActivity.this,ShopAuditActivity.class));
                    }

                } else {
                    showToast(t.getError());
                }


            }
            @Override
            public void onFailed(int what) {
                // Failure handling is left entirely to the superclass listener.
                super.onFailed(what);
            }
        });
    }

    private void postMessage(){
        // Same guid-scoped endpoint as getMessage, but with the edit action and sent as a POST
        // form.
        String url = "https://m.pipemall.example/tools/manage.ashx?action=ProcessingEnterpriseInfoEdit&guid=" + app.getGuid();
        EntityRequest<uploadResult> request = new EntityRequest<>(url, RequestMethod.POST, uploadResult.class);
        // Each value is sent exactly as displayed, so untouched fields go up as empty strings and
        // the two ddl fields carry the picker's category label, not an id.
        request.add("txtEstablishmentDate",et_establishmentDate.getText().toString());
        request.add("ddlNumberOfEmployees",tv_person_number.getText().toString());
        request.add("txtPipelineNumber",et_line_number.getText().toString());
        request.add("ddlFactoryOwnership",tv_whos.getText().toString());
        request.add("txtWorkshopArea",et_area.getText().toString());
        request.add("txtAnnualOutputValue",et_value.getText().toString());
        request.add("txtTechnology",et_technology.getText().toString());
        // Request id 3 separates this submit from the id-1 load requests in the shared request
        // handler.
        request(3, request, new SimpleHttpListener<uploadResult>() {
            @Override
            public void onSucceed(int what, Result<uploadResult> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    uploadResult result = t.getResult();
                    // On status 1 the next step is EquipmentListActivity; this activity is not
                    // finished, so Back returns to the filled form.
                    if (result.getStatus()==1){
                        showToast("提交成功");
                        startActivity(new Intent(ProInformationActivity.this,EquipmentListActivity.class));
                    }else if (t.getResult().getStatus()==-2){
                        startActivity(new Intent(ProInformationActivity.this,ShopAuditActivity.class));
                    }else {
                        // Any status other than 1 or -2 shows the server's own message.
                        showToast(t.getResult().getMsg());
                    }
                } else {
                    showToast(t.getError());
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }
    public void getEmployees(){
        // Unlike the load and save calls, this catalogue endpoint takes no guid, because it
        // returns a fixed list of employee-count categories.
        String timeurl = "http://m.pipemall.example/tools/ProcessingEnterprise.ashx?action=NumberOfEmployeesList";
        EntityRequest<NumberOfEmployeesModel> entityRequest = new EntityRequest<>(timeurl, RequestMethod.GET, NumberOfEmployeesModel.class);
        request(1, entityRequest, new SimpleHttpListener<NumberOfEmployeesModel>() {
            @Override
            public void onSucceed(int what, Result<NumberOfEmployeesModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    // If the status is not 1 or the request fails, no adapter is set and the
                    // dialog stays open with an empty list and no message.
                    if (t.getResult().getStatus()==1){
                        EmployessAdapter typeAdapter = new EmployessAdapter(ProInformationActivity.this, t.getResult().getMumberOfEmployees());
                        listtype.setAdapter(typeAdapter);
                        listtype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                dialog.dismiss();
                                tv_person_number.setText(t.getResult().getMumberOfEmployees().get(i).getCategoryName());
                            }
                        });
                    }
                }
            }
            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }
    public void getLineNumber(){
        // Same flow as getEmployees, but it fills the ownership picker from the
        // FactoryOwnershipList action.
        String timeurl = "http://m.pipemall.example/tools/ProcessingEnterprise.ashx?action=FactoryOwnershipList";
        EntityRequest<FactoryOwnershipModel> entityRequest = new EntityRequest<>(timeurl, RequestMethod.GET, FactoryOwnershipModel.class);
        request(1, entityRequest, new SimpleHttpListener<FactoryOwnershipModel>() {
            @Override
            public void onSucceed(int what, Result<FactoryOwnershipModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()) {
                    if (t.getResult().getStatus()==1){
                        FactoryOwnershipAdapter typeAdapter = new FactoryOwnershipAdapter(ProInformationActivity.this, t.getResult().getFactoryOwnership());
                        listtype.setAdapter(typeAdapter);
                        listtype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                // The dialog is dismissed before the label is written into
                                // tv_whos, and that label is what postMessage later sends as
                                // ddlFactoryOwnership.
                                dialog.dismiss();
                                tv_whos.setText(t.getResult().getFactoryOwnership().get(i).getCategoryName());
                            }
                        });
                    }
                }
            }
            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }
    public  void dialog(Context context, View inflate){
        // A new Dialog is built on every call and stored in the field, replacing the reference to
        // any earlier one.
        dialog=new Dialog(context,R.style.ActionSheetDialogStyle);
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        // With bottom gravity, lp.y below is measured upward from the bottom edge, so the sheet
        // sits 20 pixels above the bottom of the window.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y=20;
        dialogWindow.setAttributes(lp);
        // The dialog is shown immediately, before the caller has located the ListView or started
        // the option request.
        dialog.show();
    }
}
