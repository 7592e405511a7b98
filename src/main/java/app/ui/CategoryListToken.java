package app.ui;

import java.util.ArrayList;

import app.cache.Theme;
import com.google.gson.reflect.TypeToken;

/**
 * Empty subclass that fixes the type argument of a_2 to ArrayList<Theme>.
 */
public final class CategoryListToken extends TypeToken<ArrayList<Theme>> {
}
