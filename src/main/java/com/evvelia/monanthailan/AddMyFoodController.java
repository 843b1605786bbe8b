/*
 * Collects a picture, a name and a description for a new food and saves them as a row in the
 * "MyFoods" table through MyFoodsDb, then returns to the food list. Tapping the image opens the
 * gallery picker, and onActivityResult turns the returned content URI into a file path held in
 * picturePath. The add button requires that path and non-blank text before it saves. The share and
 * delete icons are drawn faded.
 */
package com.evvelia.monanthailan;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.framework.untility.ImageUtil;
import com.evvelia.monanthailan.bitmap.util.BitmapWorkerTask;
import com.evvelia.monanthailan.common.MyFoodsDto;
import com.evvelia.monanthailan.dal.MyFoodsDb;
import com.evvelia.monanthailan.infrasestructure.Config;
import com.evvelia.monanthailan.widgets.Notice;

import java.io.File;

public class AddMyFoodController extends Activity {

	private EditText name;
	private EditText description;
	/**
	 * Request code sent with the gallery pick and checked again in onActivityResult to recognise
	 * that result.
	 */
	private static int RESULT_LOAD_IMAGE = 1;
	/**
	 * Stays null until a pick yields a file path, and while null the add button refuses to save.
	 */
	String picturePath;
	ImageView imgFood;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_my_food);
		ImageView imgShareFb = (ImageView) this
				.findViewById(R.id.ic_myfood_facebook);
		ImageView imgShareEm = (ImageView) this
				.findViewById(R.id.ic_myfood_email);
		ImageView imgDel = (ImageView) this
				.findViewById(R.id.ic_myfood_delete);
		ImageView btnAdd = (ImageView) this.findViewById(R.id.btn_add_mfood);
		name = (EditText) this.findViewById(R.id.txt_myfood_name);
		description = (EditText) this.findViewById(R.id.txt_myfood_desc);
		// Alpha 45 out of 255 is roughly 18% opacity; the edit screen sets these same icons to
		// 255.
		imgShareEm.getBackground().setAlpha(45);
		imgShareFb.getBackground().setAlpha(45);
		imgDel.getBackground().setAlpha(45);
		imgFood = (ImageView) this.findViewById(R.id.img_food);
		imgFood.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// ACTION_PICK on the external images URI lets the user choose one stored picture;
				// the choice comes back through onActivityResult.
				Intent i = new Intent(Intent.ACTION_PICK,
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(i, RESULT_LOAD_IMAGE);
			}
		});

		btnAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				MyFoodsDto model = new MyFoodsDto();
				// The image is checked first, so with no picture the name and description messages
				// never appear.
				if (picturePath == null) {
					Notice.Message(AddMyFoodController.this,
							"Please enter your food image!");
				} else {
					model.setImagePath(picturePath);
					model.setDescription(description.getText().toString().trim());
					model.setName(name.getText().toString().trim());
					// name1 gets the same trimmed name as name.
					model.setName1(name.getText().toString().trim());
					// Name and description are trimmed, so whitespace-only values are rejected.
					if (model.getName().equals("")) {
						Notice.Message(AddMyFoodController.this,
								"Please enter your food name!");
					} else if (model.getDescription().equals("")) {
						Notice.Message(AddMyFoodController.this,
								"Please enter your food description!");
					} else {
						MyFoodsDb entity = new MyFoodsDb(getApplicationContext());
						entity.add(model, "MyFoods");
						Intent i = new Intent(AddMyFoodController.this,
								MainMyfoodsController.class);
						// CLEAR_TOP with NEW_TASK reuses a list activity already in the stack and
						// clears everything above it, this form included.
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
						overridePendingTransition(R.anim.slide_in_right,
								R.anim.slide_out_right);
					}
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for this request that carries data is handled; a cancelled pick
		// changes nothing.
		if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK
				&& null != data) {
			Uri selectedImage = data.getData();
			String[] filePathColumn = { MediaStore.Images.Media.DATA };

			Cursor cursor = getContentResolver().query(selectedImage,
					filePathColumn, null, null, null);
			cursor.moveToFirst();

			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			// A provider that gives no file path leaves the earlier image.
			String path = columnIndex < 0 ? null : cursor.getString(columnIndex);
			cursor.close();
			if (path == null)
				return;
			picturePath = path;

			File f = new File(picturePath);
			// The target width is the configured screen width less 50, e.g. 720 gives 670.
			Bitmap bm = ImageUtil.decodeFile(f, Config.SCREEN_WIDTH - 50);

			// The decoded bitmap and the target view go to BitmapWorkerTask, which puts the image
			// into imgFood.
			BitmapWorkerTask task = new BitmapWorkerTask(imgFood);
			task.execute(bm);

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
