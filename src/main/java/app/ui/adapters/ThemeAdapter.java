/*
 * Shows a preview tile for each Theme: sample text in the theme's font, text colour and shadow
 * over its background colour or thumbnail image. Each of these properties has an else branch that
 * resets it, because holders are recycled between themes. A tap stores the chosen theme in the
 * static ActivityTheme.selectedTheme. A non-premium user who picks a theme other than the default
 * or the current one gets a dialog offering a rewarded ad or premium; in every other case the
 * theme goes straight back to ActivityTheme. The listener is held statically and must be the
 * ActivityTheme itself.
 */
package app.ui.adapters;

import androidx.appcompat.app.AppCompatDialog;
import app.cache.LocalStore;
import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.PremiumStore;
import app.cache.Theme;
import app.facts.listeners.ThemeDismissPremiumListener;
import app.facts.listeners.ThemePremiumClickListener;
import app.facts.listeners.ThemeRewardedAdClickListener;
import app.resources.StringUtils;
import app.ui.AppUtils;

import com.velderio.PsychologyFacts.Activities.ActivityTheme;
import com.velderio.PsychologyFacts.R;

import java.util.ArrayList;

public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder> {

    public ArrayList<Theme> themes;
    public Context context;
    /**
     * Static, so all instances share it and each new constructor call replaces it; onClick casts
     * it to ActivityTheme.
     */
    public static ThemeListener themeListener;

    public ThemeAdapter(ArrayList<Theme> themes, Context context, ThemeListener themeListener){
        this.themes = themes;
        this.context = context;
        ThemeAdapter.themeListener = themeListener;
    }

    @Override
    public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_theme, parent, false);
        return new ThemeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ThemeViewHolder holder, final int position) {
        final Theme  theme = themes.get(position);
        Log.e("Psychology Facts", StringUtils.startBuilder("ThemeAdapter ").append(themes.get(position).name).toString());
        if(theme.font!= null){
            // Loading the typeface is posted to the main looper, so it is applied after this bind
            // returns; the asset is the font name plus ".ttf", e.g. font "bold" loads "bold.ttf".
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    Typeface face = Typeface.createFromAsset(context.getAssets(), theme.font + ".ttf");

                    holder.text.setTypeface(face);
                }
            });

        }else {
            // A recycled holder drops the previous theme's font.
            holder.text.setTypeface(Typeface.DEFAULT);
        }


        holder.text.setText("abcd");

        if(theme.background!=null){
            // Colour strings are stored without the leading #, which is added here, e.g. "FF0000"
            // becomes "#FF0000"; Color.parseColor throws IllegalArgumentException on a malformed
            // value.
            holder.background.setBackgroundColor(Color.parseColor(StringUtils.startBuilder("#").append(theme.background).toString()));
        }else {
            holder.text.setTextColor(ContextCompat.getColor(context, R.color.black));
            // A recycled holder drops the previous theme's background colour.
            holder.background.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        }


        if(theme.color!=null){
            holder.text.setTextColor(Color.parseColor(StringUtils.startBuilder("#").append(theme.color).toString()));
        }else {
            holder.text.setTextColor(ContextCompat.getColor(context, R.color.black));
        }
        if(theme.backgroundImageName!=null){
            // Thumbnails are looked up by name as drawable resources, e.g. backgroundImageName
            // "sea" looks for sea_thumbnail; getIdentifier returns 0 when no such resource exists.
            int resID = context.getResources().getIdentifier(StringUtils.appendToString(new StringBuilder(), theme.backgroundImageName, "_thumbnail") , "drawable", context.getPackageName());
            if(resID==0){ Log.e("Psychology Facts",StringUtils.startBuilder("ERROR BACKGROUND ").append(theme.backgroundImageName).toString());
                // A missing thumbnail is logged by name and falls back to the girl_thumbnail
                // drawable.
                resID = context.getResources().getIdentifier("girl_thumbnail" , "drawable", context.getPackageName());}
            holder.background.setImageResource(resID);
            holder.background.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }else {
            // Resource 0 clears any image left from a previous theme.
            holder.background.setImageResource(0);
        }
        holder.text.setGravity(Gravity.CENTER);

        if(theme.shadowColor!=null){
            // Shadow of radius 1 offset one pixel right and one pixel down.
            holder.text.setShadowLayer(1,1,1,Color.parseColor(StringUtils.startBuilder("#").append(theme.shadowColor).toString()));
        }else {
            // Zero radius and a transparent colour switch the shadow off for a recycled holder.
            holder.text.setShadowLayer(0,0,0,ContextCompat.getColor(context, R.color.transparent));
        }
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    public interface ThemeListener{
    }

    public class ThemeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public ImageView background;
        public TextView text;

        public ThemeViewHolder(View itemView) {
            super(itemView);
            background = (ImageView) itemView.findViewById(R.id.ivBackground);
            text = (TextView) itemView.findViewById(R.id.txtText);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            AppUtils.vibrateIfEnabled(context);

            ThemeListener listener = ThemeAdapter.themeListener;
            // This position indexes activityTheme.themes, not this adapter's themes list, so the
            // two must hold the same themes in the same order.
            int position = getLayoutPosition();
            ActivityTheme activityTheme = (ActivityTheme) listener;
            ActivityTheme.selectedTheme = activityTheme.themes.get(position);
            // locked themes offer a rewarded ad or premium, the rest are applied directly
            if (!PremiumStore.isPremium() && !ActivityTheme.selectedTheme.name.equalsIgnoreCase(activityTheme.getString(R.string.default_th))
                    && !ActivityTheme.selectedTheme.name.equals(LocalStore.getCurrentTheme().name)) {
                // Each locked tap builds a new dialog into activityTheme.premiumDialog, styled
                // light and dismissed by a touch outside it.
                activityTheme.premiumDialog = new AppCompatDialog(activityTheme, R.style.DialogStyleLight);
                activityTheme.premiumDialog.setContentView(R.layout.dialog_click_theme);
                activityTheme.premiumDialog.setCanceledOnTouchOutside(true);
                Button watchAdButton = activityTheme.premiumDialog.findViewById(R.id.watchAd);
                Button premiumButton = activityTheme.premiumDialog.findViewById(R.id.goPremium);
                TextView cancelText = activityTheme.premiumDialog.findViewById(R.id.cancel);
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with height fitted to
                // the content.
                activityTheme.premiumDialog.getWindow().setLayout(-1, -2);
                watchAdButton.setOnClickListener(new ThemeRewardedAdClickListener(activityTheme));
                premiumButton.setOnClickListener(new ThemePremiumClickListener(activityTheme));
                cancelText.setOnClickListener(new ThemeDismissPremiumListener(activityTheme));
                // Showing is skipped when the activity is finishing.
                if (!activityTheme.premiumDialog.isShowing() && !activityTheme.isFinishing()) {
                    activityTheme.premiumDialog.show();
                }
            } else {
                // Premium users, the default theme and the current theme skip the
                // dialog.
                activityTheme.returnSelectedTheme(ActivityTheme.selectedTheme);
            }
        }
    }
}
