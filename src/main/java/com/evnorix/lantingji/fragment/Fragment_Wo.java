package com.evnorix.lantingji.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.evnorix.lantingji.R;
import com.evnorix.lantingji.activity.CertificateActivity;
import com.evnorix.lantingji.activity.CloudStorageActivity;
import com.evnorix.lantingji.activity.ComplainsActivity;
import com.evnorix.lantingji.activity.CouponActivity;
import com.evnorix.lantingji.activity.DaQuPaiMingActivity;
import com.evnorix.lantingji.activity.DealerActivity;
import com.evnorix.lantingji.activity.ErrorCodeActivity;
import com.evnorix.lantingji.activity.GaiMaFaHuoActivity;
import com.evnorix.lantingji.activity.InviteActivity;
import com.evnorix.lantingji.activity.MainActivity;
import com.evnorix.lantingji.activity.MyCoinsActivity;
import com.evnorix.lantingji.activity.MyFanLiActivity;
import com.evnorix.lantingji.activity.MyInvitationActivity;
import com.evnorix.lantingji.activity.MyRewordActivity;
import com.evnorix.lantingji.activity.MyYeJiActivity;
import com.evnorix.lantingji.activity.NotifyActivity;
import com.evnorix.lantingji.activity.OrderActivity;
import com.evnorix.lantingji.activity.OrederApplyActivity;
import com.evnorix.lantingji.activity.PersonalMessageActivity;
import com.evnorix.lantingji.activity.PromoteActivity;
import com.evnorix.lantingji.activity.ReturnActivity;
import com.evnorix.lantingji.activity.SettingsActivity;
import com.evnorix.lantingji.activity.ShengDaiPaiMingActivity;
import com.evnorix.lantingji.activity.ShiDaiPaiMingActivity;
import com.evnorix.lantingji.bean.GetIdM;
import com.evnorix.lantingji.bean.Return2M;
import com.evnorix.lantingji.bean.ReturnLevel;
import com.evnorix.lantingji.bean.ReturnM;
import com.evnorix.lantingji.bean.ReturnStatus;
import com.evnorix.lantingji.bean.UserInfoM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.nohttp.CustomHttpListenerBanBen;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.share.Params;
import com.evnorix.lantingji.utils.Utils;
import com.evnorix.lantingji.view.CircularImage;
import com.evnorix.lantingji.view.MyTestView;
import com.evnorix.lantingji.view.SeriesDialogFragment;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Fragment_Wo extends Fragment implements View.OnTouchListener {
    public Request mRequest;
    @BindView(R.id.btn_shezhi)
    Button btnShezhi;
    @BindView(R.id.img_head)
    CircularImage imgHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_jibei)
    TextView tvJibei;
    @BindView(R.id.tv_huoli)
    TextView tvHuoli;
    @BindView(R.id.tv_jifen)
    TextView tvJifen;
    @BindView(R.id.ll_fire)
    LinearLayout llFire;
    @BindView(R.id.ll_ser_level)
    LinearLayout llSerLevel;
    @BindView(R.id.ll_dealer)
    LinearLayout llDealer;
    @BindView(R.id.ll_invite)
    LinearLayout llInvite;
    @BindView(R.id.my_invitation)
    LinearLayout myInvitation;
    @BindView(R.id.ll_jifen)
    LinearLayout llJifen;
    @BindView(R.id.ll_fahuo)
    LinearLayout llFahuo;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.ll_certificate)
    LinearLayout llCertificate;
    @BindView(R.id.ll_complaints)
    LinearLayout llComplaints;
    @BindView(R.id.ll_myyeji)
    LinearLayout llMyyeji;
    @BindView(R.id.ll_myjiangli)
    LinearLayout llMyjiangli;
    @BindView(R.id.ll_my_reword)
    LinearLayout llMyReword;
    @BindView(R.id.ll_order)
    LinearLayout llOrder;
    @BindView(R.id.ll_order_apply)
    LinearLayout llapply;
    @BindView(R.id.ll_promote)
    LinearLayout llpromote;
    @BindView(R.id.ll_notify)
    LinearLayout llnotify;
    @BindView(R.id.ll_return)
    LinearLayout llreturn;
    @BindView(R.id.ll_cloud)
    LinearLayout llcloud;
    @BindView(R.id.ll_code)
    LinearLayout llcode;
    @BindView(R.id.ll_coupon)
    LinearLayout llcoupon;
    @BindView(R.id.swipeContain)
    SwipeRefreshLayout swipeContain;
    @BindView(R.id.myViewApp)
    MyTestView myViewApp;
    @BindView(R.id.myViewNo)
    MyTestView myViewNo;
    private UserInfoM infoM;
    private SharedPreferences sp;
    private List<ReturnLevel.LevelBean> list;
    private String cloudStatus = "";
    private int yourChoice;
    private List<String> stringList;

    public static Fragment_Wo instantiation() {
        return new Fragment_Wo();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wo, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        init();
        sp = getActivity().getSharedPreferences("info", Activity.MODE_PRIVATE);
        getIsShowYeJiData();
        getData();
        getSeries();
        getUnread();
        getUnreadMsg();
    }

    private void getCloudStatus() {
        mRequest = NoHttp.createStringRequest(HttpIp.GetCloudStatus, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));

        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener<ReturnM>(getActivity(), true, ReturnM.class) {
            @Override
            public void doWork(ReturnM result, String info, String click) {
                try {
                    cloudStatus = result.getObject();
                    Intent intent = new Intent(getActivity(), CloudStorageActivity.class);
                    startActivity(intent);
                } catch (Exception e) {

                }
            }

            @Override
            public void onFinally(JSONObject jsonObject, String errorCode, boolean bugHide) {
                super.onFinally(jsonObject, errorCode, bugHide);
                if (!errorCode.equals("100")) {
                    try {
                        Utils.showToast(getActivity(), jsonObject.getString("msg"));
                    } catch (Exception e) {


                    }
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, false);

    }

    private void getUnread() {
        mRequest = NoHttp.createStringRequest(HttpIp.GetUnreadMsg, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        CallServer.getRequestInstance().add(getActivity(), 0, mRequest,
                new CustomHttpListener<Return2M>(getActivity(), true, Return2M.class) {
                    @Override
                    public void doWork(Return2M result, String info, String click) {
                        try {
                            if (!result.getObject().equals("0")) {
                                myViewApp.setVisibility(View.VISIBLE);
                                myViewApp.setText(result.getObject());
                            }
                        } catch (Exception e) {
                        }


                    }

                    @Override
                    public void onFinally(JSONObject jsonObject, String errorCode, boolean bugHide) {
                        super.onFinally(jsonObject, errorCode, bugHide);
                    }

                    @Override
                    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                        super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                    }
                }, true, false);
    }


    private void getUnreadMsg() {
        mRequest = NoHttp.createStringRequest(HttpIp.GetUnread, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener<Return2M>(getActivity(), true, Return2M.class) {
            @Override
            public void doWork(Return2M result, String info, String click) {
                try {
                    if (!result.getObject().equals("0")) {

                        myViewNo.setVisibility(View.VISIBLE);
                        myViewNo.setText(result.getObject());
                    }


                } catch (Exception e) {


                }

            }

            @Override
            public void onFinally(JSONObject jsonObject, String errorCode, boolean bugHide) {
                super.onFinally(jsonObject, errorCode, bugHide);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, false);

    }

    private void init() {
        swipeContain.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
                getSeries();

            }
        });
        btnShezhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SettingsActivity.class);
                startActivity(intent);
                Params.Temp_MainActivity = (MainActivity) getActivity();
            }
        });
        imgHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PersonalMessageActivity.class);
                startActivity(intent);
            }
        });
        llSerLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (list.size() != 0) {
                    new SeriesDialogFragment(list).show(getActivity().getSupportFragmentManager(), "coupon");
                }
            }
        });
        llJifen.setOnTouchListener(this);
        llDealer.setOnTouchListener(this);
        myInvitation.setOnTouchListener(this);
        llCertificate.setOnTouchListener(this);
        llInvite.setOnTouchListener(this);
        llMyReword.setOnTouchListener(this);
        llMyjiangli.setOnTouchListener(this);
        llMyyeji.setOnTouchListener(this);
        llFire.setOnTouchListener(this);
        llComplaints.setOnTouchListener(this);
        llFahuo.setOnTouchListener(this);
        llOrder.setOnTouchListener(this);
        llapply.setOnTouchListener(this);
        llpromote.setOnTouchListener(this);
        llnotify.setOnTouchListener(this);
        llreturn.setOnTouchListener(this);
        llcloud.setOnTouchListener(this);
        llcode.setOnTouchListener(this);
        llcoupon.setOnTouchListener(this);
    }

    @Override
    public void setMenuVisibility(boolean isVisibleToUser) {
        super.setMenuVisibility(isVisibleToUser);
        if (getView() != null) {
            getView().setVisibility(isVisibleToUser ? View.VISIBLE : View.GONE);
        }
        if (getView() != null && isVisibleToUser) {
            getData();
            getIsShowYeJiData();
        }
    }

    private void getSeriesLevel() {
        list = new ArrayList<>();

        mRequest = NoHttp.createStringRequest(HttpIp.GetLevelBySeries, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));

        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener<ReturnLevel>(getActivity(), true, ReturnLevel.class) {
            @Override
            public void doWork(ReturnLevel result, String info, String click) {
                try {
                    tvJibei.setText(result.getObject().get(0).getSeriesTitle() + ":" + result.getObject().get(0).getVipLevelName());
                    list.addAll(result.getObject());
                    Params.LevelList = new ArrayList<>();
                    Params.LevelList.addAll(result.getObject());
                    getIds();
                } catch (Exception e) {
                }


            }

            @Override
            public void onFinally(JSONObject jsonObject, String errorCode, boolean bugHide) {
                super.onFinally(jsonObject, errorCode, bugHide);
                swipeContain.setRefreshing(false);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, false);
    }

    private void getSeries() {
        list = new ArrayList<>();

        mRequest = NoHttp.createStringRequest(HttpIp.GetSeriesRanking, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));

        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener<ReturnLevel>(getActivity(), true, ReturnLevel.class) {
            @Override
            public void doWork(ReturnLevel result, String info, String click) {
                try {
                    tvJibei.setText(result.getObject().get(0).getSeriesTitle() + ":" + result.getObject().get(0).getVipLevelName());
                    list.addAll(result.getObject());
                    Params.LevelList = new ArrayList<>();
                    Params.LevelList.addAll(result.getObject());
                    getIds();
                } catch (Exception e) {
                }

            }

            @Override
            public void onFinally(JSONObject jsonObject, String errorCode, boolean bugHide) {
                super.onFinally(jsonObject, errorCode, bugHide);
                swipeContain.setRefreshing(false);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, false);
    }

    private void showDialog() {
        List<String> seriesLevels = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            seriesLevels.add(list.get(i).getSeriesTitle() + ": " + list.get(i).getVipLevelName());
        }
        String[] array = new String[seriesLevels.size()];
        seriesLevels.toArray(array);

        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        alertDialogBuilder.setItems(array, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialogBuilder.show();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Intent intent = null;
        // dim the pressed entry, restore it on release or cancel
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.getBackground().setAlpha(100);
                break;
            case MotionEvent.ACTION_UP:
                v.getBackground().setAlpha(255);
                switch (v.getId()) {
                    case R.id.ll_cloud:
                        getCloudStatus();
                        break;
                    case R.id.ll_certificate:
                        if (!isRenZheng()) {
                            Utils.showToast(getActivity(), "暂无权限");
                            return false;
                        }
                        showListDialog("Certificate");
                        break;
                    case R.id.ll_return:
                        getReturenStatus();
                        break;
                    case R.id.ll_dealer:
                        if (isZiYou()) {
                            Utils.showToast(getActivity(), "暂无权限");
                            return false;
                        }
                        intent = new Intent(getActivity(), DealerActivity.class);
                        break;
                    case R.id.ll_coupon:
                        intent = new Intent(getActivity(), CouponActivity.class);

                        break;
                    case R.id.my_invitation:
                        if (isZiYou()) {
                            Utils.showToast(getActivity(), "暂无权限");
                            return false;
                        }
                        intent = new Intent(getActivity(), MyInvitationActivity.class);
                        break;
                    case R.id.ll_jifen:
                        intent = new Intent(getActivity(), MyCoinsActivity.class);
                        break;
                    case R.id.ll_invite:
                        if (isVip()) {
                            Utils.showToast(getActivity(), "暂无权限");
                            return false;
                        }
                        intent = new Intent(getActivity(), InviteActivity.class);
                        break;
                    case R.id.ll_order:
                        intent = new Intent(getActivity(), OrderActivity.class);

                        break;
                    case R.id.ll_promote:
                        intent = new Intent(getActivity(), PromoteActivity.class);
                        break;
                    case R.id.ll_fahuo:
                        if (isZiYou()) {
                            Utils.showToast(getActivity(), "暂无权限");
                            return false;
                        }
                        intent = new Intent(getActivity(), GaiMaFaHuoActivity.class);
                        break;
                    case R.id.ll_myyeji:
                        if (isZiYou()) {
                            Utils.showToast(getActivity(), "暂无权限");
                            return false;
                        }
                        intent = new Intent(getActivity(), MyYeJiActivity.class);

                        break;
                    case R.id.ll_myjiangli:
                        if (isZiYou()) {
                            Utils.showToast(getActivity(), "暂无权限");
                            return false;
                        }
                        intent = new Intent(getActivity(), MyRewordActivity.class);
                        break;
                    case R.id.ll_my_reword:
                        if (isZiYou()) {
                            Utils.showToast(getActivity(), "暂无权限");
                            return false;
                        }
                        intent = new Intent(getActivity(), MyFanLiActivity.class);
                        break;
                    case R.id.ll_complaints:
                        intent = new Intent(getActivity(), ComplainsActivity.class);
                        break;
                    case R.id.ll_fire:

                        if (isZiYou()) {
                            Utils.showToast(getActivity(), "暂无权限");
                            return false;
                        }
                        showListDialog("fire");
                        break;
                    case R.id.ll_code:
                        intent = new Intent(getActivity(), ErrorCodeActivity.class);
                        break;
                    case R.id.ll_order_apply:
                        myViewApp.setVisibility(View.GONE);
                        intent = new Intent(getActivity(), OrederApplyActivity.class);
                        break;
                    case R.id.ll_notify:
                        intent = new Intent(getActivity(), NotifyActivity.class);
                        myViewNo.setVisibility(View.GONE);
                        break;
                }

                if (intent != null) {
                    startActivity(intent);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                v.getBackground().setAlpha(255);
        }

        return false;
    }

    private void getReturenStatus() {
        mRequest = NoHttp.createStringRequest(HttpIp.GetReturnStatus, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));

        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener<ReturnStatus>(getActivity(), true, ReturnStatus.class) {
            @Override
            public void doWork(ReturnStatus result, String info, String click) {
                try {
                    Intent intent = new Intent(getActivity(), ReturnActivity.class);
                    intent.putExtra("status", result.getObject().getStatus());
                    startActivity(intent);
                } catch (Exception e) {

                }
            }

            @Override
            public void onFinally(JSONObject jsonObject, String errorCode, boolean bugHide) {
                super.onFinally(jsonObject, errorCode, bugHide);
                if (!errorCode.equals("100")) {
                    try {
                        Utils.showToast(getActivity(), jsonObject.getString("msg"));
                    } catch (Exception e) {


                    }
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, false);
    }

    private void showListDialog(final String type) {
        String title = "";
        if (type.equals("fire")) {
            title = "请选择排行系列";
        } else {
            title = "请选择授权系列";
        }
        if (stringList == null) {
            stringList = new ArrayList<>();
        }
        stringList.clear();
        for (int i = 0; i < list.size(); i++) {
            stringList.add(list.get(i).getSeriesTitle());
        }
        String[] array = new String[stringList.size()];
        stringList.toArray(array);
        yourChoice = -1;
        AlertDialog.Builder alertbBuilder = new AlertDialog.Builder(getActivity());
        alertbBuilder.setTitle(title);
        alertbBuilder.setSingleChoiceItems(array, yourChoice, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                yourChoice = which;
                dialog.dismiss();
                if (type.equals("fire")) {
                    Intent intent1;
                    if (list.get(yourChoice).getVipNo().toLowerCase().contains("ltj")) {
                        intent1 = new Intent(getActivity(), DaQuPaiMingActivity.class);
                    } else if (list.get((yourChoice)).getVipNo().toLowerCase().contains("pl")) {
                        intent1 = new Intent(getActivity(), ShengDaiPaiMingActivity.class);
                    } else if (list.get((yourChoice)).getVipNo().toLowerCase().contains("cl")) {
                        intent1 = new Intent(getActivity(), ShiDaiPaiMingActivity.class);
                    } else {
                        Utils.showToast(getActivity(),"当前级别没有排名");
                        return;
                    }
                    intent1.putExtra("seriesId", list.get(yourChoice).getSeriesId());
                    startActivity(intent1);
                } else {
                    Intent intent = new Intent(getActivity(), CertificateActivity.class);
                    intent.putExtra("seriesId", list.get(yourChoice).getSeriesId());
                    startActivity(intent);
                }
            }
        });
        alertbBuilder.show();
    }


    private void getData() {
        mRequest = NoHttp.createStringRequest(HttpIp.UserIofo, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener<UserInfoM>(getActivity(), true, UserInfoM.class) {
            @Override
            public void doWork(UserInfoM result, String info, String click) {
                System.out.print(click);

                try {
                    infoM = result;
                    showData();
                } catch (Exception e) {


                }

            }

            @Override
            public void onFinally(JSONObject jsonObject, String errorCode, boolean bugHide) {
                super.onFinally(jsonObject, errorCode, bugHide);
                swipeContain.setRefreshing(false);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, false);
    }


    private void showData() {
        try {
            // 创建SharedPreferences.Editor
            SharedPreferences.Editor editor = sp.edit();
            //存入参数
            editor.putString("qq", infoM.getQQ());
            editor.putString("alipay", infoM.getAlipay());
            editor.putString("mobile", infoM.getMobile());
            editor.putString("nickName", infoM.getNickName());
            editor.putString("ranking", infoM.getRanking());
            editor.putString("jibie", infoM.getRanking());
            editor.putString("userHead", infoM.getUserHead());
            editor.putString("userName", infoM.getUserName());
            editor.putString("wechat", infoM.getWechat());
            editor.putString("weibo", infoM.getWeibo());
            editor.putString("jifen", infoM.getTotalPoints());
            editor.putString("tuijian", infoM.getReferrerUser());
            editor.putString("shangji", infoM.getParentUser());
            editor.commit();
            Glide.with(getActivity()).load(HttpIp.BaseImgPath + infoM.getUserHead()).error(R.mipmap.ic_launcher).placeholder(R.mipmap.ic_launcher).into(imgHead);
            tvName.setText(infoM.getUserName());
            tvPhone.setText(infoM.getMobile());
            tvHuoli.setText(infoM.getTotalFires());
            tvJifen.setText(infoM.getTotalPoints());
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private boolean isZiYou() {
        try {
            if (list.size() == 0) {
                return true;
            }
        } catch (Exception e) {
            return true;
        }
        return false;
    }

    private boolean isVip() {
        try {
            if (list.size() == 0) {
                return true;
            }
        } catch (Exception e) {
            return true;
        }
        return false;
    }

    // true when the stored "authenticate" flag is set to something other than "0"
    private boolean isRenZheng() {
        try {
            if (sp.getString("authenticate", "0").equals("0")) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    private void getIsShowYeJiData() {
        mRequest = NoHttp.createStringRequest(HttpIp.IsShowYeJi, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListenerBanBen<ReturnM>(getActivity(), true, ReturnM.class) {
            @Override
            public void doWork(ReturnM result, String info, String click) {
                System.out.print(click);

                try {
                    if (result.getConfigVal().equals("1")) {
                        Params.IsShowYeJi = true;
                    } else {
                        Params.IsShowYeJi = false;
                    }
                    System.out.print("");
                } catch (Exception e) {


                }

            }

            @Override
            public void onFinally(JSONObject jsonObject, String errorCode, boolean bugHide) {
                super.onFinally(jsonObject, errorCode, bugHide);
                swipeContain.setRefreshing(false);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, false);
    }

    private void getIds() {
        mRequest = NoHttp.createStringRequest(HttpIp.GetIdList, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("flagStatus", "1");
        mRequest.add("seriesId", list.get(0).getSeriesId());
        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListenerBanBen<GetIdM>(getActivity(), true, GetIdM.class) {
            @Override
            public void doWork(GetIdM result, String info, String click) {
                System.out.print(click);

                try {
                    Params.IDLIST = "";
                    Params.IDLIST = Params.IDLIST + sp.getString("token", "") + ",";
                    for (int i = 0; i < result.getTeamMemberList().size(); i++) {

                        Params.IDLIST = Params.IDLIST + result.getTeamMemberList().get(i).getUserInfoId() + ",";

                    }
                    System.out.print("");
                } catch (Exception e) {


                }

            }

            @Override
            public void onFinally(JSONObject jsonObject, String errorCode, boolean bugHide) {
                super.onFinally(jsonObject, errorCode, bugHide);
                swipeContain.setRefreshing(false);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, false);


    }
}
