/*
 * Shows the home screen: onLoad fills a two-column grid with the foods whose cate_id is "0" and
 * makes this activity the click listener for five navigation buttons and the grid. A tap on a
 * navigation button opens one of four screens with a slide animation. The fifth button instead
 * asks in a dialog whether to open a store page. A tap on a grid cell opens the detail screen for
 * that food and passes its id. gridView is set in onLoad and Databinding, and onItemClick reads
 * it.
 */
package com.evvelia.monanthailan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.evvelia.monanthailan.common.FoodsDto;
import com.evvelia.monanthailan.dal.FoodsDb;
import com.evvelia.monanthailan.infrasestructure.Config;
import com.evvelia.monanthailan.widgets.GridColTwoAdapterFoods;

import java.util.List;

public class HomeController extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * onItemClick reads this view's adapter to map a tapped position back to a FoodsDto.
	 */
	GridView gridView;
	
	@SuppressWarnings("deprecation")
	public void onClick(View v) {
		// One Intent serves every branch. In the nav_bMore branch, the dialog listener captures it
		// and later makes it an ACTION_VIEW intent, so it is not started on the spot.
		Intent i = new Intent();
		switch (v.getId()) {
		case R.id.nav_bSearch:
			i.setClass(HomeController.this, MainSearchFoodsController.class);
			startActivity(i);
			// Each navigation branch applies the same left slide right after startActivity.
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			break;
		case R.id.nav_bMenu:
			i.setClass(HomeController.this, MainMenuController.class);
			startActivity(i);
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			break;
		case R.id.nav_bFavourites:
			i.setClass(HomeController.this, MainFavouritesController.class);
			startActivity(i);
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			break;
		case R.id.nav_bMyfood:
			i.setClass(HomeController.this, MainMyfoodsController.class);
			startActivity(i);
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			break;
		case R.id.nav_bMore:
			 DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			
				public void onClick(DialogInterface dialog, int which) {
					
					// Only the positive button opens the link. The negative one just closes the
					// dialog, and any other button value does nothing.
					switch (which){
			        case DialogInterface.BUTTON_POSITIVE:
			        	i.setAction(Intent.ACTION_VIEW); 
			        	i.setData(Uri.parse("https://play.google.com/store/apps/developer?id=SampleStudio"));
			        	startActivity(i); 
			            break;

			        case DialogInterface.BUTTON_NEGATIVE:
			            dialog.dismiss();
			            break;
					}
				}
			};
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("View more apps.").setPositiveButton("Yes", dialogClickListener)
			    .setNegativeButton("No", dialogClickListener).show();
			
			break;
		}
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes the grid's current adapter, so it points into whichever list
		// Databinding last bound.
		FoodsDto model = (FoodsDto) gridView.getAdapter().getItem(position);
		Intent i = new Intent(getApplicationContext(),
				FoodDetailController.class);
		long foodId = model.getId();
		i.putExtra("foodId", foodId);
		// REORDER_TO_FRONT brings an existing FoodDetailController in the task to the front
		// instead of stacking a new one.
		i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	}

	/**
	 * Each call builds a fresh adapter over the given list and swaps it into the grid, so a rebind
	 * replaces the whole grid content. It looks gridView up itself, so it works before onLoad has
	 * assigned the field.
	 */
	public void Databinding(List<FoodsDto> foods) {
		GridColTwoAdapterFoods adapter = new GridColTwoAdapterFoods(
				HomeController.this, foods);
		gridView = (GridView) findViewById(R.id.gridView1);
		adapter.notifyDataSetChanged();
		adapter.notifyDataSetInvalidated();
		gridView.invalidateViews();
		gridView.setAdapter(adapter);
	}

	@Override
	protected void onLoad() {
		setContentView(R.layout.main);
		Display display = getWindowManager().getDefaultDisplay();
		// Stores the display width in a static field of Config, where other code can read it.
		Config.SCREEN_WIDTH = display.getWidth();
		
		RelativeLayout btnSearch = (RelativeLayout) findViewById(R.id.nav_bSearch);
		RelativeLayout btnMenu = (RelativeLayout) findViewById(R.id.nav_bMenu);
		RelativeLayout btnFvr = (RelativeLayout) findViewById(R.id.nav_bFavourites);
		RelativeLayout btnMfood = (RelativeLayout) findViewById(R.id.nav_bMyfood);
		RelativeLayout btnMore = (RelativeLayout) findViewById(R.id.nav_bMore);

		gridView = (GridView) findViewById(R.id.gridView1);
		FoodsDb db = new FoodsDb(HomeController.this);
		List<FoodsDto> lstFoods = db.getALLByAField("Foods", "cate_id","0");

		// The grid is bound before the listeners are attached. The item listener belongs to the
		// GridView, so it survives later adapter swaps.
		Databinding(lstFoods);
		gridView.setOnItemClickListener(this);
		btnSearch.setOnClickListener(this);
		btnMenu.setOnClickListener(this);
		btnFvr.setOnClickListener(this);
		btnMfood.setOnClickListener(this);
		btnMore.setOnClickListener(this);

	}

	@Override
	protected Context onCreateContext() {

		return HomeController.this;
	}

}
