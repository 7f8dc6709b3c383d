/*
 * Stand-in for com.cyf.cyfimageselector.ui.PhotoWallActivity2 (cyf image selector): no registry
 * serves it, so it is written here from the app's call sites. openImageSelecter opens this screen,
 * which lists the image files under the device's pictures folder
 * (Environment.getExternalStoragePublicDirectory(DIRECTORY_PICTURES)) by path. With num 1 a tap
 * chooses that image; with more, taps mark up to num images (starting from the configure's list)
 * and the confirm button chooses them. The chosen paths go to the callback as a new list and the
 * screen closes; leaving it otherwise calls nothing. Its views are built in code (no layouts).
 */
package com.cyf.cyfimageselector.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.cyf.cyfimageselector.model.PhotoConfigure;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PhotoWallActivity2 extends Activity {

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(List<String> resultList);
    }

    private static PhotoConfigure pendingConfigure;
    private static OnHanlderResultCallback pendingCallback;

    public static void openImageSelecter(Activity activity, PhotoConfigure configure, OnHanlderResultCallback callback) {
        pendingConfigure = configure;
        pendingCallback = callback;
        activity.startActivity(new Intent(activity, PhotoWallActivity2.class));
    }

    private final List<String> images = new ArrayList<>();
    private final List<String> chosen = new ArrayList<>();
    private int num;
    private Button confirm;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        num = pendingConfigure == null ? 1 : Math.max(1, pendingConfigure.getNum());
        if (num > 1 && pendingConfigure.getList() != null) {
            chosen.addAll(pendingConfigure.getList());
        }
        collectImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        Collections.sort(images);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        TextView title = new TextView(this);
        title.setText("选择图片");
        title.setTextSize(18);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        confirm = new Button(this);
        confirm.setVisibility(num > 1 ? View.VISIBLE : View.GONE);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deliver(new ArrayList<>(chosen));
            }
        });
        bar.addView(confirm);
        root.addView(bar);

        ListView listView = new ListView(this);
        TextView empty = new TextView(this);
        empty.setText("没有图片");
        root.addView(empty);
        listView.setEmptyView(empty);
        adapter = new ImageAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onImageTapped(images.get(position));
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        updateConfirm();
    }

    private void collectImages(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                collectImages(file);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".gif") || name.endsWith(".bmp") || name.endsWith(".webp")) {
                images.add(file.getAbsolutePath());
            }
        }
    }

    private void onImageTapped(String path) {
        if (num == 1) {
            List<String> result = new ArrayList<>();
            result.add(path);
            deliver(result);
            return;
        }
        if (chosen.contains(path)) {
            chosen.remove(path);
        } else if (chosen.size() >= num) {
            Toast.makeText(this, "最多选择" + num + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            chosen.add(path);
        }
        adapter.notifyDataSetChanged();
        updateConfirm();
    }

    private void updateConfirm() {
        confirm.setText("确定(" + chosen.size() + "/" + num + ")");
    }

    private void deliver(List<String> result) {
        OnHanlderResultCallback callback = pendingCallback;
        pendingCallback = null;
        pendingConfigure = null;
        if (callback != null) {
            callback.onHanlderSuccess(result);
        }
        finish();
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                row = new LinearLayout(PhotoWallActivity2.this);
                row.setMinimumHeight(dp(72));
                CheckBox check = new CheckBox(PhotoWallActivity2.this);
                check.setClickable(false);
                check.setFocusable(false);
                check.setVisibility(num > 1 ? View.VISIBLE : View.GONE);
                row.addView(check);
                row.addView(new ImageView(PhotoWallActivity2.this), new LinearLayout.LayoutParams(dp(64), dp(64)));
                row.addView(new TextView(PhotoWallActivity2.this));
            }
            String path = images.get(position);
            ((CheckBox) row.getChildAt(0)).setChecked(chosen.contains(path));
            Glide.with(PhotoWallActivity2.this).load(new File(path)).into((ImageView) row.getChildAt(1));
            ((TextView) row.getChildAt(2)).setText(new File(path).getName());
            return row;
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
