/*
 * Paywall screen that sells a lifetime premium product through the Purchases shared instance.
 * onCreate binds the views, attaches click listeners that each hold this activity, tints the close
 * icon and requests offerings with a PremiumOfferingsListener. onResume then fills the price view
 * from a cached preference value. Buying goes through btnPurchasedListenr, which fetches offerings
 * again with the lifetime product id. Restoring clears the premium flag and then fetches purchaser
 * info. finishWithRestored and ivCloseListener end the screen with a result, so callers such as
 * ActivitySetting and ActivityReminder can react.
 */
package com.velderio.PsychologyFacts.Activities;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.PremiumStore;
import app.facts.listeners.PremiumCheckPurchasesClickListener;
import app.facts.listeners.PremiumCloseClickListener;
import app.facts.listeners.PremiumOfferingsListener;
import app.facts.listeners.PremiumPrivacyClickListener;
import app.facts.listeners.PremiumPurchaseClickListener;
import app.facts.listeners.PremiumPurchaseListener;
import app.core.facts.purchase.PurchaseHelper;
import app.purchase.RestoreChainListener;
import app.ui.AppUtils;
import app.ui.PrefsManager;

import com.velderio.PsychologyFacts.App;
import com.velderio.PsychologyFacts.R;
import com.velderio.PsychologyFacts.Utils.CheckableRelativeLayout;
import com.revenuecat.purchases.Purchases;

public class ActivityPremium extends AppCompatActivity {
    /**
     * Read from a string resource in onCreate and handed to PremiumPurchaseListener by
     * btnPurchasedListenr, so it is null if a purchase tap arrives before onCreate.
     */
    public String lifetimeProductId;
    public TextView txtPrivacyPolicy;
    public TextView txtAnnualPrice;
    public TextView btnPurchase;
    public ImageView ivClose;
    public TextView txtRestore;
public PurchaseHelper purchaseHelper=new PurchaseHelper();
public void btnPurchasedListenr(View v) {
       // Offerings are fetched fresh on each tap rather than reusing the ones loaded in onCreate;
       // the listener receives this activity and lifetimeProductId.
       Purchases.getSharedInstance().getOfferings(new PremiumPurchaseListener(this, lifetimeProductId));
}
   public void checkPurchasedProducts(View v) {
        // Clears the stored premium flag before the request, so PremiumStore.isPremium reads false
        // until the callback sets it again.
        PremiumStore.setPremium(false);
        Purchases.getSharedInstance().getPurchaserInfo(new RestoreChainListener(purchaseHelper, this, true));
}
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premiums);
        lifetimeProductId=getString(R.string.premium_lifetime);
        CheckableRelativeLayout annual = (CheckableRelativeLayout) findViewById(R.id.annual);
        txtAnnualPrice = (TextView) findViewById(R.id.txtAnnualPrice);
        btnPurchase = (TextView) findViewById(R.id.btnPurchase);
        ivClose = (ImageView) findViewById(R.id.ivClose);
        txtPrivacyPolicy = (TextView) findViewById(R.id.txtPrivacyPolicy);
        TextView txtPriceMonth = (TextView) findViewById(R.id.txtPriceMonth);
                txtRestore = (TextView) findViewById(R.id.txtRestore);
        TextView txtTrial = (TextView) findViewById(R.id.txtTrial);
        LinearLayout llTrial = (LinearLayout) findViewById(R.id.linearTrial);
       btnPurchase.setOnClickListener(new PremiumPurchaseClickListener(this));
        ivClose.setOnClickListener(new PremiumCloseClickListener(this));
        txtPrivacyPolicy.setOnClickListener(new PremiumPrivacyClickListener(this));
        txtRestore.setOnClickListener(new PremiumCheckPurchasesClickListener(this));


        ImageViewCompat.setImageTintList(ivClose, ColorStateList.valueOf(ContextCompat.getColor(this, R.color.textColorDark)));

        // Offerings arrive asynchronously; the listener gets this activity so it can reach the
        // views bound above.
        Purchases.getSharedInstance().getOfferings(new PremiumOfferingsListener(this));

    }




    public void privacyPolicyListenr(View v) {
        String privacy_link=getString(R.string.privacy_policy_url);
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(privacy_link));
        startActivity(browserIntent);
        }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, after onCreate has bound txtAnnualPrice, so a cached
        // price is shown even if it was stored while the screen was hidden.
        showSavedLifetimePrice();
    }
    public void showSavedLifetimePrice(){
        getString(R.string.premium_lifetime);
        // The empty default marks that no lifetime price has been cached yet.
        String lifetimeProduct=PrefsManager.getInstance(App.context).prefs.getString("pref_product_lifetimecom.iMomis.PsychologyFacts", "");
        // With no cached value, the price view keeps whatever text the layout or the offerings
        // listener gave it.
        if(!lifetimeProduct.equalsIgnoreCase("")){
            getString(R.string.premium_lifetime);
            txtAnnualPrice.setText(PrefsManager.getInstance(App.context).prefs.getString("pref_product_lifetimecom.iMomis.PsychologyFacts", ""));
        }
    }
    public void finishWithRestored() {
        AppUtils.showToast(this, getString(R.string.premium_restored), Toast.LENGTH_SHORT);
        setResult(RESULT_OK, new Intent());
        finish();
    }
    public void ivCloseListener(View v){
        Intent resultIntent = new Intent();
        // Closing reports RESULT_OK when premium is already active, for example after a purchase
        // made on this screen, and RESULT_CANCELED otherwise.
        int resultCode=RESULT_CANCELED;
        if(PremiumStore.isPremium()){
            resultCode=RESULT_OK;
        }
        setResult(resultCode, resultIntent);
        finish();
    }
}
