/*
 * Drives navigation in the product-detail WebView. A link made of the product URL, a '?' and a
 * JSON object with a "products" array becomes an OrderProduct, and that opens the
 * order-confirmation screen. A link that cannot be decoded or parsed is loaded in the same WebView
 * instead. On a load error the page is replaced with the error resource and the view is hidden.
 * The error code then goes to the activity's web view to build its error page.
 */
package cn.com.beltaren.guolongsleep.vip.mall;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.vip.mall.model.OrderProduct;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PurchaseWebViewClient extends WebViewClient{

	final ProductDetailActivity activity;
	
	PurchaseWebViewClient(ProductDetailActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) { // 设置在网页加载完成时执行的事件
		super.onPageFinished(view, url);

	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) { // 设置网页开始加载时的事件

		super.onPageStarted(view, url, favicon);

	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
								String description, final String failingUrl) {

		// The view is first pointed at the error_empty string resource and hidden, and only then
		// is super called.
		view.loadUrl(activity.getResources().getString(R.string.error_empty));
		view.setVisibility(View.GONE);
		super.onReceivedError(view, errorCode, description, failingUrl);
		// The product URL is passed here, not failingUrl, together with the error code.
		activity.webView.showErrorPage(errorCode, view, activity.productUrl);
		Log.v("test", "加载失败：：：：" + description);

	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		 Log.d("test", "点购买返回的链接：："+url);

		String productDetailStr ;
		try {
			// Example: "<productUrl>?%7B%22products%22%3A%5B...%5D%7D" decodes to
			// "<productUrl>?{"products":[...]}", and the replace below leaves
			// "{"products":[...]}".
			productDetailStr = URLDecoder.decode(url, "UTF-8");
			Log.d("test", "URLDecoder：："+productDetailStr);
			// replace removes every occurrence of the prefix, not only a leading one. If the link
			// lacks the prefix, the string is unchanged, JSONObject rejects it, and the link is
			// loaded as a page.
			productDetailStr = productDetailStr.replace(activity.productUrl+"?","");
			Log.d("test", "replace：："+productDetailStr);
			JSONObject jsonObject = new JSONObject(productDetailStr);
			JSONArray productsAry = jsonObject.getJSONArray("products");
			System.out.println("productsAry::"+productsAry.length());
			System.out.println("productsAry::"+productsAry);
			List<OrderProduct> productDTOs = new ArrayList<OrderProduct>();
			// Every key read below is required. A missing or wrongly typed value throws
			// JSONException, and the whole link falls through to being loaded as a page.
			for (int i = 0; i < productsAry.length(); i++) {
				JSONObject proJs = productsAry.getJSONObject(i);
				System.out.println("proJs::"+proJs);
				OrderProduct dto = new OrderProduct();
				dto.setProductId(proJs.getString("product_id"));
				dto.setImgUrl(proJs.getString("img_url"));
				dto.setProductName(proJs.getString("product_name"));
				dto.setProductPrice(proJs.getDouble("product_price"));
				dto.setQuantity(proJs.getInt("quantity"));
				dto.setDiscount(proJs.getDouble("discount"));
				dto.setGold(proJs.getInt("gold"));
				dto.setRemark(proJs.getString("remark"));
				productDTOs.add(dto);
			}
			OrderProduct productDetail = new OrderProduct();
			// Only the first product is passed on, so the array must hold at least one entry. On
			// an empty list get(0) throws IndexOutOfBoundsException, which neither catch clause
			// handles.
			productDetail = productDTOs.get(0);
			Log.d("test", "productDetail::"+productDetail.toString());
			Intent intent = new Intent(activity,
					SureOrderActivity.class);
			intent.putExtra("dto", productDetail);
			activity.startActivity(intent);
			activity.overridePendingTransition(
					R.anim.in_righttoleft, R.anim.out_righttoleft);
			return true;
			//if true  webview内进行处理不会触发其他响应事件 如果为false将触发下一个响应事件
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			System.out.println("UnsupportedEncodingException");
		} catch (JSONException e) {
			e.printStackTrace();
			System.out.println("JSONException");
		}
		// Both paths return true, so the WebView never navigates on its own. This fallback
		// navigates explicitly instead.
		view.loadUrl(url);
		return true;
	}
}
