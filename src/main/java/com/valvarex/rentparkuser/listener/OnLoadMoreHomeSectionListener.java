/*
 * Callback contract for loading another page by number, or a see-all list at an item position.
 */
package com.valvarex.rentparkuser.listener;

public interface OnLoadMoreHomeSectionListener  {

    void onLoadMore(int pageNumber);

    void onLoadMoreSeeAll(int itemPosition);
}
