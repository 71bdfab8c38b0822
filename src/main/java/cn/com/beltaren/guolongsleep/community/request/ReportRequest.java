/*
 * Posts code 0 with a fixed report-success text for any parsed response; the body is not read and
 * finished is not changed.
 */
package cn.com.beltaren.guolongsleep.community.request;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;

import org.json.JSONObject;

import cn.com.beltaren.guolongsleep.community.request.base.BaseLoader;

/**
 * 举报
 */
public class ReportRequest extends BaseLoader<Object> {

    public ReportRequest(Context context, String api, HashMap<String, Object> params, Handler handler) {
        super(context, api, params, handler);
    }

    @Override
    protected void parseResponse(JSONObject jsonObject) {
        postMessage(handler, 0, "举报成功");
    }
}
