/*
 * Shows and edits the signed-in user's profile, using SharedPreferences sp as the store that the
 * server fetch fills and showData reads. onResume draws the stored avatar at once and then fetches
 * user info; its doWork writes nickname, bindings and sex into sp before showData reads them back.
 * A row tap opens another screen, picks a new avatar through ImageSelector, or shows a sex dialog.
 * Avatar and sex changes are posted to the server and written to sp in their doWork handlers.
 * Because the fetch runs in onResume, coming back from any opened screen refreshes the values
 * shown.
 */
package com.evnorix.lantingji.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.ReturnM;
import com.evnorix.lantingji.bean.UserInfoM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.utils.ImageUtils;
import com.evnorix.lantingji.utils.Utils;
import com.evnorix.lantingji.view.CircularImage;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import io.github.lijunguan.imgselector.ImageSelector;


import java.io.File;
import java.util.List;

import org.json.JSONObject;

/**
 * 个人信息：头像、昵称、手机号、性别、修改密码、第三方账号绑定
 */
public class PersonalMessageActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.iv_head)
    CircularImage ivHead;
    @BindView(R.id.rl_nickname)
    RelativeLayout rlNickname;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.rl_sex)
    RelativeLayout rlSex;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.rl_pwd)
    RelativeLayout rlPwd;
    @BindView(R.id.rl_qq)
    RelativeLayout rlQq;
    @BindView(R.id.tv_qq)
    TextView tvQq;
    @BindView(R.id.rl_weibo)
    RelativeLayout rlWeibo;
    @BindView(R.id.tv_weibo)
    TextView tvWeibo;
    @BindView(R.id.rl_weixin)
    RelativeLayout rlWeixin;
    @BindView(R.id.tv_weixin)
    TextView tvWeixin;
    @BindView(R.id.rl_zfb)
    RelativeLayout rlZfb;
    @BindView(R.id.tv_zfb)
    TextView tvZfb;

    /**
     * Index 0 stands for sex "1" and index 1 for "2"; chooseSex and changeSex depend on this order
     * through which + 1.
     */
    private static final String[] SEX = {"男", "女"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_message);
        ButterKnife.bind(this);
        changTitle("个人信息");
        init();
    }

    private void init() {
        rlHead.setOnClickListener(this);
        rlNickname.setOnClickListener(this);
        rlSex.setOnClickListener(this);
        rlPwd.setOnClickListener(this);
        rlQq.setOnClickListener(this);
        rlWeibo.setOnClickListener(this);
        rlWeixin.setOnClickListener(this);
        rlZfb.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stored avatar is drawn before the network fetch, so the header does not wait for the
        // reply.
        showHead();
        getData();
    }

    /** The signed-in user's data, kept under the keys this screen and the binding screens read. */
    private void getData() {
        mRequest = NoHttp.createStringRequest(HttpIp.UserIofo, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<UserInfoM>(this, true, UserInfoM.class) {
            @Override
            public void doWork(UserInfoM data, String code, String json) {
                // commit writes synchronously, so showData right after it reads the new values.
                // Mobile and weibo are not written here, so those rows show only what sp already
                // holds under their keys.
                sp.edit().putString("name", data.getNickName()).putString("QQ", data.getQQ())
                        .putString("weixin", data.getWechat()).putString("zhifubao", data.getAlipay())
                        .putString("sex", data.getSex()).commit();
                showData();
            }
        }, true, isfirst);
    }

    private void showData() {
        showHead();
        tvNickname.setText(first("name", "nickName"));
        tvPhone.setText(first("mobile", "tel"));
        String sex = sp.getString("sex", "");
        // Sex is stored as "1" or "2"; any other value, including empty, shows 未设置.
        tvSex.setText(sex.equals("1") ? "男" : sex.equals("2") ? "女" : "未设置");
        tvQq.setText(bound(first("QQ", "qq")));
        // Weibo is read from a single key with no fallback, unlike the other bindings.
        tvWeibo.setText(bound(sp.getString("weibo", "")));
        tvWeixin.setText(bound(first("weixin", "wechat")));
        tvZfb.setText(bound(first("zhifubao", "alipay")));
    }

    private void showHead() {
        // Returns early once the activity is finishing, so no image load is started for a closing
        // screen.
        if (isFinishing()) {
            return;
        }
        Glide.with(this).load(HttpIp.BaseImgPath + sp.getString("userHead", ""))
                .error(R.mipmap.ic_launcher).placeholder(R.mipmap.ic_launcher).into(ivHead);
    }

    /** The first non-empty of two SharedPreferences keys. */
    private String first(String key, String other) {
        // Falls back to the second key when the first is empty by Utils.isEmptyStr; for example,
        // an empty "name" with "nickName" set to "Li" gives "Li". Both empty gives "".
        String value = sp.getString(key, "");
        if (Utils.isEmptyStr(value)) {
            value = sp.getString(other, "");
        }
        return Utils.isEmptyStr(value) ? "" : value;
    }

    /**
     * A null or empty value shows 未绑定.
     */
    private static String bound(String value) {
        return TextUtils.isEmpty(value) ? "未绑定" : value;
    }

    @Override
    public void onClick(View v) {
        // The intent stays null for the avatar and sex rows, which do their own work, so only
        // navigation rows start an activity.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.rl_head:
                ImageSelector selector = ImageSelector.getInstance();
                selector.setSelectModel(0);
                selector.setShowCamera(true);
                // Only one image can be picked, and onActivityResult uploads just the first path.
                selector.setMaxCount(1);
                selector.startSelect(this);
                break;
            case R.id.rl_nickname:
                intent = new Intent(this, NickNameActivity.class);
                break;
            case R.id.rl_sex:
                chooseSex();
                break;
            case R.id.rl_pwd:
                intent = new Intent(this, AlterPwdActivity.class);
                break;
            case R.id.rl_qq:
                intent = new Intent(this, BindQQActivity.class);
                break;
            case R.id.rl_weibo:
                intent = new Intent(this, BindWeiBoActivity.class);
                break;
            case R.id.rl_weixin:
                intent = new Intent(this, BindWeiXinActivity.class);
                break;
            case R.id.rl_zfb:
                intent = new Intent(this, BindZFBActivity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The data null check comes first. Only a RESULT_OK reply to ImageSelector's request leads
        // to an upload.
        if (data != null && requestCode == ImageSelector.REQUEST_SELECT_IMAGE && resultCode == RESULT_OK) {
            List<String> paths = data.getStringArrayListExtra("selected_result");
            if (paths != null && !paths.isEmpty()) {
                uploadHead(paths.get(0));
            }
        }
    }

    private void uploadHead(String path) {
        // The file uploaded is the one at the path returned by ImageUtils.compressImage. If that
        // is not a regular file, a toast is shown and no request is sent.
        File file = new File(ImageUtils.compressImage(path));
        if (!file.isFile()) {
            Utils.showToast(this, "图片读取失败");
            return;
        }
        mRequest = NoHttp.createStringRequest(HttpIp.ChangeHead, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("file", new FileBinary(file));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(this, true, ReturnM.class) {
            @Override
            public void doWork(ReturnM data, String code, String json) {
                SharedPreferences.Editor editor = sp.edit();
                // The returned object is stored as "userHead", and showHead then loads it behind
                // BaseImgPath, both now and on later resumes.
                editor.putString("userHead", data.getObject());
                editor.commit();
                showHead();
                Utils.showToast(PersonalMessageActivity.this, data.getMsg());
            }

            @Override
            public void onFinally(JSONObject jo, String code, boolean isCache) {
                super.onFinally(jo, code, isCache);
                isfirst = true;
                if (!code.equals("100")) {
                    try {
                        Utils.showToast(PersonalMessageActivity.this, jo.getString("msg"));
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);
    }

    private void chooseSex() {
        String sex = sp.getString("sex", "");
        // Preselects the stored choice: "1" gives 0, "2" gives 1, and anything else gives -1,
        // which checks nothing.
        int checked = sex.equals("1") ? 0 : sex.equals("2") ? 1 : -1;
        new AlertDialog.Builder(this)
                .setTitle("请选择性别")
                .setSingleChoiceItems(SEX, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Turns the list index into the stored code, so 0 becomes "1" and 1
                        // becomes "2".
                        changeSex(String.valueOf(which + 1));
                    }
                })
                .show();
    }

    private void changeSex(final String sex) {
        mRequest = NoHttp.createStringRequest(HttpIp.ChangeSex, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("sex", sex);
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(this, true, ReturnM.class) {
            @Override
            public void doWork(ReturnM data, String code, String json) {
                // sp and the label change only inside doWork, so the stored sex stays as before
                // until that handler runs.
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("sex", sex);
                editor.commit();
                tvSex.setText(sex.equals("1") ? "男" : "女");
                Utils.showToast(PersonalMessageActivity.this, data.getMsg());
            }

            @Override
            public void onFinally(JSONObject jo, String code, boolean isCache) {
                super.onFinally(jo, code, isCache);
                isfirst = true;
                if (!code.equals("100")) {
                    try {
                        Utils.showToast(PersonalMessageActivity.this, jo.getString("msg"));
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);
    }
}
