// Stand-in for the Play Billing Library's Purchase: the SKU that was bought.
package com.android.billingclient.api;

public class Purchase {
    private final String sku;

    /**
     * Takes the SKU directly, while the library's Purchase is built from purchase JSON and a
     * signature.
     */
    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
