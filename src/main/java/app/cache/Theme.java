/*
 * Serializable theme record; Gson maps JSON keys of the same names onto the fields through the
 * SerializedName annotations.
 */
package app.cache;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Theme implements Serializable
{
	@SerializedName("name")
	public String name;

	@SerializedName("background")
	public String background;
	@SerializedName("color")
	public String color;
	@SerializedName("font")
	public String font;
	@SerializedName("backgroundImageName")
	public String backgroundImageName;
	@SerializedName("shadowColor")
	public String shadowColor;
}
