package cn.com.beltaren.guolongsleep.util.bone.dao;

import android.content.Context;

import cn.com.beltaren.guolongsleep.util.bone.entity.DownloadInfo;
import cn.com.beltaren.guolongsleep.util.model.DownloadDao;

import java.util.List;

/**
 * The saved download blocks as the download service and its tasks reach them; kept in the same
 * download_info table as DownloadDao.
 */
public class Dao {

	private DownloadDao downloadDao;

	public Dao(Context context) {
		downloadDao = DownloadDao.getInstance(context);
	}

	/**
	 * True when the url has no saved blocks yet, the convention of both downloaders.
	 */
	public boolean isFirstDownload(String url) {
		// The existing doc states the convention; this call forwards the check to DownloadDao
		// unchanged.
		return downloadDao.isFirstDownload(url);
	}

	public void saveInfos(List<DownloadInfo> infos, Context context) {
		downloadDao.saveInfos(infos);
	}

	public List<DownloadInfo> getInfos(String url) {
		return downloadDao.getInfos(url);
	}

	public void updateInfos(int threadId, int completeSize, String url, Context context) {
		// The block is selected by threadId together with url.
		downloadDao.updateInfo(threadId, completeSize, url);
	}

	public void delete(String url) {
		// This removes the url's saved blocks, so a later isFirstDownload(url) reports true.
		downloadDao.delete(url);
	}
}
