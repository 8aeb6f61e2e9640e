/*
 * Writes debug logs only when CodeConstant.Test is set and obj is non-null.
 */
package com.xm.sunxingzheapp.tools;

import com.xm.sunxingzheapp.app.CodeConstant;

public class Log {
	
	public static void d(String tag,Object obj){
		if(CodeConstant.Test){
			if (obj==null) {
				return;
			}
			android.util.Log.d(tag, obj.toString());
		}
	}
}
