/*
 * Maps an order status code string to its Chinese display label through a chain of exact string
 * comparisons.
 */
package com.evnorix.lantingji.share;

public class OrderUtils {



    public static String getStatus(String na){
        // Any code not listed, such as "" or "5", falls through to 未知. Null is not handled,
        // because na.equals throws on it.
        String status="未知";
        if (na.equals("0")){
            status="待确认";
        }else if (na.equals("1")){
            status="待付款";
        }else if (na.equals("3")){
            status="待发货";
        }else if (na.equals("4")){
            status="已发货";
        }else if (na.equals("20")){
            status="已完成";
        }else if (na.equals("98")){
            status="已失效";
        }else if (na.equals("99")){
            status="已删除";
        }else if (na.equals("-1")){
            status="已取消";
        }else if (na.equals("2")){
            // Code 2 shares the 待确认 label with code 0, so the label alone cannot tell the two
            // apart.
            status="待确认";
        }else if (na.equals("10")){
            status="处理中";
        }else if (na.equals("11")){
            status="退款中";
        }else if (na.equals("12")){
            status="已退款";
        }else if (na.equals("14")){
            status="驳回";
        }else if (na.equals("21")){
            status="已评价";
        }
        return status;
    }
}
