// Stand-in for the RevenueCat Purchases SDK's Purchases: by default there are no products, purchases
// fail and nothing is owned. Answers are posted on the main looper. Only tests change this, through
// the static *ForTest hooks; the app never calls them.
package com.revenuecat.purchases;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.revenuecat.purchases.interfaces.MakePurchaseListener;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsListener;
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class Purchases {
    private static Purchases sharedInstance;
    private static final List<Package> products = new ArrayList<>();
    private static final Set<String> purchasedSkus = new LinkedHashSet<>();
    private static boolean purchasesAllowed;

    private Purchases() {
    }

    public static Purchases getSharedInstance() {
        // Created on first use, while the SDK throws here unless Purchases was configured first.
        if (sharedInstance == null) {
            sharedInstance = new Purchases();
        }
        return sharedInstance;
    }

    public void getOfferings(ReceiveOfferingsListener listener) {
        // Never calls onError, unlike the SDK on a network or store failure.
        post(() -> listener.onReceived(
                new Offerings(products.isEmpty() ? null : new Offering(products))));
    }

    public void purchasePackage(Activity activity, Package aPackage, MakePurchaseListener listener) {
        post(() -> {
            if (!purchasesAllowed) {
                listener.onError(new PurchasesError("Purchases are not available"), false);
                return;
            }
            String sku = aPackage.getProduct().getSku();
            purchasedSkus.add(sku);
            listener.onCompleted(new Purchase(sku), new PurchaserInfo(purchasedSkus));
        });
    }

    public void getPurchaserInfo(ReceivePurchaserInfoListener listener) {
        post(() -> listener.onReceived(new PurchaserInfo(purchasedSkus)));
    }

    public void restorePurchases(ReceivePurchaserInfoListener listener) {
        post(() -> listener.onReceived(new PurchaserInfo(purchasedSkus)));
    }

    /** Test hook: adds a package with this SKU and price to the current offering. */
    public static void addProductForTest(String sku, String price) {
        products.add(new Package(new SkuDetails(sku, price)));
    }

    /** Test hook: lets purchasePackage succeed and record the SKU as purchased. */
    public static void allowPurchasesForTest(boolean allowed) {
        purchasesAllowed = allowed;
    }

    /** Test hook: back to no products, no purchases and purchases refused. */
    public static void resetForTest() {
        products.clear();
        purchasedSkus.clear();
        purchasesAllowed = false;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
