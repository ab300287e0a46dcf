/*
 * Callback contract for list items: tap and long-tap with view and position.
 */
package norrelin.smart.pubgphotoframes.Listener;

import android.view.View;

public interface ItemClickListener {
    void onClick(View view, int position, boolean isLongClick);
    void onItemClick(View view, int position);
}
