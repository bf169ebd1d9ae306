/*
 * Holds a category id, name, and a relation id defaulting to empty.
 */
package com.seltetix.create.app.v2.wrapper;

public class EstoreCategoryWrapper
{
	public String category_id;
	public String category_name;
	public String relation_id="";
}
