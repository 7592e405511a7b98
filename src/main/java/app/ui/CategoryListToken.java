package app.ui;

import java.util.ArrayList;

import app.cache.Theme;
import b.c.c.d0.a_2;

/**
 * Empty subclass that fixes the type argument of a_2 to ArrayList<Theme>.
 */
public final class CategoryListToken extends a_2<ArrayList<Theme>> {
}
