/*
 * Error callback shared by presenter views, receiving a code and message.
 */
package com.galdavex.jwly.presenter;

public interface BaseView {
    void fail(int code,String msg);
}
