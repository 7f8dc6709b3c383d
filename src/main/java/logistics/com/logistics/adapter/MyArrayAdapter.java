/*
 * Adapts a string array for a spinner. The collapsed selection is drawn as 14sp white text with no
 * background, and each drop-down entry as 12sp black text on white. Both views take their text by
 * position from the array kept from the constructor.
 */
package logistics.com.logistics.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import logistics.com.logistics.R;

public class MyArrayAdapter extends ArrayAdapter<String> {
    private Context mContext;
    private String[] mStringArray;

    public MyArrayAdapter(Context context, String[] strings) {
        super(context, R.layout.spinner_item, strings);
        mContext = context;
        mStringArray = strings;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Drop-down rows use the app's spinner_item layout and its text1 id, reusing convertView
        // when one is given.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.spinner_item, parent, false);
        }

        TextView tv = convertView.findViewById(R.id.text1);
        tv.setText(mStringArray[position]);
        tv.setTextSize(12);
        tv.setTextColor(Color.BLACK);
        tv.setBackgroundColor(Color.WHITE);
        return convertView;
    }

    /**
     * The annotation marks getView as needing API 23 for lint checks; it does not change runtime
     * behaviour.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_spinner_item, parent, false);
        }
        TextView tv = convertView.findViewById(android.R.id.text1);
        tv.setText(mStringArray[position]);
        tv.setTextSize(14);
        tv.setTextColor(Color.WHITE);
        // Clearing the background lets the spinner's own background show behind the white selected
        // text.
        tv.setBackground(null);
        return convertView;
    }
}
