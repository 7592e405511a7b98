package app.cache;

import java.io.Serializable;

/**
 * Serializable holder of theme settings; every field is a string, null until set.
 */
public class Theme implements Serializable
{
	@com.google.gson.annotations.SerializedName("name")
	public String name;

	@com.google.gson.annotations.SerializedName("background")
	public String background;
	@com.google.gson.annotations.SerializedName("color")
	public String color;
	@com.google.gson.annotations.SerializedName("font")
	public String font;
	@com.google.gson.annotations.SerializedName("backgroundImageName")
	public String backgroundImageName;
	@com.google.gson.annotations.SerializedName("shadowColor")
	public String shadowColor;
}
