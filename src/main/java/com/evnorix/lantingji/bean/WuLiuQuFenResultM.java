/*
 * Holds a carrier-lookup result: a business id, a success value, a logistic code and a list of
 * ShippersBean entries, each pairing a shipper code with a shipper name. The field names begin
 * with capitals, matching the keys in the sample comment, while the accessors use the usual get
 * and set form.
 */
package com.evnorix.lantingji.bean;

import java.util.List;

/**
 * 物流公司识别
 */

public class WuLiuQuFenResultM {

    /**
     * EBusinessID : YOUR_EBUSINESS_ID
     * Success : true
     * LogisticCode : 0000000000
     * Shippers : [{"ShipperCode":"YZPY","ShipperName":"邮政平邮"},{"ShipperCode":"UC","ShipperName":"优速物流"},{"ShipperCode":"UAPEX","ShipperName":"全一快递"},{"ShipperCode":"YZBK","ShipperName":"邮政包裹"},{"ShipperCode":"HHTT","ShipperName":"天天快递"},{"ShipperCode":"SHQ","ShipperName":"伍圆速递"},{"ShipperCode":"YMDD","ShipperName":"YMDD"}]
     */

    private String EBusinessID;
    /**
     * Success is a String here, so a check must compare text such as true rather than read a
     * boolean.
     */
    private String Success;
    private String LogisticCode;
    /**
     * Holds whatever reference setShippers was given, so it may be null or empty.
     */
    private List<ShippersBean> Shippers;

    public String getEBusinessID() {
        return EBusinessID;
    }

    public void setEBusinessID(String EBusinessID) {
        this.EBusinessID = EBusinessID;
    }

    public String getSuccess() {
        return Success;
    }

    public void setSuccess(String Success) {
        this.Success = Success;
    }

    public String getLogisticCode() {
        return LogisticCode;
    }

    public void setLogisticCode(String LogisticCode) {
        this.LogisticCode = LogisticCode;
    }

    public List<ShippersBean> getShippers() {
        return Shippers;
    }

    public void setShippers(List<ShippersBean> Shippers) {
        this.Shippers = Shippers;
    }

    public static class ShippersBean {
        /**
         * ShipperCode : YZPY
         * ShipperName : 邮政平邮
         */

        private String ShipperCode;
        private String ShipperName;

        public String getShipperCode() {
            return ShipperCode;
        }

        public void setShipperCode(String ShipperCode) {
            this.ShipperCode = ShipperCode;
        }

        public String getShipperName() {
            return ShipperName;
        }

        public void setShipperName(String ShipperName) {
            this.ShipperName = ShipperName;
        }
    }
}
