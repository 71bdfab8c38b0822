/*
 * Lists orders as rows showing a state label, the order price and the first product's image, name
 * and quantity. Order data and state codes sit in two parallel structures, orders and orderStates,
 * which must stay index-aligned because getView, getOrderState and setOrderState use the same
 * position in both. getView recycles rows through an OrderViewHolder kept as the view's tag.
 * setOrderState and setOrders change the data and call notifyDataSetChanged so the list redraws.
 */
package cn.com.beltaren.guolongsleep.vip.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.data.DataUtils;
import cn.com.beltaren.guolongsleep.util.omeview.UrlImageView;
import cn.com.beltaren.guolongsleep.vip.mall.model.OrderInfo;
import cn.com.beltaren.guolongsleep.vip.mall.model.OrderProduct;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends BaseAdapter implements View.OnClickListener {
	// Context & Inflater
	private LayoutInflater inflater;
	private Context context;

	// 订单
	private List<OrderInfo> orders;// 数据集合
	/**
	 * State code per order at the same index as orders; getView turns it into text through
	 * DataUtils.getOrderStateText.
	 */
	private int[] orderStates;

	protected Bitmap.Config bitmapConfig;

	public OrderListAdapter(Context context, List<OrderInfo> orderInfo, int[] mOrderStates) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.orders = orderInfo;
		this.orderStates = mOrderStates;
		Log.v("MyOrderAdapter", "mOrders.size()::" + orders.size());

	}

	public OrderInfo getOrder(int position) {
		return orders.get(position);
	}

	/**
	 * Reads the parallel state array, so position must be below its length as well as the list's.
	 */
	public int getOrderState(int position) {
		return orderStates[position];
	}

	public static class OrderViewHolder {
		UrlImageView photo; // 产品图片
		TextView titleText; // 产品名称
		TextView rmbText; // 产品价格
		TextView numberText; // 产品数量
		TextView payStateText; // 产品支付方式
		TextView stateText; // 产品支付状态
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * New rows are inflated without attaching to the parent and tagged with their holder; recycled
	 * rows reuse it, so every visible field is rewritten here to clear the previous order's
	 * values.
	 */
	@Override
	@SuppressLint({"NewApi", "ResourceAsColor" })
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderViewHolder holder;
		View view;
		if (convertView == null) {
			holder = new OrderViewHolder();
			view = inflater.inflate(R.layout.my_order_item, parent, false);
			holder.photo = (UrlImageView) view.findViewById(R.id.goods_photo);
			holder.titleText = (TextView) view.findViewById(R.id.goods_title);
			holder.rmbText = (TextView) view.findViewById(R.id.goods_rmb);
			holder.numberText = (TextView) view.findViewById(R.id.my_order_number);
			holder.payStateText = (TextView) view.findViewById(R.id.order_state_pay);
			holder.stateText = (TextView) view.findViewById(R.id.order_state_tv);

			view.setTag(holder);
		} else {
			view = convertView;
			holder = (OrderViewHolder) view.getTag();
		}
		OrderInfo template = orders.get(position);
		holder.stateText.setVisibility(View.VISIBLE);// 订单状态显示
		holder.stateText.setText(DataUtils.getOrderStateText(context, orderStates[position]));

		// 显示订单中的第一件商品
		OrderProduct product = template.getProducts().get(0);
		// The order's first product, read just above, supplies the photo, name and quantity, so
		// each order needs at least one product.
		holder.rmbText.setText(template.getPrice() + "" + "");
		holder.photo.setUrl(product.getImgUrl());
		holder.titleText.setText(product.getProductName());
		// The quantity is followed by the vip_nounce_jian unit string from resources.
		holder.numberText.setText(product.getQuantity()
				+ context.getResources().getString(R.string.vip_nounce_jian));
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_state_pay:
			Log.v("test", "点击跳转到付款页面：：");
			break;

		default:
			break;
		}

	}

	/**
	 * Overwrites one state code in place and redraws; position must be inside the current state
	 * array.
	 */
	public void setOrderState(int position, int state) {
		orderStates[position] = state;
		this.notifyDataSetChanged();
	}

	/**
	 * Replaces both the order list and the state array references together, so they stay aligned,
	 * then redraws.
	 */
	public void setOrders(List<OrderInfo> mOrders, int count, int[] mOrderStates) {
		this.orders = new ArrayList<OrderInfo>();
		this.orders = mOrders;
		this.orderStates = mOrderStates;
		this.notifyDataSetChanged();
	}

}
