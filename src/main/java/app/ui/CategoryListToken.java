package app.ui;

import java.util.ArrayList;

import app.cache.Theme;
import com.google.gson.reflect.TypeToken;

/**
 * Empty subclass that fixes the type argument of TypeToken to ArrayList<Theme>.
 */
public final class CategoryListToken extends TypeToken<ArrayList<Theme>> {
}
