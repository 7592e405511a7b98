/*
 * Reads the category id and name from the intent, sets up the toolbar with a back arrow tinted
 * black, and gives the adapter a fact list taken from ContentStore. The adapter is refreshed on
 * every resume.
 */
package com.velderio.PsychologyFacts.Activities;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cache.ContentStore;
import app.facts.listeners.FactListBackClickListener;
import app.purchase.FactDatabaseHelper;
import app.ui.adapters.FactAdapter;

import com.velderio.PsychologyFacts.R;

/**
 * The facts of one category, or the favourites when CategoryName is "Favorites".
 */
public class ActivityFactList extends AppCompatActivity {

    public Toolbar toolbar;
    public RecyclerView factList;
    public FactAdapter factAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fact_list);
        // CategoryName must be present, since it becomes the title and is compared with
        // "Favorites" below. CategoryID is used only for a real category.
        String categoryId = getIntent().getStringExtra("CategoryID");
        String categoryName = getIntent().getStringExtra("CategoryName");

        toolbar = (Toolbar) findViewById(R.id.fact_list_toolbar);
        toolbar.setTitle(categoryName);
        toolbar.setTitleTextColor(getResources().getColor(R.color.toolbar_text));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Drawable up = getResources().getDrawable(R.drawable.ic_back_white);
        // SRC_ATOP keeps the back icon's shape and replaces its colour with black.
        up.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(up);
        toolbar.setNavigationOnClickListener(new FactListBackClickListener(this));

        ContentStore factStore = ContentStore.getInstance();
        // The list comes from the shared ContentStore, not from a fresh query. An id missing from
        // factsByCategory gives the adapter null.
        factAdapter = new FactAdapter(this, categoryName.equals("Favorites") ? factStore.favourites : factStore.factsByCategory.get(categoryId),
                categoryId, categoryName, new FactDatabaseHelper(this));
        factList = (RecyclerView) findViewById(R.id.fact_list_recycler);
        factList.setLayoutManager(new LinearLayoutManager(this));
        factList.setAdapter(factAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Details may have changed read and favourite states of the shared lists.
        factAdapter.notifyDataSetChanged();
    }
}
