/*
 * Screen where the user asks to be upgraded. The user first picks a series, then a level, both in
 * PromoteLevlActivity, and then writes a message and may attach images. onActivityResult takes the
 * picker results and stores them in the series and level fields that the submit checks read. On
 * submit, each picked image is uploaded by its own saveImages request, and each returned URL is
 * added to imageUrl. When imageUrl reaches the size of imagesPath, save posts the upgrade request
 * with those URLs.
 */
package com.evnorix.lantingji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.evnorix.lantingji.R;
import com.evnorix.lantingji.adapter.ImageSelectAdapter;
import com.evnorix.lantingji.bean.ReturnM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.share.Params;
import com.evnorix.lantingji.utils.ImageUtils;
import com.evnorix.lantingji.utils.Utils;
import com.evnorix.lantingji.view.WrapContentLinearLayoutManager;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import io.github.lijunguan.imgselector.ImageSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

//我要升级
public class PromoteActivity extends BaseActivity implements View.OnClickListener {


    TextView mTvLevel;
    TextView mTvSeries;
    EditText mEtMsg;
    Button mBtnSave;
    LinearLayout mLineLevl;
    LinearLayout mLineSeries;
    RecyclerView mRvImage;


    private ImageSelectAdapter imgAdapter;
    /**
     * Local image paths, with a trailing "-1" marker entry while there are fewer than 9. The
     * adapter is built on this same list, so any change to it needs notifyDataSetChanged.
     */
    private List<String> imagesPath;
    /**
     * URLs returned by the upload requests, in the order the responses arrive. This list is
     * recreated on each submit click.
     */
    private List<String> imageUrl;

    /**
     * A value of 0 means no series has been picked yet, and the level picker will not open.
     */
    private int mSerId;
    private String mLevelId;
    /**
     * mSerName and vipNo come from the series result; mName, like mLevelId, comes from the level
     * result.
     */
    private String mName, mSerName,vipNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promote);
        ButterKnife.bind(this);
        changTitle("我要升级");
        init();
    }

    public void init() {
        // The list starts with only the "-1" marker, so a size of 1 later means no real image was
        // picked.
        imagesPath = new ArrayList<>();
        mEtMsg.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
        mLineLevl.setOnClickListener(this);
        mLineSeries.setOnClickListener(this);

        linearLayoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRvImage.setLayoutManager(linearLayoutManager);
        imagesPath.add("-1");

        imgAdapter = new ImageSelectAdapter(this, R.layout.item_apply_img, imagesPath);
        mRvImage.setAdapter(imgAdapter);
    }

    @Override
    public void onClick(View v) {
        Intent i;
        // The series picker opens with type "2" and request code N103. The level picker needs a
        // chosen series and opens with type "1" and request code N104.
        switch (v.getId()) {
            case R.id.lay_series:
                i = new Intent(this, PromoteLevlActivity.class);
                i.putExtra("type", "2");
                startActivityForResult(i, Params.N103);
                break;
            case R.id.lay_levl:
                if (mSerId != 0) {
                    i = new Intent(this, PromoteLevlActivity.class);
                    i.putExtra("type", "1");
                    i.putExtra("seriesId", mSerId);
                    startActivityForResult(i, Params.N104);
                } else {
                    Utils.showToast(this, "请先选择系列");
                }
                break;
            case R.id.btn_promote_save:

                // Checks run in this order: series, level, non-blank message, then vipNo. The
                // message check strips spaces first, so a message of only spaces counts as empty.
                if (TextUtils.isEmpty(mSerName)) {
                    Utils.showToast(this, "请选择系列");
                    return;
                }

                if (TextUtils.isEmpty(mName)) {
                    Utils.showToast(this, "请选择级别");
                    return;
                }

                if (TextUtils.isEmpty(mEtMsg.getText().toString().replaceAll(" ", ""))) {
                    Utils.showToast(this, "请输入内容");
                    return;
                }

                // The match ignores case, so a vipNo containing "ltj" in any mix of upper and
                // lower case blocks the request.
                if (vipNo.toLowerCase().contains("ltj")) {
                    Utils.showToast(this, "您已是大区代理，无法升级");
                    return;
                }


                imageUrl = new ArrayList<>();
                // A size of 1 means only the marker is present. In that case save runs at once and
                // posts an empty images array.
                if(imagesPath.size()==1){
                    save();
                }else{
                    try {
                        // The marker is removed so that imagesPath holds only real paths and its
                        // size is the number of URLs to wait for. For example, 3 photos lead to 3
                        // saveImages calls, and save runs when the 3rd URL arrives.
                        if (imagesPath.contains("-1")) {
                            imagesPath.remove("-1");
                        }
                        if (imagesPath.size() > 0) {
                            for (int i1 = 0; i1 < imagesPath.size(); i1++) {
                                saveImages(i1);
                            }
                        }
                    } catch (Exception e) {

                    }
                }

                break;
        }
    }

    /**
     * Sends the token header, the target level code, the series id, the URLs as a JSON array
     * string (for example ["a","b"], or [] when there are none) and the raw message text. On
     * success it shows a toast and closes the screen.
     */
    private void save() {
        mRequest = NoHttp.createStringRequest(HttpIp.PromoteLevel, HttpIp.POST);
        mRequest.setHeader("token",sp.getString("token",""));
        mRequest.add("targetLevel", mLevelId);
        mRequest.add("seriesId", mSerId);
        mRequest.add("images", new Gson().toJson(imageUrl.toArray()));
        mRequest.add("content", mEtMsg.getText().toString());
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(this, true, ReturnM.class) {
            @Override
            public void doWork(ReturnM returnM, String Message, String Code) {
                Utils.showToast(PromoteActivity.this, "已申请，请等候通知！");
                PromoteActivity.this.finish();
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);

            }

            @Override
            public void onFinally(JSONObject jo, String Code, boolean isSuccful) {
                super.onFinally(jo, Code, isSuccful);
                isfirst = true;
                // Any code other than "100" is reported as an application already under review,
                // whatever the server said.
                if (!Code.equals("100")) {
                    try {
                        Utils.showToast(PromoteActivity.this, "申请还在审核，请勿重复申请");
                    } catch (Exception e) {
                    }
                }
            }
        }, true, isfirst);
    }
    /**
     * Compresses the image at pos and uploads the result as the multipart "file" part. The
     * returned object string is added to imageUrl. The response that brings imageUrl to the size
     * of imagesPath triggers save, which may come from any upload, not the last one started. If an
     * upload fails, that size is never reached, save does not run, and the server's msg is shown
     * as a toast.
     */
    private void saveImages(int pos) {
        String path = ImageUtils.compressImage(imagesPath.get(pos));

        mRequest = NoHttp.createStringRequest(HttpIp.SaveImages, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("file", new FileBinary(new File(path)));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(this, true, ReturnM.class) {
                    @Override
                    public void doWork(ReturnM returnM, String Message, String Code) {
                        imageUrl.add(returnM.getObject());
                        if (imagesPath.size() == imageUrl.size()) {
                            save();
                        }
                    }

                    @Override
                    public void onFinally(JSONObject jo, String Code, boolean isSuccful) {
                        super.onFinally(jo, Code, isSuccful);
                        isfirst = true;
                        if (!Code.equals("100")) {
                            try {
                                Utils.showToast(PromoteActivity.this, jo.getString("msg"));
                            } catch (Exception e) {
                            }
                        }
                    }

                    @Override
                    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                        super.onFailed(what, url, tag, exception, responseCode, networkMillis);

                    }
                }
                , true, isfirst);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with no Intent are ignored. The level and series branches check only the request
        // code, not resultCode.
        if (data != null) {
            // result of the image picker
            if (requestCode == ImageSelector.REQUEST_SELECT_IMAGE && resultCode == RESULT_OK) {
                ArrayList<String> tempImages = data.getStringArrayListExtra("selected_result");
                if (tempImages != null) {
                    // The marker is taken out before the new paths are appended so that it stays
                    // last. It is put back only while the total is under 9. For example, 5 + 3
                    // gives 8, so the marker is added; 6 + 3 gives 9, so it is not.
                    if (imagesPath.contains("-1")) {
                        imagesPath.remove("-1");
                    }
                    imagesPath.addAll(tempImages);
                    if (imagesPath.size() < 9) {
                        imagesPath.add("-1");
                    }
                    imgAdapter.notifyDataSetChanged();
                }
            }

            if (requestCode == Params.N104) {
                mLevelId = data.getStringExtra("level");
                mName = data.getStringExtra("name");
                mTvLevel.setText(mName);
            }
            if (requestCode == Params.N103) {
                mSerId = data.getIntExtra("seriesId", 0);
                mSerName = data.getStringExtra("seriesTitle");
                // vipNo is set only here, and the submit check reads it.
                vipNo =data.getStringExtra("vipNo");
                mTvSeries.setText(mSerName);
            }

        }
    }
}
