package app.facts.listeners;

import java.util.ArrayList;

import app.cache.Theme;
import com.google.gson.reflect.TypeToken;

// Captures the generic list type of themes at runtime
public final class ThemeListType extends TypeToken<ArrayList<Theme>> { }
