/*
 * Lists recommended apps, each a Details whose first, second and fifth fields are shown as name,
 * description and rating. Its fourth field names an asset image decoded as the icon, and its third
 * is the identifier passed to AppUtils.openStoreListing. Only the install button takes clicks. A
 * click dismisses the trending dialog, opens the store page for the app at that position in
 * ActivityMain.trendingApps and sets the main activity's rateDismissed flag. Clicks do nothing
 * until the listener field is set, and that listener must be an
 * ActivityMain.TrendingDialogListener.
 */
package app.ui.adapters;

import android.content.res.AssetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.cache.Details;
import app.ui.AppUtils;

import com.velderio.PsychologyFacts.Activities.ActivityMain;
import com.velderio.PsychologyFacts.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class TrendingAppAdapter extends RecyclerView.Adapter<TrendingAppAdapter.TrendingAppViewHolder>
{

    /**
     * Null unless it is set from outside; onClick ignores clicks while it is null.
     */
    public AppClickListener listener;
    public Context context;
    public ArrayList<Details> apps = new ArrayList<>();

    public TrendingAppAdapter(Context context, ArrayList<Details> tptn)
    {
        this.apps = tptn;
        this.context = context;
    }

    @Override
    public TrendingAppViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.trending_app_row_layout, parent, false);
        return new TrendingAppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TrendingAppViewHolder holder, int position)
    {
        Details app = apps.get(position);
        holder.name.setText(app.first);
        holder.description.setText(app.second);
        holder.rating.setText(app.fifth);
        Bitmap icon;
        AssetManager assetManager = context.getAssets();
        try
        {
            // A missing asset throws IOException, which is printed and leaves whatever icon the
            // recycled holder showed before.
            InputStream istr = assetManager.open(app.fourth);
            icon = BitmapFactory.decodeStream(istr);
            istr.close();
            holder.icon.setImageBitmap(icon);
        } catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount()
    {
        if (apps != null)
            return apps.size();
        return 0;
    }

    public class TrendingAppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public TextView name, description, rating;
        public AppCompatImageView icon;
        public AppCompatButton installButton;

        public TrendingAppViewHolder(View view)
        {
            super(view);
            name = view.findViewById(R.id.name);
            description = view.findViewById(R.id.description);
            icon = view.findViewById(R.id.imgIcon);
            rating = view.findViewById(R.id.rating);
            installButton = view.findViewById(R.id.install_button);
            installButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v)
        {
            if (listener != null)
            {
                // The position indexes ActivityMain.trendingApps rather than this adapter's apps,
                // so both must list the same apps in the same order.
                int position = getAdapterPosition();
                ActivityMain.TrendingDialogListener trendingListener = (ActivityMain.TrendingDialogListener) listener;
                Log.d("Psychology Facts", "Click Position+++++++: " + position);
                // The dialog is dismissed before the list is checked, so it closes even when no
                // store page is opened.
                trendingListener.dialog.dismiss();
                ArrayList<Details> trendingApps = ActivityMain.trendingApps;
                if (trendingApps != null && trendingApps.size() > 0 && ActivityMain.trendingApps.get(position) != null)
                {
                    Details app = ActivityMain.trendingApps.get(position);
                    AppUtils.openStoreListing(trendingListener.activity, app.third);
                    // Splits the identifier on literal dots only to log its last part, e.g.
                    // "com.example.quiz" logs "quiz".
                    String[] packageParts = app.third.split("\\.");
                    Log.d("Psychology Facts", "appName: " + packageParts[packageParts.length - 1]);
                    ActivityMain mainActivity = trendingListener.activity;
                    // rateDismissed is set only after a page has been opened.
                    mainActivity.rateDismissed = Boolean.TRUE;
                    AppUtils.vibrateIfEnabled(mainActivity);
                }
            }
        }

    }
}
