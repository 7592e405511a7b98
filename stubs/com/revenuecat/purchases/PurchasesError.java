// Stand-in for the RevenueCat Purchases SDK's PurchasesError: an error carrying a message.
package com.revenuecat.purchases;

public class PurchasesError {
    private final String message;

    /**
     * Holds only a message, while the SDK's error also carries a code.
     */
    public PurchasesError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
