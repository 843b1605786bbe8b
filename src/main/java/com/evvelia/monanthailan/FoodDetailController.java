/*
 * Shows one row of the Foods table, chosen by the foodId intent extra, and wires every action on
 * that screen. onLoad loads the row into model, decodes its HTML content into a WebView, and
 * builds massage, the HTML used by the email popup. Next and previous buttons look up a
 * neighbouring id and restart this activity through pagination. The favourite button flips the
 * flag in the table and in model together. MenuCmp lists, searches and creates menus and links the
 * food to a chosen menu through the MenuDetails table. Sharing opens a bottom popup that leads to
 * a plain-text share chooser or to a second popup that sends an email.
 */
package com.evvelia.monanthailan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.framework.untility.ImageUtil;
import com.evvelia.monanthailan.common.FoodsDto;
import com.evvelia.monanthailan.common.MenuDetailsDto;
import com.evvelia.monanthailan.common.MenuDto;
import com.evvelia.monanthailan.dal.FoodsDb;
import com.evvelia.monanthailan.dal.MenuDb;
import com.evvelia.monanthailan.dal.MenuDetailsDb;
import com.evvelia.monanthailan.models.ListNavModel;
import com.evvelia.monanthailan.popup.components.MenuCmp;
import com.evvelia.monanthailan.services.EmailAgent;
import com.evvelia.monanthailan.untility.DateUtil;
import com.evvelia.monanthailan.untility.StringUtil;
import com.evvelia.monanthailan.untility.security.MainSecurity;
import com.evvelia.monanthailan.widgets.ListNavAdapter;
import com.evvelia.monanthailan.widgets.Notice;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("ShowToast")
public class FoodDetailController extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Renders the decoded food content as HTML.
	 */
	private WebView txtDisplayTab;
	private FoodsDb foods;

	public FoodsDto model;
	private ImageView icFavouries;
	/**
	 * Holds whichever popup was opened last; the share and email popups both reuse this one field.
	 */
	private PopupWindow mpopup;
	/**
	 * HTML summary of the food, built in onLoad and shown as the preview in the email popup.
	 */
	private String massage;
	private MenuCmp mMenuCmp;
	public MenuDb menuDb;
	public List<MenuDto> menuModel;
	public ListNavAdapter adapter;


	/**
	 * Starts a fresh instance of this screen for foodId, with NEW_TASK and CLEAR_TOP; isLeft only
	 * picks the slide animation, and the next button passes true.
	 */
	public void pagination(long foodId, Boolean isLeft) {
		Intent i = new Intent(this, FoodDetailController.class);
		i.putExtra("foodId", foodId);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		if (isLeft)
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
		else
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_right);
	}

	@Override
	public void onClick(View v) {
		// btn_share comes from the screen itself, while btn_share_facebook is wired from the share
		// popup; both arrive here.
		switch (v.getId()) {
		case R.id.btn_share:
			
			mMenuCmp.onDismiss();
			popupShare();
			break;
		case R.id.btn_share_facebook:
			// Sends a generic text/plain intent through a chooser, with the food name as subject
			// and the store link as body, so any app that accepts text can receive it.
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("text/plain");
			share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			// Put ref extras
			share.putExtra(Intent.EXTRA_SUBJECT, model.getName());
			share.putExtra(Intent.EXTRA_TEXT,
					"https://play.google.com/store/apps/details?id=com.evvelia.monanthailan");
			startActivity(Intent.createChooser(share, "Share link!"));
			break;
		}

	}

	/**
	 * Wraps each MenuDto as a ListNavModel with its id, name and check icon, then gives the list a
	 * new adapter on every call.
	 */
	public void Databinding(ListView v, List<MenuDto> menuModel) {
		List<ListNavModel> model = new ArrayList<ListNavModel>();
		for (MenuDto item : menuModel) {
			model.add(new ListNavModel(item.getId(), item.getName(),
					R.drawable.btn_check));
		}
		adapter = new ListNavAdapter(getApplicationContext(),
				R.layout.menu_cmp_item, model);
		adapter.notifyDataSetChanged();
		v.setAdapter(adapter);

	}

	public void popupShare() {

		LayoutInflater inflater = getLayoutInflater();
		View popupShare = inflater.inflate(R.layout.share_btn_popup, null);

		// The fourth argument makes the popup focusable, so it takes input while shown at the
		// bottom edge.
		mpopup = new PopupWindow(popupShare, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		mpopup.setAnimationStyle(android.R.style.Animation_Dialog);
		mpopup.showAtLocation(popupShare, Gravity.BOTTOM, 0, 0);

		Button btnCancel = (Button) popupShare
				.findViewById(R.id.btn_share_cancel);
		Button btnEmail = (Button) popupShare.findViewById(R.id.btn_share_email);
		Button btnFacebook = (Button) popupShare
				.findViewById(R.id.btn_share_facebook);

		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mpopup.dismiss();
			}
		});
		btnEmail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The share popup is dismissed first, because popupSendEmail stores its own popup
				// in the same mpopup field.
				mpopup.dismiss();
				popupSendEmail();
			}
		});
		btnFacebook.setOnClickListener(this);
	}

	/**
	 * Opens a centred email form that previews massage in a WebView; the title is passed through
	 * StringUtil.TrimLength with a limit of 22.
	 */
	public void popupSendEmail() {

		LayoutInflater inflater = getLayoutInflater();
		View popupShare = inflater.inflate(R.layout.email_agent, null);

		mpopup = new PopupWindow(popupShare, LayoutParams.FILL_PARENT,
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

		txtMsg.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		txtTitle.setText(StringUtil.TrimLength(model.getName(), 22));

		txtMsg.loadDataWithBaseURL(null, massage, "text/html", "utf-8", null);

		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mpopup.dismiss();
			}
		});
		btnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The message sent is only the bold food name and the store link, not the massage
				// preview shown in the form.
				String cTitle = "<b>" + model.getName() + "</b>";
				String cDownloadLink = "</br></br> Link app: <a " + "href='"
						+ "https://play.google.com/store/apps/details?id=com.evvelia.monanthailan"
						+ "'>" + "https://play.google.com/store/apps/details?id=com.evvelia.monanthailan"
						+ "</a>";
				String cMessage = cTitle + cDownloadLink;
				// The food's thumbnail asset, images/ plus the thumb name, is passed to EmailAgent
				// as a Uri; To, CC and Subject come from the form fields.
				Uri uri = ImageUtil.getUriFromAsset(FoodDetailController.this, "images/" + model.getThumb());
				EmailAgent email = new EmailAgent(FoodDetailController.this, uri, to
						.getText().toString(), subject.getText().toString(),
						cMessage, cc.getText().toString(), "");
				Intent i = email.getObject();
				startActivity(Intent.createChooser(i, "Choose an Email client :"));

			}
		});

	}

	@Override
	public void onDestroy() {
		// Pending Notice messages are cancelled before the activity is torn down.
		Notice.cancel();
		super.onDestroy();
	}

	@Override
	protected void onLoad() {
		// The layout must be set first, because every findViewById call below depends on it.
		setContentView(R.layout.food_detail);
		icFavouries = (ImageView) findViewById(R.id.ic_favourites);
		ImageView vThumb = (ImageView) findViewById(R.id.imgFood);
		txtDisplayTab = (WebView) findViewById(R.id.txtDisplayTab);

		TextView title = (TextView) findViewById(R.id.lstTitleFood);
		ImageView rtHome = (ImageView) findViewById(R.id.btn_return_home);
		RelativeLayout btnMenu = (RelativeLayout) findViewById(R.id.btn_menu);
		RelativeLayout btnShare = (RelativeLayout) findViewById(R.id.btn_share);
		RelativeLayout btnfavouries = (RelativeLayout) findViewById(R.id.btn_Favourites);
		RelativeLayout btnnext = (RelativeLayout) findViewById(R.id.btn_next);
		RelativeLayout btnprev = (RelativeLayout) findViewById(R.id.btn_prev);

		mMenuCmp = new MenuCmp(this);
		// false is used at start, on back and after a menu is created; true is passed only when
		// the nav add button is tapped.
		mMenuCmp.addActionItem(false);

		/* Get foodId from bundle */
		Bundle extras = getIntent().getExtras();
		long foodId = extras.getLong("foodId");

		foods = new FoodsDb(this);
		// The row must exist, because model is dereferenced right away for the thumbnail and the
		// name.
		model = foods.getByAField("Foods", "id", "" + foodId);

		// Binding to controls

		Bitmap thumb = ImageUtil.getBmpFromAsset(FoodDetailController.this, "images/"+model.getThumb());
		vThumb.setImageBitmap(thumb);
		title.setText(StringUtil.TrimLength(model.getName().trim(), 20));
		// Add a few line breaks
		try {
			// The break tags are appended inside the try, so if decoding throws, the content stays
			// as stored, without the extra breaks.
			model.setContent(MainSecurity.decodeText(model.getContent())
					+ "<br/><br/><br/><br/><br/>");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		txtDisplayTab.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// Returning false keeps link clicks loading inside this WebView instead of handing them to
		// another app.
		txtDisplayTab.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return false;
			}
		});

		txtDisplayTab.loadDataWithBaseURL(null, model.getContent(), "text/html",
				"utf-8", null);

		// Built after decoding, so the summary holds the decoded content plus the trailing breaks.
		massage = "<b>" + model.getName()
				+ "</b></br><b> - Ingredients - Instructions </b></br> "
				+ model.getContent() + "</br>"
				+ "<b> - Food Description </b></br>" + model.getDescription();

		// Event
		rtHome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(FoodDetailController.this, HomeController.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			}
		});
		btnnext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A null result, past the last matching id, leaves the screen unchanged.
				FoodsDto food = foods.getByCondition("Foods", "id>"
						+ model.getId());
				if (food != null)
					pagination(food.getId(), true);
			}
		});
		btnprev.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Descending order makes the first match the nearest lower id; for example, with
				// current id 7 and rows 3 and 5, it picks 5.
				FoodsDto food = foods.getByCondition("Foods", "id<"
						+ model.getId() + " ORDER BY id DESC");
				if (food != null)
					pagination(food.getId(), false);
			}
		});

		// A favourite (flag 1) shows the icon faint at alpha 45; any other value shows it fully
		// opaque at 255.
		if (model.getFavourite() == 1L)
			icFavouries.getBackground().setAlpha(45);
		else
			icFavouries.getBackground().setAlpha(255);

		btnfavouries.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The table is updated before model, so the in-memory flag always matches the
				// value just written, and the icon alpha follows the same rule as on load.
				if(model.getFavourite()== 1L){
					icFavouries.getBackground().setAlpha(255);
					// swap
					foods.update(model.getId(), 0);
					model.setFavourite(0L);
				}else{
					icFavouries.getBackground().setAlpha(45);	
					// swap
					foods.update(model.getId(), 1);
					model.setFavourite(1L);
				}

			}
		});
		/*
		 * *** *** *** *Event
		 */
		mMenuCmp.setOnShowListener(new MenuCmp.OnShowListener() {

			@Override
			public void onShow(ListView v) {
				// The menu list is reloaded from the table each time the popup opens, so it shows
				// menus added elsewhere.
				menuDb = new MenuDb(getApplicationContext());
				menuModel = menuDb.getALL("Menu");
				Databinding(v, menuModel);
			}
		});
		mMenuCmp
				.setOnKeywordsChangeListener(new MenuCmp.OnKeywordsChangeListener() {

					@Override
					public void onChangeText(ListView v, String keywords) {
						menuDb = new MenuDb(getApplicationContext());
						// Whitespace-only keywords count as empty and list every menu; anything
						// else runs a name search.
						if (keywords.trim().equals(""))
							menuModel = menuDb.getALL("Menu");
						else
							menuModel = menuDb.getALLBySearchAField("Menu",
									"name", keywords);
						Databinding(v, menuModel);
					}
				});
		mMenuCmp.setOnMenuItemClickListener(new MenuCmp.OnMenuItemClickListener() {

			@Override
			public void onClick(long id) {
				MenuDetailsDb menuDt = new MenuDetailsDb(FoodDetailController.this);
				// Looks for an existing link between this menu id and food id, so the same pair is
				// never added twice.
				MenuDetailsDto condition = menuDt.getByCondition("MenuDetails",
						"menu_id==" + id + " AND food_id==" + model.getId());
				if (condition == null)
					try {
						MenuDetailsDto obj = new MenuDetailsDto(id, model.getId());
						menuDt.add(obj, "MenuDetails");
						mMenuCmp.dismiss();
						Notice.Message(FoodDetailController.this, getResources().getString(R.string.nt_food_addsuccess));
					} catch (Exception e) {
						// On failure the popup stays open and no success notice is shown.
						Log.i("Err", "Erorr");
					}
				else
					Notice.Message(FoodDetailController.this, getResources().getString(R.string.nt_food_exits));
			}
		});
		mMenuCmp.setOnFormAddClickListener(new MenuCmp.OnFormAddClickListener() {

			@Override
			public void onBackClick(ListView lv, View v) {
				mMenuCmp.addActionItem(false);

			}

			@Override
			public void onAddClick(ListView lv, String keywords) {
				MenuDto menu = new MenuDto();
				String currentDateTime = "";
				try {
					// If formatting throws ParseException, the menu's last date is saved as an
					// empty string.
					currentDateTime = DateUtil.convertDateToString(new Date(),
							"MM/dd/yyyy");
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// Only an exactly empty string is rejected here, unlike the search listener, which
				// trims first.
				if (keywords.equals("")) {
					Notice.Message(FoodDetailController.this, getResources().getString(
							R.string.nt_menu_empty));
				} else {
					MenuDb mnDb = new MenuDb(FoodDetailController.this);
					// quotes are doubled so the name stays a single SQL literal
					List<MenuDto> model = mnDb.getALLByAField("Menu", "name",
							"'" + keywords.replace("'", "''") + "'");
					// A name is treated as new only when no existing row matches it exactly.
					if (model.size() == 0) {
						menu.setName(keywords);
						menu.setLastDate(currentDateTime);
						menu.setName1(keywords);
						// menuDb is the field set in onShow or onChangeText, so this path depends
						// on the popup having been shown first.
						menuDb.add(menu, "Menu");
						mMenuCmp.addActionItem(false);
						menuModel = menuDb.getALL("Menu");
						Databinding(lv, menuModel);
					} else {
						Notice.Message(FoodDetailController.this, getResources().getString(
								R.string.nt_menu_exits));
					}
				}

			}
		});
		mMenuCmp.setOnNavAddClickListener(new MenuCmp.OnNavAddClickListener() {

			@Override
			public void onClick() {
				mMenuCmp.addActionItem(true);
			}
		});
		btnMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shows the menu popup anchored to the tapped view, which triggers onShow to fill
				// its list.
				mMenuCmp.show(v);
			}
		});
		btnShare.setOnClickListener(this);
	}

	@Override
	protected Context onCreateContext() {
		return this;
	}
}
