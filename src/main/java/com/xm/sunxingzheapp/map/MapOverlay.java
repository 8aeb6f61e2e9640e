/*
 * Draws and manages the point markers on an AMap and reacts to the map's events. The class
 * registers itself as the map's camera, marker-click, map-click, info-window and walk-route
 * listener, so most of its work runs in callbacks. setMarkerListall loads a point list, and
 * onCameraChangeFinish redraws it. For flags 0 and 4 at zoom AREA or below, points are grouped by
 * city or area into ShortTimeImageView markers; otherwise the points on screen are clustered into
 * MyGaodeImageView markers that reuse earlier Marker objects by key. Choosing a car starts an
 * asynchronous walk route from the app's location, which is drawn and framed in
 * onWalkRouteSearched.
 */
package com.xm.sunxingzheapp.map;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.exception.MyException;
import com.xm.sunxingzheapp.response.bean.ResponseAllNetworkCoords;
import com.xm.sunxingzheapp.response.bean.ResponseSearchHistory;
import com.xm.sunxingzheapp.test.ScrollingTextView;
import com.xm.sunxingzheapp.tools.ImageTool;
import com.xm.sunxingzheapp.tools.Log;
import com.xm.sunxingzheapp.tools.ScreenUtils;
import com.xm.sunxingzheapp.tools.StringTools;
import com.xm.sunxingzheapp.tools.Tools;

import java.util.ArrayList;
import java.util.List;

public class MapOverlay implements
		AMap.OnCameraChangeListener, AMap.OnMarkerClickListener, AMap.OnMapClickListener, AMap.InfoWindowAdapter  , RouteSearch.OnRouteSearchListener{
	private static final String TAG = MapOverlay.class.getSimpleName();
	/**
	 * When true, the next resetMarks call selects tempPoint's marker and then clears this flag;
	 * setMarkerInfo sets both fields.
	 */
	private boolean tempState = false;
	private ResponseSearchHistory tempPoint;
	private AMap aMap;
	/**
	 * Every point passed to setMarkerListall; both the grouped and the clustered rendering read
	 * from it.
	 */
	private ArrayList<ClusterItem> markerListall;
	/**
	 * Cluster markers now on the map, kept so that resetMarks can hand their Marker objects to
	 * matching clusters on the next pass.
	 */
	private ArrayList<MyGaodeImageView> clustersMarker ;
    /**
     * Group markers shown in grouped mode; the normal mode removes them all before it clusters.
     */
    private ArrayList<ShortTimeImageView> shortTimeImageViews;
    /**
     * Return-range polygons for flag 0, rebuilt only through setMarkerListall, not on camera
     * moves.
     */
    private ArrayList<Polygon> mPolygons;

	private ClusterClickListener mClusterClickListener;
	/**
	 * Zoom thresholds: at or below AREA (10), flags 0 and 4 use grouped mode; below CITY (7)
	 * points are grouped by city, and from 7 to 10 inclusive by area.
	 */
	public static final float AREA = 10f;
	public static final float CITY = 7f;

	public void setOnClusterClickListener(ClusterClickListener clusterClickListener) {
		mClusterClickListener = clusterClickListener;
	}

	/**
	 * Registering this object replaces any listeners already set on the map. The three car markers
	 * share one options object at 0,0 and stay hidden until setMyCar moves one of them.
	 */
	public MapOverlay(AMap aMap) {
		this.aMap = aMap;
		flag = 0;
		markerListall = new ArrayList<ClusterItem>();
		clustersMarker = new ArrayList<MyGaodeImageView>();
        shortTimeImageViews = new ArrayList<ShortTimeImageView>();
        mPolygons = new ArrayList<Polygon>();
		aMap.setOnCameraChangeListener(this);
		aMap.setOnMarkerClickListener(this);
		aMap.setOnMapClickListener(this);
		aMap.setInfoWindowAdapter(this);
		routeSearch =  new RouteSearch(MyAppcation.getMyAppcation());
		routeSearch.setRouteSearchListener(this);
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.anchor(0.5F, 0.5F).icon(BitmapDescriptorFactory.fromResource(R.mipmap.com_img_findercar)).position(new LatLng(0,0));
         shortRentCar = aMap.addMarker(markerOption);
         longRentCar = aMap.addMarker(markerOption);
         bigCustomCar = aMap.addMarker(markerOption);
         shortRentCar.setVisible(false);
		longRentCar.setVisible(false);
		bigCustomCar.setVisible(false);
	}
	private RouteSearch routeSearch;
	private WalkRouteOverlay walkRouteOverlay;
	private int flag;//0 短租 1 长租（车务） 2商务 3定制.4全网可用

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * Replaces the point set and redraws at the current zoom. Unlike the camera path, it removes
     * all clusters first, so no Marker is reused, and it resets lastLevel so grouped mode always
     * rebuilds its groups.
     */
    public void setMarkerListall(List<ClusterItem> list,int flag1) {
        lastLevel = 0;//重置上次等级
        for (MyGaodeImageView mc:clustersMarker){
            mc.reMoveMarker();
        }
        clustersMarker.clear();
        markerListall.clear();
        setFlag(flag1);
        if(list!=null) {
            markerListall.addAll(list);
        }
        float leveltemp = aMap.getCameraPosition().zoom;
        // Example: flag 4 at zoom 9 goes to grouped mode, while flag 1 at any zoom, or flag 0 at
        // zoom 11, takes the normal branch.
        boolean area  = (flag==0&&leveltemp<=AREA);
        boolean areaNet  = (flag==4&&leveltemp<=AREA);
        if(area||areaNet){
            overlayShortTimeImageViews(leveltemp);
        }else{//普通模式
            for (ShortTimeImageView st:shortTimeImageViews){
                st.getMarker().remove();
            }
            shortTimeImageViews.clear();
            int distance = 0;
            // The clustering radius is 40dp, except at the map's maximum zoom, where 0 is passed
            // on.
            if (aMap.getMaxZoomLevel() != leveltemp) {
                distance = Tools.dp2px(40);
            }
            ArrayList<MyGaodeImageView> newClustersMarker = null;
            if(flag==0||flag==4){
                distance = 0;//短租和全网可用时不聚合
            }
            newClustersMarker = getClusterItemListInView(distance);
            resetMarks(newClustersMarker);
            // Building polygons casts every item to ResponseAllNetworkCoords.Point, so a failure
            // is caught here and shown to the user as a message instead of being thrown.
            try{
                setPolygonsVisable();
            }catch (Exception e){
                MyException.printStackTrace(e);
                Tools.showMessage("获取还车范围失败!");
            }
        }
    }

    private int lastLevel;//记录上次等级
    /**
     * Rebuilds groups only when the zoom enters a different band: lastLevel 1 means city groups
     * are shown, 2 area groups, and 0 none. Example: going from zoom 8 to 9 keeps lastLevel 2 and
     * does nothing, while dropping to 6 rebuilds by city. Every item must be a
     * ResponseAllNetworkCoords.Point.
     */
    private void overlayShortTimeImageViews(float leveltemp) {
        if ((leveltemp<CITY&&lastLevel!=1)||(leveltemp>=CITY&&leveltemp<=AREA&&lastLevel!=2)){
            for (ShortTimeImageView st:shortTimeImageViews){
                st.getMarker().remove();
            }
            shortTimeImageViews.clear();
            // Each point joins the first group with the same city_id (below CITY) or area_id, or
            // else starts a new group seeded with itself; the linear search costs groups times
            // points.
            for (ClusterItem bean : markerListall) {
                ResponseAllNetworkCoords.Point mPoint = (ResponseAllNetworkCoords.Point)bean;
                ShortTimeImageView tsi = null;
                for (ShortTimeImageView st:shortTimeImageViews){
                    if(leveltemp<CITY){
                        if(mPoint.city_id==st.getCityId()){
                            tsi = st;
                            st.getList().add(mPoint);
                            break;
                        }
                    }else{
                        if(mPoint.area_id==st.getAreaId()){
                            tsi = st;
                            st.getList().add(mPoint);
                            break;
                        }
                    }
                }
                if(tsi==null){
                    tsi = new ShortTimeImageView(leveltemp,aMap,mPoint);
                    shortTimeImageViews.add(tsi);
                }
            }
            // Markers are added only after grouping ends, when each group's list is complete.
            for (ShortTimeImageView st:shortTimeImageViews){
                st.setMarker();
            }
            if(leveltemp<CITY){
                lastLevel = 1;
            }else{
                lastLevel = 2;
            }
        }

    }

    /**
     * Keeps the points whose projected screen position lies inside the screen rectangle, edges
     * included. It then clusters them greedily in list order: a point joins the first cluster
     * whose bounds contain it, or else seeds a new MyGaodeImageView built from this projection and
     * distance. The result therefore depends on the order of markerListall.
     */
    private ArrayList<MyGaodeImageView> getClusterItemListInView(int distance){
		Projection projection = aMap.getProjection();
		int width = ScreenUtils.getScreenWidth(MyAppcation.getMyAppcation());
		int height = ScreenUtils.getScreenHeight(MyAppcation.getMyAppcation());
		ArrayList<ClusterItem> clusterItemListInView = new ArrayList<ClusterItem>();
		for(ClusterItem mp:markerListall){
			Point p = projection.toScreenLocation(mp.getLatLng());
			if(p.x>=0&&p.y>=0&&p.x<=width&&p.y<=height){
				clusterItemListInView.add(mp);
			}
		}

		ArrayList<MyGaodeImageView> newClustersMarker = new ArrayList<MyGaodeImageView>();
		for(ClusterItem mp:clusterItemListInView){
			boolean isIn = false;
			for(MyGaodeImageView cluster:newClustersMarker){
				if(cluster.getBounds().contains(mp.getLatLng())){
					cluster.addClusterItem(mp);
					isIn = true;
					break;
				}
			}
			if(!isIn){
				MyGaodeImageView markerCluster2 = new MyGaodeImageView(mp,distance,projection,aMap,flag);
				newClustersMarker.add(markerCluster2);
			}
		}
		return newClustersMarker;
	}
	private Marker selectMarker;//存储当前选中marker

	private void resetMarks(ArrayList<MyGaodeImageView> newClustersMarker) {

		/**比较上次，若有相同key则取上次Marker，否则创建新Marker
		 * 然后删除上次的Marker
		 */
		for(MyGaodeImageView mmc:newClustersMarker){
			mmc.setKeyAndOptions();//设置mmc的key,并创建option
			ClusterItem key = mmc.getKey();
			if(key!=null){
				// Keys are compared by reference, so a Marker is reused only when the same
				// ClusterItem object is the key; if several old clusters match, the last one wins.
				for(MyGaodeImageView lastMmc:clustersMarker){
					if(lastMmc.getKey()==key){
						mmc.setMarker(lastMmc.getMarker());
					}
				}
				if(mmc.getMarker()==null){
					mmc.addNewMarker();//增加一个新Marker
				}
			}else{
				mmc.addNewMarker();//增加一个新Marker
			}
		}
		// Old markers that no new cluster took over are removed from the map, while reused ones
		// stay in place.
		for(MyGaodeImageView cluster:clustersMarker){
			Marker marker = cluster.getMarker();
			boolean isIn = false;
			for(MyGaodeImageView x:newClustersMarker){
				if(x.getMarker()==marker){
					isIn = true;
				}
			}
			if(!isIn){
				marker.remove();
			}
		}
		clustersMarker.clear();
		clustersMarker.addAll(newClustersMarker);
		// A selection requested through setMarkerInfo is applied only now, after clustersMarker
		// holds the new clusters that setSelectMarker searches.
		if(tempState){
			setSelectMarker(tempPoint);
			tempState = false;
		}
	}

	/**
	 * Clears all earlier polygons. For flag 0 only, it then draws one outlined, translucent
	 * polygon for each point that has network_range vertices, so points without a range get none.
	 * Any other flag ends with no polygons on the map.
	 */
	private void setPolygonsVisable() {
		for(Polygon item:mPolygons){
			item.remove();
		}
		mPolygons.clear();
		if(flag==0){

			for(ClusterItem item:markerListall){
				ResponseAllNetworkCoords.Point bean = (ResponseAllNetworkCoords.Point) item;
				if(bean.network_range!=null&&bean.network_range.size()>0){
					PolygonOptions polgonOptions = new PolygonOptions();
					for(ResponseAllNetworkCoords.Point.NetworkRange tempBean:bean.network_range){
						polgonOptions.add(new LatLng(tempBean.latitude,tempBean.longitude));
					}
					polgonOptions.strokeColor(0xff2eaedd);
					polgonOptions.strokeWidth(3f);
					polgonOptions.fillColor(0x322eaedd);
					Polygon polygonamap = aMap.addPolygon(polgonOptions);
					mPolygons.add(polygonamap);
				}

			}
		}
	}

	/**
	 * Intermediate camera movement is ignored; redraws wait for onCameraChangeFinish.
	 */
	public void onCameraChange(CameraPosition arg0) {
	}

	public void onCameraChangeFinish(CameraPosition arg0) {
		startCahnge();
	}

	/**
	 * Makes the same mode choice as setMarkerListall but keeps the existing clusters, so
	 * resetMarks can reuse their markers, and keeps lastLevel in grouped mode, so groups rebuild
	 * only when the band changes. Resetting lastLevel to 0 after normal mode forces the next
	 * grouped pass to rebuild. Polygons are not touched here.
	 */
	private void startCahnge(){
		float leveltemp = aMap.getCameraPosition().zoom;

		boolean area  = (flag==0&&leveltemp<=AREA);
		boolean areaNet  = (flag==4&&leveltemp<=AREA);
		if(area||areaNet){
            for (MyGaodeImageView mc:clustersMarker){
                mc.reMoveMarker();
            }
            clustersMarker.clear();
			overlayShortTimeImageViews(leveltemp);
		}else{
            for (ShortTimeImageView st:shortTimeImageViews){
                st.getMarker().remove();
            }
            shortTimeImageViews.clear();
			//正常模式
			int distance = 0;
			if (aMap.getMaxZoomLevel() != leveltemp) {
				distance = Tools.dp2px(40);
			}
			ArrayList<MyGaodeImageView> newClustersMarker = null;
			if(flag==0||flag==4){
				distance = 0;//短租和全网可用时不聚合
			}
			newClustersMarker = getClusterItemListInView(distance);
			resetMarks(newClustersMarker);
            lastLevel = 0;
		}
	}


	/**
	 * Null hides all three car markers. Otherwise the marker for the current flag is moved and
	 * shown and the others are hidden; flag 2 hides all three, and any other flag leaves
	 * visibility as it is. Every non-null call also requests a walk route to the point.
	 */
	public void setMyCar(ClusterItem seekCarResponse){
		if(seekCarResponse==null){
			shortRentCar.setVisible(false);
			longRentCar.setVisible(false);
			bigCustomCar.setVisible(false);
		}else{
			LatLng mLatLng = seekCarResponse.getLatLng();
			switch (flag) {
				case 0://设置短租坐标
					shortRentCar.setPosition(mLatLng);
					shortRentCar.setVisible(true);
					longRentCar.setVisible(false);
					bigCustomCar.setVisible(false);
					break;
				case 1://设置长租坐标
					longRentCar.setPosition(mLatLng);
					shortRentCar.setVisible(false);
					longRentCar.setVisible(true);
					bigCustomCar.setVisible(false);
					break;
				case 2://设置商务坐标
					shortRentCar.setVisible(false);
					longRentCar.setVisible(false);
					bigCustomCar.setVisible(false);
					break;
				case 3://定制，设置大巴士坐标
					bigCustomCar.setPosition(mLatLng);
					shortRentCar.setVisible(false);
					longRentCar.setVisible(false);
					bigCustomCar.setVisible(true);
					break;
				default:
					break;
			}
			startWalkRouteQuery(mLatLng);
		}
	}

	/**
	 * Created on the first setMClustersCar call and reused afterwards.
	 */
	private ArrayList<Marker> carMarkers;
	/**
	 * Replaces the car markers with one gray marker per item, whose snippet holds its list index
	 * so onMarkerClick can map a tap back to it. Items at 0,0 still get a marker, hidden, which
	 * keeps marker indices equal to list indices. Item 0 is then highlighted, and the camera
	 * animates to fit the located items with 25dp padding.
	 */
	public void setMClustersCar(List<ClusterItem> pointList) {
		if(pointList!=null){
			if(carMarkers==null){
				carMarkers = new ArrayList<Marker>();
			}else{
				for(Marker marker:carMarkers){
					marker.remove();
				}
				carMarkers.clear();
			}

			int size = pointList.size();
			for(int i=0;i<size;i++){
				ClusterItem clusterItem = pointList.get(i);
				LatLng latlng = clusterItem.getLatLng();
				if(latlng.latitude==0&&latlng.longitude==0){
					MarkerOptions options = new MarkerOptions();
					options.anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromResource(R.mipmap.com_img_findercar_graynet)).position(latlng);
					Marker marker = aMap.addMarker(options);
					marker.setObject(clusterItem);
					marker.setSnippet(""+i);
					marker.setVisible(false);
					carMarkers.add(marker);
					Log.d("map","1");
				}else{
					MarkerOptions options = new MarkerOptions();
					options.anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromResource(R.mipmap.com_img_findercar_graynet)).position(latlng);
					Marker marker = aMap.addMarker(options);
					marker.setObject(clusterItem);
					marker.setSnippet(""+i);
					marker.setVisible(true);
					carMarkers.add(marker);
					Log.d("map","2");
				}

			}
			setItemMClustersCar(0);
			aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(getInclude(pointList), Tools.dp2px(25)),500, null);
			Log.d("map","3");
		}else{
			Log.d("map","4");
			if(carMarkers==null){
				carMarkers = new ArrayList<Marker>();
			}else{
				for(Marker marker:carMarkers){
					marker.remove();
				}
				carMarkers.clear();
			}
		}
		// Runs on both paths, after setItemMClustersCar has only queued its asynchronous query, so
		// the route that query returns is still drawn later.
		if(walkRouteOverlay!=null){
			walkRouteOverlay.removeFromMap();
		}
	}

	/**
	 * Builds bounds from the items, skipping any at exactly 0,0, which this class treats as having
	 * no location.
	 */
	private LatLngBounds getInclude(List<ClusterItem> list){
		LatLngBounds.Builder b = LatLngBounds.builder();
		int size = list.size();
		for(int i=0;i<size;i++){
			if(list.get(i).getLatLng().latitude!=0||list.get(i).getLatLng().longitude!=0){
				b.include(list.get(i).getLatLng());
			}
		}
		LatLngBounds bounds = b.build();
		return bounds;
	}

	/**
	 * 开始查询
	 * @param mLatLng
	 * @return
	 */
	private boolean startWalkRouteQuery(LatLng mLatLng){
		// Clears any drawn route first. If both the point and the app's location are known, a
		// target under 10 km (3,500 m gives 3.5) gets an asynchronous walk query in mode 0 and
		// returns true; a farther one only recenters the camera and returns false. If either
		// location is missing, it returns false and changes nothing else.
		boolean success = false;
		if (walkRouteOverlay != null) {
			walkRouteOverlay.removeFromMap();
		}
		if((mLatLng!=null&&MyAppcation.getMyAppcation().getMyLocation()!=null)){
			float distance = AMapUtils.calculateLineDistance(MyAppcation.getMyAppcation().getMyLocation(), mLatLng);
			if(distance/1000f<10f){
				RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(MyAppcation.getMyAppcation().getMyLocation().latitude,MyAppcation.getMyAppcation().getMyLocation().longitude), new LatLonPoint(mLatLng.latitude,mLatLng.longitude));
				RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo, 0);
				routeSearch.calculateWalkRouteAsyn(query);
				success = true;
			}else{
				success = false;
				aMap.moveCamera(CameraUpdateFactory.changeLatLng(mLatLng));
			}
		}
		return success;
	}

	/**
	 * Paints the marker at currentItem red and all others gray, then starts a walk route to the
	 * red one unless it is at 0,0. An index outside the list turns every marker gray and starts no
	 * route.
	 */
	public void setItemMClustersCar(int currentItem) {
		if (walkRouteOverlay != null) {
			walkRouteOverlay.removeFromMap();
		}
		if(carMarkers!=null){
			int size = carMarkers.size();
			for(int i=0;i<size;i++){
				if(i==currentItem){
					carMarkers.get(i).setIcon( BitmapDescriptorFactory.fromResource(R.mipmap.com_img_findercar_rednet));
					LatLng position = carMarkers.get(i).getPosition();
					if(position.latitude!=0||position.longitude!=0){
						startWalkRouteQuery(carMarkers.get(i).getPosition());
					}
				}else{
					carMarkers.get(i).setIcon( BitmapDescriptorFactory.fromResource(R.mipmap.com_img_findercar_graynet));
				}
			}
		}
	}
	/**
	 * The single search marker; each addSingleClusterItem call removes the previous one, so at
	 * most one exists at a time.
	 */
	private Marker cluster;
	public void addSingleClusterItem(ClusterItem item){
		if(cluster!=null){
			cluster.remove();
		}
		LatLng mLatLng = item.getLatLng();
		MarkerOptions options = new MarkerOptions();
		options.anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_icon_searchdot_30x40)).position(mLatLng).title(""+mLatLng);
		cluster = aMap.addMarker(options);
		cluster.setObject(item);
	}
	/**
	 * Dispatches on the object attached to the tapped marker; returning true consumes the tap, and
	 * a marker with no recognised object returns false. mClusterClickListener must be set before
	 * type 1 or type 2 markers are tapped.
	 */
	public boolean onMarkerClick(Marker arg0) {
		boolean success = false;
		Log.d(TAG, "onMarkerClick");
		Object obj = arg0.getObject();
		if(obj instanceof ClusterItem){
			ClusterItem m = (ClusterItem) obj;
			// Type 1 restores the previously selected point's icon for the current flag, enlarges
			// the tapped icon with ImageTool.big and opens the info window. Type 2 parses the
			// snippet back into the car's list index.
			switch (m.getType()) {
			case 1:
				mClusterClickListener.onMarkerClick(m);
				if(null != selectMarker && (selectMarker.getObject() instanceof ClusterItem)){
					ClusterItem mPoint = (ClusterItem) selectMarker.getObject();//获取到上一次所选中的item
					selectMarker.setIcon(BitmapDescriptorFactory.fromBitmap(mPoint.getImageBitmap(flag)));//重新设置为正常的icon
				}
				selectMarker = arg0;//找到当前这个点
				Bitmap mBitmap = ImageTool.big(selectMarker.getOptions().getIcon().getBitmap());//放大当前的图片
				selectMarker.setIcon(BitmapDescriptorFactory.fromBitmap(mBitmap));//放大后设置到当前的item目前当中
				arg0.showInfoWindow();
				success = true;
				break;
			case 2:
				int item = Integer.parseInt(arg0.getSnippet());
				setItemMClustersCar(item);
				mClusterClickListener.onCarMarkerClick(m,item);
				success = true;
				break;
			}
		} else if(obj instanceof MyGaodeImageView){
			ArrayList<ClusterItem> list = ((MyGaodeImageView) obj).getIncludeMarkers();
            aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(getInclude(list),Tools.dp2px(30),Tools.dp2px(30),Tools.dp2px(60),Tools.dp2px(100)), 500, null);
			success = true;
		} else if(obj instanceof ShortTimeImageView){

			ArrayList<ClusterItem> list = ((ShortTimeImageView) obj).getList();
			if(list.size()==1){
				aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(list.get(0).getLatLng(),12));
			}else{
                float leveltemp = aMap.getCameraPosition().zoom;
                if(leveltemp<=AREA&&leveltemp>=CITY){
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(arg0.getPosition(),12));
                }else if(leveltemp<CITY){
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(arg0.getPosition(),10));
                }
			}
			success = true;
		}
		return success;
	}

	/**
	 * Every map tap is forwarded, so the listener must be non-null by then.
	 */
	public void onMapClick(LatLng point) {
		mClusterClickListener.onMapClick();
		Log.d(TAG, "onMapClick");
	}

	/**
	 * Returns null because getInfoWindow supplies the whole window view.
	 */
	public View getInfoContents(Marker mark) {
		return null;
	}

	/**
	 * For any marker that has an attached object, builds the window and also records the marker as
	 * selectMarker; the object is cast to ClusterItem. When a location exists, a distance prefix
	 * is styled with 0xff2eaedd: 1,500 m is shown divided by 1000 with km, while 800 m, or exactly
	 * 1000, is shown with m. The go icon passes the item to onClickGo.
	 */
	public View getInfoWindow(Marker mark) {
		Log.d(TAG, "getInfoWindow==>");
		View view = null;
		final Object obj = mark.getObject();
		if(obj!=null){
			selectMarker = mark;//找到当前这个点
			view = LayoutInflater.from(MyAppcation.getMyAppcation()).inflate(R.layout.map_infowindow, null);
			ScrollingTextView mTextView = (ScrollingTextView) view.findViewById(R.id.name);
			ImageView go = (ImageView) view.findViewById(R.id.img_go);
			ClusterItem clusterItem = (ClusterItem) obj;
			if(MyAppcation.getMyAppcation().getLocation()!=null){
				float desce = AMapUtils.calculateLineDistance(MyAppcation.getMyAppcation().getMyLocation(), clusterItem.getLatLng());
				String head;
				if(desce>1000){
					head = "距您"+StringTools.getDestenceString((desce/1000f))+"km  ";
				}else{
					head = "距您"+StringTools.getDestenceString(desce)+"m  ";
				}
				String text = head+clusterItem.getName();
				SpannableStringBuilder mSpannableString = StringTools.getStyle(0, head, text, 0, 0xff2eaedd);
				mTextView.setText(mSpannableString);
			}else{
				mTextView.setText(clusterItem.getName());
			}
			View.OnClickListener listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mClusterClickListener != null) {
						mClusterClickListener.onClickGo((ClusterItem) obj);
					}
				}
			};
			go.setOnClickListener(listener);
		}
		return view;
	}


	/**
	 * 路线规划
	 * @param busRouteResult
	 * @param i
	 */
	public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

	}

	@Override
	public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

	}
	/**
	 * Acts only on code 1000 with at least one path. The first path replaces any drawn route with
	 * node icons hidden, and the camera animates for one second to fit every step's polyline point
	 * with 60dp padding. Any other result leaves the map as it is.
	 */
	@Override
	public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
		if(rCode==1000){
			if (result != null && result.getPaths() != null
					&& result.getPaths().size() > 0) {
				WalkRouteResult walkRouteResult = result;
				final WalkPath walkPath = walkRouteResult.getPaths().get(0);
				if (walkRouteOverlay != null) {
					walkRouteOverlay.removeFromMap();
				}
				walkRouteOverlay = new WalkRouteOverlay(aMap, walkPath,
						walkRouteResult.getStartPos(),
						walkRouteResult.getTargetPos());
				walkRouteOverlay.setNodeIconVisibility(false);
				walkRouteOverlay.addToMap();
				LatLngBounds.Builder b = LatLngBounds.builder();
				for(WalkStep bean:walkPath.getSteps()){
					for(LatLonPoint item:bean.getPolyline()){
						b.include(new LatLng(item.getLatitude(), item.getLongitude()));
					}
				}
				LatLngBounds bounds = b.build();
				aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, Tools.dp2px(60)), 1000, null);
			}
		}
	}

	/**
	 * Created hidden in the constructor and shown one at a time by setMyCar.
	 */
	private Marker shortRentCar;
	private Marker longRentCar;
	private Marker bigCustomCar;
    /**
     * Static, so shared by all instances. Changing it through setShortTimeIsUsingCar forces a
     * redraw through startCahnge, while passing the current value does nothing.
     */
    public static boolean isUsing =  false;
	public void setShortTimeIsUsingCar(boolean isUsingCar) {
        if(isUsing!=isUsingCar){
            isUsing = isUsingCar;
            startCahnge();
        }
	}

	/**
	 * Stores a pending selection, which the next resetMarks applies only when b is true.
	 */
	public void setMarkerInfo(ResponseSearchHistory item, boolean b) {
		this.tempPoint = item;
		this.tempState = b;
	}

	/**
	 * Finds the first cluster holding a point with the same network id and replays a tap on its
	 * marker, so onMarkerClick decides the effect. If no cluster matches, nothing happens.
	 */
	public void setSelectMarker(ResponseSearchHistory obj) {

		for(MyGaodeImageView item:clustersMarker){
			List<ClusterItem> list = item.getIncludeMarkers();
			for(ClusterItem item2:list){
				if(item2.getNetworkId()==obj.getNetworkId()){
					onMarkerClick(item.getMarker());
					return;
				}
			}
		}
	}
}
