/*
 * Holds a code, a message and a list of UserInfoBean.DataBean records, the same type UserInfoBean
 * wraps singly.
 */
package com.galdavex.jwly.bean;

import java.util.List;

public class UserInfoListBean {
    private int code;
    private String message;
    private List<UserInfoBean.DataBean> data;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public List<UserInfoBean.DataBean> getData() { return data; }
}
