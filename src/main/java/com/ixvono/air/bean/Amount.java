/*
 * Plain holder of an amount and a price, both kept as strings, plus a mutable selection flag; only
 * click has a setter.
 */
package com.ixvono.air.bean;

/**
 * One entry of the red-packet / top-up price list (getRedPacketCenter): amount is what is shown
 * and sent, price what is paid. click marks the entry selected in the lists.
 */
public class Amount {

    private String amount;
    private String price;
    private boolean click;

    public String getAmount() {
        return amount;
    }

    public String getPrice() {
        return price;
    }

    public boolean isClick() {
        return click;
    }

    /**
     * Nothing here clears click on the other entries.
     */
    public void setClick(boolean click) {
        this.click = click;
    }
}
