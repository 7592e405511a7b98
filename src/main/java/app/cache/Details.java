/*
 * Plain holder of five public string fields, with no behaviour.
 */
package app.cache;

public class Details
{
	public String first, second, third, fourth, fifth;
}
