/*
 * Shows one fact's text on a pager page, styled from the current theme. onCreate takes the text
 * from the "quote" argument; onCreateView inflates the page, sets FactNextPageClickListener on its
 * container so a tap advances the pager, applies the theme's colour, shadow and font, then sets
 * the text as HTML.
 */
package app.facts;

import app.cache.LocalStore;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import app.cache.Theme;

import com.velderio.PsychologyFacts.R;

public class QuoteFragment extends Fragment {

    public String quote;
    public View rootView;
    public AppCompatTextView quoteText;
    public View quoteContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The text comes from the "quote" argument. Without arguments it stays unset.
        if (this.getArguments() != null) {
            this.quote = this.getArguments().getString("quote");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {

        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_fact, container, false);

        try {
            this.quoteText = rootView.findViewById(R.id.txtQuote);

            this.quoteContainer = this.rootView.findViewById(R.id.llQuoteView);
            this.quoteContainer.setOnClickListener(new FactNextPageClickListener(this));
        } catch (Exception e) {
            Log.e("Psychology Facts", "QuoteFragment " + e.getMessage());
        }

        String safeQuote = this.quote;

        Theme theme = LocalStore.getCurrentTheme();
        if (theme != null) {
            if (theme.color != null) {
                // Theme colours are stored as hex without the leading '#', which is added here;
                // Color.parseColor throws on a malformed value.
                this.quoteText.setTextColor(Color.parseColor("#" + theme.color));
            }
            if (theme.shadowColor != null) {
                // The shadow radius is a sixth of the text size, e.g. 48 px text gives an 8 px
                // glow, with zero offset so it surrounds the glyphs evenly.
                this.quoteText.setShadowLayer(this.quoteText.getTextSize() / 6.0F, 0.0F, 0.0F, Color.parseColor("#" + theme.shadowColor));
            } else {
                // A zero radius removes the shadow layer.
                this.quoteText.setShadowLayer(0, 0, 0, R.color.transparent);
            }
            Typeface fontface = Typeface.createFromAsset(getActivity().getAssets(), theme.font + ".ttf");
            this.quoteText.setTypeface(fontface);
        }

        this.quoteText.setMovementMethod(new ScrollingMovementMethod());
        // Html.fromHtml turns markup in the quote, such as bold tags, into styled text.
        this.quoteText.setText(Html.fromHtml(safeQuote.toString()));


        return this.rootView;
    }

}
