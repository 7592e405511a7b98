/*
 * Plain holder of two public strings.
 */
package app.cache;

public class StringPair
{
	public String first;
	public String second;
}
