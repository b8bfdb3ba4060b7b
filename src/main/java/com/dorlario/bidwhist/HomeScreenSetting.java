/*
 * Shows a full-screen settings panel as an animated expandable list with three groups, whose
 * header strings key the child string arrays loaded from resources. onCreate must run loadData
 * before setupList, because the adapter reads headerList and listDataChild when it is built. The
 * first group holds rule rows, each a nested expandable list backed by RuleChildAdapter, which
 * reads and writes preference indexes. The second group holds sound, music and notification
 * switches, and the third holds support actions that open other screens, send an email intent or
 * post a message to the home screen. Sizes throughout scale from the screen dimensions held in
 * NumberAbbreviator.
 */
package com.dorlario.bidwhist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.dialog.AlertPopup;
import utility.AnimatedExpandableListView;
import utility.DialogTitle;
import utility.GamePreferences;
import utility.NestedExpandableListView;
import utility.NumberAbbreviator;
import utility.SoundManager;

public class HomeScreenSetting extends Activity {
	Button btnClose;
	/**
	 * Labels for the sequence rule, indexed by GamePreferences.getSequenceIndex in the rule
	 * header; the label shown is also the string saved as the sequence mode.
	 */
	public static final String[] sa_RuleSeq = { "Fixed Sequence", "Random" };
	/**
	 * Values shown in the minimum end-points header, indexed by the stored minimum index, so index
	 * 2 shows 25; the stored index is the row position picked in the nested list.
	 */
	public static final int[] Ia_MinEndPoints = { 15, 20, 25, 30 };
	/**
	 * Same scheme for the maximum end points: stored index 0 shows 4.
	 */
	public static final int[] Ia_MaxEndPoints = { 4, 5, 6, 7 };
	public static final int[] Ia_Ratings = { 50, 100 };
	public static final int[] Ia_CustomEndPoints = { 100, 200 };

	AnimatedExpandableListView settingsList;
	ArrayList<String> headerList;
	HashMap<String, ArrayList<String>> listDataChild;

	/**
	 * onRequestPermissionsResult examines only results that carry this code.
	 */
	int REQUEST_PERMISSIONS_CODE = 9876;

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		// Theme styles are applied before super.onCreate so they are in place when the window and
		// content are created; other API levels keep the theme they already have.
		if (Build.VERSION.SDK_INT == 26) {
			this.getTheme().applyStyle(R.style.Transparen11, true);
		} else if(Build.VERSION.SDK_INT == 19 || Build.VERSION.SDK_INT == 20) {
			this.getTheme().applyStyle(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, true);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_homesetting);
		enableImmersiveMode();
		btnClose = (Button) findViewById(R.id.btnClose);
		settingsList = (AnimatedExpandableListView) findViewById(R.id.expandebleListView);

		// Data must exist before setupList builds the adapter, and applyLayout needs the views
		// found above.
		loadData();
		setupList();
		applyLayout();

	}

	/** gets sized based on our resolution */
	public int scaleSize (int size) {
		// Scales against a 640-unit reference on the screen height: with screenHeight 1280,
		// scaleSize(280) gives 560. Multiplying before dividing keeps integer precision for small
		// sizes.
		return (NumberAbbreviator.screenHeight * size) / 640;
	}

	public int scaleHeight (int size) {
		// Scales against a 360-unit reference on the screen width: with screenWidth 720,
		// scaleHeight(40) gives 80.
		return (NumberAbbreviator.screenWidth * size) / 360;
	}

	private void applyLayout () {
		// Layout params are changed in place during onCreate, before the first layout pass reads
		// them.
		FrameLayout.LayoutParams para = (FrameLayout.LayoutParams) findViewById(R.id.llmain).getLayoutParams();
		para.width = scaleSize(280);

		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) findViewById(R.id.frmheader).getLayoutParams();
		layoutParams.height = scaleHeight(40);

		final FrameLayout.LayoutParams btnclose = (FrameLayout.LayoutParams) btnClose.getLayoutParams();
		btnclose.width = scaleSize(30);
		btnclose.height = btnclose.width;

		// The right margin is a third of the button width, so a 60 px button gets a 20 px margin.
		btnclose.rightMargin = (btnclose.width * 10) / 30;

		final TextView txsetting_title = (TextView) findViewById(R.id.txsetting);
		txsetting_title.setTypeface(GamePreferences.boldTypeface);
		txsetting_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleSize(25));

		btnClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick (View v) {
				SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSoundId);
				// Closing plays the intoright exit animation; openActivity uses outfromleft when a
				// screen opens from here.
				finish();
				overridePendingTransition(0, R.anim.intoright);
			}
		});
	}

	private void setupList () {
		SettingsAdapter settingsAdapters = new SettingsAdapter(this, headerList, listDataChild);
		settingsList.setAdapter(settingsAdapters);

		// Group and child dividers use the same drawable at 2 px.
		settingsList.setDivider(getResources().getDrawable(R.drawable.ttt));
		settingsList.setDividerHeight(2);
		settingsList.setFooterDividersEnabled(false);
		settingsList.setHeaderDividersEnabled(false);
		settingsList.setChildDivider(getResources().getDrawable(R.drawable.ttt));
		// Expand all groups except the first by default
		for (int i = 0; i < settingsAdapters.getGroupCount(); i++) {
			// Groups 1 and 2 are expanded at start without animation. Group 0 starts collapsed and
			// is the only group the user can toggle.
			if (i != 0)
				settingsList.expandGroup(i);
		}

		settingsList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick (ExpandableListView parent, View v, int groupPosition, long id) {

				// Only the rule group toggles, and it uses the animated expand and collapse.
				if (groupPosition == 0) {
					SoundManager.getInstance(HomeScreenSetting.this).playSound(SoundManager.buttonClickSoundId);

					if (settingsList.isGroupExpanded(groupPosition))
						return settingsList.collapseGroupWithAnimation(groupPosition);
					else
						return settingsList.expandGroupWithAnimation(groupPosition);
				}
				// Returning true consumes the click, so tapping a header in the always-open groups
				// cannot collapse them.
				return true;
			}
		});
	}

	private void loadData () {
		headerList = new ArrayList<String>();
		listDataChild = new HashMap<String, ArrayList<String>>();

		// Adding group headers
		headerList.add("RULES SETTINGS ");
		headerList.add("GAME SETTINGS ");
		headerList.add("SUPPORT ");
		// Adding child data
		ArrayList<String> rulesettings = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.rulesetting_string)));
		ArrayList<String> gamesettings = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.gamesetting_string)));
		ArrayList<String> suppots = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.support_string)));

		listDataChild.put(headerList.get(0), rulesettings);
		listDataChild.put(headerList.get(1), gamesettings);
		listDataChild.put(headerList.get(2), suppots);

	}

	@Override
	public void onWindowFocusChanged (boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (Build.VERSION.SDK_INT >= 19 && hasFocus) {
			// Reapplies the same flags as enableImmersiveMode whenever the window regains focus.
			getWindow().getDecorView().setSystemUiVisibility(5894);
		}
	}

	private void enableImmersiveMode () {
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().getDecorView().setSystemUiVisibility(5894);
			final View decorView = getWindow().getDecorView();
			decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
				@Override
				public void onSystemUiVisibilityChange (int visibility) {
					// When the system clears the fullscreen flag, the whole flag set is applied
					// again.
					if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
						decorView.setSystemUiVisibility(5894);
					}
				}
			});
		}
	}
	/**
	 * Builds the nested list for one rule row. The id is the child position in the rule group and
	 * becomes the adapter type, which selects the option list and the preference the rows use.
	 */
	private View createRuleList (final String item, final int id) {
		final SettingsListView list = new SettingsListView(this);
		final RuleChildAdapter rca = new RuleChildAdapter(this, item, id);

		list.setAdapter(rca);
		list.setGroupIndicator(null);
		list.setIndicatorBounds(scaleSize(240), scaleSize(275));
		list.setDivider(getResources().getDrawable(R.drawable.ttt));
		list.setDividerHeight(2);
		list.setFooterDividersEnabled(false);
		list.setHeaderDividersEnabled(false);
		// The nested list does not scroll by itself; SettingsListView measures it at full height,
		// so the outer list does the scrolling.
		list.setScrollContainer(false);
		list.setVerticalScrollBarEnabled(false);
		list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick (ExpandableListView parent, View v, int groupPosition, long id) {
				SoundManager.getInstance(HomeScreenSetting.this).playSound(SoundManager.buttonClickSoundId);

				if (list.isGroupExpanded(groupPosition)) {
					return list.collapseGroup(groupPosition);
				} else {
					// Before expanding, the marking state is reset and offset moves to the current
					// count of built rows, so the check mark is placed only among rows built from
					// now on; see getNestedChildView.
					rca.checkedFound = false;
					rca.offset = rca.childViews.size();
					return list.expandGroup(groupPosition);
				}
			}
		});

		return list;
	}

	public class SettingsListView extends NestedExpandableListView {

		public SettingsListView (Context context) {
			super(context);
		}

		// Let the nested list take its full height inside the parent list
		@Override
		protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
			// AT_MOST with a very large size lets the nested list measure all of its rows instead
			// of the height the parent list offers.
			int expandSpec = MeasureSpec.makeMeasureSpec(999999, MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, expandSpec);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		if (requestCode == REQUEST_PERMISSIONS_CODE) {
			// Expects three results: fewer than three, or any of the first three not granted,
			// shows a single alert. An empty result array takes this path too.
			if(grantResults.length < 3 || grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED || grantResults[2] != PackageManager.PERMISSION_GRANTED){
				// Permission wasn't granted

				new AlertPopup(HomeScreenSetting.this, DialogTitle.ALERT, "Permission for login is not granted!!!", getString (R.string._TextOK), "", 1);
			}
		}
	}
	public void openActivity(Class<?> cls) {
		Intent ii = new Intent(getApplicationContext(), cls);
		startActivity(ii);
		// The new screen enters with outfromleft, and this screen shows no exit animation.
		overridePendingTransition(R.anim.outfromleft, 0);
	}
	private void rateAtHome() {
		Message msg = new Message();
		msg.what = 32;
		// HomeScreen's static handler must be set when this runs; after posting the message, this
		// screen closes with the same exit animation as the close button.
		HomeScreen.handler.sendMessage(msg);
		finish();
		overridePendingTransition(0, R.anim.intoright);
	}
	private void sendSupportEmail() {
		String version = "1.1.4";

		// ACTION_SENDTO with a mailto URI is handled by mail apps. The subject carries the version
		// string and the body starts empty.
		Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@cardgames.example"));
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Bid Whist For Android v - " + version);
		emailIntent.putExtra(Intent.EXTRA_TEXT, "");
		startActivity(emailIntent);

	}
	private void openPrivacyPolicy() {
		// Opens the policy page in whatever app handles ACTION_VIEW for that URI.
		Intent pc = new Intent(Intent.ACTION_VIEW,Uri.parse("http://apphouse.example/privacypolicy.html"));
		startActivity(pc);
	}

	// custom adapter for settings
	private class SettingsAdapter extends AnimatedExpandableListView.AnimatedAdapter {
		/**
		 * Group titles and the title-to-children map are the objects built by loadData, passed in
		 * by reference.
		 */
		private List<String> _listDataGroup;
		private HashMap<String, ArrayList<String>> _listDataChild;
		private Context ctx;

		SettingsAdapter (Context c, ArrayList<String> val, HashMap<String, ArrayList<String>> vc) {
			ctx = c;
			_listDataGroup = val;
			_listDataChild = vc;
		}

		@Override
		public Object getChild (int groupPosition, int childPosition) {
			// Children are found by title: the group's header string is the map key, so the
			// trailing spaces in the titles are part of each key.
			return this._listDataChild.get(this._listDataGroup.get(groupPosition)).get(childPosition);
		}

		@Override
		public long getChildId (int groupPosition, int childPosition) {
			// IDs are plain positions. Nothing in this screen changes the lists after loadData, so
			// the positions stay stable.
			return childPosition;
		}

		@Override
		public View getRealChildView (final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			// Child 0 of the rule group is a plain label row. Every later rule child becomes its
			// own nested list, with childPosition passed as the type: 1 for minimum end points, 2
			// for maximum end points, 3 for sequence.
			if (groupPosition == 0 && childPosition != 0) {
				return createRuleList((String) getChild(groupPosition, childPosition), childPosition);

			} else {
				LayoutInflater infalInflater = (LayoutInflater) this.ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// A new row is inflated on every call, so its listeners and widget states are set
				// fresh each time.
				convertView = infalInflater.inflate(R.layout.item_ruleschildfor, null);
				final View row = convertView;
				row.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick (View view) {
						// Only support rows react to a row tap. In the other groups a row tap does
						// nothing, and the switch handles input.
						if (groupPosition == 2) {
							SoundManager.getInstance(HomeScreenSetting.this).playSound(SoundManager.buttonClickSoundId);

							if (childPosition == 0) {
								// finish runs before Help starts, so leaving Help does not come
								// back to this screen.
								finish();
								openActivity(Help.class);

							} else if (childPosition == 1) {
								rateAtHome();
							} else if (childPosition == 2) {
								sendSupportEmail();
								// This screen closes after handing off to the mail app.
								finish();
							}
							else if(childPosition ==3){
								openPrivacyPolicy();
								finish();
							}
						}

					}
				});

				TextView txtListChild = (TextView) convertView.findViewById(R.id.itemLabel);
				txtListChild.setTypeface(GamePreferences.boldTypeface);

				CheckBox btnCheckbox = (CheckBox) row.findViewById(R.id.itemCheckBox);
				// The switch and the arrow both start hidden; each group below turns on only the
				// widget it uses.
				btnCheckbox.setVisibility(View.GONE);
				TextView btnArrow = (TextView) row.findViewById(R.id.itemArrow);
				btnArrow.setVisibility(View.GONE);
				if (groupPosition == 0) {
					if (childPosition == 0) {
						txtListChild.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
						txtListChild.setTextColor(getResources().getColor(R.color.white));
					}
				} else if (groupPosition == 1) {
					btnCheckbox.setVisibility(View.VISIBLE);

					if (childPosition == 0) {

						// The switch state is set before its listener is attached below, so
						// restoring the saved value does not run the change handler or play its
						// click sound.
						btnCheckbox.setBackgroundResource(GamePreferences.isSoundEnabled() ? R.drawable.btn_on : R.drawable.btn_off);
						btnCheckbox.setChecked(GamePreferences.isSoundEnabled() ? true : false);

					} else if (childPosition == 1) {

						btnCheckbox.setBackgroundResource(GamePreferences.isMusicEnabled() ? R.drawable.btn_on : R.drawable.btn_off);
						btnCheckbox.setChecked(GamePreferences.isMusicEnabled() ? true : false);
					} else if (childPosition == 2) {
						btnCheckbox.setBackgroundResource(GamePreferences.isNotificationsEnabled() ? R.drawable.btn_on : R.drawable.btn_off);
						btnCheckbox.setChecked(GamePreferences.isNotificationsEnabled() ? true : false);
					}
				}

				else if (groupPosition == 2) {

					btnArrow.setVisibility(View.VISIBLE);
				}

				txtListChild.setText((String) getChild(groupPosition, childPosition));

				try {
					btnCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged (CompoundButton buttonView, boolean isChecked) {

							Log.d("check", "onCheckedChanged: " + isChecked);
							SoundManager.getInstance(HomeScreenSetting.this).playSound(SoundManager.buttonClickSoundId);

							if (groupPosition == 0) {
								// Rule-group rows never show their switch, so this branch only
								// swaps the drawable.
								row.findViewById(R.id.itemCheckBox).setBackgroundResource(isChecked ? R.drawable.btn_on : R.drawable.btn_off);

							} else if (groupPosition == 1) {

								if (childPosition == 0) {
									// Each switch writes its preference, then swaps its drawable
									// between the on and off images.
									GamePreferences.setSoundEnabled(isChecked);
								} else if (childPosition == 1) {
									GamePreferences.setMusicEnabled(isChecked);
									// The music follows its switch at once.
									if (isChecked) SoundManager.playMusic(); else SoundManager.pauseMusic();
								} else if (childPosition == 2) {
									GamePreferences.setNotificationsEnabled(isChecked);
								}

								row.findViewById(R.id.itemCheckBox).setBackgroundResource(isChecked ? R.drawable.btn_on : R.drawable.btn_off);
							}

						}
					});

				} catch (ClassCastException e) {
					e.printStackTrace();
				}
			}

			return convertView;
		}

		@Override
		public int getRealChildrenCount (int groupPosition) {
			return this._listDataChild.get(this._listDataGroup.get(groupPosition)).size();
		}

		@Override
		public Object getGroup (int groupPosition) {
			return this._listDataGroup.get(groupPosition);
		}

		@Override
		public int getGroupCount () {
			return this._listDataGroup.size();
		}

		@Override
		public long getGroupId (int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView (int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			String headerTitle = (String) getGroup(groupPosition);

			LayoutInflater infalInflater = (LayoutInflater) this.ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Each header is inflated fresh. The value label is hidden in all three outer groups,
			// and the arrow showing the expanded state appears only on the rule group.
			convertView = infalInflater.inflate(R.layout.item_rulestitle, null);
			if (groupPosition == 0) {

				convertView.findViewById(R.id.lblValue).setVisibility(View.GONE);
				convertView.findViewById(R.id.ind).setVisibility(View.VISIBLE);
				((ImageView) convertView.findViewById(R.id.ind)).setImageResource(isExpanded ? R.drawable.btn_arrowup : R.drawable.btn_arrowdown);
			} else {

				convertView.findViewById(R.id.lblValue).setVisibility(View.GONE);
				convertView.findViewById(R.id.ind).setVisibility(View.GONE);
			}
			TextView lblListHeader = (TextView) convertView.findViewById(R.id.lblListHeader);
			lblListHeader.setTypeface(GamePreferences.boldTypeface);

			lblListHeader.setText(headerTitle);

			return convertView;
		}

		@Override
		public boolean hasStableIds () {
			return true;
		}

		@Override
		public boolean isChildSelectable (int arg0, int arg1) {
			return true;
		}

	}

	private class RuleChildAdapter extends NestedExpandableListView.NestedAdapter {
		/**
		 * Set once the current batch of rows has received its check mark, which stops further
		 * marks until the next reset.
		 */
		private boolean checkedFound = true;
		/**
		 * Holds every row this adapter has built, in build order. It only grows, and offset marks
		 * where the current batch starts.
		 */
		private ArrayList<View> childViews = new ArrayList<View>();

		private LayoutInflater inflater;
		private String title;
		private int type;
		private ArrayList<String> items;
		private Context context;

		RuleChildAdapter (Context c, String title, int type) {
			inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.childViews = new ArrayList<View>();
			this.context = c;
			this.title = title;
			this.type = type;

			// The type picks the option list: 1 reads minimum end points, 2 maximum end points.
			if (type == 1) {
				items = new ArrayList<String>(Arrays.asList(c.getResources().getStringArray(R.array.sa_MinEndPoints)));
			} else if (type == 2) {
				items = new ArrayList<String>(Arrays.asList(c.getResources().getStringArray(R.array.sa_MaxEndPoints)));
			}

			checkedFound = false;
		}

		@Override
		public boolean isChildSelectable (int groupPosition, int childPosition) {
			return true;
		}

		@Override
		public boolean hasStableIds () {
			return true;
		}

		@Override
		public View getGroupView (int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			// The header text is the rule title; lblValue, beside it, then shows the current
			// choice for types 1, 2 and 3.
			String headerTitle = (String) getGroup(groupPosition);

			LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.item_rulestitle, null);

			FrameLayout group_main = (FrameLayout) convertView.findViewById(R.id.group_main);
			if (android.os.Build.VERSION.SDK_INT >= 16) {
				group_main.setBackground(getResources().getDrawable(R.drawable.patti_item));
			}
			TextView lblListHeader = (TextView) convertView.findViewById(R.id.lblListHeader);

			lblListHeader.setTextColor(getResources().getColor(R.color.Yellow_light));

			lblListHeader.setTypeface(GamePreferences.boldTypeface);

			lblListHeader.setText(headerTitle);
			lblListHeader.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleSize(15));

			TextView lblValue = ((TextView) convertView.findViewById(R.id.lblValue));
			lblValue.setTextColor(getResources().getColor(R.color.white));
			lblValue.setTypeface(GamePreferences.boldTypeface);
			lblValue.setPadding(scaleSize(10), 0, scaleSize(35), 0);
			lblValue.setText(headerTitle);
			lblValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleSize(15));

			ImageView img = (ImageView) convertView.findViewById(R.id.ind);
			img.setImageResource((isExpanded ? R.drawable.btn_arrowup : R.drawable.btn_arrowdown));
			int sze = scaleSize(25);
			FrameLayout.LayoutParams lout = (FrameLayout.LayoutParams) img.getLayoutParams();
			lout.height = sze;
			lout.width = sze;
			img.setVisibility(View.VISIBLE);

			// For the sequence rule, the label comes from the stored index, and the matching mode
			// string is saved each time the header is drawn, which keeps mode and index in step.
			if (type == 3) {
				lblValue.setText(sa_RuleSeq[GamePreferences.getSequenceIndex()]);
				if (lblValue.getText().equals("Random")) {

					GamePreferences.saveSequenceMode("Random");
				} else {
					GamePreferences.saveSequenceMode("Fixed Sequence");
				}

			} else if (type == 1) {

				// For example, a stored minimum index of 2 shows "25".
				lblValue.setText(String.valueOf(Ia_MinEndPoints[GamePreferences.getMinEndPointIndex()]));

			} else if (type == 2) {

				lblValue.setText(String.valueOf(Ia_MaxEndPoints[GamePreferences.getMaxEndPointIndex()]));
			}

			return convertView;
		}

		@Override
		public View getNestedChildView (final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			// Each call builds and records a new row; convertView is not reused.
			final View row = inflater.inflate(R.layout.item_rulecheckitem, null);
			final TextView lblItem = (TextView) row.findViewById(R.id.ruletx);
			row.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick (View view) {
					SoundManager.getInstance(HomeScreenSetting.this).playSound(SoundManager.buttonClickSoundId);
					// Hides the mark on every recorded row, including this one, since each row
					// joins childViews when it is built. The test below therefore passes, and this
					// row gets the mark.
					for (int i = 0; i < childViews.size(); i++) {
						childViews.get(i).findViewById(R.id.ivcheck).setVisibility(View.GONE);
					}

					if (row.findViewById(R.id.ivcheck).getVisibility() == View.GONE) {
						row.findViewById(R.id.ivcheck).setVisibility(View.VISIBLE);

						if (type == 3) {
							GamePreferences.setSequenceIndex(childPosition);

						}
						if (type == 1) {

							GamePreferences.setMinEndPointIndex(childPosition);

						} else if (type == 2) {

							GamePreferences.setMaxEndPointIndex(childPosition);

						}

					}
					// Rebuilds the list so its header shows the new value. The rows built next
					// restore the mark, as after an expansion.
					checkedFound = false;
					offset = childViews.size();
					notifyDataSetChanged();

					Log.d("POSITION", "childIndex-clicked: " + childPosition + "\tgroupPosition" + groupPosition);

				}
			});
			lblItem.setText(items.get(childPosition));
			lblItem.setTypeface(GamePreferences.boldTypeface);
			// Recording the row lets a later click clear its mark, and it advances the count
			// tested below.
			childViews.add(row);
			Log.d("POSITION", "childIndex: " + childPosition + "\tgroupPosition" + groupPosition + " size " + childViews.size());

			// Marks the stored choice only within the second group of items.size() rows built
			// after offset. With 4 items and offset 0, rows counted 5 to 8 qualify; the row at the
			// stored index among them gets the mark, and checkedFound blocks any other.
			if (!checkedFound && (offset + items.size()) < childViews.size() && (childViews.size()) <= (offset + items.size() * 2)) {
				if (type == 3) {

					if (childPosition == GamePreferences.getSequenceIndex()) {
						row.findViewById(R.id.ivcheck).setVisibility(View.VISIBLE);
						checkedFound = true;
					}
				} else if (type == 1) {

					if (childPosition == GamePreferences.getMinEndPointIndex()) {
						row.findViewById(R.id.ivcheck).setVisibility(View.VISIBLE);
						checkedFound = true;
					}
				} else if (type == 2) {
					if (childPosition == GamePreferences.getMaxEndPointIndex()) {
						row.findViewById(R.id.ivcheck).setVisibility(View.VISIBLE);
						checkedFound = true;
					}
				}
			}

			return row;
		}
		/**
		 * Size of childViews at the last reset, made by an expansion or a click; rows counted from
		 * here decide which batch may be marked.
		 */
		private int offset;
		@Override
		public int getNestedChildrenCount (int groupPosition) {
			// One header with one child per option string.
			return items.size();
		}

		@Override
		public long getChildId (int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public Object getGroup (int groupPosition) {
			return title;
		}

		@Override
		public int getGroupCount () {
			// A single group, titled with the rule name.
			return 1;
		}

		@Override
		public long getGroupId (int groupPosition) {
			return groupPosition;
		}

		@Override
		public Object getChild (int groupPosition, int childPosition) {
			return items.get(childPosition);
		}
	}
}
