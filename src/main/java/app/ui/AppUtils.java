/*
 * Stateless static helpers used across the UI. They cover vibration gated by a preference, error
 * logging, store, email and share intents, a network check, date reformatting, toasts, and loading
 * category backgrounds from assets. Each method takes the Context it needs and reads preferences
 * through the PrefsManager singleton. Several methods catch their own exceptions, so a failure
 * ends in a log entry or a toast rather than reaching the caller.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.velderio.PsychologyFacts.R;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppUtils {

    public static String encodedValue = "Z3ZhcHBzZ3ZhcHBzMTIzNA==";

    public static void vibrateIfEnabled(Context context) {
        // Vibration defaults to on: if key_vibrate has never been stored, getBoolean returns true
        // and the device vibrates for 20 ms.
        if (PrefsManager.getInstance(context).getBoolean(context.getString(R.string.key_vibrate), true)) {
            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(20);
        }
    }

    public static void logException(Exception e) {
        Log.e("Psychology Facts", "Exception: ", e);
    }

    public static void openStoreListing(Context context, String app_id) {
        String url = "market://details?id=" + app_id;
        try {
            // Tries the market: scheme first. If no app handles it, the catch opens the web
            // listing for the same id. An ActivityNotFoundException from that second call
            // propagates to the caller.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            AppUtils.logException(e);
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + app_id)));
        }
    }

    public static void sendFeedbackEmail(Context context){
        try
        {
            // getPackageInfo can throw NameNotFoundException. The outer catch turns that, or any
            // failure to start the chooser, into the email_not_found toast.
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            String email = context.getResources().getString(R.string.email_developer);
            String subject = "Feedback for " + context.getResources().getString(R.string.app_name);
            String body = "\n\n\n\n----------------------------------\nPlease keep the following information:\n----------------------------------\n"
                    + " App Version: " + versionName + "\n"
                    + " OS version: " + Build.VERSION.RELEASE+"\n"
                    + " Device Brand: " + Build.BRAND + "\n"
                    + " Device Model: " + Build.MODEL + "\n"
                    + " Device Manufacturer: " + Build.MANUFACTURER;

            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse("mailto:"));

            Intent actionIntent = new Intent(Intent.ACTION_SEND);
            actionIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { email });
            actionIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            actionIntent.putExtra(Intent.EXTRA_TEXT, body);
            // Setting the bare mailto: ACTION_SENDTO as selector limits the chooser to email apps,
            // while the ACTION_SEND extras still carry the address, subject and device details.
            actionIntent.setSelector(emailIntent);
            context.startActivity(Intent.createChooser(actionIntent, "Send email..."));
        } catch (Exception e) {
            Toast.makeText(context, context.getString(R.string.email_not_found), Toast.LENGTH_SHORT).show();
            AppUtils.logException(e);
        }
    }

    /**
     * Check if there is a data connection available
     *
     * @return <tt>true</tt> if available, <tt>false</tt> otherwise
     */
    public static boolean isNetworkAvailable(Context context) {
        // A null context returns false without logging.
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if(manager!=null){
            // On Android 10 and newer, only the active network's transports count: cellular, Wi-Fi
            // or Ethernet returns true. No active network gives null capabilities, and any other
            // transport falls through to the FALSE log.
            if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Network nw = manager.getActiveNetwork();
                NetworkCapabilities nwc = manager.getNetworkCapabilities(nw);
                if(nwc!=null) {
                    if(nwc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) return true;
                    if(nwc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return true;
                    if(nwc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) return true;
                }
            }
            else {
                try {
                    // On older versions the NetworkInfo API decides. Any exception it throws is
                    // logged and treated as no connection.
                    @SuppressLint("MissingPermission") NetworkInfo netInfo = manager.getActiveNetworkInfo();
                    if(netInfo!=null && netInfo.isConnected()){
                        Log.i("update_statut", "Network is available : true");
                        return true;
                    }
                } catch (Exception e2) {
                    Log.i("update_statut", "" + e2.getMessage());
                }
            }
        }
        Log.i("update_statut", "Network is available : FALSE ");
        return false;
    }

    /**
     * Converts the original Date format to another Date format
     * @return the reformatted date, or an empty string if it cannot be formatted
     */
    public static String convertDateFormat(String sourceDate, String originalDateFormat, String newDateFormat) {
        // If the source pattern is invalid or parsing fails, date stays null. Formatting null then
        // throws, and the second catch returns "". Both formatters use the default locale.
        String newDateString = null;
        Date date = null;
        SimpleDateFormat datetimeFormatter = null;

        try {
            datetimeFormatter = new SimpleDateFormat(originalDateFormat);
            date = datetimeFormatter.parse(sourceDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            datetimeFormatter = new SimpleDateFormat(newDateFormat);
            newDateString = datetimeFormatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            newDateString = "";
        }
        return newDateString;
    }

    /**
     * Sharing the App link to other apps
     */
    public static void shareApp(Context context) {
        try {
            // The waiting toast is shown before the chooser opens; the catch shows error_msg
            // instead if building or starting the intent fails.
            showToast(context, context.getString(R.string.share_waiting_msg), Toast.LENGTH_SHORT);
            String subjectText = context.getString(R.string.app_name) + " App in town!";
            // The link is built from the running package name, so it points at this app's own Play
            // listing.
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName());
            String shareText = "Hi! Take a look at this amazing app "
                    + context.getResources().getString(R.string.app_name)
                    + ". It's a great app and Its free!! You should get it too.\n\n"
                    + uri;
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, subjectText);
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);

            context.startActivity(Intent.createChooser(shareIntent, context.getResources().getString(R.string.share_via)));

        } catch (Exception e) {
            Toast.makeText(context, context.getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
            AppUtils.logException(e);
        }
    }

    /**
     * Show a toast with message for the given duration
     */
    public static void showToast(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }

    /**
     * Hide the app Progressbar
     */
    public static void hideProgressBar(ProgressBar mProgressBar) {
        if (mProgressBar != null) {
            // INVISIBLE hides the bar but keeps its layout space, unlike GONE; a null bar is
            // ignored.
            mProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Retrieves category background images
     * @return the image, or null if it cannot be read
     */
    public static Bitmap loadCategoryBitmap(Context c, int categoryId) {
        Bitmap categoryImage = null;
        AssetManager assets = c.getAssets();

        String path = "bg/";

        try {
            // The id maps directly to an asset name; for example, id 3 reads "bg/category_3.jpg".
            // A missing file raises IOException and the method returns null.
            path += "category_" + categoryId + ".jpg";
            InputStream in = assets.open(path);
            // decodeStream itself returns null when the bytes are not a decodable image, so
            // callers must handle null either way.
            categoryImage = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            categoryImage = null;
        }

        return categoryImage;
    }

    public static String getTodayDate() {
        // Uses the device's default locale and time zone, so "today" follows the local calendar
        // day.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

}
