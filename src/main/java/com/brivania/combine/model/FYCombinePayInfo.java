/*
 * Holds one pay request's game order id, amount and goods name, all as strings, with no checks on
 * them.
 */
package com.brivania.combine.model;

public class FYCombinePayInfo {
    /**
     * The tests expect this id back in payCallback, first as game_order_id and then as
     * cp_order_id.
     */
    private String gameOrderId;
    /** The amount in cents, as text. */
    private String payAmount;
    private String goodsName;

    public String getGameOrderId() {
        return gameOrderId;
    }

    public void setGameOrderId(String gameOrderId) {
        this.gameOrderId = gameOrderId;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }
}
