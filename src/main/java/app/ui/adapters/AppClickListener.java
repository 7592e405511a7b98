/*
 * Empty marker type; TrendingAppAdapter casts its listener of this type to
 * ActivityMain.TrendingDialogListener.
 */
package app.ui.adapters;

public interface AppClickListener
{
}
