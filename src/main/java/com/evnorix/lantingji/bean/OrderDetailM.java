/*
 * Maps one order's detail reply: a status wrapper of msg, msgcode and success, the order header in
 * orderMsg, and the goods lines in detailsMsg. Unlike most beans in this package, every field here
 * has a public setter, so an object can be built or edited in code as well as filled from JSON.
 * Money and counts are split between number and text types, so values must be converted before
 * they are combined. RefundGoods runs the other way: the client fills it and sends a list of them
 * back as goodsJson.
 */
package com.evnorix.lantingji.bean;

import java.util.List;

public class OrderDetailM {

    /**
     * msg, msgcode and success describe the call's outcome and arrive beside the order data, so
     * success reads false and msgcode 0 whenever those keys are missing.
     */
    private String msg;
    private int msgcode;
    private OrderMsg orderMsg;
    private boolean success;
    /**
     * Null when the key is absent. setDetailsMsg stores the caller's list itself, so later changes
     * to that list show here.
     */
    private List<DetailsMsgBean> detailsMsg;

    public void setDetailsMsg(List<DetailsMsgBean> detailsMsg) {
        this.detailsMsg = detailsMsg;
    }

    public List<DetailsMsgBean> getDetailsMsg() {
        return detailsMsg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsgcode(int msgcode) {
        this.msgcode = msgcode;
    }

    public int getMsgcode() {
        return msgcode;
    }

    public void setOrderMsg(OrderMsg orderMsg) {
        this.orderMsg = orderMsg;
    }

    public OrderMsg getOrderMsg() {
        return orderMsg;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Named getSuccess rather than isSuccess. JavaBeans introspection accepts either form for a
     * boolean, but code written against isSuccess will not find it.
     */
    public boolean getSuccess() {
        return success;
    }

    /**
     * The order header: address, money, logistics, payment and status, each field with its own
     * setter.
     */
    public static class OrderMsg {

        private String addressDetails;
        /**
         * amount and freight are doubles while preferentialAmount is text. A sum such as amount
         * 100.0 minus "5.00" therefore needs Double.parseDouble first and gives 95.0.
         */
        private double amount;
        private String areaNamecity;
        /**
         * Region fields come in two sets: plain city, district and province, and the
         * areaName-prefixed ones. Each is read from its own key, and none is derived from another
         * here.
         */
        private String areaNamedistrict;
        private String areaNameprovince;
        private String city;
        private String createDate;
        private String district;
        private double freight;
        private String linkman;
        /**
         * logisticsMode is an int and reads 0 when absent, while logisticsType and logisticsNo are
         * text and stay null.
         */
        private int logisticsMode;
        private String logisticsNo;
        private String logisticsType;
        private String mobile;
        private String orderAddressId;
        private String orderNo;
        /**
         * orderStatus is text, so compare it with equals; a missing key leaves it null.
         */
        private String orderStatus;
        private String orderbusId;
        private String payCredentials;
        private String payType;
        /**
         * Spelled pointTotal, without the s used by DetailsMsgBean.pointsTotal; each field is
         * matched to its key by exact spelling, so the two cannot be swapped.
         */
        private int pointTotal;
        private String preferentialAmount;
        private String province;
        /**
         * reject and remark are free text and stay null when absent.
         */
        private String reject;
        private String remark;
        private String shipperName;
        private String userName;


        public void setAddressDetails(String addressDetails) {
            this.addressDetails = addressDetails;
        }

        public String getAddressDetails() {
            return addressDetails;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public double getAmount() {
            return amount;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCity() {
            return city;
        }

        public String getAreaNamecity() {
            return areaNamecity;
        }

        public void setAreaNamecity(String areaNamecity) {
            this.areaNamecity = areaNamecity;
        }

        public String getAreaNamedistrict() {
            return areaNamedistrict;
        }

        public void setAreaNamedistrict(String areaNamedistrict) {
            this.areaNamedistrict = areaNamedistrict;
        }

        public String getAreaNameprovince() {
            return areaNameprovince;
        }

        public void setAreaNameprovince(String areaNameprovince) {
            this.areaNameprovince = areaNameprovince;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getDistrict() {
            return district;
        }

        public void setFreight(double freight) {
            this.freight = freight;
        }

        public double getFreight() {
            return freight;
        }

        public void setLinkman(String linkman) {
            this.linkman = linkman;
        }

        public String getLinkman() {
            return linkman;
        }

        public void setLogisticsMode(int logisticsMode) {
            this.logisticsMode = logisticsMode;
        }

        public int getLogisticsMode() {
            return logisticsMode;
        }

        public void setLogisticsNo(String logisticsNo) {
            this.logisticsNo = logisticsNo;
        }

        public String getLogisticsNo() {
            return logisticsNo;
        }

        public void setLogisticsType(String logisticsType) {
            this.logisticsType = logisticsType;
        }

        public String getLogisticsType() {
            return logisticsType;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getMobile() {
            return mobile;
        }

        public void setOrderAddressId(String orderAddressId) {
            this.orderAddressId = orderAddressId;
        }

        public String getOrderAddressId() {
            return orderAddressId;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderbusId(String orderbusId) {
            this.orderbusId = orderbusId;
        }

        public String getOrderbusId() {
            return orderbusId;
        }

        public void setPayCredentials(String payCredentials) {
            this.payCredentials = payCredentials;
        }

        public String getPayCredentials() {
            return payCredentials;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getPayType() {
            return payType;
        }

        public void setPointTotal(int pointTotal) {
            this.pointTotal = pointTotal;
        }

        public int getPointTotal() {
            return pointTotal;
        }

        public void setPreferentialAmount(String preferentialAmount) {
            this.preferentialAmount = preferentialAmount;
        }

        public String getPreferentialAmount() {
            return preferentialAmount;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getProvince() {
            return province;
        }

        public void setReject(String reject) {
            this.reject = reject;
        }

        public String getReject() {
            return reject;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getRemark() {
            return remark;
        }

        public void setShipperName(String shipperName) {
            this.shipperName = shipperName;
        }

        public String getShipperName() {
            return shipperName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserName() {
            return userName;
        }
    }

    /**
     * One goods line of the order. price, points and count are text, while amount, pointsTotal,
     * boxCount, weight and performanceStatus are numbers that read 0 when absent.
     */
    public static class DetailsMsgBean {

        private double amount;
        private int boxCount;
        private String businessKey;
        /**
         * Text, e.g. "2"; Integer.parseInt throws NumberFormatException on null or on a blank
         * value.
         */
        private String count;
        private String goodsId;
        private String goodsImg;
        private String goodsName;
        /**
         * RefundGoods has a field of the same name, so this value is what identifies the line in
         * an after-sales request.
         */
        private String orderDetailsId;
        private int performanceStatus;
        private String points;
        /**
         * An int here but text in OrderListM's OrderDetailsBean, so the same key is read as a
         * different type in the two replies.
         */
        private int pointsTotal;
        private String price;
        private int weight;

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public double getAmount() {
            return amount;
        }

        public void setBoxCount(int boxCount) {
            this.boxCount = boxCount;
        }

        /**
         * boxCount and weight are ints, so 0 can mean either a real zero or an absent key.
         */
        public int getBoxCount() {
            return boxCount;
        }

        public void setBusinessKey(String businessKey) {
            this.businessKey = businessKey;
        }

        public String getBusinessKey() {
            return businessKey;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getCount() {
            return count;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsImg(String goodsImg) {
            this.goodsImg = goodsImg;
        }

        public String getGoodsImg() {
            return goodsImg;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setOrderDetailsId(String orderDetailsId) {
            this.orderDetailsId = orderDetailsId;
        }

        public String getOrderDetailsId() {
            return orderDetailsId;
        }

        public void setPerformanceStatus(int performanceStatus) {
            this.performanceStatus = performanceStatus;
        }

        public int getPerformanceStatus() {
            return performanceStatus;
        }

        public void setPoints(String points) {
            this.points = points;
        }

        public String getPoints() {
            return points;
        }

        public void setPointsTotal(int pointsTotal) {
            this.pointsTotal = pointsTotal;
        }

        public int getPointsTotal() {
            return pointsTotal;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPrice() {
            return price;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public int getWeight() {
            return weight;
        }
    }

    /**
     * One line of an after-sales request, sent back as goodsJson: [{orderDetailsId, quantity}]
     */
    public static class RefundGoods {

        /**
         * This nested type is distinct from the top-level RefundGoods in the same package. Outside
         * OrderDetailM the simple name RefundGoods means the top-level one, so refer to this type
         * as OrderDetailM.RefundGoods.
         */
        private String orderDetailsId;
        /**
         * An int, so a line whose quantity was never set holds 0 rather than an empty value; set
         * it for every line before building goodsJson.
         */
        private int quantity;

        public void setOrderDetailsId(String orderDetailsId) {
            this.orderDetailsId = orderDetailsId;
        }

        public String getOrderDetailsId() {
            return orderDetailsId;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public int getQuantity() {
            return quantity;
        }
    }
}
