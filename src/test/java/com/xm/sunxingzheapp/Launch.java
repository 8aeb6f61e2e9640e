package com.xm.sunxingzheapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.xm.sunxingzheapp.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start on this host: `mvn -q test -Dtest=Launch`. It starts the backend stand-in, grants
 * the permissions a user grants, opens StartActivity as the launcher icon does, runs the app to
 * where it goes, prints what the screen shows and saves it as target/launch.png.
 * -Dlaunch.millis sets how long the app runs (default 8000).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class Launch {

    @Test
    public void launch() throws Exception {
        System.out.println("backend stand-in at " + AppRun.backend().url());
        AppRun.grantPermissions();
        AppRun run = new AppRun();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), StartActivity.class);
        run.start(StartActivity.class, intent);
        long end = System.currentTimeMillis() + Long.getLong("launch.millis", 8000);
        while (System.currentTimeMillis() < end) {
            AppRun.waitFor(() -> false, 200);
            run.follow();
        }
        Activity shown = run.activity;
        View decor = shown.getWindow().getDecorView();
        System.out.println("== " + shown.getClass().getSimpleName());
        System.out.print(AppRun.screen(decor));
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/launch.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getAbsolutePath());
    }
}
