/*
 * Plain data holder for an order: order number, price and currency kept as strings, a subject, and
 * a nested PayDetail with an integer code plus type, message and title text. Every field starts
 * unset (null, or 0 for code) until its setter runs. Nothing here validates, converts or formats a
 * value; callers get back exactly what they stored.
 */
package com.dalterio.module.order.bean;

public class PayOrder {
    private String orderNo;
    private String price;
    private String currency;
    private String subject;
    private PayDetail detail;

    public String getSubject() {
        return subject;
    }

    public PayDetail getDetail() {
        return detail;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCurrency() {
        return currency;
    }

    public String getPrice() {
        return price;
    }

    public void setDetail(PayDetail detail) {
        this.detail = detail;
    }

    /**
     * Nested result record. Because code is a primitive int, an unset detail reports 0 rather than
     * null, while its three text fields stay null until set.
     */
    public static class PayDetail {
        private int code;
        private String type;
        private String message;
        private String title;

        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public int getCode() {
            return code;
        }

        public String getTitle() {
            return title;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
