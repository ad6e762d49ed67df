/*
 * Builds the app's home screen. After the view is inflated and bound, it reads a login token from
 * the "info" preferences and posts one request for the home data. The parsed IndexM is kept in a
 * field that every later step reads. showData tints the top-bar icons with the server's theme
 * colour, fills the banner carousel, the scrolling notice bar and the ad list, and loads images
 * into the shop, promotion and four goods tiles. Tapped tiles pass their type, id and url to
 * initIntent, which picks the screen to open, and pull-to-refresh repeats the request.
 */
package com.evnorix.lantingji.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jude.rollviewpager.RollPagerView;
import com.evnorix.lantingji.R;
import com.evnorix.lantingji.activity.ErWeiMaActivity;
import com.evnorix.lantingji.activity.JIFenShangChengActivity;
import com.evnorix.lantingji.activity.JiFenProductDetailActivity;
import com.evnorix.lantingji.activity.MsgHomeActivity;
import com.evnorix.lantingji.activity.ProductDetailActivity;
import com.evnorix.lantingji.activity.SearchActivity;
import com.evnorix.lantingji.activity.ShangChengActivity;
import com.evnorix.lantingji.activity.XianShiYuShouActivity;
import com.evnorix.lantingji.adapter.IndexGuangGaoAdapter;
import com.evnorix.lantingji.bean.IndexM;
import com.evnorix.lantingji.lunboadapter.LoopAdapter2;
import com.evnorix.lantingji.lunboadapter.SliderInfoM;
import com.evnorix.lantingji.nohttp.CallServer;
import com.evnorix.lantingji.nohttp.CustomHttpListener;
import com.evnorix.lantingji.share.HttpIp;
import com.evnorix.lantingji.utils.CommonUtil;
import com.evnorix.lantingji.utils.ImageUtils;
import com.evnorix.lantingji.utils.SkxDrawableHelper;
import com.evnorix.lantingji.view.MyListView;
import com.sunfusheng.marqueeview.MarqueeView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

//首页
public class Fragment_ShouYe extends Fragment{

    /**
     * Factory with no arguments, so a new fragment carries no initial state and everything it
     * shows comes from getData.
     */
    public static Fragment_ShouYe instantiation(){
        return new Fragment_ShouYe();
    }

    /**
     * Holds the most recent home-data request; getData replaces it on every call, including each
     * pull-to-refresh.
     */
    public Request mRequest;
    private SharedPreferences sp;
    /**
     * Parsed home data from the last response, null until the first one arrives. Click listeners
     * set in showData read this field at tap time, so after a refresh an existing tile opens
     * whatever the new data says.
     */
    private IndexM indexM;

    // 视图由 Fragment_ShouYe_ViewBinding 绑定
    ImageView imgSaomiao;
    EditText etSearch;
    ImageView imgEttag;
    ImageView imgMsg;
    RollPagerView rpView;
    LinearLayout indicator;
    TextView tvHeng;
    LinearLayout layLunbo;
    MarqueeView marqueeview;
    LinearLayout layPaomadeng;
    LinearLayout layShop;
    LinearLayout layJifenshop;
    TextView tvMiaosha;
    TextView tvXianshigou;
    TextView tvTuangou;
    ImageView img1;
    ImageView img2;
    ImageView img3;
    ImageView img4;
    MyListView lvGuanggao;
    SwipeRefreshLayout swipeContain;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to container, because the fragment manager
        // attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_shouye, container, false);
        // Binding happens here, before onViewCreated, because init and showData dereference the
        // bound view fields and would fail on nulls otherwise.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The preferences must be loaded before getData, which reads the token from them; init
        // runs before the spinner is switched on so the refresh listener is already in place.
        sp = getActivity().getSharedPreferences("info", Context.MODE_PRIVATE);
        init();
        // Shows the spinner for the first load; the request's onFinally callback clears it.
        swipeContain.setRefreshing(true);
        getData();
    }

    private void init(){
        // The brand-shop and points-shop tiles always open fixed screens; showData only gives them
        // background images.
        layShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), ShangChengActivity.class);
                startActivity(intent);
            }
        });

        layJifenshop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), JIFenShangChengActivity.class);
                startActivity(intent);
            }
        });

        // Pull-to-refresh reloads the whole page, and showData then builds new adapters and
        // listeners instead of updating the old ones.
        swipeContain.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });

        // The search box works as a button that opens the search screen.
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
            }
        });

        imgMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), MsgHomeActivity.class);
                intent.putExtra("content","0");
                startActivity(intent);
            }
        });

        imgSaomiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), ErWeiMaActivity.class);
                startActivity(intent);
            }
        });

    }

    /**获取首页列表**/
    private void getData(){
        // Sends a POST to the home-data endpoint; when no token is stored the header value is the
        // empty string.
        mRequest = NoHttp.createStringRequest(HttpIp.IndexData, HttpIp.POST);

        mRequest.setHeader("token",sp.getString("token",""));

        // The listener parses the response body into IndexM; doWork stores and draws it, and
        // onFinally stops the refresh spinner.
        CallServer.getRequestInstance().add(getActivity(),0,mRequest, new CustomHttpListener<IndexM>(getActivity(), true, IndexM.class) {
            @Override
            public void doWork(IndexM m, String t, String jsonStr) {
                try {
                    // indexM must be assigned before showData runs, because showData reads its
                    // data only from this field.
                    indexM=m;

                    showData();
                } catch (Exception e) {
                }

            }

            @Override
            public void onFinally(JSONObject objectm,String jsonsss, boolean isOk) {
                super.onFinally(objectm,jsonsss, isOk);
                // Clears the spinner started in onViewCreated or by a pull gesture.
                swipeContain.setRefreshing(false);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, false);
    }


    /**
     * Draws every section from indexM. Each try block stands alone, so an exception in one, such
     * as a null sub-object or a bad colour string, skips only the rest of that block and the later
     * sections are still drawn.
     */
    private void showData(){
        try {
            Drawable scanIcon= ContextCompat.getDrawable(getActivity(), R.mipmap.saoma_2x);
            // A theme colour such as "#E60012" parses to an int that tints the icon. An unparsable
            // or null value throws here, which skips every remaining theming step in this block,
            // including the search box background and hint colour.
            scanIcon= SkxDrawableHelper.tintDrawable(scanIcon, Color.parseColor(indexM.getTheme_color()));
            imgSaomiao.setImageDrawable(scanIcon);

            Drawable msgIcon= ContextCompat.getDrawable(getActivity(), R.mipmap.xiaoxi_2x);
            msgIcon= SkxDrawableHelper.tintDrawable(msgIcon, Color.parseColor(indexM.getTheme_color()));
            imgMsg.setImageDrawable(msgIcon);

            layPaomadeng.setBackgroundColor(Color.parseColor(indexM.getTheme_color()));

            // The search box background combines two sizes, 40 and 1, each converted by dip2px for
            // the current screen, with the theme colour.
            ShapeDrawable searchBackground = ImageUtils.createRoundCornerShapeDrawable(CommonUtil.dip2px(getActivity(),40),CommonUtil.dip2px(getActivity(),1),Color.parseColor(indexM.getTheme_color()));
            etSearch.setBackground(searchBackground);

            Drawable searchIcon= ContextCompat.getDrawable(getActivity(), R.mipmap.sousuo_2x);
            searchIcon= SkxDrawableHelper.tintDrawable(searchIcon, Color.parseColor(indexM.getTheme_color()));
            imgEttag.setImageDrawable(searchIcon);

            etSearch.setHintTextColor(Color.parseColor(indexM.getTheme_color()));
        } catch (Exception e) {
        }
        try {
            showLunBo();
        } catch (Exception e) {
        }

        try {
            showPaoMaDeng();
        } catch (Exception e) {
        }

        try {
//             APP 广告列表
            lvGuanggao.setAdapter(new IndexGuangGaoAdapter(getActivity(),indexM.getAdList()));
            // The click handler indexes the same ad list the adapter was given, so position picks
            // the tapped ad's type, business id and url.
            lvGuanggao.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    initIntent(indexM.getAdList().get(position).getConfigVal(),indexM.getAdList().get(position).getBusinessId(),indexM.getAdList().get(position).getUrl());
                }
            });
        } catch (Exception e) {
            System.out.print("");
        }

        // 品牌商城入口
        try {
            // Loads the brand-mall image as a bitmap from the image base path plus the returned
            // path, with a resize query for width 360. The tile keeps its layout background until
            // the bitmap arrives.
            Glide.with(getActivity()).load(HttpIp.BaseImgPath+indexM.getBrand_mall()+"?x-oss-process=image/resize,w_360").asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    layShop.setBackgroundDrawable(new BitmapDrawable(resource));
                }
            });
        } catch (Exception e) {
        }
        // 积分商城入口
        try {
            Glide.with(getActivity()).load(HttpIp.BaseImgPath+indexM.getPoints_mall()+"?x-oss-process=image/resize,w_360").asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    layJifenshop.setBackgroundDrawable(new BitmapDrawable(resource));
                }
            });
        } catch (Exception e) {
        }
        // 秒杀
        try {
            // If getGoods_onermb returns null, the exception is caught before the click listener
            // is set, so the tile gets neither an image nor a click action.
            Glide.with(getActivity()).load(HttpIp.BaseImgPath+indexM.getGoods_onermb().getImg()+"?x-oss-process=image/resize,w_360").asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    tvMiaosha.setBackgroundDrawable(new BitmapDrawable(resource));
                }
            });
            tvMiaosha.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initIntent(indexM.getGoods_onermb().getConfigVal(),indexM.getGoods_onermb().getBusinessId(),indexM.getGoods_onermb().getUrl());
                }
            });
        } catch (Exception e) {
        }

        // 限时购
        try {
            Glide.with(getActivity()).load(HttpIp.BaseImgPath+indexM.getTimelimit_shopping()+"?x-oss-process=image/resize,w_360").asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    tvXianshigou.setBackgroundDrawable(new BitmapDrawable(resource));
                }
            });
            // This tile always opens the same screen and ignores any type, id or url in the data.
            tvXianshigou.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(getActivity(), XianShiYuShouActivity.class);
                    startActivity(intent);
                }
            });
        } catch (Exception e) {
        }

        // 团购
        try {
            Glide.with(getActivity()).load(HttpIp.BaseImgPath+indexM.getGoods_group().getImg()+"?x-oss-process=image/resize,w_360").asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    tvTuangou.setBackgroundDrawable(new BitmapDrawable(resource));
                }
            });
            tvTuangou.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initIntent(indexM.getGoods_group().getConfigVal(),indexM.getGoods_group().getBusinessId(),indexM.getGoods_group().getUrl());
                }
            });
        } catch (Exception e) {
        }

        // 首页轮播图下面的四个图标
        try {
            // The four goods slots are not filled in view-name order: goods_one fills img1,
            // goods_two img4, goods_three img3 and goods_four img2, with requested widths 412,
            // 308, 206 and 206.
            Glide.with(getActivity()).load(HttpIp.BaseImgPath+indexM.getGoods_one().getImg()+"?x-oss-process=image/resize,w_412").asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    img1.setBackgroundDrawable(new BitmapDrawable(resource));
                }
            });
            img1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initIntent(indexM.getGoods_one().getConfigVal(),indexM.getGoods_one().getBusinessId(),indexM.getGoods_one().getUrl());
                }
            });
        } catch (Exception e) {
        }
        try {
            Glide.with(getActivity()).load(HttpIp.BaseImgPath+indexM.getGoods_two().getImg()+"?x-oss-process=image/resize,w_308").asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    img4.setBackgroundDrawable(new BitmapDrawable(resource));
                }
            });
            img4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initIntent(indexM.getGoods_two().getConfigVal(),indexM.getGoods_two().getBusinessId(),indexM.getGoods_two().getUrl());
                }
            });
        } catch (Exception e) {
        }
        try {
            Glide.with(getActivity()).load(HttpIp.BaseImgPath+indexM.getGoods_three().getImg()+"?x-oss-process=image/resize,w_206").asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    img3.setBackgroundDrawable(new BitmapDrawable(resource));
                }
            });
            img3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initIntent(indexM.getGoods_three().getConfigVal(),indexM.getGoods_three().getBusinessId(),indexM.getGoods_three().getUrl());
                }
            });
        } catch (Exception e) {
        }
        try {
            Glide.with(getActivity()).load(HttpIp.BaseImgPath+indexM.getGoods_four().getImg()+"?x-oss-process=image/resize,w_206").asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    img2.setBackgroundDrawable(new BitmapDrawable(resource));
                }
            });
            img2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initIntent(indexM.getGoods_four().getConfigVal(),indexM.getGoods_four().getBusinessId(),indexM.getGoods_four().getUrl());
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Creates a new carousel adapter on each call and copies each slider entry's image, business
     * id, goods type and href into a SliderInfoM. The list goes to the adapter only after it is
     * fully built, so an exception part-way leaves the carousel empty.
     */
    private void showLunBo(){
        try {
//             Banner 轮播
            LoopAdapter2 adapter2 = new LoopAdapter2(getActivity(), rpView);
            rpView.setAdapter(adapter2);
            ArrayList<SliderInfoM> imgs = new ArrayList<>();
            for (int i=0;i<indexM.getSlider().size();i++){
                SliderInfoM sliderInfoM = new SliderInfoM();
                sliderInfoM.setSliderImg(indexM.getSlider().get(i).getSliderImg());
                sliderInfoM.setSliderId(indexM.getSlider().get(i).getBusinessId());
                sliderInfoM.setType(indexM.getSlider().get(i).getGoodsType());
                sliderInfoM.setUrl(indexM.getSlider().get(i).getHref());
                imgs.add(sliderInfoM);
            }
            adapter2.setImgs(imgs);
        } catch (Exception e) {
        }
    }

    /**
     * Feeds each broadcast's content to the marquee in server order. With no broadcasts the list
     * holds the single placeholder notice, so startWithList never receives an empty list.
     */
    private void showPaoMaDeng(){
        try {
            List<String> info = new ArrayList<>();
            for(int i=0;i<indexM.getBroadcast().size();i++){
                info.add(indexM.getBroadcast().get(i).getContent());
            }
            if (info.size()==0){
                info.add("暂无公告！");
            }
            marqueeview.startWithList(info);
        } catch (Exception e) {
        }
    }

    /**几种方式跳转后台跳动的APP页面类型**/
    private void initIntent(String type,String id,String url){
        // Maps a server-given page type to a screen. For example, type "pointgoods" with id "12"
        // opens the points product detail with pointGoodsId "12", and type "" hands url to
        // whatever app handles ACTION_VIEW. "groupgoods", "yyggoods" and any unknown type leave
        // intent null, so the tap does nothing, and a null type throws on equals, is caught, and
        // also does nothing.
        Intent intent = null;
        try {
            if (type.equals("brandgoods")){
                intent = new Intent(getActivity(), ProductDetailActivity.class);
//                        商品主键ID
                intent.putExtra("goodsId",id);
            }else if (type.equals("groupgoods")){

            }else if (type.equals("pointgoods")){
                intent = new Intent(getActivity(), JiFenProductDetailActivity.class);
                intent.putExtra("pointGoodsId",id);
            }else if (type.equals("yyggoods")){

            } else if (type.equals("")){
                intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
            } else if (type.equals("rushpurchasegoods")){
                // This type ignores id and url and opens the same screen as the timed-purchase
                // tile.
                intent = new Intent(getActivity(), XianShiYuShouActivity.class);
            }
            if (intent!=null){
                startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows the root view while this fragment is the visible menu page and removes it from layout
     * otherwise. The null check covers calls made before onCreateView or after the view is
     * destroyed.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (this.getView() != null)
            this.getView().setVisibility(menuVisible? View.VISIBLE:View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
