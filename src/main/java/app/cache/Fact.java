/*
 * Plain data holder; callers fill and read the public fields directly.
 */
package app.cache;

/**
 * One row of FACT_DETAILS; every field is a string, null until assigned.
 */
public class Fact
{
	public String id, categoryId, description, favourite, read, notes, title;
}
