/*
 * Reports a request's result code and data string, and delivers loaded data items.
 */
package app.menu.providers;

import app.model.DataItem;

import java.util.List;

public interface PhotoCallback {
	void onResult(int requestCode, int resultCode, String data);
	void onItemsLoaded(List<DataItem> items);
}
