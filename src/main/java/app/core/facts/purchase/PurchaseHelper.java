package app.core.facts.purchase;

import app.purchase.RestoreOwner;

/**
 * ActivityPremium's owner of the restore chain.
 */
public class PurchaseHelper implements RestoreOwner {
}
