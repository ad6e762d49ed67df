/*
 * Holds a paged order-list response: the same five string status fields as the other Return types,
 * the paging values total, page, pageCount and pages, a list of OrderObject rows and a separate
 * single OrderObject in object. Each OrderObject records account, user, telephone, parent account,
 * title, content, creation date and an int read flag. Nothing links rows and object; each one is
 * set and read on its own, and no setter validates or copies its input.
 */
package com.evnorix.lantingji.bean;

import java.util.List;

/**
 * 订单列表
 *
 */
public class ReturnOrder {


    private String msg;
    private String msgcode;
    private String success;
    private String close;
    private String refrsh;
    /**
     * The paging numbers are held as strings, so a caller that does arithmetic with them must
     * parse them first, and that parse fails on null or non-numeric text.
     */
    private String total;
    private String page;
    private String pageCount;
    private String pages;
    /**
     * The page of records; setRows keeps the given list reference, so changes to that list show
     * through getRows.
     */
    private List<OrderObject> rows;

    public String getMsg() {
        return msg;
    }

    /**
     * Returns the single-record field declared near the end of the class; it is independent of
     * getRows.
     */
    public OrderObject getObject() {
        return object;
    }

    public String getMsgcode() {
        return msgcode;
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

    public String getTotal() {
        return total;
    }

    public String getPage() {
        return page;
    }

    public String getPageCount() {
        return pageCount;
    }

    public String getPages() {
        return pages;
    }

    public List<OrderObject> getRows() {
        return rows;
    }


    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMsgcode(String msgcode) {
        this.msgcode = msgcode;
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

    public void setTotal(String total) {
        this.total = total;
    }


    public void setObject(OrderObject object) {
        this.object = object;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }

    public void setRows(List<OrderObject> rows) {
        this.rows = rows;
    }

    /**
     * Stays null unless setObject is called; filling rows does not fill it.
     */
    private OrderObject object;


    /**
     * Static nested, so row objects can be built without an enclosing ReturnOrder.
     */
    public static class OrderObject {
        private String accountID;
        private String userName;

        public String getAccountID() {
            return accountID;
        }

        public String getUserName() {
            return userName;
        }

        public String getContent() {
            return content;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getId() {
            return id;
        }

        public int getIsRead() {
            return isRead;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getParentAccountId() {
            return parentAccountId;
        }

        public String getTitle() {
            return title;
        }

        private String content;
        private String createDate;
        private String id;
        /**
         * Primitive int, so an absent value reads as 0; the code attaches no meaning to particular
         * values.
         */
        private int isRead;
        private String telephone;
        private String parentAccountId;
        private String title;
        public void setAccountID(String accountID) {
            this.accountID = accountID;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public void setParentAccountId(String parentAccountId) {
            this.parentAccountId = parentAccountId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }
}
