/*
 * Holds the three lists shown on the community home page: banner entries of type Ad, all forums
 * and recommended forums. It only stores what a caller sets; nothing here fills or copies the
 * lists, so each getter returns null until its matching setter has run.
 */
package cn.com.beltaren.guolongsleep.community.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 话题社区主页面数据实体类
 * 
 */
public class HomeData implements Serializable {
	
	private static final long serialHomeData = 1469980773826717159L;
	private List<Ad> banners; //顶部ui
    private List<ForumInfo> forums; //论坛列表数据
    private List<ForumInfo> recommended; //推荐论坛列表数据
	public List<Ad> getBanners() {
		return banners;
	}
	public void setRecommended(List<ForumInfo> recommended) {
		this.recommended = recommended;
	}
	public void setForums(List<ForumInfo> forums) {
		this.forums = forums;
	}
	public List<ForumInfo> getForums() {
		return forums;
	}
	public void setBanners(List<Ad> banners) {
		this.banners = banners;
	}
	public List<ForumInfo> getRecommended() {
		return recommended;
	}
    
    
}
