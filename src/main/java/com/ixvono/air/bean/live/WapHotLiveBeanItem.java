/*
 * Wraps either an ad list or one live entry for a mixed list, and type says which field to read.
 * The type and both payload fields have setters, so rows can be built in code as well as parsed.
 */
package com.ixvono.air.bean.live;

import com.ixvono.air.bean.AdBean;

import java.util.List;

/**
 * A row of the hot-live list: type 0 is the ad header (ad), 1 a live (bean), 2 the empty-list
 * placeholder.
 */
public class WapHotLiveBeanItem {

    private int type;
    /**
     * Only type 0 rows use this; for other rows it stays null unless set.
     */
    private List<AdBean> ad;
    private HotLiveBean bean;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<AdBean> getAd() {
        return ad;
    }

    public void setAd(List<AdBean> ad) {
        this.ad = ad;
    }

    public HotLiveBean getBean() {
        return bean;
    }

    public void setBean(HotLiveBean bean) {
        this.bean = bean;
    }
}
