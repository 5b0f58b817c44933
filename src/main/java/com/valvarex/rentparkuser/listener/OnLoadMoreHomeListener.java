/*
 * Callback contract that asks for more items and passes an item count.
 */
package com.valvarex.rentparkuser.listener;

public interface OnLoadMoreHomeListener {

    void onLoadMore(int itemCount);
}
