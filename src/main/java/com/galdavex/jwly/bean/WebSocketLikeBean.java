/*
 * Declares no fields or methods, so an instance carries no values.
 */
package com.galdavex.jwly.bean;

public class WebSocketLikeBean {
}
