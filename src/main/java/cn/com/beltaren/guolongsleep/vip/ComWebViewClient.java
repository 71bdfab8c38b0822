/*
 * Drives navigation inside the ComWebActivity's WebView. It shows each finished page's title in
 * the activity header and logs load errors. It also turns every link the page follows into an app
 * action: Taobao links open outside the app, JSON commands in the query open in-app screens, and
 * links that cannot be parsed are loaded back into the same WebView.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.content.Intent;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.community.DetailsActivity;

import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ComWebViewClient extends WebViewClient{

    final ComWebActivity activity;

    ComWebViewClient(ComWebActivity comWebActivity) {
        activity = comWebActivity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The header shows whatever title the page reports once loading completes.
        activity.titleText.setText(view.getTitle());
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        Log.v("test", "加载失败：：：：" + description);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.d("test", "返回的链接：：" + url);
        String tbNameString1 = null, tburl = null;

        try {
            // Decoding comes first, so the JSON command in the query can be read as plain text.
            String decode = URLDecoder.decode(url, "UTF-8");
            Log.d("test", "URLDecoder：：" + decode);
            tbNameString1 = decode.split(":")[1];
            tburl = decode.split(":")[0];
            // Splitting on every "?" means only the text between the first and second question
            // mark counts as the query. With no "?" the query is empty, and parsing it below
            // throws a JSONException.
            String[] queryParts = decode.split("\\?");
            String result = queryParts.length > 1 ? queryParts[1] : "";
            Log.d("test", "split：：" + result);

            Log.d("test", "tbNameString1：：" + tbNameString1);
            Log.d("test", "tbNameString2：：" + tburl);
            // Only the text after the first colon is checked, so the scheme is never matched. The
            // screen closes once the link is handed to the browser.
            if (tbNameString1.contains("taobao")) {
                Log.d("test", "tburl：：" + url);
                activity.openInBrowser(url);
                activity.finish();
            } else {
                Log.d("test", "tburl：：不是淘宝链接");
                // The query must be a JSON object, for example {"thread":{"id":5}}, which opens
                // DetailsActivity with thread_id 5. The keys are tested in order, and the first
                // one present wins.
                JSONObject jsonObject1 = new JSONObject(result);
                if (jsonObject1.has("get_more_gold")) {
                    System.out.println("跳转到赚更多金币::");
                    activity.openMyTask();
                } else if (jsonObject1.has("buy")) {
                    System.out.println("跳转到广告");
                    JSONArray jsonArray = jsonObject1.getJSONObject("buy").getJSONArray("products");
                    activity.openOrderWithProducts(jsonArray);
                    return true;
                } else if (jsonObject1.has("ad")) {
                    System.out.println("跳转到广告");
                } else if (jsonObject1.has("thread")) {
                    System.out.println("论坛");
                    int threadId = jsonObject1.getJSONObject("thread").getInt("id");
                    Intent i = new Intent(activity.context, DetailsActivity.class);
                    i.putExtra("thread_id", threadId);
                    i.putExtra("isfourm", true);
                    activity.startActivity(i);
                    activity.overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
                } else {
                    System.out.println("提示未知操作");
                }

            }

            // Returning true stops the WebView from loading the link itself, and this happens even
            // for unknown commands.
            return true;

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when decoding, splitting or JSON parsing failed. The original, undecoded
        // URL is then loaded explicitly.
        activity.webView.loadUrl(url);
        return true;
    }

}
