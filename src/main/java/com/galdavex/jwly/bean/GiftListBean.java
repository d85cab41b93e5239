/*
 * Read-only response listing gifts, each with an id, a name, an icon, an animation, an int price
 * and an exclusive flag.
 */
package com.galdavex.jwly.bean;

import java.util.List;

public class GiftListBean {
    private int code;
    private String message;
    private List<GiftBean> data;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public List<GiftBean> getData() { return data; }

    /**
     * This nested GiftBean shares its simple name with the top-level GiftBean class, so imports
     * must pick the intended one.
     */
    public static class GiftBean {
        private String id;
        private String name;
        private String icon;
        private String animation;
        private int price;
        /**
         * The flag reads false when unset.
         */
        private boolean isExclusive;

        public String getId() { return id; }
        public String getName() { return name; }
        public String getIcon() { return icon; }
        public String getAnimation() { return animation; }
        public int getPrice() { return price; }
        public boolean isExclusive() { return isExclusive; }
    }
}
