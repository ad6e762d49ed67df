/*
 * Collects scanned box codes and submits them with a remark. Tapping the scan row stores this
 * activity in Params.Temp_ErrorCodeCommitActivity and opens ErrorCodeErWerMaActivity.
 * update(result) parses a scanned result and appends it to Tem_ErWeiMa unless the code is empty or
 * already present. FaHuoNumAdapter displays that same list, and its delete icon calls delNum. Save
 * refuses an empty list, then commitCode turns the entries into CodeJson objects, posts them as
 * JSON with the remark, and finishes on success.
 */
package com.evnorix.lantingji.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.CodeJson;
import com.evnorix.lantingji.bean.Return2M;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.share.Params;
import com.evnorix.lantingji.utils.Utils;
import com.evnorix.lantingji.view.ConstraintHeightListView;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ErrorCodeCommitActivity extends BaseActivity  {

    @BindView(R.id.lay_shaomiao)
    LinearLayout mLineShao;
    @BindView(R.id.btn_save)
    Button mBtnSave;
    @BindView(R.id.lv_list)
    ConstraintHeightListView mLvCode;
    @BindView(R.id.et_msg)
    EditText mEtMsg;

    /**
     * Created in onCreate around the same Tem_ErWeiMa object. Adding or removing entries therefore
     * appears after notifyDataSetChanged, without building a new adapter.
     */
    private FaHuoNumAdapter DaAdapter;

    /**
     * Tem_ErWeiMa holds the scanned codes in scan order. list is rebuilt from it on every submit.
     */
    private List<CodeJson.CodeList> Tem_ErWeiMa = new ArrayList<>();
    private List<CodeJson> list = new ArrayList<>();

    /**
     * These hold the last parsed code and type, and they carry over between update calls. A result
     * without "http" leaves both unchanged.
     */
    private String num = "";
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_code_commit);
        ButterKnife.bind(this);
        changTitle("异常码上报");
        init();

        DaAdapter = new FaHuoNumAdapter(ErrorCodeCommitActivity.this, Tem_ErWeiMa);

        mLvCode.setAdapter(DaAdapter);
    }

    private void init() {
        mLineShao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is published through a static field before the scanner opens.
                Params.Temp_ErrorCodeCommitActivity = ErrorCodeCommitActivity.this;
                Intent intent = new Intent(ErrorCodeCommitActivity.this, ErrorCodeErWerMaActivity.class);
                startActivity(intent);
            }
        });

        mBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty list is never sent. The user is asked to scan instead.
                if (Tem_ErWeiMa.size() == 0) {
                    Utils.showToast(ErrorCodeCommitActivity.this, "请扫描二维码");
                    return;
                }

                commitCode();

            }
        });
    }



    private void commitCode() {

        // Clearing first stops a retried submit from sending entries left over from an earlier
        // attempt.
        list.clear();
        for (int i=0;i<Tem_ErWeiMa.size();i++){
            CodeJson codeJson=new CodeJson();
            codeJson.setBoxQrCode(Tem_ErWeiMa.get(i).getNumstr());
            codeJson.setType(Tem_ErWeiMa.get(i).getType());
            list.add(codeJson);
        }



        // isfirst is passed as the last argument to add(). The button shows a submitting label
        // until onFinally resets both.
        isfirst = true;
        mBtnSave.setText("提 交 中...");
        mRequest = NoHttp.createStringRequest(HttpIp.ErrorCodeCommit, HttpIp.POST);
        mRequest.setHeader("token", sp.getString("token", ""));
        // The remark is sent as typed, so an empty string is allowed.
        mRequest.add("codeJson", new Gson().toJson(list));
        mRequest.add("remark", mEtMsg.getText().toString());

        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<Return2M>(this,
                true, Return2M.class) {
            @Override
            public void doWork(Return2M model, String check, String message) {
                Utils.showToast(ErrorCodeCommitActivity.this, "添加成功");
                finish();
            }

            @Override
            public void onFinally(JSONObject jo, String resultCode, boolean isEmpty) {
                super.onFinally(jo, resultCode, isEmpty);
                isfirst = false;
                mBtnSave.setText("提 交");
                // Any result code other than "100" shows the server's msg from the raw JSON.
                if (!resultCode.equals("100")) {
                    try {
                        Utils.showToast(ErrorCodeCommitActivity.this, jo.getString("msg"));
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // A network failure also shows a generic send-failed toast, after onFinally has
                // restored the button.
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                Utils.showToast(ErrorCodeCommitActivity.this, "发送失败");
            }
        }, true, isfirst);

    }

    public void update(String result) {
        try {

            if (result.contains("http")) {
                num = result.split("=")[result.split("=").length - 1];
                type = result.split("=")[1].split("&")[0];

            }
            // The existing codes are wrapped in commas, as in ",A1,B2,". The contains check then
            // matches whole codes only, so "B" does not match ",B2,".
            String tuijian = ",";
            for (int i = 0; i < Tem_ErWeiMa.size(); i++) {
                tuijian = tuijian + Tem_ErWeiMa.get(i).getNumstr() + ",";
            }
            if (!num.isEmpty() && !tuijian.contains("," + num.trim() + ",")) {
                CodeJson.CodeList codeList = new CodeJson.CodeList();
                codeList.setNumstr(num.trim());
                codeList.setType(type);
                Tem_ErWeiMa.add(codeList);
                DaAdapter.notifyDataSetChanged();

            }

        } catch (Exception e) {
        }

    }

    /**
     * position comes from the adapter row, so it indexes Tem_ErWeiMa directly.
     */
    public void delNum(int position) {
        Tem_ErWeiMa.remove(position);
        DaAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the shared list directly. getItem returns null and getItemId returns 0, so rows are
     * addressed only by position.
     */
    class FaHuoNumAdapter extends BaseAdapter {

        private List<CodeJson.CodeList> list;
        private Context context;

        public FaHuoNumAdapter(Context context,
                               List<CodeJson.CodeList> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            if (view == null) {
                view = LayoutInflater.from(context).inflate(
                        R.layout.lay_fahuonum_item, null);

            }
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            // Rows are numbered from 1, while position starts at 0.
            tv_name.setText("异常码" + (position + 1) + "：" + list.get(position).getNumstr());
            TextView title_right = (TextView) view.findViewById(R.id.tv_isok);
            title_right.setVisibility(View.GONE);

            ImageView txt_delete = (ImageView) view.findViewById(R.id.img_del);
            // The listener is set again on every getView call, so a recycled row deletes its
            // current position rather than the one it was first built for.
            txt_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delNum(position);
                }
            });
            return view;
        }
    }

}
