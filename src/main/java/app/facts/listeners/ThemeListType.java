package app.facts.listeners;

import java.util.ArrayList;

import app.cache.Theme;
import b.c.c.d0.a_2;

// Captures the generic list type of themes at runtime
public final class ThemeListType extends a_2<ArrayList<Theme>> { }
