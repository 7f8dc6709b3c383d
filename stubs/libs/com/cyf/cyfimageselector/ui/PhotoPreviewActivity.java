/*
 * Stand-in for com.cyf.cyfimageselector.ui.PhotoPreviewActivity (cyf image selector): no registry
 * serves it, so it is written here from the app's call sites. openPhotoPreview opens this screen,
 * which shows the given photos (local paths or URLs) one under another, scrolled to the tapped
 * one; when it closes, the list goes back to the callback as a new list. Its views are built in
 * code (no layouts).
 */
package com.cyf.cyfimageselector.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class PhotoPreviewActivity extends Activity {

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(List<String> resultList);
    }

    private static List<String> pendingPhotos;
    private static int pendingPosition;
    private static OnHanlderResultCallback pendingCallback;

    /**
     * Opens the preview of photos at position. The app passes two more numbers (5, 3 on the detail
     * screens, 3, 2 on the suggestion screen) whose meaning its calls don't show; they are not used.
     */
    public static void openPhotoPreview(Activity activity, int position, int unused1, int unused2,
                                        List<String> photos, OnHanlderResultCallback callback) {
        pendingPhotos = new ArrayList<>(photos);
        pendingPosition = position;
        pendingCallback = callback;
        activity.startActivity(new Intent(activity, PhotoPreviewActivity.class));
    }

    private List<String> photos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photos = pendingPhotos == null ? new ArrayList<String>() : pendingPhotos;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(done);
        ListView listView = new ListView(this);
        final int height = getResources().getDisplayMetrics().widthPixels;
        listView.setAdapter(new ArrayAdapter<String>(this, 0, photos) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView imageView = (ImageView) convertView;
                if (imageView == null) {
                    imageView = new ImageView(PhotoPreviewActivity.this);
                    imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
                Glide.with(PhotoPreviewActivity.this).load(getItem(position)).into(imageView);
                return imageView;
            }
        });
        listView.setSelection(pendingPosition);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
    }

    @Override
    public void finish() {
        OnHanlderResultCallback callback = pendingCallback;
        pendingCallback = null;
        pendingPhotos = null;
        if (callback != null) {
            callback.onHanlderSuccess(new ArrayList<>(photos));
        }
        super.finish();
    }
}
