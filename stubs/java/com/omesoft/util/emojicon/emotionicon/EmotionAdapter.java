// Stand-in for the emojicon library's EmotionAdapter (com.omesoft.util.emojicon.emotionicon), which
// no registry serves. It pages a small set of emoji for the app's ViewFlow: each page is a grid of
// `columns` x `rows` emoji, and tapping one inserts it into the given (or later set) EditText
// at the cursor.
package com.omesoft.util.emojicon.emotionicon;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

public class EmotionAdapter extends BaseAdapter {
    static final String[] EMOJI = {
            "\uD83D\uDE00", "\uD83D\uDE01", "\uD83D\uDE02", "\uD83D\uDE03", "\uD83D\uDE04",
            "\uD83D\uDE05", "\uD83D\uDE09", "\uD83D\uDE0A", "\uD83D\uDE0B", "\uD83D\uDE0D",
            "\uD83D\uDE18", "\uD83D\uDE1C", "\uD83D\uDE0E", "\uD83D\uDE14", "\uD83D\uDE22",
            "\uD83D\uDE2D", "\uD83D\uDE21", "\uD83D\uDE31", "\uD83D\uDE34", "\uD83D\uDE37",
            "\uD83D\uDC4D", "\uD83D\uDC4F", "\uD83D\uDE4F", "\u2764\uFE0F", "\uD83C\uDF19",
    };

    private final Context context;
    private final int columns;
    private final int perPage;
    private EditText editText;

    public EmotionAdapter(Context context, int columns, int rows, EditText editText) {
        this.context = context;
        this.columns = Math.max(1, columns);
        this.perPage = this.columns * Math.max(1, rows);
        this.editText = editText;
    }

    /** Where later picks go. */
    public void setTargetEdit(EditText editText) {
        this.editText = editText;
    }

    /** The number of pages. */
    @Override
    public int getCount() {
        return (EMOJI.length + perPage - 1) / perPage;
    }

    @Override
    public Object getItem(int position) {
        return page(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private List<String> page(int position) {
        int from = position * perPage;
        return Arrays.asList(EMOJI).subList(from, Math.min(EMOJI.length, from + perPage));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridView grid = new GridView(context);
        grid.setNumColumns(columns);
        grid.setGravity(Gravity.CENTER);
        final List<String> emoji = page(position);
        grid.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, emoji) {
            @Override
            public View getView(int i, View view, ViewGroup group) {
                TextView cell = (TextView) super.getView(i, view, group);
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(24);
                return cell;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                insert(emoji.get(i));
            }
        });
        return grid;
    }

    /** Puts the emoji in place of the EditText's selection, or at its end when it has none. */
    void insert(String emoji) {
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start < 0) {
            editText.append(emoji);
        } else {
            editText.getText().replace(Math.min(start, end), Math.max(start, end), emoji);
        }
    }
}
