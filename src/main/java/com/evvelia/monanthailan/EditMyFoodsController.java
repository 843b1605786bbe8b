/*
 * Loads one saved food by the "myfoodId" extra and shows its image, name and description in the
 * same form layout the add screen uses. From here the user can update, delete, share the image or
 * email the entry. model keeps the row as it was loaded and supplies the id for update and delete,
 * plus the name, description and image used by the email popup. picturePath starts at the stored
 * image and changes only after a successful gallery pick. Update and delete both end in
 * navListMyFoods.
 */
package com.evvelia.monanthailan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.framework.untility.ImageUtil;
import com.evvelia.monanthailan.bitmap.util.BitmapWorkerTask;
import com.evvelia.monanthailan.common.MyFoodsDto;
import com.evvelia.monanthailan.dal.MyFoodsDb;
import com.evvelia.monanthailan.infrasestructure.Config;
import com.evvelia.monanthailan.services.EmailAgent;
import com.evvelia.monanthailan.untility.StringUtil;
import com.evvelia.monanthailan.widgets.Notice;

import java.io.File;

@SuppressLint("ShowToast")
public class EditMyFoodsController extends Activity {

	private EditText name;
	private EditText description;
	/**
	 * A new popup is built on each popupSendEmail call and replaces this reference.
	 */
	private PopupWindow mpopup;
	private static int RESULT_LOAD_IMAGE = 1;
	String picturePath;
	ImageView imgFood;
	private MyFoodsDb entity;
	private MyFoodsDto model;
	/**
	 * Dismissed in onDestroy when it is not null.
	 */
	private ProgressDialog progress;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_my_food);
		// The intent must carry extras holding a long "myfoodId".
		long myfoodId = getIntent().getExtras().getLong("myfoodId");
		TextView title = (TextView) this.findViewById(R.id.lstTitleFood);
		ImageView imgShareFb = (ImageView) this
				.findViewById(R.id.ic_myfood_facebook);
		ImageView imgShareEm = (ImageView) this
				.findViewById(R.id.ic_myfood_email);
		ImageView imgDel = (ImageView) this
				.findViewById(R.id.ic_myfood_delete);
		ImageView btnEdit = (ImageView) this.findViewById(R.id.btn_add_mfood);
		// Full opacity here, unlike the faded icons on the add screen.
		imgShareEm.getBackground().setAlpha(255);
		imgShareFb.getBackground().setAlpha(255);
		imgDel.getBackground().setAlpha(255);
		name = (EditText) this.findViewById(R.id.txt_myfood_name);
		description = (EditText) this.findViewById(R.id.txt_myfood_desc);
		btnEdit.setBackgroundResource(R.drawable.myfood_update);
		title.setText("update my food");
		imgFood = (ImageView) this.findViewById(R.id.img_food);

		entity = new MyFoodsDb(getApplicationContext());
		// The id is turned into text for the lookup, e.g. 7 becomes "7".
		model = entity.getByAField("MyFoods", "id", myfoodId + "");

		// Starting from the stored path means saving without a new pick keeps the same image.
		picturePath = model.getImagePath();

		// Here the width comes from the display less 50; a newly picked image is scaled to
		// Config.SCREEN_WIDTH less 50 instead.
		Display display = getWindowManager().getDefaultDisplay();// screen size
		File f = new File(picturePath);
		Bitmap bm = ImageUtil.decodeFile(f, display.getWidth() - 50);
		BitmapWorkerTask task = new BitmapWorkerTask(imgFood);
		task.execute(bm);
		description.setText(model.getDescription());
		name.setText(model.getName());

		imgFood.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(Intent.ACTION_PICK,
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(i, RESULT_LOAD_IMAGE);
			}
		});

		btnEdit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A fresh DTO is built from the fields, and the stored row's id is passed to
				// update separately. As on the add screen, name and description are trimmed, so
				// whitespace-only values are rejected.
				MyFoodsDto modelu = new MyFoodsDto();
				modelu.setImagePath(picturePath);
				modelu.setDescription(description.getText().toString().trim());
				modelu.setName(name.getText().toString().trim());
				modelu.setName1(name.getText().toString().trim());
				if (modelu.getName().equals("")) {
					Notice.Message(EditMyFoodsController.this,
							"Please enter your food name!");
				} else if (modelu.getDescription().equals("")) {
					Notice.Message(EditMyFoodsController.this,
							"Please enter your food description!");
				} else {
					// The id comes from the row as loaded, so the same row is overwritten even
					// though modelu carries no id.
					entity.update(modelu, "MyFoods", model.getId()
							+ "");
					navListMyFoods();
				}
			}
		});

		imgDel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// "No" is given a null listener, so it only closes the dialog.
				new AlertDialog.Builder(EditMyFoodsController.this)
						.setTitle("Remove this food.")
						.setMessage("Are you sure?")
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// The row is removed by the loaded id, and then the list
										// screen is opened.
										entity.delete("MyFoods",model.getId()+"");
										navListMyFoods();
									}

								}).setNegativeButton("No", null).show();
			}
		});

		imgShareEm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				popupSendEmail();
			}

		});

		imgShareFb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Shares whatever picturePath holds, which may be a newly picked image that has
				// not been saved yet.
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/*");
				File f = new File(picturePath);
				// If the file is gone, nothing happens and no message is shown.
				if (f.exists()) {
					shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
					startActivity(Intent.createChooser(shareIntent,
							"Sharing Options"));
				}
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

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
			Bitmap bm = ImageUtil.decodeFile(f, Config.SCREEN_WIDTH - 50);

			BitmapWorkerTask task = new BitmapWorkerTask(imgFood);
			task.execute(bm);

		}
	}

	/**
	 * Uses the same flags as the add screen; this activity is not finished here, and CLEAR_TOP
	 * drops it only when the list activity is already beneath it in the stack.
	 */
	private void navListMyFoods() {
		Intent i = new Intent(this, MainMyfoodsController.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
	}

	/**
	 * The last constructor argument, true, makes the popup focusable so its fields can take
	 * typing; it is shown centred.
	 */
	public void popupSendEmail() {
		View popupShare = getLayoutInflater().inflate(
				R.layout.email_agent, null);
		mpopup = new PopupWindow(popupShare, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		mpopup.setAnimationStyle(android.R.style.Animation_Dialog);
		mpopup.showAtLocation(popupShare, Gravity.CENTER, 0, 0);
		final EditText to = (EditText) popupShare.findViewById(R.id.email_txtTo);
		final EditText cc = (EditText) popupShare.findViewById(R.id.email_txtCC);
		final EditText subject = (EditText) popupShare
				.findViewById(R.id.email_txtSubject);
		Button btnCancel = (Button) popupShare.findViewById(R.id.email_cancel);
		Button btnSend = (Button) popupShare.findViewById(R.id.email_send);
		TextView txtTitle = (TextView) popupShare.findViewById(R.id.email_title);
		WebView txtMsg = (WebView) popupShare.findViewById(R.id.email_txtMsg);
		// The title is the food name with 22 passed to TrimLength as the length limit.
		txtTitle.setText(StringUtil.TrimLength(model.getName(), 22));
		// The description is loaded as HTML, so any markup in it is rendered, not shown as raw
		// text.
		txtMsg.loadData(model.getDescription(), "text/html", "utf-8");
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mpopup.dismiss();
			}
		});
		btnSend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The image and body come from model as loaded, so unsaved edits and a newly
				// picked image are not included in the email.
				File newFile = new File(model.getImagePath());
				// The last argument is an empty string; getObject supplies the intent that is
				// shown in the chooser.
				EmailAgent email = new EmailAgent(EditMyFoodsController.this,
						Uri.fromFile(newFile), to.getText().toString(),
						subject.getText().toString(),
						model.getDescription(), cc.getText().toString(), "");
				Intent i = email.getObject();
				// The popup stays open after the chooser starts; only Cancel dismisses it.
				startActivity(Intent.createChooser(i, "Choose an Email client :"));
			}
		});
	}

	@Override
	public void onDestroy() {
		// Notice is cancelled and any progress dialog dismissed before the activity's own
		// teardown.
		Notice.cancel();
		if (progress != null) {
			progress.dismiss();
		}
		super.onDestroy();
	}
}
