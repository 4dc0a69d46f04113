/*
 * Stand-in for the store's billing service behind the utils library, not rebuilt: it lists only
 * the products that a test's own call adds, and owns none of them.
 */
package com.carlospinan.utils;

import java.util.HashMap;

public class Store {
	// Product id to its price, title and description
	static final HashMap<String, String[]> products = new HashMap<String, String[]>();

	public static void addProduct(String id, String price, String title, String description) {
		products.put(id, new String[] { price, title, description });
	}
}
