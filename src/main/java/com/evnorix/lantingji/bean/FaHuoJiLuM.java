/*
 * Holds one page of a paged result: counts for the total and the paging, a message with its code,
 * three boolean flags and a list of row records. Each row is an instance of the nested class
 * Object, whose fields are all strings. Setters and getters store and return values as given, and
 * no count is derived from another or from the size of rows.
 */
package com.evnorix.lantingji.bean;

import java.util.List;

public class FaHuoJiLuM {

    /**
     * total : 31
     * page : 1
     * pageCount : 10
     * pages : 4
     * msg : success
     * msgcode : AUTHORIZED
     * success : true
     * close : true
     * refrsh : true
     */

    private int total;
    private int page;
    private int pageCount;
    /**
     * In the sample above, pages of 4 matches a total of 31 split by pageCount 10 and rounded up;
     * the class holds all four counts as set and does not check that they agree.
     */
    private int pages;
    private String msg;
    private String msgcode;
    private boolean success;
    private boolean close;
    private boolean refrsh;
    /**
     * Inside this class the name Object resolves to the nested class declared below, not
     * java.lang.Object, so rows holds FaHuoJiLuM.Object records.
     */
    private List<Object> rows;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMsgcode(String msgcode) {
        this.msgcode = msgcode;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setClose(boolean close) {
        this.close = close;
    }

    public void setRefrsh(boolean refrsh) {
        this.refrsh = refrsh;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setRows(List<Object> rows) {
        this.rows = rows;
    }

    public String getMsg() {
        return msg;
    }

    public String getMsgcode() {
        return msgcode;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isClose() {
        return close;
    }

    public boolean isRefrsh() {
        return refrsh;
    }

    public int getTotal() {
        return total;
    }

    public int getPage() {
        return page;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getPages() {
        return pages;
    }

    public List<Object> getRows() {
        return rows;
    }

    /**
     * Row record whose name hides java.lang.Object for all code in FaHuoJiLuM, so any use of the
     * base Object type there must be written with its full name.
     */
    public static class Object {

        private String createDate;
        private String goodsList;
        private String performanceLogId;
        private String totalAmount;
        private String userName;

        public String getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getGoodsList() {
            return goodsList;
        }

        public String getPerformanceLogId() {
            return performanceLogId;
        }

        public String getUserName() {
            return userName;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setGoodsList(String goodsList) {
            this.goodsList = goodsList;
        }

        public void setPerformanceLogId(String performanceLogId) {
            this.performanceLogId = performanceLogId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
