/*
 * Collects scanned box codes for a shipment into Temp_DaXiang and lists them through
 * FaHuoNumAdapter. The box button stores this activity in Params.Temp_GaiMaFaHuoActivity and opens
 * the scanner. The scanner calls update with each accepted code, and update parses the code and
 * series id and appends a row unless the code is already listed. Submit joins the codes with
 * commas and opens the distributor screen with that list and the series id. notifyAd marks rows as
 * succeeded (1) or failed (-1). The two radio buttons only change which label is highlighted.
 */
package com.evnorix.lantingji.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.bean.GaiMaM;
import com.evnorix.lantingji.share.Params;

import java.util.ArrayList;
import java.util.List;

public class GaiMaFaHuoActivity extends BaseActivity implements View.OnTouchListener, CompoundButton.OnCheckedChangeListener {


    @BindView(R.id.rb_daxiang)
    RadioButton rbDaxiang;
    @BindView(R.id.rb_xiaoxiang)
    RadioButton rbXiaoxiang;
    @BindView(R.id.view_da)
    View viewDa;
    @BindView(R.id.view_xiao)
    View viewXiao;
    @BindView(R.id.btn_box)
    LinearLayout btnBox;
    @BindView(R.id.lv_list)
    ListView lvList;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.lay_xiao)
    LinearLayout layXiao;
    @BindView(R.id.btn_wenzi)
    Button btnWenzi;

    private FaHuoNumAdapter DaAdapter;
    /**
     * Series id of the latest accepted scan, kept as text; it is handed to the scanner so later
     * scans must match it.
     */
    private String SeriesId = "";
    /**
     * Rows shown by DaAdapter. The adapter holds this same list, so any change here needs
     * notifyDataSetChanged.
     */
    private List<GaiMaM> Temp_DaXiang = new ArrayList<>();
    /**
     * Code from the latest update call. It is kept when a later result has no link, so that result
     * adds nothing new.
     */
    private String num = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gai_ma_fa_huo);
        ButterKnife.bind(this);
        init();
        changTitle("改码发货");


        DaAdapter = new FaHuoNumAdapter(this, Temp_DaXiang);
        lvList.setAdapter(DaAdapter);
    }

    private void init() {
        btnWenzi.setVisibility(View.VISIBLE);
        btnWenzi.setText("发货记录");
        btnWenzi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GaiMaFaHuoActivity.this, FaHuoJiLuActivity.class);
                startActivity(intent);

            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Params.Temp_GaiMaFaHuoActivity = GaiMaFaHuoActivity.this;
                if (Temp_DaXiang.size() != 0) {
                    // Only the first row's status is checked; once it is 1, submit is refused.
                    if (!Temp_DaXiang.get(0).getIsok().equals("1")) {
                        Intent intent = new Intent(GaiMaFaHuoActivity.this, FaHuoJingXiaoShangActivity.class);
                        intent.putExtra("num", getMaxNum());
                        // Integer.valueOf needs SeriesId to be numeric. A non-empty list means
                        // update has already set it from a scan.
                        intent.putExtra("seriesId", Integer.valueOf(SeriesId));
                        startActivity(intent);
                    } else {
                        Toast.makeText(GaiMaFaHuoActivity.this, "已经发货成功", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(GaiMaFaHuoActivity.this, "请扫描箱码", Toast.LENGTH_SHORT).show();
                }
            }
        });
        rbXiaoxiang.setOnCheckedChangeListener(this);
        rbDaxiang.setOnCheckedChangeListener(this);




        btnBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Params.Temp_GaiMaFaHuoActivity = GaiMaFaHuoActivity.this;
                Intent intent = new Intent(GaiMaFaHuoActivity.this, GaiMaErWeiMaActivity.class);
                // Passes the current series id, which is empty before the first scan, so the
                // scanner can reject codes from another series.
                intent.putExtra("seriesId", SeriesId);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking also fires this listener; only the newly checked button is handled, after
        // block resets both.
        if (isChecked) {
            block();
            switch (buttonView.getId()) {
                case R.id.rb_daxiang:
                    rbDaxiang.setTextColor(getResources().getColor(R.color.APP_P));
                    viewDa.setVisibility(View.VISIBLE);
                    break;

                case R.id.rb_xiaoxiang:
                    rbXiaoxiang.setTextColor(getResources().getColor(R.color.APP_P));
                    viewXiao.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    private void block() {

        viewDa.setVisibility(View.INVISIBLE);
        viewXiao.setVisibility(View.INVISIBLE);
        rbDaxiang.setTextColor(getResources().getColor(R.color.gray));
        rbXiaoxiang.setTextColor(getResources().getColor(R.color.gray));
    }


    /**
     * Expects text ending in =code=seriesId, so ...&no=123=7 gives num 123 and SeriesId 7. Parse
     * errors are swallowed and leave the list unchanged.
     */
    public void update(String result) {
        try {
            if (result.contains("http")) {
                num = (result.split("=")[result.split("=").length - 2]).trim();//数码
                SeriesId = result.split("=")[result.split("=").length - 1];
            }
            // Builds ,a,b, from the existing codes so that a search for ,num, matches whole codes
            // only: 12 is not found in ,123,.
            String isHave = ",";
            for (int i = 0; i < Temp_DaXiang.size(); i++) {
                isHave += Temp_DaXiang.get(i).getNumstr() + ",";
            }
            // An empty num (no link seen yet) or an already listed code adds no row, although
            // SeriesId above has still been updated.
            if (!num.isEmpty() && !isHave.contains("," + num + ",")) {
                GaiMaM gaiMaM = new GaiMaM();
                gaiMaM.setSeriesId(SeriesId);
                gaiMaM.setIsok("0");
                gaiMaM.setNumstr(num);
                Temp_DaXiang.add(gaiMaM);
                DaAdapter.notifyDataSetChanged();
            }

        } catch (Exception e) {

        }


    }


    class FaHuoNumAdapter extends BaseAdapter {
        private List<GaiMaM> list;
        private Context context;

        public FaHuoNumAdapter(Context context, List<GaiMaM> list) {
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
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Rows are recycled, so the text and the delete listener are set again for the current
            // position each time.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.lay_fahuonum_item, null);
            }
            TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
            ImageView imgDel = (ImageView) convertView.findViewById(R.id.img_del);

            tvName.setText("单号" + (position + 1) + "：" + list.get(position).getNumstr());

            imgDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delNum(position);

                }
            });

            TextView isok = (TextView) convertView.findViewById(R.id.tv_isok);
            // Hidden by default so a recycled row never keeps another row's status; 1 shows green
            // success and -1 shows red failure.
            isok.setVisibility(View.GONE);
            if (list.get(position).getIsok().equals("1")) {
                isok.setText("成功");
                isok.setTextColor(Color.GREEN);
                isok.setVisibility(View.VISIBLE);
            } else if (list.get(position).getIsok().equals("0")) {
                isok.setVisibility(View.GONE);
            }

            if (list.get(position).getIsok().equals("-1")) {
                isok.setText("失败");
                isok.setTextColor(Color.RED);
                isok.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }


    /**
     * Removes by list position; the adapter then redraws and the later rows renumber.
     */
    public void delNum(int i) {
        Temp_DaXiang.remove(i);
        DaAdapter.notifyDataSetChanged();
    }


    /**
     * Joins all codes as a,b,c. The list must be non-empty, because an empty string makes
     * substring(0, -1) throw.
     */
    private String getMaxNum() {
        String maxnum = "";
        for (int i = 0; i < Temp_DaXiang.size(); i++) {
            maxnum += Temp_DaXiang.get(i).getNumstr() + ",";
        }
        return maxnum.substring(0, maxnum.length() - 1);
    }


    /**
     * Sets msg as the status of every row whose code equals num, duplicates included, then
     * refreshes the list.
     */
    public void notifyAd(String num, String msg) {

        for (int i = 0; i < Temp_DaXiang.size(); i++) {
            if (Temp_DaXiang.get(i).getNumstr().equals(num))
                Temp_DaXiang.get(i).setIsok(msg);
        }

        DaAdapter.notifyDataSetChanged();

    }


    /**
     * Consumes every touch event it receives.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
