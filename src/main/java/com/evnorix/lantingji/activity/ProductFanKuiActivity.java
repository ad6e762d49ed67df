/*
 * Lets a user file product feedback by choosing a brand, then a product of that brand, then a
 * feedback type, writing a message and attaching images, then posting it all to the
 * complaint-submit endpoint. Each picker is a separate activity started for a result, and
 * onActivityResult copies the returned id into fenleiId, goodId or objectType and shows the
 * returned name. The image list shared with ImageSelectAdapter holds picked paths plus a "-1"
 * placeholder entry; save() strips that entry before reading paths and puts it back afterwards.
 * The brand must be chosen before the product picker will open, because that picker is given the
 * brand id.
 */
package com.evnorix.lantingji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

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

public class ProductFanKuiActivity extends BaseActivity implements View.OnTouchListener {


    /**
     * Paths of picked images, shared by reference with imgAdapter, so every change here is
     * followed by notifyDataSetChanged(). The "-1" entry is kept last while there are fewer than 9
     * entries.
     */
    private List<String> imagesPath = new ArrayList<>();
    private WrapContentLinearLayoutManager linearLayoutManager;
    private ImageSelectAdapter imgAdapter;
    TextView tvPinpai;
    LinearLayout layPinpai;
    TextView tvProduct;
    LinearLayout layProduct;
    TextView tvType;
    LinearLayout layType;
    EditText etMsg;
    RecyclerView recImgs;
    Button btnSave;
    Button btnWenzi;

    /**
     * Empty until the brand picker returns. It is sent as brandId and passed to the product
     * picker, which refuses to open while this is empty.
     */
    private String fenleiId = "";
    private String goodId = "";
    /**
     * Id from the feedback-type picker. It is sent as complainTypeId, while the request's
     * objectType parameter is the constant 1.
     */
    private String objectType = "";

    private String img1 = "";
    private String img2 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_fan_kui);
        // Binding must happen before init(), which dereferences the view fields that
        // ProductFanKuiActivity_ViewBinding fills.
        ButterKnife.bind(this);
        changTitle("产品咨询");
        init();

    }

    private void init() {
        btnWenzi.setText("反馈列表");
        btnWenzi.setVisibility(View.VISIBLE);
        btnWenzi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProductFanKuiActivity.this, TouSuListActivity.class);
                // The same type value "2" is passed here and to the brand and feedback-type
                // pickers below.
                intent.putExtra("type", "2");
                startActivity(intent);
            }
        });
        linearLayoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recImgs.setLayoutManager(linearLayoutManager);
        recImgs.setItemAnimator(new DefaultItemAnimator());
        // Seeds the list with only the placeholder, so the adapter starts with one slot and no
        // images.
        imagesPath.add("-1");
        imgAdapter = new ImageSelectAdapter(this, R.layout.item_apply_img, imagesPath);
        recImgs.setAdapter(imgAdapter);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        layPinpai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProductFanKuiActivity.this, PinPaiTypeActivity.class);
                intent.putExtra("type", "2");
                // Request codes route each reply in onActivityResult: N102 is the brand, N103 the
                // product and N101 the feedback type.
                startActivityForResult(intent, Params.N102);
            }
        });
        layProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // fenleiId is filled only by the N102 result, so the product list cannot be opened
                // before a brand is chosen.
                if (TextUtils.isEmpty(fenleiId)) {
                    Utils.showToast(ProductFanKuiActivity.this, "请选择分类");
                    return;
                }
                Intent intent = new Intent(ProductFanKuiActivity.this, ProductTypeActivity.class);
                intent.putExtra("id", fenleiId);
                startActivityForResult(intent, Params.N103);
            }
        });
        layType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProductFanKuiActivity.this, TouSuTypeActivity.class);
                intent.putExtra("type", "2");
                startActivityForResult(intent, Params.N101);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker that returns no Intent leaves every selection as it was.
        if (data != null) {
            // Only the image picker result checks RESULT_OK. The other three pickers are matched
            // by request code alone, which lets ProductTypeActivity reply with result code
            // Params.N101.
            if (requestCode == ImageSelector.REQUEST_SELECT_IMAGE && resultCode == RESULT_OK) {
                List<String> pathList = data.getStringArrayListExtra("selected_result");
                if (null != pathList) {
                    // Example: the list is ["-1"] and three paths a, b, c are picked. The
                    // placeholder is removed, giving [a, b, c]; size 3 is under 9, so "-1" is
                    // appended again, giving [a, b, c, "-1"]. New picks are appended to earlier
                    // ones rather than replacing them.
                    if (imagesPath.contains("-1")) {
                        imagesPath.remove("-1");
                    }
                    imagesPath.addAll(pathList);
                    if (imagesPath.size() < 9) {
                        imagesPath.add("-1");
                    }
                    imgAdapter.notifyDataSetChanged();
                }
            }
            if (requestCode == Params.N101) {
                objectType = data.getStringExtra("typeId");
                tvType.setText(data.getStringExtra("typeName"));
            }
            if (requestCode == Params.N102) {
                fenleiId = data.getStringExtra("typeId");
                tvPinpai.setText(data.getStringExtra("typeName"));
            }
            if (requestCode == Params.N103) {
                goodId = data.getStringExtra("typeId");
                tvProduct.setText(data.getStringExtra("typeName"));
            }
        }

    }


    private void save() {
        try {
            // The placeholder is removed first so that positions 0 and 1 hold real paths. The
            // catch discards any exception from this step.
            if (imagesPath.contains("-1")) {
                imagesPath.remove("-1");
            }
        } catch (Exception e) {
        }
        img1 = "";
        img2 = "";
        // Only the first two images are sent. Example: [a, b, c, "-1"] becomes [a, b, c], so img1
        // = a, img2 = b, and c is not uploaded. With [a, "-1"], img2 stays "" and imgs2 is
        // omitted.
        if (imagesPath.size() > 0)
            img1 = imagesPath.get(0);
        if (imagesPath.size() > 1)
            img2 = imagesPath.get(1);
        // The placeholder goes back before the request is sent, so the displayed list keeps its
        // extra slot whether or not submission succeeds.
        if (imagesPath.size() < 9) {
            imagesPath.add("-1");
        }
        imgAdapter.notifyDataSetChanged();
        mRequest = NoHttp.createStringRequest(HttpIp.TouSuSubmit, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("complainTypeId", objectType);
        mRequest.add("brandId", fenleiId);
        mRequest.add("goodsId", goodId);
        // Each image is passed through ImageUtils.compressImage, and the path it returns is
        // uploaded as a file part. The "-1" check keeps the placeholder out of the request.
        if (!TextUtils.isEmpty(img1) && !img1.equals("-1"))
            mRequest.add("imgs1", new FileBinary(new File(ImageUtils.compressImage(img1))));
        if (!TextUtils.isEmpty(img2) && !img2.equals("-1"))
            mRequest.add("imgs2", new FileBinary(new File(ImageUtils.compressImage(img2))));
        mRequest.add("objectType", 1);
        mRequest.add("content", etMsg.getText().toString());
        // On success doWork shows the server's msg and closes the screen, so the entered values
        // are not kept.
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(this, true, ReturnM.class) {
            @Override
            public void doWork(ReturnM o, String id, String response) {
                System.out.print(response);
                Utils.showToast(ProductFanKuiActivity.this, o.getMsg());
                finish();
            }

            @Override
            public void onFinally(JSONObject jo, String id, boolean isSuccess) {
                super.onFinally(jo, id, isSuccess);
                isfirst = true;
                // Replies whose id is "100" get no toast here. For other replies the msg field is
                // shown, and a missing field or null reply is swallowed by the catch.
                if (!id.equals("100")) {
                    try {
                        Utils.showToast(ProductFanKuiActivity.this, jo.getString("msg"));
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

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
