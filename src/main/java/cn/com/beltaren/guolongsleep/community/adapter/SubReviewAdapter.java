/*
 * Renders nested replies under a comment, one line of styled HTML each. A line holds the author
 * name, an owner badge when the author is the original poster, then optionally a reply label and a
 * target name with its own badge, and finally " : " and the reply text. getView works these parts
 * out into instance fields and escapes the text. It then builds the markup with colours chosen by
 * the saved theme setting and parses it with Html.fromHtml, using imageGetter for the badge
 * images. getResourceId maps an image name to a drawable id by reflection.
 */
package cn.com.beltaren.guolongsleep.community.adapter;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.community.entity.Subreview;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.omeview.xlist.BaseListAdapter;
import cn.com.beltaren.guolongsleep.util.omeview.xlist.ViewHolderUtil;

import com.omesoft.util.emojicon.EmojiconTextView;

import java.lang.reflect.Field;

public class SubReviewAdapter extends BaseListAdapter<Subreview> {
	//////////////////////////////////////////////////////////////////
	// Fields
	//////////////////////////////////////////////////////////////////
	private String replyTarget;
	private String replyLabel;
	private String suffix;
	private String content;
	private boolean ownerFlag;
	private boolean targetOwner;
	private int parentId;
	private SpannableString spacerSpan;
	private int itemType;
	private boolean showDivider = false;
	/**
	 * A one-character string carrying a CenteredImageSpan of the owner drawable, sized to the
	 * medium text dimension.
	 */
	private SpannableString ownerIcon;
	private float lineSpacing = 1.5f;
	//////////////////////////////////////////////////////////////////
	// Constructors
	//////////////////////////////////////////////////////////////////

	public SubReviewAdapter(Context context, int itemType, int parentId, 
			boolean showDivider) {
		super(context);
		this.itemType = itemType;
		this.parentId = parentId;
		this.showDivider = showDivider;
		// The single space is the character that the image span draws over.
		ownerIcon = new SpannableString(" ");
		ownerIcon
				.setSpan(
						new CenteredImageSpan(
								context,
								R.drawable.is_owner,
								context.getResources().getDimensionPixelSize(
										R.dimen.textSizeMedium_lou2)), 0, 1,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Subreview item = items.get(position);

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.subreview_item, parent,
					false);
		}

		EmojiconTextView name = (EmojiconTextView) ViewHolderUtil.get(convertView,
				R.id.name);

		View divide = ViewHolderUtil.get(convertView, R.id.line);
		// Divider visibility is set on every bind, because a recycled row may be in either state.
		if (showDivider) {
			divide.setVisibility(View.VISIBLE);
		} else {
			divide.setVisibility(View.GONE);
		}
		content = item.getName();
		if (item.isOriginalPoster()) {
			ownerFlag = true;
		} else {
			ownerFlag = false;
		}
		// A reply target is shown only when there is a target member (id above 0) who is neither
		// the parentId given to the adapter nor the author replying to themselves. E.g. author 12
		// answering 34 under parent 56 shows "回复" and the target name, while author 12 answering
		// 12 shows no label.
		if (item.getTargetMemberId() > 0
				&& parentId != item.getTargetMemberId()
				&& item.getMemberId() != item.getTargetMemberId()) {
			replyTarget = item.getTargetName();
			// targetOwner is only updated in this branch. When no target is shown it keeps its
			// last value, which buildHtml does not use because replyTarget is then null.
			if(item.isTargetAnonymousAlt()){
				targetOwner = true;
			} else {
				targetOwner = false;
			}
			replyLabel = "回复";
		} else {
			replyLabel = "";
			replyTarget = null;
		}
		suffix = item.getContent();

		name.setGravity(Gravity.CENTER_VERTICAL);

		// Every text part is HTML-escaped before it is inserted, so names or text containing < or
		// & are shown as typed rather than read as markup.
		Spanned html = Html.fromHtml(
				buildHtml(htmlText(content), ownerFlag, replyLabel, htmlText(replyTarget),
						targetOwner, htmlText(suffix)),
				imageGetter, null);

		// Clearing first replaces any text left over from a recycled row before the parsed spans
		// are appended.
		name.setText("");
		name.append(html);
		name.setText(name.getText());
		
		return convertView;
	}

	public Html.ImageGetter imageGetter = new HtmlImageGetter(this);

	/**
	 * Null passes through as null, so buildHtml can tell an absent reply target apart from an
	 * empty one.
	 */
	private static String htmlText(String text) {
		return text == null ? null : TextUtils.htmlEncode(text);
	}

	// 通过反射按名称查找图片资源id
	public int getResourceId(String variableName) {
		try {
			Field idField = cn.com.beltaren.guolongsleep.R.drawable.class
					.getField(variableName);
			return Integer.parseInt(idField.get(null).toString());
		} catch (Exception e) {
			return 0;
		}
	}
	
	private String buildHtml(String content, boolean ownerFlag, String replyLabel,
			String replyTarget, boolean targetOwner, String suffix){
		String bodyContent = "";
		String bodyReplyLabel = "";
		String bodyTarget = "";
		String bodySplit = "";
		String bodySuffix = "";
		
		// The "MY_THENE" setting picks the palette. Value 2 uses blue-grey names with light-blue
		// text, and 1 or any other value uses grey names with black text. Each part ends with a
		// space, and each badge is an img tag named is_owner2 that imageGetter resolves.
		if (AppPreferences.getIntByKey(context, "MY_THENE") == 1) {
			// 这是第一主题下颜色
			
			bodyContent = "<font font color=#808080>" 
					+ content + " " + "</font>";
			if (ownerFlag) {
				bodyContent = bodyContent + "<img src='is_owner2'/>";
			}
			// When replyTarget is null, both the reply label and the target stay empty, so the
			// line reads "name : text".
			if(replyTarget != null){
				bodyReplyLabel = "<font font color=#000000>" 
						+ replyLabel + " " + "</font>";
				bodyTarget = "<font font color=#808080>" 
						+ replyTarget + " " + "</font>";
				if (targetOwner) {
					bodyTarget = bodyTarget + "<img src='is_owner2'/>";
				}
			}
			bodySuffix = "<font font color=#000000>" + suffix + " "
					+ "</font>";
			bodySplit = "<font font color=#808080>" + " : "
					+ " " + "</font>";
		} else if (AppPreferences.getIntByKey(context, "MY_THENE") == 2) {
			// 这是第二主题下颜色
			
			bodyContent = "<font font color=#47637b>" + content
					+ " " + "</font>";
			if (ownerFlag) {
				bodyContent = bodyContent + "<img src='is_owner2'/>";
			}
			if(replyTarget != null){
				bodyReplyLabel = "<font font color=#4c87a2>" 
						+ replyLabel + " " + "</font>";
				bodyTarget = "<font font color=#47637b>" 
						+ replyTarget + " " + "</font>";
				if (targetOwner) {
					bodyTarget = bodyTarget + "<img src='is_owner2'/>";
				}
			}
			bodySuffix = "<font font color=#4c87a2>" + suffix
					+ " " + "</font>";
			bodySplit = "<font font color=#47637b>" + " : "
					+ " " + "</font>";
		} else {
			bodyContent = "<font font color=#808080>" + content + " "
					+ "</font>";
			if (ownerFlag) {
				bodyContent = bodyContent + "<img src='is_owner2'/>";
			}
			if(replyTarget != null){
				bodyReplyLabel = "<font font color=#000000>" 
						+ replyLabel + " " + "</font>";
				bodyTarget = "<font font color=#808080>" 
						+ replyTarget + " " + "</font>";
				if (targetOwner) {
					bodyTarget = bodyTarget + "<img src='is_owner2'/>";
				}
			}
			bodySuffix = "<font font color=#000000>" + suffix + " "
					+ "</font>";
			bodySplit = "<font font color=#808080>" + " : "
					+ " " + "</font>";
		}
		
		// The order is fixed: name and badge, reply label, target and badge, separator, reply
		// text. E.g. theme 1 with no target gives a grey "name ", a grey " : " and a black "text
		// ".
		return bodyContent + bodyReplyLabel + bodyTarget + bodySplit + bodySuffix;
	}
}
