/*
 * Collects a complaint: a 1 to 5 star grade, a complaint type picked on another screen, free text
 * and the first two selected images, then posts them as a multipart POST request. onCreate binds
 * the views, wires the click handlers in init and loads the superior's name and phone through
 * getData. Picked image paths arrive in onActivityResult and go into imagesPath, which
 * ImageSelectAdapter renders, so every change to that list is followed by notifyDataSetChanged.
 * save reads grade, objectType and imagesPath as onClick and onActivityResult left them.
 */
package com.evnorix.lantingji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.adapter.ImageSelectAdapter;
import com.evnorix.lantingji.bean.ReturnM;
import com.evnorix.lantingji.bean.ShangJiM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.share.Params;
import com.evnorix.lantingji.utils.Utils;
import com.evnorix.lantingji.view.WrapContentLinearLayoutManager;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import io.github.lijunguan.imgselector.ImageSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Serves as the click listener for all five star images; its onTouch consumes every event passed
 * to it.
 */
public class YijianFankuiActivity extends BaseActivity implements View.OnTouchListener, View.OnClickListener {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.img_xing1)
    ImageView imgXing1;
    @BindView(R.id.img_xing2)
    ImageView imgXing2;
    @BindView(R.id.img_xing3)
    ImageView imgXing3;
    @BindView(R.id.img_xing4)
    ImageView imgXing4;
    @BindView(R.id.img_xing5)
    ImageView imgXing5;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.lay_type)
    LinearLayout layType;
    @BindView(R.id.et_msg)
    EditText etMsg;
    @BindView(R.id.rec_imgs)
    RecyclerView recImgs;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.btn_wenzi)
    Button btnWenzi;
    /**
     * Must be notified after each change to imagesPath, since it draws its cells from that list.
     */
    private ImageSelectAdapter imgAdapter;
    //"-1" 是添加图片的占位项
    private List<String> imagesPath = new ArrayList<>();
    private WrapContentLinearLayoutManager linearLayoutManager;

    /**
     * Ranges from 1 to 5 and is sent as the grade field; it stays 5 if no star is ever tapped.
     */
    private int grade = 5;
    /**
     * Set from the typeId extra returned by the type picker and sent as complainTypeId; stays
     * empty if no type was picked.
     */
    private String objectType = "";
    /**
     * img1 and img2 hold the first and second real paths at save time; an empty value means no
     * file part is sent.
     */
    private String img1 = "";
    private String img2 = "";
    /**
     * Filled by getData with the superior's userInfoId.
     */
    private String uid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yijianfankui);
        // Must run before init, because init dereferences the bound views.
        ButterKnife.bind(this);
        changTitle("其他投诉");
        init();
        getData();
    }

    private void init() {
        btnWenzi.setText("反馈列表");
        btnWenzi.setVisibility(View.VISIBLE);
        btnWenzi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(YijianFankuiActivity.this, TouSuListActivity.class);
                it.putExtra("type", "1");
                startActivity(it);
            }
        });
        // Lays out the image cells in one horizontal row.
        linearLayoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recImgs.setLayoutManager(linearLayoutManager);
        recImgs.setItemAnimator(new DefaultItemAnimator());
        // Seeding the placeholder means an empty selection still shows one add-image cell.
        imagesPath.add("-1");
        imgAdapter = new ImageSelectAdapter(this, R.layout.item_apply_img, imagesPath);
        recImgs.setAdapter(imgAdapter);
        imgXing1.setOnClickListener(this);
        imgXing2.setOnClickListener(this);
        imgXing3.setOnClickListener(this);
        imgXing4.setOnClickListener(this);
        imgXing5.setOnClickListener(this);
        layType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(YijianFankuiActivity.this, TouSuTypeActivity.class);
                it.putExtra("type", "1");
                // The result returns to onActivityResult under Params.N101, carrying typeId and
                // typeName extras.
                startActivityForResult(it, Params.N101);
            }

        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Resets all five stars to the unselected image first, so each case only has to light
        // stars 1 to n; tapping star 3 after star 5 leaves exactly three lit.
        black();
        switch (v.getId()) {
            case R.id.img_xing1:
                imgXing1.setImageResource(R.mipmap.xing1_2x);
                grade = 1;
                break;
            case R.id.img_xing2:
                imgXing1.setImageResource(R.mipmap.xing1_2x);
                imgXing2.setImageResource(R.mipmap.xing1_2x);
                grade = 2;
                break;
            case R.id.img_xing3:
                imgXing1.setImageResource(R.mipmap.xing1_2x);
                imgXing2.setImageResource(R.mipmap.xing1_2x);
                imgXing3.setImageResource(R.mipmap.xing1_2x);
                grade = 3;
                break;
            case R.id.img_xing4:
                imgXing1.setImageResource(R.mipmap.xing1_2x);
                imgXing2.setImageResource(R.mipmap.xing1_2x);
                imgXing3.setImageResource(R.mipmap.xing1_2x);
                imgXing4.setImageResource(R.mipmap.xing1_2x);
                grade = 4;
                break;
            case R.id.img_xing5:
                imgXing1.setImageResource(R.mipmap.xing1_2x);
                imgXing2.setImageResource(R.mipmap.xing1_2x);
                imgXing3.setImageResource(R.mipmap.xing1_2x);
                imgXing4.setImageResource(R.mipmap.xing1_2x);
                imgXing5.setImageResource(R.mipmap.xing1_2x);
                grade = 5;
                break;
        }
    }

    private void black() {
        imgXing1.setImageResource(R.mipmap.xing2_2x);
        imgXing2.setImageResource(R.mipmap.xing2_2x);
        imgXing3.setImageResource(R.mipmap.xing2_2x);
        imgXing4.setImageResource(R.mipmap.xing2_2x);
        imgXing5.setImageResource(R.mipmap.xing2_2x);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both result branches read extras from the returned Intent, so a result with no Intent
        // changes nothing.
        if (data != null) {
            //这里是添加图片
            if (requestCode == ImageSelector.REQUEST_SELECT_IMAGE && resultCode == RESULT_OK) {
                // 获取返回的图片列表
                ArrayList<String> paths = data.getStringArrayListExtra("selected_result");
                if (paths != null) {
                    // The placeholder is taken out so new paths append after existing images, then
                    // put back at the end only while the list has fewer than 9 entries. Example: 3
                    // images plus placeholder, pick 2: remove gives 3, add gives 5, 5 < 9 so the
                    // placeholder returns for 6 entries. With 8 images and 1 picked, the list
                    // reaches 9 and no placeholder is added.
                    if (imagesPath.contains("-1")) {
                        //去掉-1
                        imagesPath.remove("-1");
                    }
                    //向集合里添加返回来的图片数据
                    imagesPath.addAll(paths);
                    if (imagesPath.size() < 9) {
                        imagesPath.add("-1");
                    }
                    //通知适配器刷新数据
                    imgAdapter.notifyDataSetChanged();
                }
            }
            // A separate check, not an else, because the request codes of the two pickers are
            // compared independently.
            if (requestCode == Params.N101) {
                objectType = data.getStringExtra("typeId");
                tvType.setText(data.getStringExtra("typeName"));
            }
        }
    }


    private void save() {
        try {
            // Removing the placeholder first makes positions 0 and 1 real paths; any exception
            // from the removal is swallowed and the save continues.
            if (imagesPath.contains("-1")) {
                //先去掉-1再遍历传图片
                imagesPath.remove("-1");
            }
        } catch (Exception e) {

        }
        if (imagesPath.size() > 0) {
            img1 = imagesPath.get(0);
        }
        if (imagesPath.size() > 1) {
            img2 = imagesPath.get(1);
        }
        // Restores the add-image cell under the same fewer-than-9 rule as onActivityResult, so the
        // list is usable again if the screen stays open.
        if (imagesPath.size() < 9) {
            imagesPath.add("-1");
        }
        imgAdapter.notifyDataSetChanged();
        // mRequest is shared with getData; each call replaces it before queuing.
        mRequest = NoHttp.createStringRequest(HttpIp.TouSuSubmit, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("complainTypeId", objectType);
        mRequest.add("goodsId", "");
        mRequest.add("grade", grade);
        // Adds a file part only for a real path; the placeholder value and the empty default are
        // both skipped.
        if (!img1.equals("-1") && !img1.isEmpty()) {
            mRequest.add("imgs1", new FileBinary(new File(img1)));
        }
        if (!img2.equals("-1") && !img2.isEmpty()) {
            mRequest.add("imgs2", new FileBinary(new File(img2)));
        }
        mRequest.add("objectType", 0);
        mRequest.add("content",etMsg.getText().toString());
        // The response is parsed into ReturnM; doWork shows the server's message and closes the
        // screen.
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(this, true, ReturnM.class) {
            @Override
            public void doWork(ReturnM model, String info, String result) {
                System.out.print(result);
                Utils.showToast(YijianFankuiActivity.this, model.getMsg());
                YijianFankuiActivity.this.finish();
            }

            @Override
            public void onFinally(JSONObject jo, String info, boolean isNet) {
                super.onFinally(jo, info, isNet);
                isfirst = true;
                // Any info value other than "100" shows the server's msg field; a null jo or a
                // missing msg throws inside the try and is swallowed.
                if (!info.equals("100"))
                    try {
                        Utils.showToast(YijianFankuiActivity.this, jo.getString("msg"));
                    } catch (Exception ee) {
                    }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);

    }

    /**
     * Fetches the current user's superior and shows their name and phone; the token header comes
     * from the same shared preferences as in save.
     */
    private void getData() {
        mRequest = NoHttp.createStringRequest(HttpIp.MyShangJi, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ShangJiM>(this, true, ShangJiM.class) {
            @Override
            public void doWork(ShangJiM model, String info, String result) {
                System.out.print(result);
                tvName.setText(model.getSuperiorMsg().getUserName());
                tvTel.setText(model.getSuperiorMsg().getTelephone());
                uid = model.getSuperiorMsg().getUserInfoId();
            }

            @Override
            public void onFinally(JSONObject jo, String info, boolean isNet) {
                super.onFinally(jo, info, isNet);
                isfirst = true;
                if (!info.equals("100"))
                    try {
                        Utils.showToast(YijianFankuiActivity.this, jo.getString("msg"));
                    } catch (Exception ee) {
                    }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, isfirst);
    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true marks every touch event delivered here as consumed.
        return true;
    }
}
