/*
 * Declares CategoryAdapter as a class with no fields or methods.
 */
package com.valvarex.rentparkuser.ui.adapter.recycler;

public class CategoryAdapter {

}
