/*
 * Callback with a single onLoadMore hook and no arguments.
 */
package kr.co.galvazo.app.staff.base;

public interface OnLoadMoreListener {
    void onLoadMore();
}
