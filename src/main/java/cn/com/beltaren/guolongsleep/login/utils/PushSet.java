/*
 * Starts registration of a JPush alias or tag set. Each public method checks its input and posts a
 * message to a PushSetHandler, which makes the JPush call when it handles that message. The
 * handler, the context and both result callbacks are visible to the package so the callbacks can
 * post the request again after a timeout.
 */
package cn.com.beltaren.guolongsleep.login.utils;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import cn.jpush.android.api.TagAliasCallback;

import java.util.LinkedHashSet;
import java.util.Set;

public class PushSet {
    private final String TAG = "PushSet";


    public static final int ACTION_SET_ALIAS = 1001;
    public static final int ACTION_SET_TAGS = 1002;

    Handler handler;
    Context context;

    public PushSet(Context context) {
        this.context = context;
        initHandler();
    }

    /**
     * 初始化Handler
     */
    private void initHandler() {
        handler = new PushSetHandler(this);
    }

    /**
     * 接收设置标签
     */
    public void setTags(Context context, String tags) {
        if (TextUtils.isEmpty(tags)) {
            return;
        }
        // Tags are separated by commas, and one invalid tag drops the whole request. The
        // LinkedHashSet removes duplicate tags and keeps the order in which they were given.
        String[] sArray = tags.split(",");
        Set<String> tagSet = new LinkedHashSet<String>();
        for (String sTagItme : sArray) {
            if (!PushUtils.isValidTagAndAlias(sTagItme)) {
                return;
            }
            tagSet.add(sTagItme);
        }
        //调用JPush API设置Tag
        handler.sendMessage(handler.obtainMessage(ACTION_SET_TAGS, tagSet));
    }

    /**
     * 接收设置别名
     */
    public void setAlias(Context context, String alias) {
        if (TextUtils.isEmpty(alias)) {
            return;
        }
        if (!PushUtils.isValidTagAndAlias(alias)) {
            return;
        }
        //调用JPush API设置Alias
        handler.sendMessage(handler.obtainMessage(ACTION_SET_ALIAS, alias));
    }

    final TagAliasCallback tagsCallback = new TagsCallback(this);


    final TagAliasCallback aliasCallback = new AliasCallback(this);

}
