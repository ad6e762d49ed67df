/*
 * Carries a reply's list of delivery addresses. Each entry holds the contact and phone, the
 * province, city and district each as a code plus a display name, the street detail and a default
 * flag. Only getters exist, so code can read these values but never change them.
 */
package com.evnorix.lantingji.bean;

import java.util.List;

/**
 * 收货地址列表 (AddressList)。
 */
public class AddressListM {

    /**
     * Stays null until a reply fills it, so check it before iterating.
     */
    private List<MyAddressListBean> myAddressList;

    public List<MyAddressListBean> getMyAddressList() {
        return myAddressList;
    }

    /**
     * Codes and names are kept side by side, so a screen can show the place names without looking
     * up the codes.
     */
    public static class MyAddressListBean {
        /**
         * deliveryAddressId : 3f0c...
         * linkman : 张三
         * mobile : 13800000000
         * province : 110000
         * provinceName : 北京市
         * city : 110100
         * cityName : 北京市
         * district : 110101
         * districtName : 东城区
         * addressDetails : 某某街1号
         * isDefault : 1
         */

        private String deliveryAddressId;
        private String linkman;
        private String mobile;
        private String province;
        private String provinceName;
        private String city;
        private String cityName;
        private String district;
        private String districtName;
        private String addressDetails;
        private String isDefault;

        public String getDeliveryAddressId() {
            return deliveryAddressId;
        }

        public String getLinkman() {
            return linkman;
        }

        public String getMobile() {
            return mobile;
        }

        public String getProvince() {
            return province;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getCity() {
            return city;
        }

        public String getCityName() {
            return cityName;
        }

        public String getDistrict() {
            return district;
        }

        public String getDistrictName() {
            return districtName;
        }

        public String getAddressDetails() {
            return addressDetails;
        }

        /**
         * The default flag is text, not a boolean. Compare it as a string, such as the "1" in the
         * sample above.
         */
        public String getIsDefault() {
            return isDefault;
        }
    }
}
