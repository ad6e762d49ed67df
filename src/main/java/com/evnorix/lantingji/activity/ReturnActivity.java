/*
 * Runs an after-sales return flow by switching visibility among four LinearLayout sections of one
 * layout. Scanning happens in ReturnErWeiMaActivity, which calls back into update through
 * Params.Temp_ReturnActivity, so scanned goods collect in mlist while this activity stays open.
 * Saving first uploads each chosen image through saveImages and collects the returned values in
 * imageUrl. Once the number of returned values matches the number of images, saveData posts the
 * goods, the remark and the image list together. The boolean tag records whether fgremark is
 * showing, so the back key can step back instead of closing.
 */
package com.evnorix.lantingji.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.evnorix.lantingji.R;
import com.evnorix.lantingji.adapter.ImageSelectAdapter;
import com.evnorix.lantingji.bean.ReturnGoods;
import com.evnorix.lantingji.bean.ReturnM;
import com.evnorix.lantingji.bean.ReturnStatus;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.share.Params;
import com.evnorix.lantingji.utils.ImageUtils;
import com.evnorix.lantingji.utils.MD5;
import com.evnorix.lantingji.utils.Utils;
import com.evnorix.lantingji.view.WrapContentLinearLayoutManager;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import io.github.lijunguan.imgselector.ImageSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ReturnActivity extends BaseActivity implements View.OnClickListener {
    LinearLayout fgshaomiao;
    LinearLayout fgremark;
    LinearLayout fgauditing;
    LinearLayout fgsure;
    LinearLayout mLineSaomiao;
    ListView mRvGood;
    Button mBtnNext;
    EditText mEtMsg;
    RecyclerView mRvImage;
    Button mBtnSave;
    Button mBtnSure;

    private Intent intent;
    /**
     * Goods added by update in scan order, with no repeated code; DaAdapter shows this list and
     * saveData sends it as codeJson.
     */
    private List<ReturnGoods.Good> mlist;
    private ReturnAdapter DaAdapter;
    private ImageSelectAdapter imgAdapter;
    /**
     * Selected image paths plus one trailing "-1" entry while there are fewer than 9 entries; the
     * "-1" entry is removed before any upload.
     */
    private List<String> imagesPath;
    /**
     * Values returned by image uploads. The list is rebuilt empty on each save tap, and its size
     * is compared with imagesPath to decide when to submit.
     */
    private List<String> imageUrl;
    /**
     * True only while fgremark is shown after btn_next; onBackPressed uses it to step back to
     * fgshaomiao.
     */
    private boolean tag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_returnctivity);
        ButterKnife.bind(this);
        changTitle("产品售后");
        // The status extra picks the first visible section: 0 shows fgshaomiao, 1 swaps to
        // fgauditing and 7 swaps to fgsure. A missing extra reads as -1 and, like any other value,
        // leaves visibility as the layout sets it.
        if (getIntent().getIntExtra("status", -1) == 0) {
            fgshaomiao.setVisibility(View.VISIBLE);
        } else if (getIntent().getIntExtra("status", -1) == 1) {
            fgshaomiao.setVisibility(View.GONE);
            fgauditing.setVisibility(View.VISIBLE);
        } else if (getIntent().getIntExtra("status", -1) == 7) {
            fgshaomiao.setVisibility(View.GONE);
            fgsure.setVisibility(View.VISIBLE);
        }
        initLayout();
    }

    private void getMD5() {
        PackageManager pm = this.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo("com.evnorix.lantingji", PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String hash = MD5.hexdigest(packageInfo.signatures[0].toByteArray());
        if (hash != null) {
            System.out.println(hash);

            Toast.makeText(this, "签名"+hash, Toast.LENGTH_LONG)
                    .show();
        } else {
            Toast.makeText(this, "没获得签名", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * While tag is set, back goes from fgremark to fgshaomiao without leaving; otherwise the
     * activity closes normally.
     */
    @Override
    public void onBackPressed() {
        if (tag) {
            fgremark.setVisibility(View.GONE);
            fgshaomiao.setVisibility(View.VISIBLE);
            tag = false;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Both adapters hold the same list objects this activity edits, so later changes to mlist and
     * imagesPath only need a notify call.
     */
    private void initLayout() {
        mlist = new ArrayList<>();
        imagesPath = new ArrayList<>();
        mLineSaomiao.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        mBtnSure.setOnClickListener(this);
        DaAdapter = new ReturnAdapter(this, mlist);
        mRvGood.setAdapter(DaAdapter);

        linearLayoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRvImage.setLayoutManager(linearLayoutManager);
        // Seeds imagesPath with the non-path "-1" entry; onActivityResult and btn_save take it off
        // and put it back.
        imagesPath.add("-1");
        imgAdapter = new ImageSelectAdapter(this, R.layout.item_apply_img, imagesPath);
        mRvImage.setAdapter(imgAdapter);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_shaomiao:
                // Stores this instance so the scanner can call update directly. The empty tag
                // extra steers the scanner to the goods lookup instead of the "order" branch.
                Params.Temp_ReturnActivity = ReturnActivity.this;
                intent = new Intent(this, ReturnErWeiMaActivity.class);
                intent.putExtra("tag", "");
                startActivity(intent);
                break;
            case R.id.btn_next:
                // Moving to the remark step requires at least one scanned good.
                if (mlist.size() == 0){
                    Utils.showToast(this, "请扫描箱码");
                }else{
                    fgshaomiao.setVisibility(View.GONE);
                    fgremark.setVisibility(View.VISIBLE);
                    tag = true;
                }

                break;
            case R.id.btn_save:
                // A fresh list on each tap keeps counts from an earlier save from carrying over.
                // With no images the list stays empty, and imageJson is sent as [].
                imageUrl = new ArrayList<>();
                // Drops the "-1" entry so only real paths are uploaded and counted. For example,
                // two photos plus "-1" give two uploads, and submission follows the second reply.
                if (imagesPath.contains("-1")) {
                    imagesPath.remove("-1");
                }
                if (imagesPath.size() > 0) {
                    for (int i = 0; i < imagesPath.size(); i++) {
                        saveImages(i);
                    }
                } else {
                    saveData();

                }


                break;
            case R.id.btn_sure:
                sureData();
                break;
        }
    }

    /**
     * Compresses the image at position and posts it as a file with the stored token. On success it
     * appends the returned object to imageUrl, and the call whose append makes imageUrl as long as
     * imagesPath triggers saveData. A failed upload appends nothing, so the sizes never match and
     * no submission follows for that tap.
     */
    private void saveImages(int position) {
        isfirst = true;
        String p = ImageUtils.compressImage(imagesPath.get(position));
        mRequest = NoHttp.createStringRequest(HttpIp.SaveImages, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        mRequest.add("file", new FileBinary(new File(p)));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(this, true, ReturnM.class) {

            @Override
            public void doWork(ReturnM returnM, String Method, String infocode) {
                imageUrl.add(returnM.getObject());
                if (imagesPath.size() == imageUrl.size()) {
                    saveData();
                }
            }

            @Override
            public void onFinally(JSONObject o, String code, boolean s) {
                super.onFinally(o, code, s);
                // Any response code other than "100" shows the server's msg; if msg is missing,
                // the exception is caught and ignored.
                if (!code.equals("100")) {
                    try {
                        Utils.showToast(ReturnActivity.this, o.getString("msg"));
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

    /**
     * Sends the goods and image values as JSON arrays along with the remark text, which is read at
     * submit time. imageUrl must already exist, and the btn_save branch ensures that. On success
     * it swaps fgremark for fgauditing and clears tag, so back then closes the activity.
     */
    private void saveData() {
        isfirst = true;
        mRequest = NoHttp.createStringRequest(HttpIp.SubmitGoodInfo, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        // Gson turns each Good's fields into a JSON object inside one array.
        mRequest.add("codeJson", new Gson().toJson(mlist.toArray()));
        mRequest.add("remark", mEtMsg.getText().toString());
        mRequest.add("imageJson", new Gson().toJson(imageUrl.toArray()));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnStatus>(this, true, ReturnStatus.class) {

            @Override
            public void doWork(ReturnStatus returnM, String Method, String infocode) {
                try {
                    fgremark.setVisibility(View.GONE);
                    fgauditing.setVisibility(View.VISIBLE);
                    tag = false;
                    Utils.showToast(ReturnActivity.this, "提交成功");

                } catch (Exception e) {

                }
            }


            @Override
            public void onFinally(JSONObject o, String code, boolean s) {
                super.onFinally(o, code, s);
                isfirst = false;
                if (!code.equals("100")) {
                    try {
                        Utils.showToast(ReturnActivity.this, o.getString("msg"));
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

    /**
     * Posts only the token; on success the activity finishes and shows a toast.
     */
    private void sureData() {
        mRequest = NoHttp.createStringRequest(HttpIp.AgreeSend, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnStatus>(this, true, ReturnStatus.class) {

            @Override
            public void doWork(ReturnStatus returnM, String Method, String infocode) {
                try {
                    finish();
                    Utils.showToast(ReturnActivity.this, "提交成功,请尽快向上级代理发货");

                } catch (Exception e) {

                }
            }

            @Override
            public void onFinally(JSONObject o, String code, boolean s) {
                super.onFinally(o, code, s);
                if (!code.equals("100")) {
                    try {
                        Utils.showToast(ReturnActivity.this, o.getString("msg"));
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

    /**
     * Merges paths from the image picker. The "-1" entry is taken off, the new paths are appended,
     * and "-1" goes back at the end only while fewer than 9 entries remain. For example, 3 paths
     * plus 4 picked give 7 and the entry returns, while 5 plus 4 give 9 and it does not.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 选择照片的回调
        if (data != null && requestCode == ImageSelector.REQUEST_SELECT_IMAGE && resultCode == RESULT_OK) {
            ArrayList<String> paths = data.getStringArrayListExtra("selected_result");
            if (paths != null) {
                if (imagesPath.contains("-1")) {
                    imagesPath.remove("-1");
                }
                imagesPath.addAll(paths);
                if (imagesPath.size() < 9) {
                    imagesPath.add("-1");
                }
                imgAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Called from the scanner. Builds a comma-joined string of the current codes and adds the good
     * only when its code is not found there, so scanning the same box again leaves the list
     * unchanged. A null good throws inside the try, and the list stays unchanged.
     */
    public void update(ReturnGoods.Good good) {
        try {
            String codes = "";
            for (int i = 0; i < mlist.size(); i++) {
                codes = codes + mlist.get(i).getQrcodeNo() + ",";
            }
            if (!codes.contains(good.getQrcodeNo())) {
                mlist.add(good);
                DaAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Removes the row at postion and redraws; each row's delete icon calls this with the index it
     * was drawn at.
     */
    public void delNum(int postion) {
        mlist.remove(postion);
        DaAdapter.notifyDataSetChanged();
    }

    /**
     * Shows one row per scanned good. getView reads rows from the outer mlist, which is the same
     * object passed in as list, so the count and the row contents stay in step.
     */
    class ReturnAdapter extends BaseAdapter {

        private Context context;
        private List<ReturnGoods.Good> list;

        public ReturnAdapter(Context context, List<ReturnGoods.Good> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // Inflates only when there is no row to reuse. Views are looked up again on every call
            // and every text is overwritten, so a reused row shows the current good.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_return_good, null);
            }
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            TextView tv_series = (TextView) view.findViewById(R.id.tv_series);
            TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
            TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
            TextView tv_boxcode = (TextView) view.findViewById(R.id.tv_boxcode);
            tv_name.setText("商品："+mlist.get(i).getGoodsName());
            tv_num.setText("数量："+mlist.get(i).getQuantity());
            tv_series.setText("系列：" + mlist.get(i).getSeriesTitle());
            tv_price.setText("总价："+mlist.get(i).getAmount());
            tv_boxcode.setText("箱码：" + mlist.get(i).getQrcodeNo());
            ImageView img_del = (ImageView) view.findViewById(R.id.img_del);
            // The listener captures i when the row is bound; delNum's notify redraws all rows, so
            // each listener gets its new index.
            img_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    /**
                     * 删除条目
                     */
                    delNum(i);

                }
            });
            return view;
        }
    }

}
