package app.purchase;

/**
 * The object a restore was started for; the restore listeners keep it and hand it on.
 */
public interface RestoreOwner {
}
