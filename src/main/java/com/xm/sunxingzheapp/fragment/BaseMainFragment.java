/*
 * Shows the shared home screen around an AMap map. It inflates a base layout of map and buttons,
 * puts a subclass view into its container and wires the button clicks. initData sets up the map,
 * its custom style, the point overlay and the location layer, then calls the subclass through
 * setNetWorkData and init. Location fixes can recenter the camera, and the first fix the app
 * stores frames the nearest point. Each resume, while tips are on, fetches a home tip whose type
 * decides where a tap leads: violations, payment screens after a balance fetch, verification
 * screens, an activity, a web page, or a face check that runs one of two SDKs chosen by
 * startApp.user_face_way and posts the result.
 */
package com.xm.sunxingzheapp.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MyLocationStyle;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.umeng.analytics.MobclickAgent;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.activity.ActivityListDetailsActivity;
import com.xm.sunxingzheapp.activity.AuthorizeCompleteActivity;
import com.xm.sunxingzheapp.activity.AuthorizeStartActivity;
import com.xm.sunxingzheapp.activity.AuthorizeVerifyActivity;
import com.xm.sunxingzheapp.activity.CarViolationAvtivity;
import com.xm.sunxingzheapp.activity.CityLocationActivity;
import com.xm.sunxingzheapp.activity.CustomerCenterActivity;
import com.xm.sunxingzheapp.activity.LoginActivity;
import com.xm.sunxingzheapp.activity.LongShortRentPayActivity;
import com.xm.sunxingzheapp.activity.PileOrderPayActivity;
import com.xm.sunxingzheapp.activity.ShortTimeCarFrozenMoneyActivity;
import com.xm.sunxingzheapp.activity.ShowURLGetActivity;
import com.xm.sunxingzheapp.app.Config;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseFragment;
import com.xm.sunxingzheapp.dialog.ChargeReturnCarDialog4;
import com.xm.sunxingzheapp.http.ThreadPoolFactory;
import com.xm.sunxingzheapp.map.ClusterClickListener;
import com.xm.sunxingzheapp.map.ClusterItem;
import com.xm.sunxingzheapp.map.MapOverlay;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestGetUserHomeTip;
import com.xm.sunxingzheapp.request.bean.RequestGetUserInformationStatus;
import com.xm.sunxingzheapp.request.bean.RequestGetUserMoneyInfo;
import com.xm.sunxingzheapp.request.bean.RequestHomeTipUrl;
import com.xm.sunxingzheapp.request.bean.RequestUploadUserFace;
import com.xm.sunxingzheapp.response.bean.CdpBean;
import com.xm.sunxingzheapp.response.bean.ResponseSearchHistory;
import com.xm.sunxingzheapp.response.bean.ResponseStartApp;
import com.xm.sunxingzheapp.response.bean.ResponseUserBean;
import com.xm.sunxingzheapp.response.bean.ResponseUserMoney;
import com.xm.sunxingzheapp.response.bean.UserHomeTipBean;
import com.xm.sunxingzheapp.response.bean.UserInformationStatusBean;
import com.xm.sunxingzheapp.tools.AndroidTool;
import com.xm.sunxingzheapp.tools.BeanTools;
import com.xm.sunxingzheapp.tools.Helper_SharedPreferences;
import com.xm.sunxingzheapp.tools.ImageTool;
import com.xm.sunxingzheapp.tools.RSAHelper;
import com.xm.sunxingzheapp.tools.StringTools;
import com.xm.sunxingzheapp.tools.TimeTool;
import com.xm.sunxingzheapp.tools.Tools;
import com.xm.sunxingzheapp.wxapi.WXPayEntryActivity;

import hf.liveness.detect.DataFormatHelper;
import hf.liveness.detect.HFLivenessSDK;
import hf.liveness.detect.LivenessAuthListener;
import hf.liveness.detect.LivenessResultListener;
import hf.liveness.detect.view.CustomToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import library.cdpdata.com.cdplibrary.CDPDataApi;
import library.cdpdata.com.cdplibrary.call.CallBackListener;
import library.cdpdata.com.cdplibrary.util.IntentUtils;

/**
 * Abstract base for the map home fragments. Subclasses supply the content over the map in
 * getViewChild, extra set-up in init and point loading in setNetWorkData. This class handles
 * location fixes and the "go" taps on cluster points.
 */
public abstract class BaseMainFragment extends BaseFragment implements AMap.OnMyLocationChangeListener, ClusterClickListener {
    /**
     * Points known to the fragment. setmClusterItems replaces the list, and showLocationAndMarker
     * reads it on the first stored fix to find the nearest point.
     */
    ArrayList<ClusterItem> mClusterItems = new ArrayList<>();
    @BindView(R.id.mapView)
    TextureMapView mapView;
    @BindView(R.id.iv_loaction)
    ImageView ivLoaction;
    AMap mAMap;
    Unbinder unbinder;
    /**
     * True while the next location fix should recenter the camera. It starts true, is cleared
     * after one move and is set again by the locate button.
     */
    boolean isMoveMap = true;
    MapOverlay mMapOverlay;
    @BindView(R.id.iv_persion)
    ImageView ivPersion;
    @BindView(R.id.tv_city_location)
    TextView tvCityLocation;
    /**
     * Decides whether onResume fetches the home tip. setIsShowTip sets it and hides the tip view
     * at once.
     */
    boolean isShowTip = true;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.iv_use_car)
    ImageView ivUseCar;
    public DisssmissInterFace mDisssmissInterFace;
    @BindView(R.id.iv_net_remind)
    ImageView ivNetRemind;//网络延迟标志
    @BindView(R.id.fl_layout)
    FrameLayout flLayout; //子界面容器
    /**
     * Static, so one flag is shared by every instance of every subclass. A logged-in user's
     * message click clears it.
     */
    private static boolean isHaveNewMsg;
    /**
     * 用户的提醒
     */
    UserHomeTipBean userHomeTipBean;
    /**
     * Start-up configuration read in initData. Its now_use_car_icon sets the use-car button image,
     * and its user_face_way chooses the face SDK in compareImage, startAliveDetect and the upload.
     */
    private ResponseStartApp startApp;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.iv_fresh)
    ImageView ivFresh;

    private static final int REQUEST_ALIVE_DETECT = 0x001;

    /**
     * Keeps the given list by reference and calls setNetWorkData at once, so the subclass can
     * redraw with the new points.
     */
    public void setmClusterItems(ArrayList<ClusterItem> mClusterItems) {
        this.mClusterItems = mClusterItems;
        setNetWorkData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The base layout is inflated without a parent, and the subclass view is added to its
        // fl_layout container below.
        View view = inflater.inflate(R.layout.fragment_main_base, null);
        // The child view is inserted before ButterKnife.bind, so binding sees the whole tree. A
        // null child leaves the container empty.
        View view1 = getViewChild(inflater, container, savedInstanceState);
        if (view1 != null) {
            FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.fl_layout);
            frameLayout.addView(view1);
        }
        unbinder = ButterKnife.bind(this, view);
        // The map view must get onCreate with the saved state before initData calls getMap, and
        // initData may run just below.
        mapView.onCreate(savedInstanceState);
        // With lazy loading on, initData runs here only if the fragment is already visible.
        // Otherwise it runs on every view creation.
        if (isSuppertLazyLoad) {
            if (isVisible) {
                initData();
            }
        } else {
            initData();
        }
        // Shared error callback that only dismisses the progress dialog. It is for requests that
        // need no other error handling.
        mDisssmissInterFace = new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        };
        return view;
    }

    /**
     * Returns the subclass view placed over the map inside fl_layout. It may return null.
     */
    abstract View getViewChild(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    /*
     * 将 assets 中的地图样式文件复制到应用目录并启用自定义地图样式
     * */
    private void setMapCustomStyleFile(Context context) {
        String styleName = "style.data";
        FileOutputStream outputStream = null;
        InputStream inputStream = null;
        String filePath = null;
        try {
            inputStream = context.getAssets().open(styleName);
            // available() sizes the buffer and a single read fills it, so the whole asset is held
            // in memory before it is written.
            byte[] b = new byte[inputStream.available()];
            inputStream.read(b);

            filePath = context.getFilesDir().getAbsolutePath();
            File file = new File(filePath + "/" + styleName);
            // Any earlier copy is deleted and the file recreated, so it holds only the bytes just
            // read from the asset.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            outputStream = new FileOutputStream(file);
            outputStream.write(b);
        } catch (IOException e) {

            // Read or write errors are only printed, and the method goes on to set the style path.
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The path and the enable flag are applied after the copy attempt, whether it succeeded or
        // not.
        mAMap.setCustomMapStylePath(filePath + "/" + styleName);
        mAMap.setMapCustomEnable(true);
    }


    @Override
    public void initData() {
        // getMap is called only the first time. Later initData calls reuse the same AMap, although
        // the overlay is rebuilt on each call.
        if (mAMap == null) {
            mAMap = mapView.getMap(); //初始化地图
        }
        // 初始化配置信息
        startApp = MyAppcation.getMyAppcation().getmResponseStartApp();
        setMapCustomStyleFile(getActivity()); //设置地图格式
        // The overlay is bound to this map and reports point taps back to this fragment, for
        // example through onClickGo.
        mMapOverlay = new MapOverlay(mAMap); //定义map(点、聚合算法、屏幕点与经纬度转换)
        mMapOverlay.setOnClusterClickListener(this); //设置地图上的点的点击监听
        // Order matters. The location layer is set up first, then the subclass loads points
        // through setNetWorkData, then init runs. By then mMapOverlay and startApp are already set
        // for subclass code.
        startLocation();
        setNetWorkData();
        init();
        // One listener switches on the view id and serves each view registered with it below.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_tip:
                        // The tip type comes from the server. Types without a case here, such as
                        // 8, do nothing. Example: type 2 calls getMoney(2), which opens
                        // LongShortRentPayActivity.
                        switch (userHomeTipBean.getType()) {
                            case 5: //违章
                                Intent intent = new Intent(getActivity(), CarViolationAvtivity.class);
                                startActivity(intent);
                                break;
                            case 1: //待支付
                                // Types 1 to 3 pass the same number to getMoney, whose switch
                                // picks the payment screen and its extras.
                                getMoney(1);
                                break;
                            case 2: //待支付
                                getMoney(2);
                                break;
                            case 3: //待支付
                                getMoney(3);
                                break;
                            case 4: //需要认证
                                // The verification status is fetched first, and the reply decides
                                // which screen opens.
                                startIntentToActivity();
                                break;
                            case 6: //跳转活动详情
                                Intent intentActivity = new Intent(MyAppcation.getMyAppcation(), ActivityListDetailsActivity.class);
                                intentActivity.putExtra("id", userHomeTipBean.getActivity_id());
                                startActivity(intentActivity);
                                break;
                            case 7:  //跳转h5
                                Intent intentUrl = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
                                RequestHomeTipUrl requestHomeTipUrl = new RequestHomeTipUrl();
                                intentUrl.putExtra("title", userHomeTipBean.getTitle());
                                // The tip's h5_url gets "?" plus the string BeanTools.getStr1
                                // builds from a new RequestHomeTipUrl. The tip title goes in as
                                // the page title.
                                intentUrl.putExtra("url", userHomeTipBean.getH5_url() + "?" + BeanTools.getStr1(requestHomeTipUrl));
                                startActivity(intentUrl);
                                break;

                            case 9: //人脸识别
                                // The face check starts only after the camera and storage
                                // permissions are granted.
                                requestCallPhonePermission();

                                break;
                        }
                        break;
                    case R.id.iv_msg: //消息的功能
                        // With no logged-in user the tap opens the login screen. Otherwise it only
                        // clears the static new-message flag.
                        if (MyAppcation.getMyAppcation().getUserBean() == null) {
                            Intent intent1 = new Intent(MyAppcation.getMyAppcation(), LoginActivity.class);
                            startActivity(intent1);
                        } else {
                            isHaveNewMsg = false;
                        }
                        break;
                    case R.id.iv_loaction:
                        MobclickAgent.onEvent(getActivity(), "location");
                        // Setting isMoveMap before startLocation makes the next fix recenter the
                        // camera at zoom 17.
                        isMoveMap = true;
                        startLocation();
                        break;
                    case R.id.iv_persion: //头像
                        Intent intent1 = new Intent(getActivity(), CustomerCenterActivity.class);
                        startActivity(intent1);
                        break;
                    case R.id.tv_city_location: //城市选择
                        Intent intentCity = new Intent(MyAppcation.getMyAppcation(), CityLocationActivity.class);
                        startActivity(intentCity);
                        break;
                }
            }
        };
        ivLoaction.setOnClickListener(onClickListener);
        ivPersion.setOnClickListener(onClickListener);
        tvTip.setOnClickListener(onClickListener);
        tvCityLocation.setOnClickListener(onClickListener);
        // The custom icon loads only when one is configured. The bundled image is both placeholder
        // and error image, and DiskCacheStrategy.ALL caches both the source and the transformed
        // image.
        if (!TextUtils.isEmpty(startApp.now_use_car_icon)) {
            Glide.with(this).load(startApp.now_use_car_icon).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.mipmap.toolbar_btn_go_90).placeholder(R.mipmap.toolbar_btn_go_90).into(ivUseCar);
        }
    }

    /**
     * Subclass hook run last in initData, after the map, overlay, location layer and point loading
     * have been set up.
     */
    abstract void init();

    /**
     * Subclass hook to load or draw the points. It is called from initData and again on each
     * setmClusterItems.
     */
    abstract void setNetWorkData();

    /**
     * Styles and turns on the map's own location layer and registers this fragment for fix
     * callbacks. It does nothing while mAMap is still null, and calling it again reapplies the
     * same settings.
     */
    public void startLocation() {
        if (mAMap != null) {
            MyLocationStyle myLocationStyle;
            myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.map_icon_myposition_20x30));
            // In Android's ARGB color ints, 0xffffff has an alpha of zero, so the accuracy
            // circle's stroke and fill are drawn transparent.
            myLocationStyle.strokeColor(0xffffff);
            myLocationStyle.radiusFillColor(0xffffff);// 设置圆形的填充颜色
            // 60 * 1000 ms, so the layer locates once per minute.
            myLocationStyle.interval(60 * 1000);
            myLocationStyle.myLocationType(5);//设置定位模式
            mAMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
            UiSettings mUiSettings = mAMap.getUiSettings();
            mUiSettings.setMyLocationButtonEnabled(false); //设置默认定位按钮是否显示，非必需设置。
            mUiSettings.setMyLocationButtonEnabled(false);
            // 是否可显示倾斜手势。如果设为false，激活地图的倾斜手势时，地图不可以进入变形模式。而是退出地图的变形模式，转入到2D地图的模式。
            mUiSettings.setTiltGesturesEnabled(false);
            mUiSettings.setRotateGesturesEnabled(false);
            // 控制缩放的控件是否显示。
            mUiSettings.setZoomControlsEnabled(false);
            // Turning the layer on starts locating. Fixes reach onMyLocationChange through the
            // listener set on the next line.
            mAMap.setMyLocationEnabled(true);// 设置为 true 表示显示定位层并可触发定位，默认是 false
            mAMap.setOnMyLocationChangeListener(this);
        }

    }

    /**
     * Fragment 显示时调用
     */
    public void onShow() {

    }

    /**
     * Empty hook for subclasses, called from onHiddenChanged when the fragment is hidden. onShow
     * above is its counterpart when shown.
     */
    public void onHide() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            MyAppcation.getMyAppcation().reMoveRequest(this);
            onHide();
        } else {
            onShow();
        }
    }

    @Override
    public void onClickGo(ClusterItem cluster) {
        LatLng latLng = cluster.getLatLng();
        if (MyAppcation.getMyAppcation().getMyLocation() != null) {
            LatLng start = MyAppcation.getMyAppcation().getMyLocation();
            LatLng end = latLng;
            AndroidTool.startNaviActivity(getActivity(), start, end);
        } else {
            Tools.showMessage("未获取到您的位置信息");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        if (isShowTip) {
            getUserHomeTip();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mapView.onDestroy();
        MyAppcation.getMyAppcation().reMoveRequest(this);
        unbinder.unbind();
    }


    /**
     * 定位回调
     */
    @Override
    public void onMyLocationChange(Location location) {
        // A latitude of exactly 0 is treated as no fix, so the whole callback is skipped,
        // including the saved preferences.
        if (location.getLatitude() != 0) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            // The camera jumps only while isMoveMap is set, which is true for the first fix after
            // creation and after each locate tap.
            if (isMoveMap) {
                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
                isMoveMap = false;
            }
            // Only the fix that finds no stored location runs showLocationAndMarker. Later fixes
            // just overwrite the stored location.
            if (MyAppcation.getMyAppcation().getLocation() == null) {
                MyAppcation.getMyAppcation().setLocation(location);
                showLocationAndMarker();
            } else {
                MyAppcation.getMyAppcation().setLocation(location);
            }
            // Coordinates are saved as strings under the "latitude" and "longitude" keys.
            Helper_SharedPreferences.setStrSp("latitude", String.valueOf(location.getLatitude()));
            Helper_SharedPreferences.setStrSp("longitude", String.valueOf(location.getLongitude()));
        }

    }

    /**
     * 第一次进入移动到的地点
     */
    private void showLocationAndMarker() {
        // Frames the user's location together with the nearest point. A null or empty list leaves
        // the camera where it is.
        if (mClusterItems != null) {
            if (mClusterItems.size() != 0) {
                LatLngBounds.Builder b = new LatLngBounds.Builder();
                int size = mClusterItems.size();
                int i1 = 0;
                // Linear scan for the smallest straight-line distance, starting from item 0.
                // Because the test is >=, a tie moves to the later index. Example: distances of
                // 300, 120 and 120 m pick index 2.
                float Distance = AMapUtils.calculateLineDistance(MyAppcation.getMyAppcation().getMyLocation(), mClusterItems.get(0).getLatLng());
                for (int i = 0; i < size; i++) {
                    if (Distance >= AMapUtils.calculateLineDistance(MyAppcation.getMyAppcation().getMyLocation(), mClusterItems.get(i).getLatLng())) {
                        i1 = i;
                        Distance = AMapUtils.calculateLineDistance(MyAppcation.getMyAppcation().getMyLocation(), mClusterItems.get(i).getLatLng());
                    }
                }
                b.include(mClusterItems.get(i1).getLatLng());
                b.include(MyAppcation.getMyAppcation().getMyLocation());
                LatLngBounds bounds = b.build();
                // The camera fits the two-point bounds with 200 px of padding on each side.
                mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(
                        bounds, 200));
            }
        }

    }

    /**
     * 用以更新地图上的点
     */
    public void setSearchPoint(ResponseSearchHistory t) {
        // Adds one point to the overlay, then centers on it at zoom 13.
        mMapOverlay.addSingleClusterItem(t);
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(t.getLatLng(), 13));
    }
    /**
     * Centers at zoom 13 first, then passes the item to setMarkerInfo with true. Unlike
     * setSearchPoint, it adds no cluster item.
     */
    public void setSearchNet( ResponseSearchHistory t){
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(t.getLatLng(), 13));
        mMapOverlay.setMarkerInfo(t,true);
    }

    /**
     * 获取用户的提醒
     */
    private void getUserHomeTip() {
        // Runs only for a logged-in user. With no user the tip view keeps whatever state it had.
        if (MyAppcation.getMyAppcation().getUserBean() != null) {
            RequestGetUserHomeTip requestGetUserHomeTip = new RequestGetUserHomeTip();
            MyAppcation.getMyAppcation().getPostData(getActivity(), requestGetUserHomeTip, new GetDataInterFace<String>() {
                @Override
                public void onResponse(String response) {
                    // A reply starting with "[" is a JSON array and is treated as no tip, so the
                    // view is hidden.
                    if (!response.startsWith("[")) {

                        userHomeTipBean = JSONObject.parseObject(response, UserHomeTipBean.class);
                        if (userHomeTipBean != null) {
                            // An empty tips text hides the view. Otherwise the text is shown.
                            if (!TextUtils.isEmpty(userHomeTipBean.getTips())) {
                                tvTip.setVisibility(View.VISIBLE);
                                tvTip.setText(userHomeTipBean.getTips());
                            } else {
                                tvTip.setVisibility(View.GONE);
                            }
                            if (userHomeTipBean.getFrozen_tips() != null) {
                                // The frozen-deposit reminder shows at most once per
                                // TimeTool.stampToDate value of the current time.
                                // showShortTimeDeposit stores true under that same key after
                                // showing it.
                                String time = TimeTool.stampToDate(System.currentTimeMillis());
                                boolean Isshow = Helper_SharedPreferences.getBoolSp(time);
                                if (!Isshow&&!TextUtils.isEmpty(userHomeTipBean.getFrozen_tips().getTips())) {
                                    showShortTimeDeposit("免押金到期提醒", userHomeTipBean.getFrozen_tips().getTips());
                                }
                            }
                        } else {
                            tvTip.setVisibility(View.GONE);
                        }
                    } else {
                        tvTip.setVisibility(View.GONE);
                    }
                }
            }, new DisssmissInterFace() {
                @Override
                public void putError(VolleyError error) {

                }

            });
        }
    }

    /**
     * 根据认证资料状态跳转到对应界面
     */
    private void startIntentToActivity() {
        //请求认证资料状态
        RequestGetUserInformationStatus requestBean = new RequestGetUserInformationStatus();
        // The progress dialog is dismissed in both the reply and the error callback.
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                UserInformationStatusBean bean = JSON.parseObject(response, UserInformationStatusBean.class);

                // Status -1 and 0 both open AuthorizeStartActivity with the bean. 1 marks the
                // cached user with check_data_status 1, saves it and opens the complete screen. 2
                // opens the verify screen. Any other value opens nothing.
                switch (bean.user_information_status) {
                    case -1:
                        Intent intent1 = new Intent(MyAppcation.getMyAppcation(), AuthorizeStartActivity.class);
                        intent1.putExtra("bean", bean);
                        startActivity(intent1);
                        break;
                    case 0:
                        Intent intent2 = new Intent(MyAppcation.getMyAppcation(), AuthorizeStartActivity.class);
                        intent2.putExtra("bean", bean);
                        startActivity(intent2);
                        break;
                    case 1:
                        ResponseUserBean responseUserBean = MyAppcation.getMyAppcation().getUserBean();
                        responseUserBean.check_data_status = 1;
                        MyAppcation.getMyAppcation().saveUserBean(responseUserBean);
                        Intent intent3 = new Intent(MyAppcation.getMyAppcation(), AuthorizeCompleteActivity.class);
                        intent3.putExtra("statusBean", bean);
                        startActivity(intent3);
                        break;
                    case 2:
                        //审核中
                        Intent intent4 = new Intent(MyAppcation.getMyAppcation(), AuthorizeVerifyActivity.class);
                        startActivity(intent4);
                        break;
                }
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }

    /**
     * 获取用户余额后进入对应的支付界面
     */
    private void getMoney(final int type) {
        // Fetches the user's balance, then the tip type chooses the payment screen. The amount and
        // order id come from userHomeTipBean, and the parsed balance bean is passed along.
        RequestGetUserMoneyInfo requestBean = new RequestGetUserMoneyInfo();
        promptDialog.show();
        GetDataInterFace getDataInterFace = new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                final ResponseUserMoney mUserMoneyBean = JSON.parseObject(response, ResponseUserMoney.class);
                switch (type) {
                    case 1:
                        // Type 1 sets WXPayEntryActivity.currentStatus to 3 before opening
                        // PileOrderPayActivity with "type" 2. Type 3 opens the same screen with
                        // "type" 1 and leaves currentStatus unchanged.
                        WXPayEntryActivity.currentStatus = 3;
                        Intent intent = new Intent(getActivity(), PileOrderPayActivity.class);
                        intent.putExtra("payMoney", "" + userHomeTipBean.getMoney());
                        intent.putExtra("orderId", userHomeTipBean.getOrder_id());
                        intent.putExtra("type", 2);
                        intent.putExtra("mUserMoneyBean", mUserMoneyBean);
                        startActivity(intent);
                        break;
                    case 2:
                        Intent intent1 = new Intent(getActivity(), LongShortRentPayActivity.class);
                        intent1.putExtra("money", "" + userHomeTipBean.getMoney());
                        // The balance is formatted by StringTools.getPriceFormat for the
                        // "totalMoney" extra.
                        intent1.putExtra("totalMoney", StringTools.getPriceFormat(mUserMoneyBean.user_money));
                        intent1.putExtra("orderId", userHomeTipBean.getOrder_id());
                        // Pay type 17 adds whereFrom "overTime" and 18 adds "pileOrderPay". Other
                        // pay types add no whereFrom, but payType itself is always passed.
                        if (userHomeTipBean.getPay_type() == 17) {
                            intent1.putExtra("whereFrom", "overTime");
                        } else if (userHomeTipBean.getPay_type() == 18) {
                            intent1.putExtra("whereFrom", "pileOrderPay");
                        }
                        intent1.putExtra("payType", userHomeTipBean.getPay_type());
                        intent1.putExtra("bean", mUserMoneyBean);
                        intent1.putExtra("longShortType", userHomeTipBean.getLong_short_type());
                        startActivity(intent1);

                        break;
                    case 3:
                        Intent intent3 = new Intent(getActivity(), PileOrderPayActivity.class);
                        intent3.putExtra("payMoney", "" + userHomeTipBean.getMoney());
                        intent3.putExtra("orderId", userHomeTipBean.getOrder_id());
                        intent3.putExtra("type", 1);
                        intent3.putExtra("mUserMoneyBean", mUserMoneyBean);
                        startActivity(intent3);
                        break;
                    default:
                        break;
                }
            }
        };
        MyAppcation.getMyAppcation().getPostData(this, requestBean, getDataInterFace, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }

    /*用于设置是否显示Tip*/
    public void setIsShowTip(boolean showTip) {
        // When false, onResume stops fetching the tip. The view is hidden for either value and
        // reappears only after a later fetch while enabled.
        isShowTip = showTip;
        tvTip.setVisibility(View.GONE);
    }

    private void showShortTimeDeposit(String title, String ketServer) {

        // The dialog's right button opens ShortTimeCarFrozenMoneyActivity with isShow false.
        ChargeReturnCarDialog4 mChargeReturnCarDialog = new ChargeReturnCarDialog4(getActivity(), title, ketServer, new ChargeReturnCarDialog4.Onclick() {
            @Override
            public void rightOnclick() {
                Intent intent = new Intent(MyAppcation.getMyAppcation(),
                        ShortTimeCarFrozenMoneyActivity.class);
                intent.putExtra("isShow", false);
                startActivity(intent);
            }
        });
        mChargeReturnCarDialog.show();
        // The current time's stampToDate key is marked true after showing, so getUserHomeTip skips
        // the reminder while that key stays the same.
        String time = TimeTool.stampToDate(System.currentTimeMillis());
        Helper_SharedPreferences.setBoolSp(time, true);
    }


    /**
     * Compares the image at mAlivePath with the tip's user name and identity number, then reports
     * through postFaceResult. user_face_way 1 uses the liveness SDK on a pool thread; any other
     * value uses the CDP image comparison.
     */
    public void compareImage(final String mAlivePath) {
        if (startApp.user_face_way == 1) {
            ThreadPoolFactory.getInstance().execute(new Runnable () {
                @Override
                public void run() {
                    try {
                        // 1.check status
                        final boolean hasAuth = HFLivenessSDK.getInstance().hasSDKAuth(getActivity());
                        if (hasAuth) {
                            // 2.get req data
                            String orderId = String.valueOf((int) (Math.random() * 1000000000));
                            String reqData = DataFormatHelper.formatIdentityAuthDataNew(getActivity().getBaseContext(), orderId, userHomeTipBean.getUser_name(), userHomeTipBean.getUser_identity_number(), false);
                            // 3.get sign
                            String sign = RSAHelper.getSign(reqData);

                            HFLivenessSDK.getInstance().identityAuthNew(
                                    getActivity().getBaseContext(),
                                    mAlivePath,
                                    sign, new LivenessResultListener() {

                                        @Override
                                        public void onFinish(final String errorCode, final String errorMsg, final Bundle data) {
                                            String photo = data.getString("photo");
                                            // The result is handled on the UI thread because it
                                            // shows toasts and starts requests.
                                            getActivity().runOnUiThread(new Runnable () {
                                                @Override
                                                public void run() {
                                                    // "200" means a score came back. It counts as
                                                    // success when score >= level1 from the same reply.
                                                    // Example: score 0.82 and level1 0.75 posts
                                                    // check_type 1 with the base64 image; 0.70 posts 0
                                                    // with no image. The levels are posted either way.
                                                    if (errorCode.equals("200")) {
                                                        Bitmap imgBitmap = BitmapFactory.decodeFile(mAlivePath);
                                                        String imageStr = ImageTool.bitmap2StrByBase64(imgBitmap);
                                                        String json = data.getString("res_data");
                                                        JSONObject object = JSON.parseObject(json);
                                                        Double compareScore = object.getDouble("score");

                                                        Double level1 =object.getDouble("level1");
                                                        Double level2 = object.getDouble("level2");
                                                        if (compareScore >= level1) {
                                                            Tools.showMessage("识别成功");
                                                            postFaceResult( String.valueOf(compareScore), 1, imageStr, errorCode,String.valueOf(level1),String.valueOf(level2));
                                                        } else {
                                                            Tools.showMessage("人证对比不一致");
                                                            postFaceResult(String.valueOf(compareScore), 0, "",  errorCode,String.valueOf(level1),String.valueOf(level2));

                                                        }
                                                    } else if (errorCode.equals("413")) {
                                                        // "413" is reported as a mismatch, and any other
                                                        // code as a failure. Both post only the code, with
                                                        // empty score and levels.
                                                        Tools.showMessage("人证对比不一致");
                                                        postFaceResult("", 0, "", errorCode,"","");
                                                    } else {
                                                        Tools.showMessage("识别失败");
                                                        postFaceResult("", 0, "",  errorCode,"","");
                                                    }

                                                }
                                            });
                                        }


                                    });
                        } else {
                            getActivity().runOnUiThread(new Runnable () {
                                @Override
                                public void run() {
                                }
                            });
                        }
                    } catch (Exception e) {
                        // Any exception on the worker thread shows the failure toast on the UI
                        // thread, and nothing is posted.
                        e.printStackTrace();
                        getActivity().runOnUiThread(new Runnable () {
                            @Override
                            public void run() {
                                Tools.showMessage("识别失败");
                            }
                        });
                    }

                }
            });

        } else {
            // The CDP branch takes its image from IntentUtils.getBimmapFromPath rather than
            // mAlivePath, and passes 2 as given.
            final Bitmap imageBmp = IntentUtils.getBimmapFromPath();
            CDPDataApi.getInstance().callImageCompareGroupApi(
                    userHomeTipBean.getUser_name(),
                    userHomeTipBean.getUser_identity_number(),
                    imageBmp, 2, new CallBackListener() {
                        @Override
                        public void onSuccess(String s) {
                            CdpBean cdpBean = JSON.parseObject(s, CdpBean.class);
                            // Code 1000 with a score strictly above 0.8 succeeds and sends the
                            // image. Example: 0.81 posts check_type 1, while 0.80 posts 0. Any
                            // other code shows the server message and posts only the code.
                            if (cdpBean.getCode() == 1000) {
                                if (cdpBean.getData().getScore() > 0.8) {
                                    String imageStr = ImageTool.bitmap2StrByBase64(imageBmp);
                                    Tools.showMessage("识别成功");
                                    postFaceResult(String.valueOf(cdpBean.getData().getScore()), 1, imageStr,String.valueOf(cdpBean.getCode()), "", "");
                                } else {
                                    Tools.showMessage("识别失败");
                                    postFaceResult(String.valueOf(cdpBean.getData().getScore()), 0, "", String.valueOf(cdpBean.getCode()), "", "");
                                }
                            } else {
                                Tools.showMessage(cdpBean.getMessage());
                                postFaceResult("", 0, "", String.valueOf(cdpBean.getCode()), "", "");
                            }
                        }

                        @Override
                        public void onFailure(String msg) {
                            // A transport failure only shows the message, and no result is posted.
                            Tools.showMessage(msg);
                        }
                    });
        }
    }

    /*
    * 开始活体检测
    * */
    private void startAliveDetect() {
        // With user_face_way 1, the sign is built only when the SDK is not yet authorized. When it
        // is authorized, the sign stays null and alive is called with null. Auth failures toast on
        // the UI thread, and the success callback does nothing. Other ways start the CDP
        // interactive activity.
        if (startApp.user_face_way == 1) {
            ThreadPoolFactory.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    String sign = null;
                    try {
                        //1.check status
                        boolean hasAuth = HFLivenessSDK.getInstance().hasSDKAuth(getActivity());
                        if (!hasAuth) {
                            //2. get authReqData
                            String reqData = DataFormatHelper.formatAuthRequestData(getActivity().getBaseContext(), Config.getAppKey(), Config.getAppSecret(), Config.getMerchantNo());
                            //3.get sign
                            sign = RSAHelper.getSign(reqData);
                        }
                        HFLivenessSDK.getInstance().alive(
                                getActivity(),
                                sign, 1, new LivenessAuthListener() {

                                    @Override
                                    public void onAuthSuccess() {

                                    }

                                    @Override
                                    public void onAuthFailed(String errorCode, final String errorMsg) {
                                        getActivity().runOnUiThread(new Runnable () {
                                            @Override
                                            public void run() {
                                                CustomToast.showToast(getActivity(), errorMsg, Toast.LENGTH_SHORT);
                                            }
                                        });
                                    }
                                });
                    } catch (final Exception e) {
                        e.printStackTrace();
                        getActivity().runOnUiThread(new Runnable () {
                            @Override
                            public void run() {
                                CustomToast.showToast(getActivity().getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT, Color.parseColor("#23262a"), Color.parseColor("#ffffff"));
                            }
                        });
                    }

                }
            });

        } else {
            CDPDataApi.getInstance().startInteractiveActivity(getActivity(), MyAppcation.getMyAppcation());

        }


    }
    /**
     * Builds the face upload from the score, check type, result code and levels, the device model
     * and system version, and the face way, with identity fields from userHomeTipBean.
     */
    private void postFaceResult(final String score, final  int check_type, final String imgStr,
                                String code,String level1,String level2) {
        RequestUploadUserFace requestUploadUserFace = new RequestUploadUserFace();
        requestUploadUserFace.face_degree = score;
        requestUploadUserFace.identity = userHomeTipBean.getUser_identity_number();
        requestUploadUserFace.identity_name = userHomeTipBean.getUser_name();
        requestUploadUserFace.check_type = check_type;
        requestUploadUserFace.code = code;
        requestUploadUserFace.level2 = level2;
        requestUploadUserFace.level1 = level1;
        requestUploadUserFace.phone_model= Tools.getMODEL();
        requestUploadUserFace.phone_system_version = Tools.getSYSTEM_MODEL();
        requestUploadUserFace.user_face_way =startApp.user_face_way;
        // The image goes with the upload only for check_type 1, prefixed with
        // "suffix:jpg;base64;".
        if (check_type == 1) {
            requestUploadUserFace.face_recognition_img ="suffix:jpg;base64;" +imgStr ;
        }
        MyAppcation.getMyAppcation().getPostData(getActivity(), requestUploadUserFace, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                // After a successful check the tip is refetched, so the home tip reflects the new
                // state. Errors are ignored.
                if (check_type == 1) {
                    getUserHomeTip();
                }
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {

            }
        });
    }
    /**
     * Asks for the camera and both storage permissions. Only agree starts the live detection; this
     * code does nothing on denial.
     */
    private void requestCallPhonePermission() {
        AndroidTool.callPermissions(getActivity(), new AndroidTool.PermissionsCallBack() {
            @Override
            public void agree() {
                startAliveDetect();
            }
        }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

}
