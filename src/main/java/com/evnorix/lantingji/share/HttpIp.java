/*
 * Holds the server endpoints the app calls as public static strings, each built once, when the
 * class initializes, by appending a path ending in .rm to BaseIp. BaseIp and BaseImgPath are read
 * from JVM system properties and fall back to built-in values, so an override must be set before
 * anything first touches this class. POST and GET re-export the NoHttp request methods, so callers
 * can take both the method and the endpoint from one place. No field is final, so reassigning one
 * changes only that field: every derived URL keeps the base that was in effect at initialization.
 */
package com.evnorix.lantingji.share;

import com.yolanda.nohttp.RequestMethod;

/**
 * Has no instance members; callers read the static fields directly, for example HttpIp.Login
 * together with HttpIp.POST.
 */
public class HttpIp {

    /**
     * Aliases of NoHttp's RequestMethod enum constants; because these are mutable statics, they
     * match the enum only as long as nothing reassigns them.
     */
    public static RequestMethod POST = RequestMethod.POST;
    public static RequestMethod GET = RequestMethod.GET;
    // 正式
    public static String BaseImgPath = System.getProperty("lantingji.imgpath", "https://app.mall.example/");
    /**
     * System.getProperty returns the second argument when lantingji.baseip is unset, so the API
     * root is the built-in value unless the property was set before class initialization.
     * Concatenation adds no separator, so an override must end in a slash: a base ending in /api/
     * gives Login as that base plus login_sub.rm, while a base ending in /api without the slash
     * would yield .../apilogin_sub.rm. None of the fields below is built from BaseImgPath. Some
     * fields share a path: MyYeJi and Task both use myperformance_details.rm, and
     * JingXiaoShangList and MyDaiLi both use my_dealer_list.rm.
     */
    public static String BaseIp = System.getProperty("lantingji.baseip", "https://app.mall.example/api/");


    // 商城分类数据
    public static String ShangChengFenLei = BaseIp + "brand_goods_show.rm";
    //登录
    public static String Login = BaseIp + "login_sub.rm";
    //商品详情
    public static String ProductDetail = BaseIp + "brand_goods_details.rm";
    //加载会员等级
    public static String MyLevel = BaseIp + "my_viplevel.rm";
    //添加购物车
    public static String AddCar = BaseIp + "add_shoppingcart.rm";
    //修改购物车数量
    public static String AlterCar = BaseIp + "addandsubtract_shoppingcartnum_sub.rm";
    //积分商城分类列表
    public static String JiFenShangChengFenLei = BaseIp + "point_goods_data.rm";
    //积分商品详情
    public static String JiFenProductDetail = BaseIp + "point_goods_details.rm";
    //购物车列表
    public static String CarList = BaseIp + "shoppingcart_data.rm";
    //删除购物车
    public static String DelCar = BaseIp + "del_shoppingcartgoods_sub.rm";
    //首页数据
    public static String IndexData = BaseIp + "index_generalmsg_data.rm";
    //视频分类
    public static String ShiPinTypeList = BaseIp + "video_type_list.rm";
    //图文库类型列表
    public static String TuWenKu = BaseIp + "image_type_list.rm";
    //视频列表
    public static String ShiPinList = BaseIp + "video_list.rm";
    //图文库分类下图文列表
    public static String TuWenList = BaseIp + "image_list.rm";
    //视频详情页
    public static String ShiPinDetail = BaseIp + "video_data.rm";
    //新人必看类型列表
    public static String XinRenBiKanType = BaseIp + "presentation_type_list.rm";
    //新人必看列表
    public static String XinRenList = BaseIp + "presentation_list.rm";
    //新人必看详情
    public static String XinRenDetail = BaseIp + "presentation_data.rm";
    //上传素材
    public static String SuCaiUpload = BaseIp + "uploading_fodder_sub.rm";
    //朋友圈列表
    public static String PengYouQuan = BaseIp + "dynamic_list.rm";
    //朋友圈轮播图
    public static String FriendLunBo = BaseIp + "dynamic_slider_data.rm";
    //朋友圈动态详情
    public static String DongTaiDetail = BaseIp + "dynamic_data.rm";
    //点赞列表
    public static String ZanList = BaseIp + "praise_data.rm";
    //我的业绩
    public static String MyYeJi = BaseIp + "myperformance_details.rm";
    //订单列表
    public static String OrderList = BaseIp + "sellerOrBuyer_order_list.rm";
    //订单详情
    public static String OrderDetail = BaseIp + "order_details_data.rm";
    //确认收货
    public static String QueRenShouHuo = BaseIp + "confirm_receive_sub.rm";
    //物流列表
    public static String WuLiuList = BaseIp + "orderbus_logistics.rm";
    //填写物流单号标记发货
    public static String FaHuo = BaseIp + "order_bindingboxqrcode_sub.rm";
    //销售方接受订单
    public static String SaleJieShou = BaseIp + "accept_order_sub.rm";
    //确认订单并支付
    public static String QueRenOrder = BaseIp + "affirm_order_sub.rm";
    //退回
    public static String BoHui = BaseIp + "reject_cause_sub.rm";
    //用户信息
    public static String UserIofo = BaseIp + "user_centre_data.rm";
    //修改密码
    public static String ChangePwd = BaseIp + "update_pwd_sub.rm";
    //修改昵称
    public static String ChangeName = BaseIp + "update_nickname_sub.rm";
    //绑定
    public static String BindAll = BaseIp + "binding_thirdparty_sub.rm";
    //地址列表
    public static String AddressList = BaseIp + "my_address_data.rm";
    //设置默认地址
    public static String MoRenAddress = BaseIp + "set_address_sub.rm";
    //删除地址
    public static String DelAddress = BaseIp + "del_address_sub.rm";
    // 编辑地址
    public static String EditAddress = BaseIp + "edit_address_sub.rm";
    // 添加地址
    public static String AddAddress = BaseIp + "add_address_sub.rm";
    // 提交订单并支付
    public static String SubmitOrder = BaseIp + "pay_order_sub.rm";
    // 一元购提交订单并支付
    public static String YYGSubmit = BaseIp + "yyg_order_sub.rm";
    // 限时购提交订单并支付
    public static String XSGSubmit = BaseIp + "rushpurchase_order_sub.rm";
    // 立即支付提交订单并支付
    public static String PaySubmit = BaseIp + "immediate_pay_order_sub.rm";
    // 团购提交订单并支付
    public static String TGSubmit = BaseIp + "groupon_order_sub.rm";
    // 获取运费
    public static String YunFei = BaseIp + "freight_total_sub.rm";
    //是否支持物流
    public static String IsZhiChiWuLiu = BaseIp + "logistic_goods_verification.rm";
    //预售是否支持物流
    public static String YuShouIsZhiChiWuLiu = BaseIp + "presell_goods_logistic_verification.rm";
    //立即支付是否支持物流
    public static String LiJiPayIsZhiChiWuLiu = BaseIp + "immediate_pay_logistic_goods_verification.rm";
    //预售提交订单获取运费
    public static String YuShouYunFei = BaseIp + "presell_goods_freight_total.rm";
    //全部搜索框
    public static String AllSearch = BaseIp + "search_history_data.rm";
    //立即支付获取运费
    public static String PayYunFeo = BaseIp + "immediate_pay_freight_total_sub.rm";
    //系统消息
    public static String ShouYeMsg = BaseIp + "msg_data.rm";
    //系统规则
    public static String GuiZe = BaseIp + "help_center.rm";
    // 注册
    public static String ZhuCe = BaseIp + "register_sub.rm";
    // 验证码
    public static String GetV = BaseIp + "identify_get.rm";
    // 忘记密码验证码
    public static String GetVByWangJi = BaseIp + "identify_getbyforget.rm";
    // 忘记密码提交
    public static String WangJiMiMa = BaseIp + "pwd_forget_sub.rm";
    // 二维码查询产品
    public static String ErWeiMaChaXun = BaseIp + "synthesize_san_sub.rm";
    // 防伪积分
    public static String FangWeiJiFen = BaseIp + "scan_antifake_gainpoints_sub.rm";
    //积分列表
    public static String JiFenList = BaseIp + "user_points_list.rm";
    // 升级
    public static String ShengJi = BaseIp + "upgrade_dl_sub.rm";
    //经销商列表
    public static String JingXiaoShangList = BaseIp + "my_dealer_list.rm";
    //经销商列表
    public static String JingXiaoShangList1 = BaseIp + "mydealer_list.rm";
    //经销商列表详情
    public static String JingXiaoShangDetail = BaseIp + "mydealer_details.rm";
    //修改头像
    public static String ChangeHead = BaseIp + "update_head_sub.rm";
    //发放奖励
    public static String FaFangJiangLi = BaseIp + "bonus_send_sub.rm";
    //对帐单列表
    public static String DuiZHangList = BaseIp + "sale_bill_check_list.rm";
    //邀请记录
    public static String MyYaoQingList = BaseIp + "myinvite_list.rm";
    //我的团队等级
    public static String DengJi = BaseIp + "viplevel_list.rm";
    //接受奖励列表
    public static String JiangLiWoDe = BaseIp + "accept_bonus_list.rm";
    //我的奖励列表
    public static String WoJiangLiDe = BaseIp + "send_bonus_list.rm";
    //本月任务
    public static String Task = BaseIp + "myperformance_details.rm";
    //本月销售单详情
    public static String CurOrder = BaseIp + "present_sale_bill_list.rm";
    // 报表
    public static String BaoBiao = BaseIp + "user_statement.rm";
    //我的销售榜大区个人排名
    public static String DaQuGeRenPaiMing = BaseIp + "ranking_region.rm";
    //三重生代前三公司排名
    public static String GongSiZhongShengDaiQian3Ming = BaseIp + "ranking_plagent_company.rm";
    // 大区团队排行榜
    public static String DaQuTuanDuiPaiHangBang = BaseIp + "ranking_plagent_team_region.rm";
    // 省代公司销售额排名 公司
    public static String ShengDaiGongSiPaiMing = BaseIp + "ranking_plagent_company.rm";
    // 大区省代公司销售额排名 大区公司
    public static String DaQuShengDaiGongSiPaiMing = BaseIp + "region_ranking_plagent_company.rm";
    // 省代大区销售额排名 大区
    public static String ShengDaiDaQuPaiMing = BaseIp + "ranking_plagent_region.rm";
    // 省代团队大区排名 大区
    public static String ShengDaiTuanDuiDaQuPaiMing = BaseIp + "ranking_plagent_team_region.rm";
    // 省代团队公司排名 公司
    public static String ShengDaiTuanDuiGongSiPaiMing = BaseIp + "ranking_plagent_team_company.rm";
    // 市代大区销售额排名 大区
    public static String ShiDaiDaQuPaiMing = BaseIp + "ranking_clagent_region.rm";
    // 市代公司销售额排名 公司
    public static String ShiDaiGongSiPaiMing = BaseIp + "ranking_clagent_company.rm";
    // 点赞
    public static String Zan = BaseIp + "dynamic_praise_sub.rm";
    // 朋友圈动态素材评论
    public static String DongTaiPingLun = BaseIp + "dynamiccomment_sub.rm";
    //课程列表
    public static String KeChengList = BaseIp + "course_list.rm";
    //课程详情
    public static String KeChengDetail = BaseIp + "course_data.rm";
    //素材库评论
    public static String SuCaikuPingLun = BaseIp + "material_comment_sub.rm";
    //课程点赞
    public static String KeChengZan = BaseIp + "material_praise_sub.rm";
    //单号识别
    public static String DanHaoShiBie = BaseIp + "logisticsno_discern.rm";
    //课程评论列表
    public static String KeChengPingLun = BaseIp + "comment_list.rm";
    //投诉提交
    public static String TouSuSubmit = BaseIp + "complaint_sub.rm";
    //我的上级
    public static String MyShangJi = BaseIp + "mysuperior_details.rm";
    // 省
    public static String Sheng = BaseIp + "city1_data.rm";
    // 市
    public static String Shi = BaseIp + "city2_data.rm";
    // 区
    public static String Qu = BaseIp + "area_data.rm";
    //投诉类型列表
    public static String TouSuType = BaseIp + "complaint_type_list.rm";
    //我的代理
    public static String MyDaiLi = BaseIp + "my_dealer_list.rm";
    //改码
    public static String GaiMa = BaseIp + "updata_code_sub_v1.rm";
    //认证
    public static String RenZheng = BaseIp + "identification_sub.rm";
    //修改性别
    public static String ChangeSex = BaseIp + "update_sex_sub.rm";
    //问题
    public static String WenTi = BaseIp + "faq_center.rm";
    /** 邀请注册 */
    public static String YaoQing = BaseIp + "invite_register.rm";
    // 订单全部取消
    public static String QuXiaoAll = BaseIp + "batch_cancel_order_sub.rm";
    // 版本更新
    public static String BanBen = BaseIp + "android_apk_update_url.rm";
    // 商学院大列表
    public static String ShangXueYianYiJi = BaseIp + "businessschool_top_category_list.rm";
    // 商学院大列表二级
    public static String ShangXueYianErJi = BaseIp + "businessschool_two_level_list.rm";
    // 商学院列表
    public static String ShangXueYuanList = BaseIp + "schoolcourse_list.rm";
    // 商学院详情
    public static String ShangXueYuanDetail = BaseIp + "schoolcourse_details.rm";
    //支付成功商家处理中
    public static String ZhiFuSuccessChange = BaseIp + "order_being_processed_status_sub.rm";
    //投诉列表
    public static String TouSuList = BaseIp + "complaint_list.rm";
    //投诉详情
    public static String TouSuDetail = BaseIp + "complaint_data.rm";
    //是否显示业绩
    public static String IsShowYeJi = BaseIp + "performance_status.rm";
    //限时购
    public static String XianShiGou = BaseIp + "rushpurchase_data.rm";
    //限时购商品详情
    public static String XianShiGouProductDetail = BaseIp + "rushpurchase_goods_details.rm";

    // 当前团队成员列表
    public static String GetIdList = BaseIp + "team_member_list.rm";
    //我的升代返利列表
    public static String MyFanLi = BaseIp + "rebate_list.rm";
    //新版本获取 登录webcode
    public static String NewGetV = BaseIp + "get_smscode.rm";
    //忘记密码新获取验证码
    public static String NewFGetV = BaseIp + "get_forget_smscode.rm";

    // 改码记录
    public static String GaiMaJiLu = BaseIp + "change_code_log_list.rm";

    // 位置上传
    public static String DaPing_WeiZhi = BaseIp + "agent_location_sub_v2.rm";
    // 下单位置上传
    public static String DaPing_XiaDan = BaseIp + "consumer_loction_sub_v2.rm";
    // 改码时上传位置
    public static String DaPing_GaiMa = BaseIp + "deliverqrcode_loction_sub.rm";

    //APP活动区
    //订货申请流程
    //1、提交申请
    public static String OrderGoods = BaseIp + "order_application_post.rm";
    //2、申请列表获取
    public static String GetOrderList = BaseIp + "order_application_get.rm";
    //3、我的晋升申请获取各级条件等
    public static String GetPromoteLevl = BaseIp + "effective_agent_list.rm";
    //4、申请晋升上传图片
    public static String SaveImages = BaseIp + "agent_level_up_add_image.rm";
    //5、晋升申请之定级提交
    public static String PromoteLevel = BaseIp + "agent_level_up_commit.rm";
    //6、商品品类获取
    public static String GetSeries = BaseIp + "get_series_list.rm";

    //获取品牌及下级，通过定级码
    public static String GetSeriesByCode = BaseIp + "get_res_by_code.rm";

    //获取我的发货列表(作为销售方)
    public static String GetFaHuoList = BaseIp + "my_send_goods_list.rm";
    //获取我的收货列表(作为购买方)
    public static String GetShouHuoList = BaseIp + "my_receive_goods_list.rm";
    //物流外网查询
    public static String getWuLiuList = BaseIp + "get_deliveries.rm";

    //获取付款方式
    public static String getFukuanType = BaseIp + "orderaddress_get_pay_type.rm";
    //获取支付方式
    public static String getzhifuType = BaseIp + "get_pay_type.rm";
    //获取运费
    public static String getYunFei = BaseIp + "get_order_address_freight.rm";
    //提交地址
    public static String SubmitAddr = BaseIp + "update_order_address.rm";
    //提交支付方式
    public static String SubmitAddrPay = BaseIp + "update_order_address_payinfo.rm";

    //获取我的收货详情信息
    public static String GetShouHuoDetail = BaseIp + "performance_log_detail.rm";
    //获取所有品类级别
    public static String GetLevelBySeries = BaseIp + "get_series_agent_authorize.rm";

    //获取是否有未读消息
    public static String GetUnreadMsg = BaseIp + "order_application_unread.rm";
    //获取是否有未读消息1
    public static String GetUnread = BaseIp + "app_notice_unread_count.rm";
    //获取通知列表
    public static String GetNotifyList = BaseIp + "app_notice_list.rm";
    //获取通知详情
    public static String GetNotifyDratil = BaseIp + "app_notice_detail.rm";
    //未读变为已读且返回跳转和跳转参数
    public static String unReadToRead = BaseIp + "app_notice_click.rm";
    //我的推荐人
    public static String GetMyRecommend = BaseIp + "myreferrer_details.rm";
    //获取定级列表
    public static String GetCertificate = BaseIp + "my_authorization.rm";
    //异常码提交
    public static String ErrorCodeCommit = BaseIp + "exception_code_commit.rm";

    //扫码上传端代信息获取所有系列接口
    public static String GetAvailableSeries = BaseIp + "get_user_goods_series_list.rm";

    //获取系列库存
    public static String GetCloudDepots = BaseIp + "get_cloud_depots.rm";

    //生成云仓合同
    public static String CloudContract = BaseIp + "cloud_order_contract.rm";

    //确认签署合同
    public static String AgreeCloudContract = BaseIp + "agree_cloud_order_contract.rm";
    //获取云仓详情
    public static String GetCloudDepotsDetail = BaseIp + "get_cloud_depot_detail.rm";
    //云仓发货
    public static String CloudDepotsShip = BaseIp + "cloud_depot_ship.rm";
    //获取运费
    public static String GetCloudYunfei = BaseIp + "cloud_pick_up_freight.rm";
    //云仓提货
    public static String CloudPickUp = BaseIp + "cloud_pick_up.rm";
    //获取云仓状态
    public static String GetCloudStatus = BaseIp + "get_cloud_depot_status.rm";
    //获取首页代理资源
    public static String GetResourceList = BaseIp + "resource_module_list.rm";
    //获取换货券列表
    public static String GetGoodsCoupon = BaseIp + "get_goods_coupon_list.rm";
    //获取运费券列表
    public static String GetFreightCoupon = BaseIp + "get_freight_coupon_list.rm";
    //获取积分券券列表
    public static String GetExchangeCoupon = BaseIp + "get_exchange_coupon_list.rm";
    //首页触发弹框
    public static String GetCouponDialog = BaseIp + "get_unread_coupon_list.rm";
    //榜单列表
    public static String GetSeriesRanking = BaseIp + "get_series_agent_authorize_ranking.rm";
    //扫码得券
    public static String GetCouponByCDK = BaseIp + "receive_exchange_coupon.rm";
    //兑换券订单
    public static String GetGoodsByCoupon = BaseIp + "use_exchange_coupon.rm";

    //扫码退货获取申请状态
    public static String GetReturnStatus = BaseIp + "refund_get_code_apply_status.rm";
    //扫码退货获取码信息数据
    public static String GetGoodsByCode = BaseIp + "refund_get_code_info.rm";
    //扫码退货提交
    public static String SubmitGoodInfo = BaseIp + "apply_refund_from_code.rm";
    //扫码退货同意发货
    public static String AgreeSend = BaseIp + "refund_agree_send_to_superior.rm";
    //订单退货申请提交
    public static String SaveGoodOrder = BaseIp + "apply_refund_from_order.rm";
    //退货获取地址
    public static String GetAddr = BaseIp + "get_goods_send_back_address.rm";
    //退货获取商品数据
    public static String GetSendGood = BaseIp + "get_refund_goods.rm";
    //退货同意发货
    public static String AgreeSendOrder = BaseIp + "refund_goods_send_back.rm";
    //提货时需不需要验证码
    public static String IsSMSCode = BaseIp +  "get_is_use_sms_code.rm";
    //提货验证码
    public static String GetSMSCode = BaseIp +  "identify_getbypickup.rm";
    // 是否扫呗注册了
    public static String IsCode = BaseIp +  "get_saobei_status.rm";




}
