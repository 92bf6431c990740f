/*
 * Mutable holder for paging state (page number, page size, total) alongside a type code, a message
 * and an enabled flag, each read and written through its own getter and setter. Nothing here
 * checks ranges or relates total to page and size, so a caller can set any combination, including
 * zero or negative values.
 */
package com.dalterio.module.data.model;

public class PagingInfo {
    private int type;
    private String message;
    private boolean enabled;

    private int page;
    private int size;
    private int total;


    public int getType() {
        return type;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    public int getSize() {
        return size;
    }

    public int getTotal() {
        return total;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
