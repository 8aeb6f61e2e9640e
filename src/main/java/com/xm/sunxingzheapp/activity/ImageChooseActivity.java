/*
 * Lets the user pick images from a grid passed in through the launching Intent and sends the picks
 * to a screen chosen by an integer flag. initView reads the extras and builds the grid and
 * adapter. initListener, called from initEvent, attaches the click handlers, so those views must
 * exist first. mDataList and selectedImgs are shared by the handlers: each item's isSelected
 * drives the adapter's drawing, and selectedImgs is the list handed on when the finish button is
 * pressed.
 */
package com.xm.sunxingzheapp.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.adapter.ImageGridAdapter;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.fragment.CarFeedBackFragment;
import com.xm.sunxingzheapp.fragment.PileFeedBackFragment;
import com.xm.sunxingzheapp.response.bean.CustomImageItem;

import java.util.ArrayList;
import java.util.List;

public class ImageChooseActivity extends BaseActivity {

   private GridView mGridView;
    private ImageGridAdapter mAdapter;
    /**
     * Backing list for the grid; initView replaces it with the "image_list" extra, and the adapter
     * and click handler index the same list.
     */
    private List<CustomImageItem> mDataList = new ArrayList<>();
    private TextView mFinishBtn;
    /**
     * Picks in tap order, each the same object as in mDataList, which lets deselection remove it
     * again; it starts empty on each launch.
     */
    private ArrayList<CustomImageItem> selectedImgs = new ArrayList<CustomImageItem>();
    /**
     * Upper bound on selectedImgs.size(), from the "can_add_image_size" extra or 6 if absent.
     */
    private  int availableSize;
private String mBucketName;
   /**
    * Chooses which receiver gets the picks; 0 to 5 name a target screen, and any other value goes
    * to the default branch.
    */
   private  int flag;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_choose);
    }

    @Override
    public void initView() {
        mDataList = getIntent().getParcelableArrayListExtra("image_list");
        // A missing extra yields null, so an empty list stands in and the adapter and click
        // lookups always have a list.
        if(mDataList == null)
            mDataList = new ArrayList();
               mBucketName = getIntent().getStringExtra("buck_name");
           flag =getIntent().getIntExtra("flag", 0);
        if (TextUtils.isEmpty(mBucketName)) mBucketName = "请选择";
        availableSize = getIntent().getIntExtra("can_add_image_size", 6);
        mGridView = (GridView) findViewById(R.id.gridview);
        // A transparent selector removes the grid's press highlight, leaving selection to be shown
        // through the adapter.
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mAdapter = new ImageGridAdapter(this, mDataList);
        mGridView.setAdapter(mAdapter);
        mFinishBtn = (TextView) findViewById(R.id.finish_btn);
        // Label reads as count over limit, for example "完成(0/6)" at start with the default limit;
        // the item click handler rewrites it after each change.
        mFinishBtn.setText("完成(" + selectedImgs.size() + "/" + availableSize + ")");
        mAdapter.notifyDataSetChanged();
    }

    private void initListener() {
        mFinishBtn.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                // Cases 0 to 5 tell ImageBucketChooseActivity code 0 with no data and pass
                // selectedImgs with code 0 to one target; then this screen finishes.
                switch (flag){
                    case 0:
                        MyAppcation.getMyAppcation().notifyDataSetChanged(ImageBucketChooseActivity.class,0);
                        MyAppcation.getMyAppcation().notifyDataSetChanged(CarFeedBackFragment.class,0,selectedImgs);
                        finish();
                        break;
                    case 1:
                        MyAppcation.getMyAppcation().notifyDataSetChanged(ImageBucketChooseActivity.class,0);
                        MyAppcation.getMyAppcation().notifyDataSetChanged(PileFeedBackFragment.class,0,selectedImgs);
                        finish();
                        break;

                    case 2:
                        MyAppcation.getMyAppcation().notifyDataSetChanged(ImageBucketChooseActivity.class,0);
                        MyAppcation.getMyAppcation().notifyDataSetChanged(UploadProofActivity.class,0,selectedImgs);
                        finish();
                        break;
                    case 3:
                        MyAppcation.getMyAppcation().notifyDataSetChanged(ImageBucketChooseActivity.class,0);
                        MyAppcation.getMyAppcation().notifyDataSetChanged(CompanyUserActivity.class,0,selectedImgs);
                        finish();
                        break;
                    case 4:
                        MyAppcation.getMyAppcation().notifyDataSetChanged(ImageBucketChooseActivity.class,0);
                        MyAppcation.getMyAppcation().notifyDataSetChanged(ShortTimeUseCarReportActivity.class,0,selectedImgs);
                        finish();
                        break;

                    case 5:
                        MyAppcation.getMyAppcation().notifyDataSetChanged(ImageBucketChooseActivity.class,0);
                        MyAppcation.getMyAppcation().notifyDataSetChanged(ShortTimeCommentActivity.class,0,selectedImgs);
                        finish();
                        break;
                    // Any other flag sends selectedImgs to ImageBucketChooseActivity with code 1
                    // instead of code 0.
                    default:
                        MyAppcation.getMyAppcation().notifyDataSetChanged(ImageBucketChooseActivity.class,1,selectedImgs);
                        finish();
                        break;
                }

            }
        });

        // Toggles one image per tap and keeps item.isSelected, selectedImgs and the label in step.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CustomImageItem item = mDataList.get(position);
                // Deselecting is allowed at any count, so a user at the limit can free a slot.
                if (item.isSelected) {
                    item.isSelected = false;
                    selectedImgs.remove(item);
                } else {
                    // With limit 6 and 6 picks, a seventh tap shows the limit toast and returns
                    // early, so neither the item, the label nor the grid changes.
                    if (selectedImgs.size() >= availableSize) {
                        Toast.makeText(ImageChooseActivity.this,"最多选择"+availableSize+"张图片", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    item.isSelected = true;
                    selectedImgs.add(item);
                }
                mFinishBtn.setText("完成(" + selectedImgs.size() + "/" + availableSize + ")");
                // Redraws the grid so the toggled item's selection state shows.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initData() {
        setMyTitle("选择照片");
    }

    @Override
    public void initEvent() {
         initListener();
    }
}
