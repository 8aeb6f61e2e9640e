package com.xm.sunxingzheapp.tools;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Reads a JSON file bundled in the app's assets.
 */
public class GetJsonDataUtil {

    /**
     * The whole text of assets/fileName in UTF-8, or "" when the file cannot be read.
     */
    public String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader reader = null;
        try {
            AssetManager assetManager = context.getAssets();
            reader = new BufferedReader(new InputStreamReader(assetManager.open(fileName), "utf-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            Log.d("GetJsonDataUtil", e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // nothing more to do
                }
            }
        }
        return stringBuilder.toString();
    }
}
