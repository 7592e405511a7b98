/*
 * Process-wide store of loaded content that getInstance creates on first use and hands back
 * afterwards.
 */
package app.cache;

import java.util.ArrayList;
import java.util.HashMap;

public class ContentStore
{
	public static ContentStore instance;

	public ArrayList<StringPair> categories = new ArrayList<>();
	public ArrayList<Fact> favourites = new ArrayList<>();
	/**
	 * Maps a category key to the list of facts in that category.
	 */
	public HashMap<String, ArrayList<Fact>> factsByCategory = new HashMap<>();
	public ArrayList<Fact> quoteOfTheDay = new ArrayList<>();

	public static ContentStore getInstance()
	{
		if (instance == null)
		{
			instance = new ContentStore();
		}
		return instance;
	}
}
