/*
 * Binds the user's replies to purchase requests to list rows, with a button that opens a reply and
 * a long press that deletes it. getView reuses rows through a TaskView holder stored in the view's
 * tag and copies the fields of each myreply item into the row's text views. The steel type set
 * through setSteelType is shared by the intent for PurchaseReplyActivity and by the delete
 * request. When the server answers a confirmed delete with status 1, it calls
 * MyReplyActivity.onRefresh.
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
import com.dortetra.steelpipe.activity.shop.MyReplyActivity;
import com.dortetra.steelpipe.activity.shop.PurchaseReplyActivity;
import com.dortetra.steelpipe.app.App;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.JsonResult;
import com.dortetra.steelpipe.net.model.myreply;
import com.lljjcoder.citylist.Toast.ToastUtils;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.List;

public class MyReplyAdapter extends BaseAdapter {
    /**
     * Typed as the concrete activity so that a successful delete can call its onRefresh.
     */
    private MyReplyActivity context;
    private List<myreply> list;
    /**
     * Null until setSteelType is called, in which case the URL would contain the text "null" and
     * the intent a null extra.
     */
    private String steelType;
    public void setSteelType(String sType){
        steelType=sType;
    }
    public MyReplyAdapter(MyReplyActivity _context, List<myreply> dataList) {
        this.context = _context;
        this.list = dataList;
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
        // The position serves as the id, so an item's id shifts when earlier items are removed.
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        TaskView itemView;
        // Inflation and view lookup happen only for a new row; recycled rows reuse the holder from
        // their tag.
        if (convertView == null) {
            itemView = new TaskView();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_reply, null);
            itemView.tv_iszb=(TextView)convertView.findViewById(R.id.tv_iszb);
            itemView.ll_all=(LinearLayout)convertView.findViewById(R.id.ll_all);
            itemView.tv_bjsj=(TextView)convertView.findViewById(R.id.tv_bjsj);
            itemView.tv_yxq=(TextView)convertView.findViewById(R.id.tv_yxq);
            itemView.tv_title=(TextView)convertView.findViewById(R.id.tv_title);
            itemView.tv_days=(TextView)convertView.findViewById(R.id.tv_days);
            itemView.btn_viewbaojia=(TextView)convertView.findViewById(R.id.btn_viewbaojia);
            convertView.setTag(itemView);
        } else {
            itemView = (TaskView) convertView.getTag();
        }
        final myreply sm = list.get(position);
        // Each field is copied as given from the myreply item, with no extra formatting.
        itemView.tv_iszb.setText(sm.getIsPass());
        itemView.tv_title.setText(sm.getPurchaseTitle());
        itemView.tv_yxq.setText(sm.getEndTime());
        itemView.tv_bjsj.setText(sm.getAddTime());
        itemView.tv_days.setText(sm.getPrepareDay());

        // Opening a reply is tied to the button, while deleting is tied to a long press on the
        // whole row; listeners are reset on each bind so recycled rows act on their current item.
        itemView.btn_viewbaojia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PurchaseReplyActivity.class);
                intent.putExtra("SteelType", steelType);
                // Here getId yields a String, the same value del takes as rid, so the id extra is
                // a string extra.
                intent.putExtra("TRANS_PURCHASE_ID", sm.getId());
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
                // Returning true consumes the long press, so it does not also count as a click.
                return true;
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views so that lookups run only once per inflated row.
     */
    private class TaskView {
        TextView tv_days,tv_bjsj,tv_iszb,tv_yxq,tv_title,btn_viewbaojia;
        LinearLayout ll_all;
    }

    private  void  del(String rid,String type){
        // The reply id travels as rid along with the steel type and the App's guid; request code 1
        // is echoed back to the listener as what.
        String url="https://m.tubetrade.example/tools/manage.ashx?action=MyPurchaseReplyDel&guid="+App.getInstance().getGuid()+"&rid="+rid+"&type="+type;
        EntityRequest<JsonResult> entityRequest = new EntityRequest<>(url, RequestMethod.GET, JsonResult.class);
        App.getInstance().request(1,entityRequest, new SimpleHttpListener<JsonResult>(){

            @Override
            public void onSucceed(int what, Result<JsonResult> t) {
                super.onSucceed(what, t);
                // The server message is toasted whenever the call succeeds, but only status 1
                // refreshes the list. A failure is left to the base listener.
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
}
