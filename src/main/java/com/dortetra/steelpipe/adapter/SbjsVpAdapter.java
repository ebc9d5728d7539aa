/*
 * Feeds a ViewPager with one ImageView per equipment entry, each loaded with Glide from the
 * model's image host joined to the entry's relative URL. Pages are built on demand in
 * instantiateItem. That method adds the view to the container and also returns it as the page key,
 * so isViewFromObject compares by identity and destroyItem removes that same view. A private
 * helper sends a GET request through the App's shared request queue to delete a company album
 * entry by id, with a toast on status 1.
 */
package com.dortetra.steelpipe.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dortetra.steelpipe.app.App;
import com.dortetra.steelpipe.entity.AdtsbjsjModel;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.dortetra.steelpipe.net.model.uploadResult;
import com.lljjcoder.citylist.Toast.ToastUtils;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.List;

public class SbjsVpAdapter extends PagerAdapter {
    private AdtsbjsjModel model;
    private List<AdtsbjsjModel.EquipmentListBean> listBeen;
    private Context context;

    public SbjsVpAdapter(AdtsbjsjModel model, List<AdtsbjsjModel.EquipmentListBean> listBeen, Context context) {
        this.model = model;
        this.listBeen = listBeen;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The page count is the list size, so an empty list produces no pages to instantiate.
        return listBeen.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView vp_iv = new ImageView(context);
        // The modulo keeps the index inside the list: with 3 entries, position 4 reads entry 1.
        // The host and the relative path are joined with no separator, so any slash must already
        // be in one of them.
        Glide.with(context)
                .load(model.getImgHost()+listBeen.get(position % listBeen.size()).getImgUrl())
                .into(vp_iv);
        container.addView(vp_iv);
        return vp_iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private void CompanyAlbumDel(String companyAlbumID) {
        String url= "https://m.pipemarket.example/tools/manage.ashx?action=CompanyAlbumDel" + "&guid=" + App.getInstance().getGuid();
        EntityRequest<uploadResult> entityRequest = new EntityRequest<>(url, RequestMethod.GET, uploadResult.class);
        entityRequest.add("id",companyAlbumID);
        // Request code 3 comes back as what. The toast appears only when the parsed status is 1,
        // and any other status passes silently.
        App.getInstance().request(3, entityRequest, new SimpleHttpListener<uploadResult>() {
            @Override
            public void onSucceed(int what, Result<uploadResult> t) {
                super.onSucceed(what, t);
                if(t.getResult().getStatus()==1){
                    ToastUtils.showShortToast(context,"删除成功");
                }
            }

            @Override
            public void onFailed(int what) {
                super.onFailed(what);
            }
        });
    }
}
