/*
 * Lists MyMixSound entries as rows with a name and an icon, keeping each row's child views in a
 * holder stored as the view tag. An icon name containing a dot is treated as a file in the
 * external-storage mixpic folder and decoded. Any other name is looked up as a drawable resource
 * in the app's package. getItem and getItemId return null and 0, so callers must read the list
 * they passed in.
 */
package cn.com.beltaren.guolongsleep.community.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.community.entity.MyMixSound;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

public class SelectSoundAdapter extends BaseAdapter {
	private String tag = "aTest::SelectSoundAdapter";
	private LayoutInflater inflater;
	private List<MyMixSound> sounds;
	private Context context;

	/**
	 * Caches the two child views so findViewById runs only when a row is first inflated.
	 */
	class SoundViewHolder {
		TextView titleView;
		ImageView iconView;
	}

	/**
	 * 构造方法
	 * 
	 */
	public SelectSoundAdapter(Context context, List<MyMixSound> sounds) {
		inflater = LayoutInflater.from(context);
		this.sounds = sounds;
		this.context = context;
	}

	@Override
	public int getCount() {
		return sounds.size();
	}

	/**
	 * 判断convertView是否为空，尽量去复用convertView，并通过ViewHolder绑定数据
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		SoundViewHolder holder = null;
		if (convertView == null) {
			holder = new SoundViewHolder();
			convertView = inflater.inflate(R.layout.adapter_select_sound_layout,
					parent, false);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_select_sound);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.iv_select_sound);
			convertView.setTag(holder);
		} else {
			holder = (SoundViewHolder) convertView.getTag();
		}
		MyMixSound mixSound = new MyMixSound();
		if (sounds != null) {
			mixSound = sounds.get(position);
			holder.titleView.setText(mixSound.getName());
			
			String avatarUrl = mixSound.getIcon();
			// 带扩展名的从SD卡加载图片，否则按drawable资源名加载
			if (avatarUrl != null && !avatarUrl.equals("")
					&& !avatarUrl.equals("null") && avatarUrl.contains(".")) {
				File file = new File(
						Environment.getExternalStorageDirectory().getPath()
								+ "/beltaren/guolongsleep/user/mixpic/"
								+ avatarUrl);
				// Only an existing file is decoded; otherwise the icon view is left as it was.
				if (file.exists()) {
					try {
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inPreferredConfig = Bitmap.Config.ARGB_8888;
						options.inPurgeable = true;
						options.inInputShareable = true;

						FileInputStream is = new FileInputStream(file);
						Bitmap btimp = BitmapFactory.decodeStream(is, null,
								options);
						// The stream is closed after decoding. Any exception or OutOfMemoryError
						// is printed and the icon is left unchanged.
						is.close();
						holder.iconView.setImageBitmap(btimp);
					} catch (Exception e) {

						e.printStackTrace();
					} catch (OutOfMemoryError error) {
						error.printStackTrace();
					}
				}
			}else{
				// getIdentifier returns 0 when no drawable has that name.
				int soundIconid = context.getResources().getIdentifier(context.getPackageName() + ":drawable/" + avatarUrl, null, null);
				holder.iconView.setImageResource(soundIconid);
			}
		}

		return convertView;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

}
