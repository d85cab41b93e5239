/*
 * Two-level list where each OccupationListBean pairs one industry name with its list of occupation
 * strings; there is no code or message.
 */
package com.galdavex.jwly.bean;

import java.util.List;

public class OccupationBean {
    private List<OccupationListBean> occupationList;

    public List<OccupationListBean> getOccupationList() { return occupationList; }

    public static class OccupationListBean {
        private String industry;
        private List<String> occupations;

        public String getIndustry() { return industry; }
        public List<String> getOccupations() { return occupations; }
    }
}
