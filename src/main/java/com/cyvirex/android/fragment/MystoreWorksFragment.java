/*
 * Lists a member's works in rows of two inside a vertical container. onCreateView binds the
 * container, reads mid, nickname and avatar from the arguments, and asks MemberService for the
 * work list of mid with the cached token. The fragment listens for the result. When
 * "MMDWorkListRequestTag" succeeds, it takes the list from the service, and setData inflates one
 * row per pair of works. Each slot in a row shows a cover photo, loaded through the shared
 * ImageLoader, and a praise count. Tapping a cover gathers that work's images into maps of url,
 * praise flag and work id.
 */
package com.cyvirex.android.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.base.BaseFragment;
import com.cyvirex.android.listener.MMDActivityListener;
import com.cyvirex.android.model.MMDWorks;
import com.cyvirex.android.service.MemberService;
import com.cyvirex.android.utils.GlobalUtils;
import com.cyvirex.android.utils.cache.MemberCache;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MystoreWorksFragment extends BaseFragment implements MMDActivityListener,View.OnClickListener{
    /**
     * Container that setData appends one inflated row to for each pair of works.
     */
    private LinearLayout works_layout;


    private MemberService memberService;
    private String mid,nickname,avatar;
    private List<MMDWorks> works;
    private View view;
    /**
     * Holds the row being built; it is reassigned on every loop pass before being added to
     * works_layout.
     */
    private View itemView;
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mystore_works,container,false);
        // initview needs only the inflated view, so it can run before the arguments are read.
        initview();
        mid = this.getArguments().getString("mid");
        nickname=this.getArguments().getString("nickname");
        avatar=this.getArguments().getString("avatar");
        memberService = new MemberService(getActivity(),this);
        // The list arrives later through onAPIDataSuccess; the view is returned before any works
        // exist.
        memberService.sendWorkListRequest(MemberCache.getInstance().getToken(),mid,"0");
        return view;
    }

    private void initview(){
        works_layout = (LinearLayout)view.findViewById(R.id.mystore_works_layout_wirks);
    }
    @Override
    public void onClick(View view) {

    }

    /**
     * Runs after the list request succeeds; an empty list gives (0+1)/2 = 0 rows, so nothing is
     * added.
     */
    private void setData() {
        // Each row holds two works; with an odd count the last row shows only the first slot
        for (int i = 0; i < (works.size()+1)/2; i++) {
            // True only on the last pass when the count is odd: with 5 works there are (5+1)/2 = 3
            // rows, and at i = 2 the size 5 equals 2*2+1, so work 4 is placed alone.
            if(works.size()==(2*i+1)){
                itemView = LayoutInflater.from(getActivity()).inflate(R.layout.mystore_works_item, null);
                // A final copy of the loop index lets the click listener work out which work was
                // tapped.
                final int indext =i;
                ImageView image1 = (ImageView)itemView.findViewById(R.id.mystore_item_iv_image1);
                ImageView image2 = (ImageView)itemView.findViewById(R.id.mystore_item_iv_image2);
                ImageView deleteImage1 = (ImageView)itemView.findViewById(R.id.mystore_item_iv_deldete1);
                ImageView deleteImage2 = (ImageView)itemView.findViewById(R.id.mystore_item_iv_delete2);
                TextView zan1 = (TextView)itemView.findViewById(R.id.mystore_item_tv_zan1);
                TextView zan2 = (TextView)itemView.findViewById(R.id.mystore_item_tv_zan2);
                final RelativeLayout layout = (RelativeLayout)itemView.findViewById(R.id.mystore_item_layout_work);

                // The work layout is hidden only in this half-filled row, and INVISIBLE keeps its
                // space so the row stays the same size as full rows.
                layout.setVisibility(View.INVISIBLE);

                // Work indext*2 fills the first slot; in the 5-work example, row 2 shows work 4.
                zan1.setText(works.get(indext*2).getPraise_count());
                ImageLoader.getInstance().displayImage(works.get(indext*2).getCover_photo(), image1, GlobalUtils.getDisplayImageOptions());

                image1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<HashMap<String, String>> images = new ArrayList<HashMap<String, String>>();
                        // Builds one map per image of the tapped work: its original image url,
                        // iszan "0" when that image is already praised and "1" otherwise, and its
                        // work id.
                        for (int i = 0; i < works.get(indext * 2).getWork_list().size(); i++) {
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("url", works.get(indext * 2).getWork_list().get(i).getOrigin_image());
                            if (works.get(indext * 2).getWork_list().get(i).getIs_praise()) {
                                map.put("iszan", "0");
                            } else {
                                map.put("iszan", "1");
                            }
                            map.put("work_id", works.get(indext * 2).getWork_list().get(i).getWorkid());
                            images.add(map);
                        }
                    }
                });
            }else{
                // Full rows: works indext*2 and indext*2+1 fill the two slots, e.g. row 1 shows
                // works 2 and 3.
                itemView = LayoutInflater.from(getActivity()).inflate(R.layout.mystore_works_item, null);
                final int indext =i;
                ImageView image1 = (ImageView)itemView.findViewById(R.id.mystore_item_iv_image1);
                ImageView image2 = (ImageView)itemView.findViewById(R.id.mystore_item_iv_image2);
                ImageView deleteImage1 = (ImageView)itemView.findViewById(R.id.mystore_item_iv_deldete1);
                ImageView deleteImage2 = (ImageView)itemView.findViewById(R.id.mystore_item_iv_delete2);
                TextView zan1 = (TextView)itemView.findViewById(R.id.mystore_item_tv_zan1);
                TextView zan2 = (TextView)itemView.findViewById(R.id.mystore_item_tv_zan2);

                zan1.setText(works.get(indext*2).getPraise_count());
                ImageLoader.getInstance().displayImage(works.get(indext*2).getCover_photo(), image1, GlobalUtils.getDisplayImageOptions());
                zan2.setText(works.get(indext*2+1).getPraise_count());
                ImageLoader.getInstance().displayImage(works.get(indext*2+1).getCover_photo(), image2, GlobalUtils.getDisplayImageOptions());

                image1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<HashMap<String, String>> images = new ArrayList<HashMap<String, String>>();
                        for (int i = 0; i < works.get(indext * 2).getWork_list().size(); i++) {
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("url", works.get(indext * 2).getWork_list().get(i).getOrigin_image());
                            if (works.get(indext * 2).getWork_list().get(i).getIs_praise()) {
                                map.put("iszan", "0");
                            } else {
                                map.put("iszan", "1");
                            }
                            map.put("work_id", works.get(indext * 2).getWork_list().get(i).getWorkid());
                            images.add(map);
                        }
                    }
                });
                // Gathers images the same way as the first slot, but for the work at indext*2+1.
                image2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<HashMap<String, String>> images = new ArrayList<HashMap<String, String>>();
                        for (int i = 0; i < works.get(indext * 2 + 1).getWork_list().size(); i++) {
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("url", works.get(indext * 2 + 1).getWork_list().get(i).getOrigin_image());
                            if (works.get(indext * 2 + 1).getWork_list().get(i).getIs_praise()) {
                                map.put("iszan", "0");
                            } else {
                                map.put("iszan", "1");
                            }
                            map.put("work_id", works.get(indext * 2 + 1).getWork_list().get(i).getWorkid());
                            images.add(map);
                        }
                    }
                });
            }

            // Rows are appended in loop order, so row i sits below rows 0 to i-1.
            works_layout.addView(itemView);
        }
    }

    @Override
    public void onAPIDataSuccess(String requestTag) {
        // Only the work list tag is handled; works is read from the service after it has parsed
        // the response.
        if(requestTag.equals("MMDWorkListRequestTag")){
            works = memberService.getWorks();
            setData();
        }
    }

    @Override
    public void onAPIDataFailure(String error, String requestTag) {

    }


}
