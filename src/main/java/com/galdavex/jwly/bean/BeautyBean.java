/*
 * Immutable value built through its constructor, holding a name and two int image values that are
 * stored without any check.
 */
package com.galdavex.jwly.bean;

public class BeautyBean {
    private String name;
    private int img;
    private int imgMain;

    public BeautyBean(String name, int img, int imgMain) {
        this.name = name;
        this.img = img;
        this.imgMain = imgMain;
    }

    public String getName() { return name; }
    public int getImg() { return img; }
    public int getImgMain() { return imgMain; }
}
