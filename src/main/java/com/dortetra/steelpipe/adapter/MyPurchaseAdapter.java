/*
 * Binds a list of purchase requests to list rows and lets the user open or delete each one.
 * getView reuses each inflated row through a TaskView holder kept in the view's tag and fills its
 * text fields from the row's mypurchase item. It also starts one request per bind that shows or
 * hides the reply marker. The steel type set through setSteelType goes into the reply check, the
 * delete request and the extra passed to ReplyActivity, so it should be set before rows are drawn.
 * A confirmed long press sends a delete request, and a server status of 1 makes the owning
 * MyPurchaseActivity refresh.
 */
package com.dortetra.steelpipe.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.activity.shop.MyPurchaseActivity;
import com.dortetra.steelpipe.activity.shop.ReplyActivity;
import com.dortetra.steelpipe.app.App;
import com.dortetra.steelpipe.entity.MainLetterExistsModel;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.JsonResult;
import com.dortetra.steelpipe.net.model.mypurchase;
import com.lljjcoder.citylist.Toast.ToastUtils;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.List;

public class MyPurchaseAdapter extends BaseAdapter{
    /**
     * Typed as the concrete activity rather than a plain Context because a successful delete calls
     * its onRefresh.
     */
    private MyPurchaseActivity context;
    /**
     * Stored by reference, so changes the caller makes to the same list change what getCount and
     * getView read.
     */
    private List<mypurchase> list;
    /**
     * Null until setSteelType is called; string concatenation would then put the text "null" into
     * the request URLs, and the intent would carry a null extra.
     */
    private String steelType;
    public MyPurchaseAdapter(MyPurchaseActivity _context, List<mypurchase> dataList) {
        this.context = _context;
        this.list = dataList;
    }

    //给钢种赋值
    public  void  setSteelType(String sType){
        steelType=sType;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return list.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The position doubles as the id, so an item's id shifts when items before it are removed.
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        TaskView itemView;
        // Only a fresh row is inflated and has its children looked up; a recycled row gets its
        // holder back from the tag set below.
        if (convertView == null) {
            itemView = new TaskView();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_purchase, null);
            itemView.ll_all=(LinearLayout)convertView.findViewById(R.id.ll_all);
            itemView.image_oe_isread=(TextView)convertView.findViewById(R.id.image_oe_isread);
            itemView.tv_addtime=(TextView)convertView.findViewById(R.id.tv_addtime);
            itemView.tv_endtime=(TextView)convertView.findViewById(R.id.tv_endtime);
            itemView.tv_isplat=(TextView)convertView.findViewById(R.id.tv_isplat);
            itemView.tv_starttime=(TextView)convertView.findViewById(R.id.tv_starttime);
            itemView.tv_title=(TextView)convertView.findViewById(R.id.tv_title);
            itemView.tv_state=(TextView)convertView.findViewById(R.id.tv_state);
            itemView.tv_days=(TextView)convertView.findViewById(R.id.tv_days);
            itemView.tv_jhq=(TextView)convertView.findViewById(R.id.tv_jhq);
            itemView.btn_viewbaojia=(TextView)convertView.findViewById(R.id.btn_viewbaojia);
            convertView.setTag(itemView);

        } else {
            itemView = (TaskView) convertView.getTag();
        }
        final mypurchase sm = list.get(position);
        // Starts an asynchronous check on every bind. The marker changes only if the answer
        // arrives with status 1, and otherwise keeps whatever visibility the row last had.
        isRead(itemView.image_oe_isread,steelType,sm.getId());
        itemView.tv_state.setText(sm.getStatus());
        itemView.tv_title.setText(sm.getPurchaseTitle());
        itemView.tv_starttime.setText(sm.getBeginTime());
        itemView.tv_isplat.setText(sm.getIsSystem());
        // Add time X and end time Y are shown as 有效期：X-Y.
        itemView.tv_addtime.setText("有效期："+sm.getAddTime()+"-"+sm.getEndTime());
        itemView.tv_days.setText(sm.getExpirationDay());
        itemView.tv_jhq.setText(sm.getDeliveryDay());
        // Listeners are set again on every bind so that a recycled row acts on its current item
        // sm, not on the item it was first built for.
        itemView.ll_all.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,ReplyActivity.class);
                // The steel type and the purchase id are the two extras ReplyActivity receives.
                intent.putExtra("SteelType",steelType);
                intent.putExtra("TRANS_PURCHASE_ID",sm.getId());
                context.startActivity(intent);
            }
        });

        itemView.ll_all.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);    //先得到构造器
                builder.setTitle("提示"); //设置标题
                builder.setMessage("是否删除?"); //设置内容
                builder.setIcon(R.mipmap.gzg); //设置图标，图片id即可
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        //删除当前item代码
                        del(sm.getId(),steelType);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
                // Returning true consumes the long press, so the row's click listener does not
                // also fire.
                return true;
            }
        });
        return convertView;
    }

    /**
     * Caches a row's child views so that findViewById runs only once per inflated row.
     */
    private class TaskView {
        TextView tv_days,tv_state,tv_jhq,tv_addtime,tv_isplat,tv_title,tv_starttime,tv_endtime,btn_viewbaojia,image_oe_isread;
        LinearLayout ll_all;
    }

    //删除
    private  void  del(int id,String type){
        // Sends the purchase id, steel type and the App's guid as GET query parameters; request
        // code 1 is the what value handed back to the listener.
        String url="https://m.tubetrade.example/tools/manage.ashx?action=PurchaseDel&guid="+App.getInstance().getGuid()+"&id="+id+"&type="+type;
        EntityRequest<JsonResult> entityRequest = new EntityRequest<>(url, RequestMethod.GET, JsonResult.class);
        App.getInstance().request(1,entityRequest, new SimpleHttpListener<JsonResult>(){

            @Override
            public void onSucceed(int what, Result<JsonResult> t) {
                super.onSucceed(what, t);
                // When the HTTP call succeeds, the server message is toasted either way. Only
                // status 1 triggers a refresh, which reloads the list without the deleted item. A
                // failure does nothing beyond the base listener's handling.
                if (t.isSucceed()){
                    if (t.getResult().getStatus()==1){
                        ToastUtils.showShortToast(context,t.getResult().getMsg());
                        context.onRefresh();
                    }else {
                        ToastUtils.showShortToast(context,t.getResult().getMsg());
                    }
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }

    /**
     * The TextView is final so the asynchronous callback can change its visibility after getView
     * has returned.
     */
    private  void  isRead(final TextView imageRead,String type,int id){
        String url="https://m.tubetrade.example/tools/Manage.ashx?action=PurchaseReplyExists&guid="+App.getInstance().getGuid()+"&type="+type+"&id="+id;
        EntityRequest<MainLetterExistsModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, MainLetterExistsModel.class);
        App.getInstance().request(1,entityRequest, new SimpleHttpListener<MainLetterExistsModel>(){

            @Override
            public void onSucceed(int what, Result<MainLetterExistsModel> t) {
                super.onSucceed(what, t);
                if (t.isSucceed()){
                    if (t.getResult().getStatus()==1){
                       int isExists=t.getResult().getIsExists();
                        // An isExists value of 1 shows the marker; any other value, such as 0,
                        // hides it.
                        if (isExists==1)
                        {
                            imageRead.setVisibility(View.VISIBLE);
                        }else {
                            imageRead.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }
}
