/*
 * Shows category rows in a RecyclerView, each a StringPair whose second is the title and whose
 * first is a numeric ID. That ID both loads the row's bitmap and is passed on when the row is
 * tapped. Binding sets the title and image only when their part is non-null, so for a null part a
 * recycled row keeps what it showed before. A tap calls AppUtils.vibrateIfEnabled and then starts
 * ActivityFactList for result through ActivityMain.currentActivity, passing the category name, the
 * ID and a fixed type.
 */
package app.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.cache.StringPair;
import app.ui.AppUtils;

import com.velderio.PsychologyFacts.Activities.ActivityFactList;
import com.velderio.PsychologyFacts.Activities.ActivityMain;
import com.velderio.PsychologyFacts.R;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    public Context context;
    public ArrayList<StringPair> categories = null;

    public CategoryAdapter(Context context, ArrayList<StringPair> cat) {
        this.categories = cat;
        this.context = context;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_simple_detail_row, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        StringPair category = categories.get(position);
        if(category.second!=null){
            holder.title.setText( category.second);
        }
        if(category.first!=null) {
            // category.first must parse as an int; a non-numeric ID throws NumberFormatException
            // here.
            holder.image.setImageBitmap( AppUtils.loadCategoryBitmap(context,Integer.parseInt(category.first)));
        }
        holder.title.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_recycler_item_show));
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows rather than throwing.
        if (categories != null) {
            return categories.size();
        }
        return 0;
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
         public TextView title;
         public AppCompatImageView image;
         public CategoryViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.cat_title_id);
            image = v.findViewById(R.id.cat_image_id);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            AppUtils.vibrateIfEnabled(context);

            // The name comes from the displayed title, while the ID is read from categories at the
            // holder's current adapter position.
            CategoryAdapter.this.handleItemSelelction(title.getText().toString(),categories.get(getAdapterPosition()).first);
        }
    }


    private void handleItemSelelction(String catName,String catID){
        Intent intent = new Intent(context, ActivityFactList.class);
        intent.putExtra("CategoryType", "HackCategory");
        intent.putExtra("CategoryName", catName);
        intent.putExtra("CategoryID",catID);
        // Request code 1 marks this launch in the result callback of ActivityMain.currentActivity,
        // which must be set by the time a row is tapped.
        ActivityMain.currentActivity.startActivityForResult(intent, 1);
    }
}
