/*
 * Holds a series-list response: five string status fields and object, a list of Series. Each
 * Series keeps its two dates as raw strings, an int id, a title, a distributio text and an int
 * enable flag. In the class comment sample, enable takes the values 1 and 0, and two entries share
 * a title but have different ids, so id rather than title tells entries apart. All members are
 * plain accessors with no parsing or validation.
 */
package com.evnorix.lantingji.bean;

import java.util.List;

public class SeriesBean {


    /**
     * msg : 请求成功！
     * msgcode :
     * object : [{"createDate":"2018-10-04T21:08:38","sysDate":"2018-10-04T04:10:08.553","id":2,"title":"餐饮系列","distributio":"根据等级别划分5000，3000，2000，500，100积分数都可参加","enable":1},{"createDate":"2018-10-04T21:08:38","sysDate":"2018-10-04T04:16:10.673","id":3,"title":"美妆系列","distributio":"根据等级别划分5000，3000，2000，500，100积分数都可参加","enable":0},{"createDate":"+31820-10-28T00:00:00","sysDate":"2018-10-05T04:06:34.713","id":4,"title":"女装系列","distributio":"根据等级别划分5000，3000，2000，500，100积分数都可参加","enable":1},{"createDate":"+31820-10-28T00:00:00","sysDate":"2018-10-05T04:06:45.923","id":5,"title":"日用系列","distributio":"根据等级别划分5000，3000，2000，500，100积分数都可参加","enable":1},{"createDate":"+31820-10-28T00:00:00","sysDate":"2018-10-05T04:06:57.613","id":6,"title":"房产系列","distributio":"根据等级别划分5000，3000，2000，500，100积分数都可参加","enable":1},{"createDate":"+31820-10-28T00:00:00","sysDate":"2018-10-05T04:07:07.133","id":7,"title":"珠宝系列","distributio":"根据等级别划分5000，3000，2000，500，100积分数都可参加","enable":1},{"createDate":"+31820-10-28T00:00:00","sysDate":"2018-10-05T04:07:18.583","id":8,"title":"酒类系列","distributio":"根据等级别划分5000，3000，2000，500，100积分数都可参加","enable":1},{"createDate":"+31820-10-28T00:00:00","sysDate":"2018-10-05T04:07:27.393","id":9,"title":"健康系列","distributio":"根据等级别划分5000，3000，2000，500，100积分数都可参加","enable":1},{"createDate":"+31820-10-28T00:00:00","sysDate":"2018-10-05T04:07:38.923","id":10,"title":"珠宝系列","distributio":"根据等级别划分5000，3000，2000，500，100积分数都可参加","enable":1},{"createDate":"+31820-10-28T00:00:00","sysDate":"2018-10-05T04:07:45.803","id":11,"title":"生活系列","distributio":"根据等级别划分5000，3000，2000，500，100积分数都可参加","enable":1}]
     * success : false
     * close : false
     * refrsh : false
     */

    private String msg;
    /**
     * As in the other Return types, these flags are text, so callers compare strings rather than
     * booleans.
     */
    private String msgcode;
    private String success;
    private String close;
    private String refrsh;




    /**
     * createDate : 2018-10-04T21:08:38
     * sysDate : 2018-10-04T04:10:08.553
     * id : 2
     * title : 餐饮系列
     * distributio : 根据等级别划分5000，3000，2000，500，100积分数都可参加
     * enable : 1
     */
    private List<Series> object;

    public String getMsg() {
        return msg;
    }

    public String getMsgcode() {
        return msgcode;
    }

    public List<Series> getObject() {
        return object;
    }
    public String getSuccess() {
        return success;
    }

    public String getClose() {
        return close;
    }

    public String getRefrsh() {
        return refrsh;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMsgcode(String msgcode) {
        this.msgcode = msgcode;
    }

    public void setObject(List<Series> object) {
        this.object = object;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public void setClose(String close) {
        this.close = close;
    }

    public void setRefrsh(String refrsh) {
        this.refrsh = refrsh;
    }

    /**
     * Static nested, so entries can be created on their own without a SeriesBean instance.
     */
    public static class Series {
        /**
         * createDate and sysDate stay strings, so no date parsing happens here and any text is
         * held as is, including formats that a date parser would reject.
         */
        private String createDate;

        public String getCreateDate() {
            return createDate;
        }

        public String getSysDate() {
            return sysDate;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDistributio() {
            return distributio;
        }

        /**
         * Returns the raw int. The samples use 1 and 0, but nothing here limits it to those
         * values.
         */
        public int getEnable() {
            return enable;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setSysDate(String sysDate) {
            this.sysDate = sysDate;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDistributio(String distributio) {
            this.distributio = distributio;
        }

        public void setEnable(int enable) {
            this.enable = enable;
        }

        /**
         * Declared after the accessors. The int fields default to 0 and the strings to null when
         * never set.
         */
        private String sysDate;
        private int id;
        private String title;
        private String distributio;
        private int enable;

    }
}
