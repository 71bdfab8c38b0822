/*
 * Opens the full-screen image viewer when a photo in a consultation row's grid is tapped, passing
 * every photo address of that question and the index of the photo that was tapped.
 */
package cn.com.beltaren.guolongsleep.main.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.beltaren.guolongsleep.community.ImageDetailsActivity;

class ImageClickListener implements AdapterView.OnItemClickListener{
    final ConsultationHistoryAdapter outer;
    final int position;

    ImageClickListener(ConsultationHistoryAdapter outer,int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                            long arg3) {
        // The address list is rebuilt from the question's current photos on each tap; the question
        // is looked up by the row position captured at bind time.
        int count = outer.items.get(position).getPics().size();
        String[] imgUrls = new String[count];
        for (int i = 0; i < count; i++) {
            imgUrls[i] = outer.items.get(position).getPics().get(i).getUrl();
        }

        // arg2 is the tapped grid position, so the viewer opens at the photo that was clicked.
        Intent intent = new Intent(outer.context,
                ImageDetailsActivity.class)
                .putExtra("image_position", arg2)
                .putExtra("imgUrls", imgUrls);
        outer.context.startActivity(intent);
    }
}
