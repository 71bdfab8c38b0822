/*
 * Row click handler for the order list that opens OrderDetailActivity for the tapped order. It
 * passes the order as the "dto" extra, with "witch" set to 0.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.vip.mall.OrderDetailActivity;
import cn.com.beltaren.guolongsleep.vip.mall.model.OrderInfo;

class MyOrderItemClickListener implements AdapterView.OnItemClickListener {
	final MyOrderActivity activity;

	MyOrderItemClickListener(MyOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list position is shifted down by one: a tap at position 3 reads adapter order 2. The
		// index is stored in activity.totalPages, and the lines below read it from there.
		activity.totalPages = position - 1;
        OrderInfo dto = activity.orderAdapter.getOrder(activity.totalPages);
		Log.d("TTT", activity.displayedOrders.indexOf(dto)+"");
		Log.d("TTT", position + "");
		Intent intent = new Intent(activity, OrderDetailActivity.class);

        // The products are read again from the same adapter entry and set on dto before it goes
        // into the intent; passing an object through putExtra requires OrderInfo to be
        // Serializable or Parcelable.
        dto.setProducts(activity.orderAdapter.getOrder(activity.totalPages).getProducts());
        intent.putExtra("dto", dto);
		intent.putExtra("witch", 0);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
	}
}
