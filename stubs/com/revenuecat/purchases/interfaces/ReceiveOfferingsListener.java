// Stand-in for the RevenueCat Purchases SDK's ReceiveOfferingsListener: the answer to getOfferings.
package com.revenuecat.purchases.interfaces;

import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.PurchasesError;

public interface ReceiveOfferingsListener {
    void onReceived(Offerings offerings);

    void onError(PurchasesError error);
}
