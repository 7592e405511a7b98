package app.cache;

import java.io.Serializable;

/**
 * Serializable holder of theme settings; every field is a string, null until set.
 */
public class Theme implements Serializable
{
	@b.c.c.b0.b_2("name")
	public String name;

	@b.c.c.b0.b_2("background")
	public String background;
	@b.c.c.b0.b_2("color")
	public String color;
	@b.c.c.b0.b_2("font")
	public String font;
	@b.c.c.b0.b_2("backgroundImageName")
	public String backgroundImageName;
	@b.c.c.b0.b_2("shadowColor")
	public String shadowColor;
}
