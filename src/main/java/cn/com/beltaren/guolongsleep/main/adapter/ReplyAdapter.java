/*
 * Renders each Subreview as one line of styled text: the author name, an owner badge when the
 * author is the original poster, an optional 回复 label with the target's name and badge, a colon,
 * then the content. getView fills instance fields from the item, and buildContentHtml turns them
 * into HTML. Html.fromHtml then parses that HTML, and imageGetter resolves each img source through
 * getIdByName. Because these fields are overwritten for every row, rows must be bound one at a
 * time.
 */
package cn.com.beltaren.guolongsleep.main.adapter;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.community.adapter.CenteredImageSpan;
import cn.com.beltaren.guolongsleep.community.entity.Subreview;
import cn.com.beltaren.guolongsleep.util.omeview.xlist.BaseListAdapter;
import cn.com.beltaren.guolongsleep.util.omeview.xlist.ViewHolderUtil;

import com.omesoft.util.emojicon.EmojiconTextView;

public class ReplyAdapter extends BaseListAdapter<Subreview> {

    private int currentPostId;

    private String firstName;
    private String replyLabel;
    private String replyName;
    private String content;
    private boolean ownerFirst;
    private boolean ownerReply;
    private SpannableString ownerBadge;
    private SpannableString placeholderSpan;
    private boolean showDivider = false;
    private float lineSpacing = 1.5f;
    private int widthHint;

    public ReplyAdapter(Context context, int widthHint, int currentPostId, boolean showLine) {
        super(context);

        this.widthHint = widthHint;
        this.currentPostId = currentPostId;
        this.showDivider = showLine;

        // A one-character string whose only character is covered by the is_owner image, sized by
        // the textSizeMedium_lou2 dimension in pixels.
        ownerBadge = new SpannableString(" ");
        ownerBadge.setSpan(new CenteredImageSpan(context, R.drawable.is_owner, context.getResources().getDimensionPixelSize(R.dimen.textSizeMedium_lou2)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public int getCount() {
        // Returns 0 instead of throwing while no item list is set.
        return items != null ? items.size() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Subreview item = items.get(position);
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = this.inflater;
            view = inflater.inflate(R.layout.subreview_item, parent, false);
        }

        EmojiconTextView nameView = (EmojiconTextView) ViewHolderUtil.get(view, R.id.name);
        View lineView = ViewHolderUtil.get(view, R.id.line);
        if (showDivider) {

            lineView.setVisibility(View.VISIBLE);

        } else {
            lineView.setVisibility(View.GONE);
        }

        firstName = item.getName();

        if (item.isOriginalPoster()) {
            ownerFirst = true;
        } else {
            ownerFirst = false;
        }
        // The reply part appears only when the target member id is above 0 and differs both from
        // currentPostId and from the author's member id. For example, author 7 replying to target
        // 9 with currentPostId 3 shows 回复 and the target's name.
        if (item.getTargetMemberId() > 0 && currentPostId != item.getTargetMemberId() && item.getMemberId() != item.getTargetMemberId()) {
            replyName = item.getTargetName();
            if (item.isTargetAnonymousAlt()) {
                ownerReply = true;
            } else {
                ownerReply = false;
            }
            ;
            replyLabel = "回复";
        } else {
            // ownerReply keeps its previous value here; buildContentHtml reads it only when
            // replyName is non-null.
            replyLabel = "";
            replyName = null;
        }

        content = item.getContent();

        nameView.setGravity(Gravity.CENTER_VERTICAL);
        Spanned result = Html.fromHtml(buildContentHtml(firstName, ownerFirst,
                replyLabel, replyName, ownerReply, content), imageGetter, null);

        // Clearing first matters on recycled views, since append would otherwise add this row's
        // text after the previous row's.
        nameView.setText("");
        nameView.append(result);

        nameView.setText(nameView.getText());

        return view;
    }

    public Html.ImageGetter imageGetter = new ResourceImageGetter(this);

    private String buildContentHtml(String firstName, boolean ownerFirst, String replyLabel, String replyName, boolean ownerReply, String content) {

        // TextUtils.htmlEncode makes characters such as < and & in names and content show
        // literally rather than parse as markup. String.valueOf turns a null name or content into
        // the text null.
        String resultF = "<font font color=#ffffff>" + TextUtils.htmlEncode(String.valueOf(firstName)) + " </font>";
        if (ownerFirst) {
            resultF += "<img src='is_owner2'/>";
        }

        String resultRe = "";
        String resultFs = "";

        if (replyName != null) {
            resultRe = "<font font color=#ffffff>" + replyLabel + " </font>";
            resultFs = "<font font color=#ffffff>" + TextUtils.htmlEncode(replyName) + " </font>";
            if (ownerReply) {
                resultFs += "<img src='is_owner2'/>";
            }
        }

        String resultC = "<font font color=#adadad  >" + TextUtils.htmlEncode(String.valueOf(content)) + " </font>";
        String resultFen = "<font font color=#ffffff>" + " : " + " </font>";

        Log.e("xx", "firstname  " + resultF);
        Log.e("xx", "Repley  " + resultRe);
        Log.e("xx", "lastname  " + resultFs);
        Log.e("xx", "content  " + resultC);
        Log.e("xx", "fen  " + resultFen);

        // For example, author A with no badges, no reply and content hi yields the runs A, then :,
        // then hi, with the content in #adadad.
        return resultF + resultRe + resultFs + resultFen + resultC;
    }

    /**
     * Reads the R.drawable field with this name by reflection. Any failure, including a missing
     * field, returns 0.
     */
    public int getIdByName(String paramString) {
        try {
            int i = Integer.parseInt(R.drawable.class.getField(paramString).get(null).toString());
            return i;
        } catch (Exception localException) {
        }
        return 0;
    }

}
