// Stand-in for the RevenueCat Purchases SDK's Package: wraps one store product.
package com.revenuecat.purchases;

import com.android.billingclient.api.SkuDetails;

public class Package {
    private final SkuDetails product;

    public Package(SkuDetails product) {
        this.product = product;
    }

    public SkuDetails getProduct() {
        return product;
    }
}
