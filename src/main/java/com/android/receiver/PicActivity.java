/*
 * Lets the user pick or take a photo and shows it in a crop view whose aspect follows a target
 * size given in the launch intent. onCreate reads width, height and an optional position from the
 * detail JSON extra, wires two buttons and opens a source picker dialog at once. onActivityResult
 * closes that dialog, decodes the returned image scaled toward the target size, shows it and
 * schedules a crop task 1 s later behind a progress dialog. The single bitmap field is recycled
 * before each new decode and in onDestroy.
 */
package com.android.receiver;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Button;

import com.edmodo.cropper.CropImageView;
import com.theme.cc.maozi.R;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public class PicActivity extends Activity{
	private Button takePicButton, choosePicButton;
	private Bitmap bitmap;
	CropImageView cropImageView;
	int targetWidth;
	int targetHeight;
	/**
	 * Stays null when the detail JSON has no position entry.
	 */
	String position;
	
	private AlertDialog pickerDialog;
	/**
	 * Path of the camera photo; when empty on return, the value saved under photoPath in the
	 * PicActivity preferences is used instead.
	 */
	String photoPath;
	
	/**
	 * halfRawHeight and halfRawWidth are halves of the raw size. The result is always a power of
	 * two, and 1 when the image already fits. Example: raw 4000x3000 with target 500x400 gives
	 * halves 2000x1500. 2000 > 500 and 1500 > 400 give 2, 1000 > 500 and 750 > 400 give 4; then
	 * 500 > 500 fails, so the result is 4.
	 */
	public static int calculateSampleSize(BitmapFactory.Options options,
		    int targetWidth, int targetHeight) {
		    
		    final int rawHeight = options.outHeight;
		    final int rawWidth = options.outWidth;
		    int inSampleSize = 1;

		    if (rawHeight > targetHeight || rawWidth > targetWidth) {
		            
		        final int halfRawHeight = rawHeight / 2;
		        final int halfRawWidth = rawWidth / 2;
		        
		        while ((halfRawHeight / inSampleSize) > targetHeight
		                && (halfRawWidth / inSampleSize) > targetWidth) {
		            inSampleSize *= 2;
		        }
		    }
		    return inSampleSize;
		}
	
	public static Bitmap decodeFromUri(
		    ContentResolver resolver, Uri data, int targetWidth, int targetHeight)
		            throws IOException {
		    BitmapFactory.Options options = new BitmapFactory.Options();
		    // The first pass reads only the bounds. The stream is opened a second time because the
		    // first one has been consumed. Each stream is closed after its pass.
		    options.inJustDecodeBounds = true;
		    try (InputStream in = resolver.openInputStream(data)) {
		        BitmapFactory.decodeStream(in, null, options);
		    }
		    options.inSampleSize = calculateSampleSize(options, targetWidth, targetHeight);
		    options.inJustDecodeBounds = false;
		    try (InputStream in = resolver.openInputStream(data)) {
		        return BitmapFactory.decodeStream(in, null, options);
		    }
		}
	
	/**
	 * Same two passes as decodeFromUri, reading the file by path; decodeFile returns null for a
	 * file it cannot decode.
	 */
	public static Bitmap decodeFromFile(
		    String path, int targetWidth, int targetHeight) {
		    BitmapFactory.Options options = new BitmapFactory.Options();
		    options.inJustDecodeBounds = true;
		    BitmapFactory.decodeFile(path, options);
		    options.inSampleSize = calculateSampleSize(options, targetWidth, targetHeight);
		    options.inJustDecodeBounds = false;
		    return BitmapFactory.decodeFile(path, options);
		}
	
	
	public static boolean isExternalStorageReady() {
		// check to see if the device's SD card is available
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    try {
	    	// The picker dialog is dismissed first on every result; a failure there is printed and
	    	// does not stop the handling.
	    	try {
	    		if(pickerDialog != null)
	    			pickerDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
	    	// Any result other than RESULT_OK, such as a cancel, closes the activity.
	    	if(resultCode == RESULT_OK){
	    		// Results with code 998 carry a URI in data, decoded through the content resolver;
	    		// an IOException closes the activity.
	    		if (requestCode == 998) {
	    			
	    			Uri uri = data.getData();
	    			ContentResolver resolver = getContentResolver();
		    		try {
		    			// The previous bitmap is recycled before being replaced, so only one
		    			// decoded image is held.
		    			if(bitmap != null){
		    				bitmap.recycle();
		    				System.gc();
		    			}
		    			bitmap = decodeFromUri(resolver, uri, targetWidth, targetHeight);
		    		} catch (IOException e1) {
		    			e1.printStackTrace();
		    			finish();
		    			return;
		    		}
	    			cropImageView.setImageBitmap(bitmap);
                    ProgressDialog pd = new ProgressDialog(PicActivity.this);
                    pd.show();
                    // target width/height ratio, times 100
                    int aspectRatio = targetWidth * 100 / targetHeight;
	    			// The crop task runs 1000 ms later on the main thread's queue and receives the
	    			// progress dialog and the ratio.
	    			new Handler().postDelayed(new GalleryCropTask(this, pd, aspectRatio), 1000);
	    		}else if(requestCode == 888){
	    			if(bitmap != null){
	    				bitmap.recycle();
	    				System.gc();
	    			}
	    			// Reads the stored path once and clears it in the preferences, so a later
	    			// result cannot reuse it.
	    			if(TextUtils.isEmpty(photoPath)){
	    				photoPath = getSharedPreferences("PicActivity", Context.MODE_PRIVATE).getString("photoPath", "");
	    				getSharedPreferences("PicActivity", Context.MODE_PRIVATE).edit().putString("photoPath", "").commit();
	    			}
	    			if(isExternalStorageReady() && !TextUtils.isEmpty(photoPath)){
	    				bitmap = decodeFromFile(photoPath, targetWidth, targetHeight);
	    				cropImageView.setImageBitmap(bitmap);
	                    ProgressDialog pd = new ProgressDialog(PicActivity.this);
	                    pd.show();
	                    // Example: a 720 by 1280 target gives 72000 / 1280 = 56 after integer
	                    // division; a target height of 0 throws, and the outer catch closes the
	                    // activity.
	                    int aspectRatio = targetWidth * 100 / targetHeight;
	    				new Handler().postDelayed(new CameraPathCropTask(this, pd, aspectRatio), 1000);
	    				// Cleared after use so the next camera result falls back to the
	    				// preferences again.
	    				photoPath = null;
	    			}else{
	    				// Without a mounted storage and a non-empty path, the bitmap is taken from
	    				// the data extra of the result intent.
	    				Bundle extra = data.getExtras();
	    				bitmap = (Bitmap) extra.get("data");
	    				cropImageView.setImageBitmap(bitmap);
	                     ProgressDialog pd = new ProgressDialog(PicActivity.this);
	                     pd.show();
	                     int aspectRatio = targetWidth * 100 / targetHeight;
	    				new Handler().postDelayed(new CameraDataCropTask(this, pd, aspectRatio), 1000);
	    			}
	    		}
	    	}else{
	    		finish();
	    	}
	    } catch (Exception e) {
	    	e.printStackTrace();
	    	finish();
	    }
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_pic);
			cropImageView = (CropImageView) findViewById(R.id.CropImageView);
			takePicButton = (Button)findViewById(R.id.button1);
			String json = getIntent().getStringExtra("detail");
			getIntent().getStringExtra("main_pack");
			// A missing or invalid detail extra, or a missing width or height, throws, and the
			// outer catch closes the activity.
			JSONObject jObject = new JSONObject(json);
			targetWidth = jObject.getInt("width");
			targetHeight = jObject.getInt("height");
			try {
				position = jObject.getString("position");
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			takePicButton.setOnClickListener(new TakePicClickListener(this));
			choosePicButton = (Button)findViewById(R.id.button2);
			choosePicButton.setOnClickListener(new SavePicClickListener(this));
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // A single-choice list from take_pic_arr with item 0 preselected;
            // PicSourceChoiceListener handles the pick.
            builder.setSingleChoiceItems(R.array.take_pic_arr, 0, new PicSourceChoiceListener(this));
            builder.setTitle(R.string.take_pic_title);
            pickerDialog = builder.create();
            // Touching outside does not close it, so only a choice or a back-key cancel, handled
            // by PicDialogCancelListener, ends the dialog.
            pickerDialog.setCanceledOnTouchOutside(false);
            pickerDialog.setOnCancelListener(new PicDialogCancelListener(this));
            pickerDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The view lets go of the bitmap before it is recycled, since drawing a recycled bitmap
		// throws.
		cropImageView.setImageBitmap(null);
		if(bitmap != null){
			bitmap.recycle();
			bitmap = null;
		}
	}

}
