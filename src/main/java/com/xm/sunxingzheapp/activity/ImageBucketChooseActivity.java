/*
 * Reads every image row of the media store in one query, sorted by modification date with the
 * newest first. It groups the paths by album name in a LinkedHashMap and shows one list row per
 * album, using the album's first (newest) picture as the cover. Each row's click passes that
 * album's pictures on, together with the limit and flag this screen was given. The answer comes
 * back through dataChang, which either just closes this screen or turns the passed list into this
 * screen's result.
 */
package com.xm.sunxingzheapp.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.base.MyBaseAdapter;
import com.xm.sunxingzheapp.base.ViewHolder;
import com.xm.sunxingzheapp.response.bean.CustomImageBucket;
import com.xm.sunxingzheapp.response.bean.CustomImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 相册列表
 * Lists the photo albums on the device. Tapping one opens ImageChooseActivity with its pictures,
 * "can_add_image_size" and "flag" passed on. ImageChooseActivity then sends the choice to the
 * screen picked by flag and closes this one (dataChang 0), or, for a flag above 5, hands the
 * choice back here (dataChang 1) and this screen returns it as its result under "selectedImgs".
 */
public class ImageBucketChooseActivity extends BaseActivity {

    @BindView(R.id.lv_bucket)
    ListView lvBucket;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    private ArrayList<CustomImageBucket> list = new ArrayList<>();
    private MyBaseAdapter<CustomImageBucket> adapter;
    private int availableSize;
    /**
     * This value is passed on untouched to the picture screen. The flag switched on in dataChang
     * is that method's own parameter, not this field.
     */
    private int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_bucket_choose);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        setMyTitle("相册");
        // Same default as ImageChooseActivity: up to 6 pictures.
        availableSize = getIntent().getIntExtra("can_add_image_size", 6);
        flag = getIntent().getIntExtra("flag", 0);
        adapter = new MyBaseAdapter<CustomImageBucket>(list, this, R.layout.item_image_bucket) {
            @Override
            public void setValues(ViewHolder holder, final CustomImageBucket t, int position) {
                ImageView ivCover = (ImageView) holder.getView(R.id.iv_cover);
                // Every album built by loadBuckets holds at least one picture. The check still
                // keeps a null or empty list from failing, in which case no cover is loaded.
                if (t.imageList != null && t.imageList.size() > 0) {
                    Glide.with(ImageBucketChooseActivity.this)
                            .load(new File(t.imageList.get(0).sourcePath))
                            .placeholder(R.mipmap.msg_img_default)
                            .error(R.mipmap.msg_img_default)
                            .centerCrop()
                            .into(ivCover);
                }
                holder.setText(R.id.tv_name, t.bucketName);
                holder.setText(R.id.tv_count, t.count + "张");
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The intent field comes from BaseActivity. The album's whole picture list
                        // goes along, so the next screen needs no second query.
                        intent = new Intent(MyAppcation.getMyAppcation(), ImageChooseActivity.class);
                        intent.putParcelableArrayListExtra("image_list", t.imageList);
                        intent.putExtra("buck_name", t.bucketName);
                        intent.putExtra("can_add_image_size", availableSize);
                        intent.putExtra("flag", flag);
                        startActivity(intent);
                    }
                });
            }
        };
        lvBucket.setAdapter(adapter);
        loadBuckets();
    }

    @Override
    public void initEvent() {

    }

    /**
     * Groups the pictures of the media store by album, newest first. The album keeps the order in
     * which its newest picture appears.
     */
    private void loadBuckets() {
        // The list is cleared first, so a reload does not add albums twice.
        list.clear();
        LinkedHashMap<String, CustomImageBucket> buckets = new LinkedHashMap<>();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // For example, rows A in Camera, B in Screenshots and C in Camera give Camera [A, C] and
        // Screenshots [B]. They are listed in that order because Camera's newest picture comes
        // first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            int bucketIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            while (cursor.moveToNext()) {
                String path = cursor.getString(dataIndex);
                // Files removed since the media store indexed them are left out.
                if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                    continue;
                }
                String bucketName = cursor.getString(bucketIndex);
                if (TextUtils.isEmpty(bucketName)) {
                    // Pictures with no album name are grouped together under one shared name.
                    bucketName = "其他";
                }
                CustomImageBucket bucket = buckets.get(bucketName);
                if (bucket == null) {
                    bucket = new CustomImageBucket();
                    bucket.bucketName = bucketName;
                    bucket.imageList = new ArrayList<>();
                    buckets.put(bucketName, bucket);
                }
                CustomImageItem item = new CustomImageItem();
                item.sourcePath = path;
                bucket.imageList.add(item);
                // count grows by one with each picture added, so it always equals the size of
                // imageList.
                bucket.count++;
            }
            cursor.close();
        }
        list.addAll(buckets.values());
        adapter.notifyDataSetChanged();
        // The empty text shows when the query returned no rows, when the cursor was null, or when
        // every file was missing.
        tvEmpty.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public Object dataChang(int flag, Object data) {
        // Any other flag value goes only to the base class.
        switch (flag) {
            case 0:
                // The choice has gone straight to the asking screen.
                finish();
                break;
            case 1:
                Intent result = new Intent();
                // The data object is cast without a check, so for flag 1 the caller must pass an
                // ArrayList of CustomImageItem.
                result.putParcelableArrayListExtra("selectedImgs", (ArrayList<CustomImageItem>) data);
                setResult(RESULT_OK, result);
                finish();
                break;
        }
        // The base class is called in every case, after any finish.
        return super.dataChang(flag, data);
    }
}
