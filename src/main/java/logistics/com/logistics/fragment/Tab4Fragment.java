/*
 * Builds the "my account" tab: it inflates the layout, wires each menu row to open its screen, and
 * fills in the user's name, avatar, points and app version. Most rows pass through checkStatus()
 * from the base class before launching anything, so their screens open only when that check
 * returns true. The logout row reads the "isLogin" preference directly, and the agreement link has
 * no check at all. User info is fetched by net_myself() when "isLogin" is true at view creation,
 * and again whenever the FreeSync callback under REFRESU_USER_INFO runs. The points total is
 * refetched by userSign() on every onResume.
 */
package logistics.com.logistics.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import logistics.com.logistics.R;
import logistics.com.logistics.activity.AdvertActivity;
import logistics.com.logistics.activity.BrowseRecordsActivity;
import logistics.com.logistics.activity.EnterpriseActivity;
import logistics.com.logistics.activity.LineActivity;
import logistics.com.logistics.activity.LoginActivity;
import logistics.com.logistics.activity.SigninActivity;
import logistics.com.logistics.activity.UserCarsActivity;
import logistics.com.logistics.activity.WebActivity;
import logistics.com.logistics.activity.tab4.MyCarsActivity;
import logistics.com.logistics.activity.tab4.MyGoodsActivity;
import logistics.com.logistics.activity.tab4.SuggestionActivity;
import logistics.com.logistics.base.Base2Fragment;
import logistics.com.logistics.bean.BaseBean;
import logistics.com.logistics.bean.PersonalInfoBean;
import logistics.com.logistics.tools.FreeSync;
import logistics.com.logistics.tools.NetTools;
import logistics.com.logistics.tools.SPTools;
import logistics.com.logistics.tools.Urls;

/**
 * @explain 我的
 */
public class Tab4Fragment extends Base2Fragment {

    /**
     * Filled in by initView and the network callbacks: tV_Sign_num shows the points from
     * userSign(), tv_name the user name or the not-logged-in label, and tv_versionName the version
     * string.
     */
    private TextView tV_Sign_num,tv_versionName,tv_name;
    private ImageView iv_head;
    /**
     * Key under which initView registers a FreeSync callback that calls net_myself(), so other
     * code can trigger a reload of the name and avatar through FreeSync.
     */
    public static final String REFRESU_USER_INFO = "REFRESU_USER_INFO";
    /**
     * Created in initView with the host activity. It is used only to request CALL_PHONE before the
     * service-line call starts.
     */
    RxPermissions rxPermissions;
    /**
     * Kept as a field so the logout dialog's two button listeners can dismiss the same dialog that
     * the row click created.
     */
    Dialog exitDialog;

    /**
     * Returns a new fragment with no arguments; all state is loaded later in initView.
     */
    public static Tab4Fragment getInstance() {
        return new Tab4Fragment();
    }

    /**
     * All wiring happens in initView, so it runs again each time the view is recreated. That
     * includes the FreeSync registration and the initial user-info fetch.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab4, container, false);
        initView(view);
        return view;
    }

    private void initView(View mView) {
        // Created before any click listener is set, because the call dialog's listener uses it
        // when the user taps "呼叫".
        rxPermissions = new RxPermissions(getActivity());

        tv_versionName = mView.findViewById(R.id.tv_versionName);
        tV_Sign_num = mView.findViewById(R.id.tV_Sign_num);
        iv_head = mView.findViewById(R.id.iv_head);
        tv_name = mView.findViewById(R.id.tv_name);

        // getVerName is inherited from the base class; its result is prefixed with the "版本："
        // label.
        tv_versionName.setText("版本："+getVerName(getActivity()));

        View view_bg = mView.findViewById(R.id.iv_bg);
        Glide.with(getActivity()).load(R.mipmap.img_4168).into((ImageView) view_bg);


        // The callback ignores key and value and simply calls net_myself(). A new registration is
        // added every time initView runs.
        FreeSync.defaultFreeSync().addCall(REFRESU_USER_INFO, new FreeSync.OnCall() {
            @Override
            public void onCall(String key, Object value) {
                net_myself();
            }
        });


        LinearLayout ll_signin = mView.findViewById(R.id.click_to_signin);
        ll_signin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each menu row uses the same pattern: checkStatus() decides, and only on true is
                // an explicit Intent to the target activity started.
                if (checkStatus()) {
                    Intent intent = new Intent(getActivity(), SigninActivity.class);
                    startActivity(intent);
                }
            }
        });

        LinearLayout ll_my_goods = mView.findViewById(R.id.ll_my_goods);
        ll_my_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkStatus()) {
                    Intent intent = new Intent(getActivity(), MyGoodsActivity.class);
                    startActivity(intent);
                }
            }
        });

        LinearLayout ll_my_cars = mView.findViewById(R.id.ll_my_cars);
        ll_my_cars.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkStatus()) {
                    Intent intent = new Intent(getActivity(), MyCarsActivity.class);
                    startActivity(intent);
                }
            }
        });

        LinearLayout ll_my_Truck = mView.findViewById(R.id.ll_my_Truck);
        ll_my_Truck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkStatus()) {
                    Intent intent = new Intent(getActivity(), UserCarsActivity.class);
                    startActivity(intent);
                }
            }
        });

        LinearLayout mRl_enterprise_info = mView.findViewById(R.id.rl_enterprise_info);
        mRl_enterprise_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkStatus()) {
                    Intent intent = new Intent(getActivity(), EnterpriseActivity.class);
                    startActivity(intent);
                }
            }
        });


        LinearLayout mLl_des = mView.findViewById(R.id.rl_enterprise_info);
        mLl_des.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkStatus()) {
                    Intent intent = new Intent(getActivity(), EnterpriseActivity.class);
                    startActivity(intent);
                }
            }
        });

        LinearLayout ll_my_records = mView.findViewById(R.id.ll_my_records);
        ll_my_records.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkStatus()) {
                    Intent intent = new Intent(getActivity(), BrowseRecordsActivity.class);
                    startActivity(intent);
                }
            }
        });


        LinearLayout ll_my_Line = mView.findViewById(R.id.ll_my_Line);
        ll_my_Line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkStatus()) {
                    Intent intent = new Intent(getActivity(), LineActivity.class);
                    startActivity(intent);
                }
            }
        });

        LinearLayout ll_suggest = mView.findViewById(R.id.ll_suggest);
        ll_suggest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkStatus()) {
                    Intent intent = new Intent(getActivity(), SuggestionActivity.class);
                    startActivity(intent);
                }
            }
        });

        LinearLayout ll_about_us = mView.findViewById(R.id.ll_about_us);
        ll_about_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkStatus()) {
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    // WebActivity receives the page address in the "url" extra and the screen
                    // title in the "title" extra. The help and agreement rows use the same two
                    // keys.
                    intent.putExtra("url", "http://www.freight-portal.example/logistics/code/staticHtml/about_us.html");
                    intent.putExtra("title", "关于我们");
                    startActivity(intent);
                }
            }
        });

        LinearLayout ll_help = mView.findViewById(R.id.ll_help);
        ll_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkStatus()) {
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("url", "http://www.freight-portal.example/logistics/code/staticHtml/help_center.html");
                    intent.putExtra("title", "帮助中心");
                    startActivity(intent);
                }
            }
        });

        LinearLayout ll_service_phone = mView.findViewById(R.id.ll_service_phone);
        ll_service_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkStatus()) {

                    // The call dialog reuses the dialog_ios layout. Its title shows the service
                    // number, right_text becomes the cancel button, and tv_sure becomes the call
                    // button.
                    View dialogView;
                    dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_ios, null);
                    Dialog dialog = showCenterDialog(dialogView);

                    // The shadow overlay is shown when the dialog opens and is hidden again only
                    // by the cancel button's listener.
                    View view_shadow = mView.findViewById(R.id.view_shadow);
                    view_shadow.setVisibility(View.VISIBLE);

                    TextView dialog_title = (TextView) dialogView.findViewById(R.id.dialog_title);
                    TextView right_text = (TextView) dialogView.findViewById(R.id.right_text);
                    TextView left_text = (TextView) dialogView.findViewById(R.id.tv_sure);

                    dialog_title.setText("400 000 0000");
                    right_text.setText("取消");
                    left_text.setText("呼叫");

                    dialog.show();
                    right_text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            view_shadow.setVisibility(View.GONE);
                        }
                    });
                    left_text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The call Intent is built first and started only inside the
                            // permission callback. requestEach emits one Permission for
                            // CALL_PHONE, and when it is not granted nothing happens.
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000000000"));
                            rxPermissions.requestEach(Manifest.permission.CALL_PHONE)
                                    .subscribe(new Consumer<Permission>() {
                                        @Override
                                        public void accept(Permission permission) throws Exception {
                                            if (permission.granted) {//权限获取成功
                                                startActivity(intent);
                                            }
                                        }
                                    });
                        }
                    });
                }
            }
        });

        LinearLayout mLl_adver = mView.findViewById(R.id.ll_adver);
        mLl_adver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkStatus()) {
                    startActivity(new Intent(getActivity(), AdvertActivity.class));
                }
            }
        });

        LinearLayout mLl_logout = mView.findViewById(R.id.ll_logout);
        mLl_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The logout row checks the "isLogin" preference (default false) rather than
                // checkStatus(). When the user is not logged in, the base class's noLoginDialog()
                // is shown instead of the confirm dialog.
                if ((Boolean) SPTools.INSTANCE.get(getActivity(), "isLogin", false)) {
                    View dialogView;
                    dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_ios, null);
                    exitDialog = showCenterDialog(dialogView);

                    View view_shadow = mView.findViewById(R.id.view_shadow);
                    view_shadow.setVisibility(View.VISIBLE);

                    exitDialog.show();

                    // The local names are swapped relative to the layout ids: mLeft_text is bound
                    // to right_text and cancels, while mRight_text is bound to tv_sure and
                    // confirms logout.
                    TextView mLeft_text = (TextView) dialogView.findViewById(R.id.right_text);
                    TextView mRight_text = (TextView) dialogView.findViewById(R.id.tv_sure);
                    mLeft_text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            exitDialog.dismiss();
                            view_shadow.setVisibility(View.GONE);
                        }
                    });
                    mRight_text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The confirm path dismisses the dialog and then starts the logout
                            // request. Local state is reset only when the server callback arrives.
                            exitDialog.dismiss();
                            net_logout();
                        }
                    });

                } else {
                    noLoginDialog();
                }
            }
        });

        // The agreement link opens WebActivity without any login check, so it works for logged-out
        // users too.
        TextView mTv_agreement = mView.findViewById(R.id.tv_agreement);
        mTv_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", "http://www.freight-portal.example/logistics/code/staticHtml/user_agreement.html");
                intent.putExtra("title", "集物流使用协议");
                startActivity(intent);
            }
        });


        // Sets the initial header state. When logged in, name and avatar come from net_myself().
        // Otherwise the name shows "未登录", and both the avatar and the name open LoginActivity.
        // Those two listeners are attached only in this logged-out branch.
        if ((Boolean) SPTools.INSTANCE.get(getActivity(), "isLogin", false)) {
            net_myself();
        } else {
            tv_name.setText("未登录");

            iv_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            });
            tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            });

        }

    }



    /**
     * Sends an empty parameter map to Urls.login_out. In getData it starts LoginActivity, writes
     * isLogin=false and an empty token, then calls SPTools.clear and finishes the host activity.
     * finish() comes last because the earlier steps still use getActivity().
     */
    private void net_logout() {

        NetTools.net(new HashMap<>(), Urls.login_out, getActivity(), new NetTools.MyCallBack() {
            @Override
            public void getData(BaseBean bean) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                SPTools.INSTANCE.put(getActivity(), "isLogin",false);
                SPTools.INSTANCE.put(getActivity(), "token","");
                SPTools.INSTANCE.clear(getActivity());
                getActivity().finish();
            }
        });


    }




    /**
     * Calling userSign() here refreshes the points total each time the fragment resumes, not only
     * when its view is first created.
     */
    @Override
    public void onResume() {
        super.onResume();
        userSign();

    }

    /**
     * Requests Urls.credit with no parameters and writes "我的积分:" followed by the returned data
     * into tV_Sign_num.
     */
    public void userSign(){
        NetTools.net(Urls.credit, getActivity(), new NetTools.MyCallBack() {
            @Override
            public void getData(BaseBean bean) {
                tV_Sign_num.setText("我的积分:"+bean.getData());
            }
        });
    }




    /**
     * Posts the stored userId (the string "0" when none is stored) to Urls.user_info and shows the
     * returned avatar and user name.
     */
    private void  net_myself() {
        Map<String,String> map = new HashMap();
        map.put("userId", SPTools.INSTANCE.get(getActivity(),"userId","0").toString());


        NetTools.net(map, Urls.user_info, getActivity(), new NetTools.MyCallBack() {
            @Override
            public void getData(BaseBean bean) {
                Log.e("wyt","tab4"+bean.toString());
                // The response data is parsed with Gson into a PersonalInfoBean. The null check
                // below skips the UI update when parsing yields no object.
                PersonalInfoBean personalInfo = new Gson().fromJson(bean.getData(),new TypeToken<PersonalInfoBean>(){}.getType());
                if (personalInfo!=null){
                    // The avatar URL is built by plain concatenation: Urls.fileHost followed by
                    // the logo path from the response.
                    Glide.with(getActivity()).load(Urls.fileHost+personalInfo.getLogoPath()).into(iv_head);
                    tv_name.setText(personalInfo.getUserName());

                    if ("2".equals(personalInfo.getStatus())){
                    }

                }
            }
        });
    }
}
