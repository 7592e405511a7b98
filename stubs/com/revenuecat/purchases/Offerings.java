// Stand-in for the RevenueCat Purchases SDK's Offerings: holds the current offering, or null when there is none.
package com.revenuecat.purchases;

public class Offerings {
    private final Offering current;

    public Offerings(Offering current) {
        this.current = current;
    }

    public Offering getCurrent() {
        return current;
    }
}
