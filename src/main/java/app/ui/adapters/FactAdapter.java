/*
 * Lists facts as rows that show a text preview plus read and favourite icons. It keeps those flags
 * in step across the in-memory Fact objects, a FactDatabaseHelper and the shared ContentStore
 * favourites list, with each flag stored as the string "1" or "0". Tapping the row opens
 * ActivityFactDetails for result at the tapped position. Tapping an icon first writes the new flag
 * through the helper, and memory and the icon change only if that write returns true. The copy
 * icon puts the full description on the clipboard, and in the list named Favorites un-favouriting
 * removes the row and may close the activity.
 */
package app.ui.adapters;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.cache.ContentStore;
import app.cache.Fact;
import app.purchase.FactDatabaseHelper;
import app.ui.AppUtils;

import com.velderio.PsychologyFacts.Activities.ActivityFactDetails;
import com.velderio.PsychologyFacts.R;

import java.util.ArrayList;

public class FactAdapter extends RecyclerView.Adapter<FactAdapter.FactViewHolder>
{
    public Activity activity;
    public Context context;
    public FactDatabaseHelper statusStore;
    public String categoryID;
    public String categoryName;
    /**
     * Shared singleton; its favourites list gains and loses facts as they are toggled here.
     */
    public ContentStore favoritesStore = ContentStore.getInstance();
    public ArrayList<Fact> facts = null;


    public FactAdapter(Activity context, ArrayList<Fact> facts, String categoryID, String category, FactDatabaseHelper statusStore)
    {

        this.categoryID = categoryID;
        this.categoryName = category;
        this.context = context;
        // The same Activity is kept as both context and activity, and onClick casts context back
        // to Activity when it closes the screen.
        this.activity = context;
        this.facts = facts;
        this.statusStore = statusStore;
    }

    @Override
    public FactViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_detail_row, parent, false);
        return new FactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FactViewHolder holder, int position)
    {
        Fact fact = facts.get(position);
        int unread = R.drawable.unread;// all are unread
        int fav = R.drawable.ic_unfav;// all are not favourited
        String share = "";
        // Only the exact string "1" counts as read; null or any other value keeps the unread icon,
        // and the favourite check below works the same way.
        if (fact.read != null && fact.read.equals("1"))
            unread = R.drawable.ic_read;
        if (fact.favourite != null && fact.favourite.equals("1"))
            fav = R.drawable.ic_fav;
        share = fact.description != null ? fact.description : "";
        // Previews are capped at 200 characters plus an ellipsis, e.g. a 250-character description
        // shows its first 200 characters followed by "...".
        if (share.length() > 200)
            share = share.substring(0, 200) + "...";

        // The preview is parsed as HTML, so markup in a description is rendered rather than shown
        // as text.
        holder.factText.setText(Html.fromHtml(share));
        holder.readStatusIcon.setImageResource(unread);
        holder.favouriteIcon.setImageResource(fav);
        holder.factText.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_recycler_item_show));
    }

    @Override
    public int getItemCount()
    {
        if (facts != null)
            return facts.size();
        return 0;
    }

    /**
     * The icon branches go through this mapping to index facts, while the row branch passes the
     * raw adapter position to the details screen.
     */
    public int adjustIndex(int i)
    {
        // Every row is a fact, so the holder position is the index into facts.
        return i;
    }

    public class FactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public View row;
        public TextView factText;
        public ImageView readStatusIcon;
        public ImageView favouriteIcon;
        public ImageView copyIcon;

        public FactViewHolder(View row)
        {
            super(row);
            this.row = row;
            this.factText = (TextView) row.findViewById(R.id.tvFacts);
            this.readStatusIcon = (ImageView) row.findViewById(R.id.detill_row_read_status);
            this.favouriteIcon = (ImageView) row.findViewById(R.id.detill_row_favourite);
            this.copyIcon = (ImageView) row.findViewById(R.id.detill_row_copy_clipbaord);

            // All four views share this holder as their listener, and onClick tells them apart by
            // identity.
            this.copyIcon.setOnClickListener(this);
            this.favouriteIcon.setOnClickListener(this);
            this.readStatusIcon.setOnClickListener(this);
            this.row.setOnClickListener(this);
        }

        @Override
        public void onClick(View v)
        {
            AppUtils.vibrateIfEnabled(context);

            int pos, adjIdx;
            if (v == row)
            {
                pos = getAdapterPosition();
                Intent detailsIntent = new Intent(context, ActivityFactDetails.class);
                detailsIntent.putExtra("category_id", categoryID);
                detailsIntent.putExtra("CategoryType", "FactCategory");
                detailsIntent.putExtra("category_name", categoryName);
                // The position travels as a String extra, e.g. position 3 is sent as "3"; request
                // code 100 marks this launch in the activity's result callback.
                detailsIntent.putExtra("position", new StringBuilder().append(pos).toString());
                activity.startActivityForResult(detailsIntent, 100);
            } else if (v == favouriteIcon)
            {
                adjIdx = adjustIndex(getAdapterPosition());
                // Any value other than "0" is treated as favourited and switched off in the else
                // branch; favourite must be non-null here, unlike in onBindViewHolder, and the id
                // must parse as an int.
                if (facts.get(adjIdx).favourite.equals("0"))
                {
                    //need to add to favs db
                    if (!statusStore.setFavourite(Integer.parseInt(facts.get(adjIdx).id), 1))
                        return;

                    // Memory, the shared list and the icon change only after the database write
                    // succeeded; a false return above leaves everything as it was.
                    facts.get(adjIdx).favourite = "1";
                    favoritesStore.favourites.add(facts.get(adjIdx));
                    favouriteIcon.setImageResource(R.drawable.ic_fav);
                    Toast.makeText(context, R.string.added_fav, Toast.LENGTH_SHORT).show();

                } else
                {
                    // this fact is already in favs so remove
                    if (!statusStore.setFavourite(Integer.parseInt(facts.get(adjIdx).id), 0))
                        return;

                    facts.get(adjIdx).favourite = "0";
                    favoritesStore.favourites.remove(facts.get(adjIdx));
                    favouriteIcon.setImageResource(R.drawable.ic_unfav);

                    // In the Favorites list the row is removed rather than redrawn, and the return
                    // skips the notifyDataSetChanged() call below.
                    if (categoryName.equals("Favorites"))
                    {
                        // remove the row from the favourites list
                        FactAdapter.this.notifyItemRemoved(adjIdx);

                        // close when no favourites are left
                        if (favoritesStore.favourites.size() == 0)
                            ((Activity) context).finish();

                        return;
                    }

                }
                // Outside the Favorites list every row is rebound, so all icons show the new
                // state.
                FactAdapter.this.notifyDataSetChanged();


            } else if (v == copyIcon)
            {
                //copy to clipboard
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Creates a new text clip to put on the clipboard
                ClipData clip = ClipData.newPlainText("copy", facts.get(adjustIndex(getAdapterPosition())).description);
                // Set the clipboard's primary clip.
                if (clipboard != null)
                {
                    clipboard.setPrimaryClip(clip);
                }

                // The toast shows even when the clipboard service is null and nothing was copied.
                Toast.makeText(context, "Copied to Clipboard", Toast.LENGTH_SHORT).show();

            } else if (v == readStatusIcon)
            {
                adjIdx = adjustIndex(getAdapterPosition());

                // As with favourites, any read value other than "0" is handled as read and
                // switched to unread in the else branch.
                if (facts.get(adjIdx).read.equals("0"))
                {
                    //mark read in db and update icon
                    if (!statusStore.setRead(Integer.parseInt(facts.get(adjIdx).id), 1))
                        return;

                    // Set only after setRead returned true, so the in-memory flag never runs ahead
                    // of the database.
                    facts.get(adjIdx).read = "1";
                    readStatusIcon.setImageResource(R.drawable.ic_read);

                    Toast.makeText(context, R.string.mark_read, Toast.LENGTH_SHORT).show();
                } else
                {
                    // make unread
                    if (!statusStore.setRead(Integer.parseInt(facts.get(adjIdx).id), 0))
                        return;

                    facts.get(adjIdx).read = "0";
                    readStatusIcon.setImageResource(R.drawable.ic_unread);

                    Toast.makeText(context, R.string.mark_unread, Toast.LENGTH_SHORT).show();

                    if (categoryName.equals("Favorites"))
                    {
                        // the fact stays a favourite, so only its row is redrawn
                        FactAdapter.this.notifyItemChanged(adjIdx);
                        return;
                    }
                }
                FactAdapter.this.notifyDataSetChanged();

            }


        }
    }

}
