/*
 * Wraps a list of BbsThread objects so a page of threads can be passed or serialized as one
 * object. It does no parsing, and the list is null until setThreads is called.
 */
package cn.com.beltaren.guolongsleep.community.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 帖子列表
 */
public class ThreadList implements Serializable
{

	private static final long serialVersionUID = 1897499093001976813L;

	private List<BbsThread> threads;

	public List<BbsThread> getThreads()
	{
		return threads;
	}

	public void setThreads(List<BbsThread> threads)
	{
		this.threads = threads;
	}

}
