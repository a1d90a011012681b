package com.gardania.starnews.hin.model;

/**
 * This model class is use for to store card type
 */

public class HomeCardsModel {
    /**
     * Stays 0 until set, so a card that is never set has row type 0.
     */
    private int itemRowType;

    public int getItemRowType() {
        return itemRowType;
    }

    public void setItemRowType(int itemRowType) {
        this.itemRowType = itemRowType;
    }
}
