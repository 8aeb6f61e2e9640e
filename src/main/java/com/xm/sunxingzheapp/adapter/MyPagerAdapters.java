/*
 * Serves a fixed list of fragments to a ViewPager, with optional page titles taken from an array
 * in the same order.
 */
package com.xm.sunxingzheapp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class MyPagerAdapters extends FragmentStatePagerAdapter {
	/**
	 * Set by the three-argument constructor; the one-argument constructor leaves it null, so this
	 * public field must be assigned before the pager asks for the count.
	 */
	public ArrayList<Fragment> fragmentsList;  
	private String[]  title;
    
        public MyPagerAdapters(FragmentManager fm) {
        	super(fm);
        	
        }
        
        public MyPagerAdapters(String[]  title,FragmentManager fm, ArrayList<Fragment> fragments) {  
            super(fm);  
            this.title=title;
            this.fragmentsList = fragments;   
        }  
  
        @Override  
        public int getCount() {  
            return fragmentsList.size();  
        }  
  
        @Override  
        public Fragment getItem(int arg0) {  
            return fragmentsList.get(arg0);  
        }  
        @Override
        public CharSequence getPageTitle(int position) {
        	// Without titles every page title is null; with titles the array needs at least as
        	// many entries as fragments, or this index goes out of range.
        	if (title!=null){
        		return title[position];
        	}
        	return null;
        }
        @Override
    	public int getItemPosition(Object object) {	
    		// Reporting every page as gone makes the pager recreate all pages whenever the data
    		// set changes, so replacing fragmentsList takes effect.
    		return POSITION_NONE;
    	}
}
