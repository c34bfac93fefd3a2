/*
 * A response wrapper whose public Items field holds the category list.
 */
package com.eltevel.core.models.response;

import com.eltevel.core.models.Category;

import java.util.List;

public class CategoryResponse {
    public List<Category> Items;
}
