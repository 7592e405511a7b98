// Stand-in for the RevenueCat Purchases SDK's PurchaserInfo: the SKUs bought so far; there are never
// active subscriptions.
package com.revenuecat.purchases;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class PurchaserInfo {
    private final Set<String> allPurchasedSkus;

    public PurchaserInfo(Set<String> allPurchasedSkus) {
        this.allPurchasedSkus = Collections.unmodifiableSet(new LinkedHashSet<>(allPurchasedSkus));
    }

    public Set<String> getActiveSubscriptions() {
        return Collections.emptySet();
    }

    public Set<String> getAllPurchasedSkus() {
        return allPurchasedSkus;
    }
}
