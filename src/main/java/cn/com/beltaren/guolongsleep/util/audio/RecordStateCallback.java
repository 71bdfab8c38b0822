/*
 * Callbacks for the start and the stop of a recording.
 */
package cn.com.beltaren.guolongsleep.util.audio;

	public  interface RecordStateCallback
	{
		 void onRecordStart();

		 void onRecordStop();
	}
