/*
 * Static helpers called from a Unity game: media-scanner and MediaStore registration of saved
 * files, opening a URL, a gyroscope check, the device model, the external storage path and ending
 * the process. None of them use instance state; each takes any Context it needs as a parameter.
 */
package com.dratavia.modou.cn;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

public class AOSToolActivity extends Activity {
    public static void ScanSDCardFile(String filePath,Context context) {
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri uri = Uri.fromFile(new File(filePath));
		intent.setData(uri);
		context.sendBroadcast(intent);
	}

	public static void openUrl(Context context, String url){
		Log.d("dratavia","url = "+url);
		Uri uri = Uri.parse(url);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		// If no app can handle the URI, startActivity throws ActivityNotFoundException to the
		// caller.
		context.startActivity(it);
	}
	
	public static boolean isSupportGyro(Context context){
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE);
	}
	
	public static String GetDeviceModel() {
		return Build.MODEL;
	}
	
	public static String getInnerSDCardPath() {  
      return Environment.getExternalStorageDirectory().getPath();  
    } 

    public static void insertIntoMediaStore(final Context context, final String filePath) {
        File saveFile = new File(filePath);
        // dateTaken is fixed at 0, so DATE_TAKEN is always the current time in ms, while
        // DATE_MODIFIED and DATE_ADDED are divided by 1000 to give seconds.
        long dateTaken = 0;
        // Fixed to true, so rows always go into the video table as video/3gpp and the orientation
        // column is skipped.
        final boolean isVideo = true;
        ContentResolver mContentResolver = context.getContentResolver();
        long dateSeconds = dateTaken == 0 ? System.currentTimeMillis() : dateTaken;
        
        // media database
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.TITLE, saveFile.getName());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, saveFile.getName());
        values.put(MediaStore.MediaColumns.DATE_TAKEN, dateSeconds);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        if (!isVideo) {
            values.put(MediaStore.Images.Media.ORIENTATION, 0);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Below Q the row only points at the existing file by path; no bytes are copied.
            values.put(MediaStore.MediaColumns.DATA, filePath);
        }
        values.put(MediaStore.MediaColumns.SIZE, saveFile.length());
        values.put(MediaStore.MediaColumns.MIME_TYPE, isVideo ? "video/3gpp" : "image/jpeg");
        // insert can return null, in which case nothing is written.
        Uri uri = mContentResolver.insert(isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // 从Android 10起MediaStore不接受_data，文件内容写入新插入的行
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && uri != null) {
            try (OutputStream out = mContentResolver.openOutputStream(uri)) {
                Files.copy(saveFile.toPath(), out);
            } catch (IOException e) {
                Log.e("dratavia", "insertIntoMediaStore failed: " + e);
            }
        }
    }
    
    public static void CloseGame() {
    	// Kills the process by its own pid; System.exit only runs if the kill has not already
    	// taken effect.
    	android.os.Process.killProcess(android.os.Process.myPid()); 
        System.exit(0);
    }

	
}
