package com.fentaza.dm.websocket.bean;

import java.util.List;

/**
 * The market page layout sent with the login reply: the product categories.
 */
public class ProductionInfo {
    private List<ProductCategory> product_category;

    public List<ProductCategory> getProduct_category() {
        return product_category;
    }
}
