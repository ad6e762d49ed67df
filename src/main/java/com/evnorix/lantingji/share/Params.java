/*
 * Keeps process-wide mutable state in public static fields that hand lists, activity instances,
 * location strings and flags from one part of the app to another. Each value stays until some code
 * overwrites it, so a reader gets whatever was stored last. The String fields start as empty
 * strings and the object and list fields start as null, so readers must expect null before the
 * first assignment.
 */
package com.evnorix.lantingji.share;

import com.evnorix.lantingji.activity.AfterMarketActivity;
import com.evnorix.lantingji.activity.ErrorCodeCommitActivity;
import com.evnorix.lantingji.activity.GaiMaFaHuoActivity;
import com.evnorix.lantingji.activity.MainActivity;
import com.evnorix.lantingji.activity.ReturnActivity;
import com.evnorix.lantingji.activity.SaleOrderDetailActivity;
import com.evnorix.lantingji.bean.CarListM;
import com.evnorix.lantingji.bean.CloudListM;
import com.evnorix.lantingji.bean.DialogCouponM;
import com.evnorix.lantingji.bean.ProductDetailM;
import com.evnorix.lantingji.bean.ReturnLevel;
import com.evnorix.lantingji.bean.WuLiuQuFenResultM;

import java.util.List;

public class Params {

    public static List<CarListM.ShoppingcartListsBean> Temp_CarPro;
    public static List<ProductDetailM.SecondGoodsListBean> Temp_SelectPP;
    public static SaleOrderDetailActivity Temp_SaleOrderDetailActivity;
    public static MainActivity Temp_MainActivity;
    public static List<WuLiuQuFenResultM.ShippersBean> Temp_WuLiuList;
    public static String IDLIST = "";
    public static String BUSID = "";
    /**
     * These are plain non-final ints whose values equal the numbers in their names. Any assignment
     * elsewhere changes them for every reader.
     */
    public static int N101 = 101;
    public static int N102 = 102;
    public static int N103 = 103;
    public static int N104 = 104;
    /**
     * Defaults to 0 until some code assigns it.
     */
    public static int state;
    public static AfterMarketActivity Temp_AfterMarketActivity;
    public static List<ReturnLevel.LevelBean> LevelList;
    // 退货聚合接口
    public static ReturnActivity Temp_ReturnActivity;
    // 大屏位置
    public static String Temp_Province = "";
    /**
     * Like Temp_Province, these start as empty strings, so an unset location reads as "" rather
     * than null.
     */
    public static String Temp_CityName = "";
    public static String Temp_Lat = "";
    public static String Temp_Lng = "";
    /**
     * Starts false, and nothing in this class sets it.
     */
    public static boolean IsShowYeJi = false;
    public static List<CloudListM.Object> Temp_CloudList;
    public static ErrorCodeCommitActivity Temp_ErrorCodeCommitActivity;
    public static ProductDetailM.SecondGoodsListBean Temp_SecondPro;
    public static List<DialogCouponM.Coupon> Temp_Coupon;
    public static GaiMaFaHuoActivity Temp_GaiMaFaHuoActivity;
}
