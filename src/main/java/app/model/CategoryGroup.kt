/*
 * Groups a mutable ArrayList of Category entries under one title.
 */
package app.model

import java.util.ArrayList

class CategoryGroup(var title: String, var listCategory: ArrayList<Category>)
