/*
 * Displays a member's store details: store name, traffic info, address, working hours and rest
 * days. onCreateView reads the mid argument and works out whether it belongs to the logged-in
 * member. It then binds the views and asks MemberService for that member, with this fragment
 * receiving the result. Once onAPIDataSuccess stores the member, setData copies its fields into
 * the text views, and the phone icon can offer a call.
 */
package com.cyvirex.android.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.base.BaseFragment;
import com.cyvirex.android.dialog.NConfirmDialog;
import com.cyvirex.android.listener.MMDActivityListener;
import com.cyvirex.android.listener.MMDOnMyItemClickListener;
import com.cyvirex.android.model.MMDMember;
import com.cyvirex.android.service.MemberService;
import com.cyvirex.android.utils.cache.MemberCache;

import java.util.Arrays;

/**
 * Shows the store profile of the member whose mid comes in the arguments. The view asks for that
 * member, and fields are filled only after a successful "MMDUserRequestTag" response.
 */
public class MystoreProfileFragment extends BaseFragment implements View.OnClickListener,MMDActivityListener{



    private View view;
    private TextView name,jt,address,worktime,xxtime;
    private Button change;
    private String mid;
    private MemberService memberService;
    private MMDMember member;
    /**
     * True only when a member is logged in and their cached mid equals the profiled mid; initview
     * reads it to decide whether the edit button shows.
     */
    private Boolean isme =false;
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mystore_profile,container,false);
        // Passing this fragment as listener routes the service's results to onAPIDataSuccess and
        // onAPIDataFailure below.
        memberService = new MemberService(getActivity(),this);
        mid = this.getArguments().getString("mid");

        if(MemberCache.getInstance().isLoginMember()){
            if(MemberCache.getInstance().getcurrentMember().getMid().equals(mid)){
                isme = true;
            }else{
                isme = false;
            }
        }else{
            isme = false;
        }
        // isme must be settled before initview, which reads it for the button's visibility, and
        // the views must be bound before a response lets setData write into them.
        initview();
        // The second argument is the viewer's own mid from the cache, sent alongside the mid of
        // the profiled member.
        memberService.sendUserRequest(mid, MemberCache.getInstance().getMid());

        return view;
    }

    private void initview(){
        name = (TextView)view.findViewById(R.id.mystore_prifile_tv_mystorename);
        jt = (TextView)view.findViewById(R.id.mystore_prifile_tv_jt);
        address = (TextView)view.findViewById(R.id.mystore_prifile_tv_storeaddress);
        worktime = (TextView)view.findViewById(R.id.mystore_prifile_worktime);
        xxtime = (TextView)view.findViewById(R.id.mystore_prifile_xxtime);
        change = (Button)view.findViewById(R.id.mystore_prifile_change);
        ImageView iv_phone = (ImageView)view.findViewById(R.id.mystore_iv_phome);

        iv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // member stays null until the user request succeeds, so taps before then are
                // ignored.
                if (member == null) {
                    return;
                }
                NConfirmDialog.getInstance().createConfirmDialog(getActivity(), "提示", "是否拨打"+member.getMobile() + "?", "取消", "确定", new MMDOnMyItemClickListener() {
                    @Override
                    public void onItemClick(String index) {
                        // Only the "confirm" choice places the call; any other index does nothing
                        // here.
                        if (index.equals("confirm")) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_CALL);
                            // ACTION_CALL starts the call directly rather than opening the dialer,
                            // so the dialog above is the only confirmation; it needs the
                            // CALL_PHONE permission.
                            intent.setData(Uri.parse("tel:" + member.getMobile()));
                            startActivity(intent);
                        }
                    }
                });
            }
        });


        change.setOnClickListener(this);

        if(isme){
            // Type 2 is the only cached member type for which the owner sees the edit button.
            if(MemberCache.getInstance().getCurrentMemberType() ==2){
                change.setVisibility(View.VISIBLE);
            }else{
                change.setVisibility(View.GONE);
            }
        }else {
            change.setVisibility(View.GONE);
        }

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
        }
    }

    private void setData(){
        name.setText(member.getStore());
        jt.setText(member.getTraffic());
        address.setText(member.getAddress());

        // Hours are shown as start and end with an hour suffix, e.g. work_am 9 and work_pm 18 give
        // "9点-18点".
        worktime.setText(member.getWork_am()+ "点-"  + member.getWork_pm()+"点");
        // rest_day is a comma-separated list of day codes; each piece is replaced in place, and
        // Arrays.toString adds brackets, so "1,7" shows as "[周一, 周日]".
        String[] strarray = member.getRest_day().split(",");
        for(int i=0;i<strarray.length;i++){
            strarray[i] = today(strarray[i]);
        }
        xxtime.setText(Arrays.toString(strarray));
    }

    /**
     * Maps a day code "1" to "7" to the weekday name Monday through Sunday; any other text, such
     * as the single empty piece from splitting "", is returned unchanged.
     */
    private String today(String array){
        String day =array;
        if(array.equals("1")){
            day = "周一";
        }else if(array.equals("2")){
            day = "周二";
        }else if(array.equals("3")){
            day = "周三";
        }else if(array.equals("4")){
            day = "周四";
        }else if(array.equals("5")){
            day = "周五";
        }else if(array.equals("6")){
            day = "周六";
        }else if(array.equals("7")){
            day = "周日";
        }
        return day;
    }
    @Override
    public void onAPIDataSuccess(String requestTag) {
        // Other tags are ignored; the user request is the only one this fragment sends.
        if(requestTag.equals("MMDUserRequestTag")){
            // The service keeps the parsed response, and the barber entry of its home data is the
            // profiled member.
            member = memberService.getHome().getBarber();
            setData();
        }
    }

    @Override
    public void onAPIDataFailure(String error, String requestTag) {

    }
}
