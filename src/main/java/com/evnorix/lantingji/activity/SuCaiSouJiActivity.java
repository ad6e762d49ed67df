/*
 * Collects either up to nine images or one video, plus a remark, and uploads them as a multipart
 * POST. Two radio tabs switch between the image panel, backed by imagesPath and
 * ImageSelectAdapter, and the video panel; the checked tab decides what save() validates and
 * sends. Images arrive through the image selector's activity result. Videos arrive through the
 * gallery branch of onActivityResult or the static PlayVideoActiviy callback set in init().
 * imagesPath carries a "-1" placeholder for the add tile; save() removes it before copying paths
 * into the nine slot fields, and restoreAddTile() puts it back when validation fails.
 */
package com.evnorix.lantingji.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.evnorix.lantingji.R;
import com.evnorix.lantingji.adapter.ImageSelectAdapter;
import com.evnorix.lantingji.bean.Return2M;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.share.Params;
import com.evnorix.lantingji.utils.Utils;
import com.evnorix.lantingji.view.WrapContentLinearLayoutManager;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import com.yqritc.scalablevideoview.ScalableVideoView;
import com.zyf.vc.ui.PlayVideoActiviy;
import com.zyf.vc.ui.RecorderActivity;
import io.github.lijunguan.imgselector.ImageSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SuCaiSouJiActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.rb_tupian)
    RadioButton rbTupian;
    @BindView(R.id.rb_shipin)
    RadioButton rbShipin;
    @BindView(R.id.view_tupian)
    View viewTupian;
    @BindView(R.id.view_shipin)
    View viewShipin;
    @BindView(R.id.rec_imgs)
    RecyclerView recImgs;
    @BindView(R.id.lay_tupian)
    LinearLayout layTupian;
    @BindView(R.id.video_view)
    ScalableVideoView videoView;
    @BindView(R.id.img_spdel)
    ImageView imgSpdel;
    @BindView(R.id.f_video)
    FrameLayout fVideo;
    @BindView(R.id.img_shipin)
    ImageView imgShipin;
    @BindView(R.id.lay_shipin)
    LinearLayout layShipin;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.et_msg)
    EditText etMsg;
    private WrapContentLinearLayoutManager linearLayoutManager;
    /**
     * Image paths shown by the horizontal list, plus the string "-1" as the add-tile placeholder,
     * which is kept at the end and is present only while fewer than nine real paths are held.
     */
    private List<String> imagesPath = new ArrayList<>();
    private ImageSelectAdapter imgAdapter;

    /**
     * Local file path of the chosen video; empty means none, which save() rejects in video mode.
     */
    private String videoPath = "";
    /**
     * Slots filled by save() from the first nine entries of imagesPath; each non-empty slot
     * becomes its own fileN part of the upload.
     */
    private String img1 = "";
    private String img2 = "";
    private String img3 = "";
    private String img4 = "";
    private String img5 = "";
    private String img6 = "";
    private String img7 = "";
    private String img8 = "";
    private String img9 = "";

    /**
     * Request code for the recorder screen; onActivityResult has no branch for this code, so
     * videoPath is set only by the gallery branch there or by the PlayVideoActiviy pick-finish
     * callback.
     */
    public static final int REQUEST_TAKE_VIDEO_CODE = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_su_cai_sou_ji);
        ButterKnife.bind(this);
        changTitle("素材搜集");
        init();
        videoView.getBitmap();
        videoView.setEnabled(false);
    }

    /**
     * Wires up the views, so it must run after ButterKnife.bind, because every field it touches is
     * a bound view.
     */
    private void init() {
        // The callback is registered statically on PlayVideoActiviy and captures this activity.
        // videoPath is assigned before setDataSource, so it keeps the path even if preparing or
        // starting playback throws; that exception is swallowed.
        PlayVideoActiviy.setOnPickFinishListener(new PlayVideoActiviy.PickFinishListener() {
            @Override
            public void onPickFinish(String moveName) {
                try {
                    fVideo.setVisibility(View.VISIBLE);
                    videoView.setVisibility(View.VISIBLE);
                    imgShipin.setVisibility(View.GONE);
                    videoPath = moveName;
                    videoView.setDataSource(moveName);
                    videoView.setLooping(true);
                    videoView.prepare();
                    videoView.start();
                } catch (Exception e) {
                    System.out.print("");
                }

            }
        });
        linearLayoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recImgs.setLayoutManager(linearLayoutManager);
        recImgs.setItemAnimator(new DefaultItemAnimator());
        // Seed the list with only the placeholder so an empty screen still offers the add tile.
        imagesPath.add(-1 + "");
        imgAdapter = new ImageSelectAdapter(this, R.layout.item_apply_img, imagesPath);
        recImgs.setAdapter(imgAdapter);
        rbShipin.setOnCheckedChangeListener(this);
        rbTupian.setOnCheckedChangeListener(this);
        // Checked after both listeners are attached, so onCheckedChanged runs and shows the image
        // panel as the starting state.
        rbTupian.setChecked(true);
        imgShipin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectVideo();
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // Removing the video clears videoPath, so a later save in video mode stops with the
        // select-video toast.
        imgSpdel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fVideo.setVisibility(View.GONE);
                imgShipin.setVisibility(View.VISIBLE);
                videoView.stop();
                videoPath = "";
            }
        });
    }

    /**
     * Puts the placeholder back after save() stripped it for a submit that failed validation; it
     * is not added when nine real paths are already present.
     */
    private void restoreAddTile() {
        if (imagesPath.size() < 9 && !imagesPath.contains(-1 + "")) {
            imagesPath.add(-1 + "");
        }
        imgAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            block();
            switch (buttonView.getId()) {
                case R.id.rb_tupian:
                    rbTupian.setTextColor(getResources().getColor(R.color.APP_P));
                    viewTupian.setVisibility(View.VISIBLE);
                    layTupian.setVisibility(View.VISIBLE);
                    layShipin.setVisibility(View.GONE);
                    break;
                case R.id.rb_shipin:
                    rbShipin.setTextColor(getResources().getColor(R.color.APP_P));
                    viewShipin.setVisibility(View.VISIBLE);
                    layTupian.setVisibility(View.GONE);
                    layShipin.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    private void block() {
        viewShipin.setVisibility(View.INVISIBLE);
        viewTupian.setVisibility(View.INVISIBLE);
        rbTupian.setTextColor(getResources().getColor(R.color.gray));
        rbShipin.setTextColor(getResources().getColor(R.color.gray));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Selected images replace the placeholder and are appended, and the placeholder is
        // re-added only if the total stays under nine. For example, 2 held plus 3 picked gives
        // five paths and a trailing "-1", while 5 held plus 4 picked gives nine and no add tile.
        if (requestCode == ImageSelector.REQUEST_SELECT_IMAGE && resultCode == RESULT_OK) {
            ArrayList<String> imgs = data.getStringArrayListExtra("selected_result");
            if (imgs != null) {
                if (imagesPath.contains(-1 + "")) {
                    imagesPath.remove(-1 + "");
                }
                imagesPath.addAll(imgs);
                if (imagesPath.size() < 9) {
                    imagesPath.add(-1 + "");
                }
                imgAdapter.notifyDataSetChanged();
            }
        }
        // Gallery video: the returned content Uri is resolved to a file path through MediaStore's
        // DATA column, then played in a loop. Any exception, such as a null cursor, is ignored
        // after the frame has already been made visible.
        if ((requestCode == Params.N102) && data != null) {
            try {
                fVideo.setVisibility(View.VISIBLE);
                imgShipin.setVisibility(View.GONE);
                Uri uri = data.getData();
                String[] proj = {MediaStore.Video.Media.DATA};
                Cursor actualVideoCursor = getContentResolver().query(uri, proj, null, null, null);
                actualVideoCursor.moveToFirst();
                videoPath = actualVideoCursor.getString(actualVideoCursor.getColumnIndex(proj[0]));
                videoView.setVisibility(View.VISIBLE);
                imgShipin.setVisibility(View.GONE);
                videoView.setDataSource(videoPath);
                videoView.setLooping(true);
                videoView.prepare();
                videoView.start();
                actualVideoCursor.close();
            } catch (Exception e) {

            }

        }
    }

    /**
     * Strips the placeholder, copies the paths into slots, validates for the active tab and posts
     * the upload; on a validation stop the placeholder is restored before returning.
     */
    private void save() {
        try {
            if (imagesPath.contains(-1 + "")) {
                imagesPath.remove(-1 + "");
            }
        } catch (Exception e) {

        }
        // Paths fill the slots in list order, so with three paths img1 to img3 receive them.
        if (imagesPath.size() > 0) {
            img1 = imagesPath.get(0);
        }
        if (imagesPath.size() > 1) {
            img2 = imagesPath.get(1);
        }
        if (imagesPath.size() > 2) {
            img3 = imagesPath.get(2);
        }
        if (imagesPath.size() > 3) {
            img4 = imagesPath.get(3);
        }
        if (imagesPath.size() > 4) {
            img5 = imagesPath.get(4);
        }
        if (imagesPath.size() > 5) {
            img6 = imagesPath.get(5);
        }
        if (imagesPath.size() > 6) {
            img7 = imagesPath.get(6);
        }
        if (imagesPath.size() > 7) {
            img8 = imagesPath.get(7);
        }
        if (imagesPath.size() > 8) {
            img9 = imagesPath.get(8);
        }
        // Validation follows the checked tab: video mode needs videoPath, and image mode needs at
        // least one non-empty slot.
        if (rbShipin.isChecked()) {
            if (TextUtils.isEmpty(videoPath)) {
                Utils.showToast(this, "请选择视频文件");
                restoreAddTile();
                return;
            }
        } else {
            if (TextUtils.isEmpty(img1) && TextUtils.isEmpty(img2) && TextUtils.isEmpty(img3)
                    && TextUtils.isEmpty(img4) && TextUtils.isEmpty(img5)
                    && TextUtils.isEmpty(img6) &&
                    TextUtils.isEmpty(img7) &&
                    TextUtils.isEmpty(img8) && TextUtils.isEmpty(img9)) {
                Utils.showToast(this, "请选择图片文件");
                restoreAddTile();
                return;
            }
        }
        mRequest = NoHttp.createStringRequest(HttpIp.SuCaiUpload, HttpIp.POST);
        // The token header comes from the inherited preferences and defaults to an empty string.
        mRequest.setHeader("token", sp.getString("token", ""));
        if (rbShipin.isChecked()) {
            mRequest.add("fodderType", "VIDEO");//视频
            mRequest.add("file", new FileBinary(new File(videoPath)));//原视频

            // The cover is the video view's current frame, written to temp.jpg at the external
            // storage root and sent as filehead; each upload overwrites the same file.
            File file = new File(Environment.getExternalStorageDirectory(), "/temp.jpg");//封面图片
            Utils.saveBitmapFile(videoView.getBitmap(), file);
            mRequest.add("filehead", new FileBinary(file));
        } else {
            // Only non-empty slots are sent, each under its own fileN key.
            mRequest.add("fodderType", "IMGS");//图片
            if (!img1.equals("")) {
                new File(img1).exists();
                mRequest.add("file1", new FileBinary(new File(img1)));
            }
            if (!img2.equals("")) {
                mRequest.add("file2", new FileBinary(new File(img2)));
            }
            if (!img3.equals("")) {
                mRequest.add("file3", new FileBinary(new File(img3)));
            }
            if (!img4.equals("")) {
                mRequest.add("file4", new FileBinary(new File(img4)));
            }
            if (!img5.equals("")) {
                mRequest.add("file5", new FileBinary(new File(img5)));
            }
            if (!img6.equals("")) {
                mRequest.add("file6", new FileBinary(new File(img6)));
            }
            if (!img7.equals("")) {
                mRequest.add("file7", new FileBinary(new File(img7)));
            }
            if (!img8.equals("")) {
                mRequest.add("file8", new FileBinary(new File(img8)));
            }
            if (!img9.equals("")) {
                mRequest.add("file9", new FileBinary(new File(img9)));
            }
        }

        mRequest.add("remark", etMsg.getText().toString());
        // doWork receives the parsed Return2M response and closes the screen after a success
        // toast.
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<Return2M>(this, true, Return2M.class) {
            @Override
            public void doWork(Return2M req, String result, String jsonString) {
                System.out.print(jsonString);
                Utils.showToast(SuCaiSouJiActivity.this, "提交成功");
                finish();
            }

            @Override
            public void onFinally(JSONObject json, String result, boolean isSuccess) {
                super.onFinally(json, result, isSuccess);
                // isfirst is set back to true after every completion. Any result other than "100"
                // shows the server's msg field, and a missing msg is ignored.
                isfirst = true;
                if (!result.equals("100")) {
                    try {
                        Utils.showToast(SuCaiSouJiActivity.this, json.getString("msg"));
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

    private void selectVideo() {
        final String[] items = new String[]{"拍摄", "相册"};
        final ActionSheetDialog dialog = new ActionSheetDialog(this, items, null);
        dialog.widthScale(1f).layoutAnimation(null).isTitleShow(false).dividerHeight(0.5f).cornerRadius(0f).itemTextColor(Color.parseColor("#333333")).cancelText(Color.parseColor("#333333")).itemPressColor(Color.parseColor("#cfcfcf")).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        Intent intent = new Intent(SuCaiSouJiActivity.this, RecorderActivity.class);
                        startActivityForResult(intent, REQUEST_TAKE_VIDEO_CODE);
                        break;
                    case 1:
                        Intent intent1 = new Intent();
                        intent1.setType("video/*");
                        intent1.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(intent1, Params.N102);
                        break;
                }
                dialog.dismiss();
            }
        });
    }
}
