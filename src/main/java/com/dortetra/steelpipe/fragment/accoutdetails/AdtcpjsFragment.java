/*
 * Loads one company's album images from the server and shows them in a horizontal zooming
 * carousel. After the host activity is created, initView finds the RecyclerView and getIntro sends
 * a GET request with the company sid and an at value of 2. Only a successful reply with a
 * non-empty album list makes the success callback build a GiveAdapter and pass it, with a new
 * CarouselLayoutManager, to initRecyclerView. The adapter then binds each album entry by joining
 * the model's image host to the entry's image path and letting Glide load the result into the
 * item's ImageView.
 */
package com.dortetra.steelpipe.fragment.accoutdetails;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.azoft.carousellayoutmanager.CarouselLayoutManager;
import com.azoft.carousellayoutmanager.CarouselZoomPostLayoutListener;
import com.azoft.carousellayoutmanager.CenterScrollListener;
import com.azoft.carousellayoutmanager.DefaultChildSelectionListener;
import com.bumptech.glide.Glide;
import com.dortetra.steelpipe.R;
import com.dortetra.steelpipe.app.App;
import com.dortetra.steelpipe.base.BaseFragment;
import com.dortetra.steelpipe.entity.AdtitdeGetModel;
import com.dortetra.steelpipe.http.EntityRequest;
import com.dortetra.steelpipe.http.Result;
import com.dortetra.steelpipe.http.SimpleHttpListener;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.List;

public class AdtcpjsFragment extends BaseFragment {
    private RecyclerView recycle;
    private GiveAdapter giveAdapter;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_adt_qyzz;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView reads getView(), so it must run after the fragment's view exists, and that
        // holds by the time onActivityCreated is called.
        initView();
    }

    private void initView() {
        recycle = (RecyclerView) getView().findViewById(R.id.recycle);
        // The at value of 2 is what separates this list from the one AdtqyzzFragment requests with
        // the same action and an at of 1.
        getIntro(2);
    }

    /**
     * Must run only after the adapter exists, so it is called from the success callback and not
     * from initView; each successful non-empty reply calls it once and adds a new
     * CenterScrollListener.
     */
    private void initRecyclerView(final RecyclerView recyclerView, final CarouselLayoutManager layoutManager, RecyclerView.Adapter adapter) {
        // Scales each child after layout by its distance from the center, which gives the zoom
        // effect.
        layoutManager.setPostLayoutListener(new CarouselZoomPostLayoutListener());
        layoutManager.setMaxVisibleItems(2);
        recyclerView.setLayoutManager(layoutManager);
        // items have a fixed size
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // enable center post scrolling
        recyclerView.addOnScrollListener(new CenterScrollListener());
        // enable center post touching on item and item click listener
        DefaultChildSelectionListener.initCenterItemListener(new DefaultChildSelectionListener.OnCenterItemClickListener() {
            @Override
            public void onCenterItemClicked(@NonNull final RecyclerView recyclerView, @NonNull final CarouselLayoutManager carouselLayoutManager, @NonNull final View v) {
                recyclerView.getChildLayoutPosition(v);
            }
        }, recyclerView, layoutManager);
        layoutManager.addOnItemSelectionListener(new CarouselLayoutManager.OnCenterItemSelectionListener() {
            @Override
            public void onCenterItemChanged(final int adapterPosition) {

            }

        });
    }

    private void getIntro(int Type) {
        String url = "http://m.steelpipe.example/tools/ProcessingEnterprise.ashx?action=CompanyAlbumList";
        EntityRequest<AdtitdeGetModel> entityRequest = new EntityRequest<>(url, RequestMethod.GET, AdtitdeGetModel.class);
        // The sid is read from the application singleton when the request is built, so the album
        // belongs to whichever company sid App holds at that moment.
        entityRequest.add("sid", App.getInstance().getComSid());
        entityRequest.add("at", Type);
        // Request id 1 goes to the base fragment's request helper, and the anonymous listener
        // receives the parsed AdtitdeGetModel wrapped in a Result.
        request(1, entityRequest, new SimpleHttpListener<AdtitdeGetModel>() {
            @Override
            public void onSucceed(int what, Result<AdtitdeGetModel> t) {
                super.onSucceed(what, t);
                // A failed result shows a toast, while a succeeded result with an empty album list
                // falls through silently and leaves the RecyclerView with no adapter or layout
                // manager.
                if (t.isSucceed()) {
                    // Expects getResult() and its album list to be non-null whenever isSucceed()
                    // is true, because both are dereferenced without checks.
                    if (t.getResult().getAlbumList().size() > 0) {
                        // The whole model is passed along with its list because every bind needs
                        // the model's image host.
                        giveAdapter = new GiveAdapter(t.getResult(), t.getResult().getAlbumList(), getActivity());
                        // HORIZONTAL with false as the circle-layout flag, so scrolling stops at
                        // the first and last album entries.
                        initRecyclerView(recycle, new CarouselLayoutManager(CarouselLayoutManager.HORIZONTAL, false), giveAdapter);
                    }
                } else {
                    showToast("暂无数据");
                }
            }

            @Override
            public void onFailed(int what) {
                // Failures are left to the base listener, and the carousel stays without an
                // adapter.
                super.onFailed(what);
            }
        });
    }

    /**
     * Binds the album entries of the one reply that created it, holding the list reference it was
     * given.
     */
    private class GiveAdapter extends RecyclerView.Adapter<GiveAdapter.MyViewHodel> {
        private AdtitdeGetModel model;
        private List<AdtitdeGetModel.AlbumListBean> listBeen;
        private Context activity;

        public GiveAdapter(AdtitdeGetModel model, List<AdtitdeGetModel.AlbumListBean> listBeen, Context activity) {
            this.model = model;
            this.listBeen = listBeen;
            this.activity = activity;
        }

        @Override
        public MyViewHodel onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHodel(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false));

        }

        @Override
        public void onBindViewHolder(final MyViewHodel holder, final int position) {
            // The image host is read from the model on every bind and joined with no separator
            // added: a host of "H/" and a path of "p.jpg" give "H/p.jpg", so one of the two parts
            // must carry the slash.
            Glide.with(activity).load(model.getImgHost() + listBeen.get(position).getImgUrl()).into(holder.image);
        }

        @Override
        public int getItemCount() {
            // The count is at least one, because the fragment creates the adapter only for
            // non-empty lists.
            return listBeen.size();
        }

        /**
         * Looks up the single ImageView once for each inflated item_image view, so a bind only has
         * to start a Glide load.
         */
        public class MyViewHodel extends RecyclerView.ViewHolder {
            ImageView image;

            public MyViewHodel(View itemView) {
                super(itemView);
                image = (ImageView) itemView.findViewById(R.id.qyzz_image);

            }

        }

    }
}
