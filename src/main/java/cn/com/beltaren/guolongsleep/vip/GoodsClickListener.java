/*
 * Click handler bound to one MixAudio row of the purchased list; a click hands that row's mix to
 * the adapter's recoverMix.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.view.View;

import cn.com.beltaren.guolongsleep.util.model.MixAudio;

/**
 *	
  * 已购买  声音加载数据点击事件
  *
 */
class GoodsClickListener implements View.OnClickListener {
    final HaveToBuyActivity.MixAdapter owner;
    final MixAudio item;

    GoodsClickListener(HaveToBuyActivity.MixAdapter adapter, MixAudio mixAudio) {
        this.owner = adapter;
        this.item = mixAudio;
    }

    @Override
    public void onClick(View  view) {
        this.owner.recoverMix(this.item);
    }
}
