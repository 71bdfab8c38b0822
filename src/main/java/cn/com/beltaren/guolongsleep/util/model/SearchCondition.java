package cn.com.beltaren.guolongsleep.util.model;

/**
 * Conditions of a forum search (condition.forumTitle / condition.recommendation in the request).
 */
public class SearchCondition {

	/**
	 * There are no setters, so both fields stay null unless filled by reflection.
	 */
	private String forumTitle;
	private String recommendation;

	public String getForumTitle() {
		return forumTitle;
	}

	public String getRecomandation() {
		return recommendation;
	}
}
