/*
 * Process-wide singleton cache with two layers. Strings live in an in-memory LruCache and are also
 * written through to ACache on disk. Bitmaps live in a second LruCache and reach ACache only when
 * isFromSD is true. Every public method is synchronized on the single instance that getMyCache
 * returns. String reads fall back to ACache when the memory layer has no value, but the value
 * found there is not copied back into memory.
 */
package com.xm.sunxingzheapp.tools;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.xm.sunxingzheapp.app.MyAppcation;

public class MyCache {
    private  LruCache<String, String> map;
    private  LruCache<String, Bitmap> bitmap;
    private static MyCache myCache;

    public synchronized static MyCache getMyCache(){
        if(myCache==null){
            myCache=new MyCache();
            Log.d("ImageTools","333333");
        }
        return myCache;
    }

    private MyCache(){
        // totalMemory is the heap currently allocated, not the maximum heap. With 64 MB allocated,
        // the capacity is 8,388,608, which the bitmap cache counts in bytes and the string cache
        // counts as entries, because the string cache keeps the default size of 1 per entry.
        int mTotalSize = (int)Runtime.getRuntime().totalMemory();
        if(map==null){
            map = new LruCache<String, String>(mTotalSize/8){};

        }
        if(bitmap==null){
            bitmap = new LruCache<String, Bitmap>(mTotalSize/8){
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    // A bitmap's size is its row bytes times its height, so the capacity acts as a
                    // byte budget.
                    return value.getRowBytes() * value.getHeight();
                }
            };
        }

    }

    /**
     * Removes the key from both layers; any exception is swallowed.
     */
    public synchronized  void reMoveCache(String key){
        try{
            map.remove(key);
            ACache.get(MyAppcation.getMyAppcation()).remove(key);
        }catch (Exception e){
        }
    }


    /**
     * Writes the value to both layers; a failure in either layer is swallowed, which can leave the
     * two layers out of step.
     */
    public synchronized void putCache(String key,String value){
        try{
            map.put(key, value);
            ACache.get(MyAppcation.getMyAppcation()).put(key,value);
        }catch (Exception e){
        }
    }

    public synchronized void clearCache(){
        map.evictAll();
        ACache.get(MyAppcation.getMyAppcation()).clear();
    }

    public synchronized String getCache(String key){
        String result=null;
        try{
            result=map.get(key);
            // An empty string in memory counts as a miss, so the value is read from ACache
            // instead.
            if(result==null||"".equals(result)){
                result=ACache.get(MyAppcation.getMyAppcation()).getAsString(key);
            }
        }catch (Exception e){
        }
        return  result;
    }

    public synchronized void putBitmapCache(String key,Bitmap value){
        putBitmapCache(key,value,false);
    }
    /**
     * The disk copy is written only when isFromSD is true; otherwise the bitmap exists only in
     * memory.
     */
    public synchronized void putBitmapCache(String key,Bitmap value,boolean isFromSD){
        bitmap.put(key, value);
        if(isFromSD){
            ACache.get(MyAppcation.getMyAppcation()).put(key, value);
        }
    }

    public synchronized Bitmap getBitmapCache(String key){
       return getBitmapCache(key,false);
    }
    public synchronized  Bitmap getBitmapCache(String key,boolean isFromSD){
        Bitmap bmp= bitmap.get(key);
        // Falls back to disk only when isFromSD is true; a bitmap found on disk is not put back
        // into memory.
        if(bmp==null&&isFromSD){
            bmp= ACache.get(MyAppcation.getMyAppcation()).getAsBitmap(key);
        }
        return bmp;
    }

    public synchronized LruCache<String, String> getMap() {
        if(map==null){
            int mTotalSize = (int)Runtime.getRuntime().totalMemory();
            map = new LruCache<String, String>(mTotalSize/8){};
        }
        return map;
    }

    public synchronized LruCache<String, Bitmap> getBitMap() {
        if(bitmap==null){
            int mTotalSize = (int)Runtime.getRuntime().totalMemory();
            bitmap = new LruCache<String, Bitmap>(mTotalSize/8){};
        }
        return bitmap;
    }


}
