// Stand-in for the RevenueCat Purchases SDK's Offering: a fixed list of packages.
package com.revenuecat.purchases;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Offering {
    private final List<Package> availablePackages;

    public Offering(List<Package> availablePackages) {
        this.availablePackages = Collections.unmodifiableList(new ArrayList<>(availablePackages));
    }

    public List<Package> getAvailablePackages() {
        return availablePackages;
    }
}
