/*
 * Shows saved accounts as a dropdown list under an anchor view, where the user can pick one or
 * delete one after confirming, and reports these events through AccountHistoryListener. The
 * constructor builds a ListView, wraps it in a focusable PopupWindow and binds an adapter over the
 * caller's ArrayList. The popup, the adapter and the click handlers all share that one list, so a
 * delete made in the adapter changes what later clicks read. show() toggles the popup. Each
 * dismissal, whatever its cause, reaches listener.onDismiss().
 */
package com.dalterio.module.login;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalterio.framework.utils.IntentUtils;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.utils.TimeUtils;
import com.dalterio.module.common.ConfirmDialog;
import com.dalterio.module.autologin.data.UserInfo;
import com.dalterio.module.account.storage.SysAccountStore;
import com.dalterio.module.track.TrackReporter;

import java.util.ArrayList;

public class AccountHistoryPopup {

	private Context context;
	private PopupWindow popupWindow;
	private ListView listView;
	private AccountHistoryAdapter adapter;
	private int width, height;
	/**
	 * Held by reference and not copied, so deleting a row removes the entry from the caller's own
	 * list as well.
	 */
	private ArrayList<UserInfo> accounts;
	private AccountHistoryListener listener;
	/**
	 * Set from the constructor's isManage flag; when true, every row's delete icon is hidden.
	 */
	private boolean hideDelete;

	/**
	 * height becomes the PopupWindow's fixed height, and width is applied in initPopup.
	 */
	public AccountHistoryPopup(Context context, int width, int height,
			ArrayList<UserInfo> accounts, boolean isManage,
			AccountHistoryListener listener) {
		this.context = context;
		this.accounts = accounts;
		this.hideDelete = isManage;
		this.height = height;
		initPopup(width, listener);
	}

	private void initPopup(int width, AccountHistoryListener listener) {
		this.width = width;
		this.listener = listener;
		listView = new ListView(context);
		listView.setVerticalScrollBarEnabled(false);
		listView.setCacheColorHint(Color.WHITE);
		listView.setFocusable(false);
		listView.setDivider(new ColorDrawable(Color.parseColor("#CCCCCC")));
		listView.setDividerHeight(1);
		// A transparent selector drawable removes the default pressed highlight on rows.
		listView.setSelector(new ColorDrawable(0));
		listView.setBackgroundResource(ResourceUtils.getDrawableId("rsdk_account_pop_bg",
				context));
		// A tap hands the account at the tapped index to the listener and then dismisses, which
		// also fires the dismiss callback set below.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (AccountHistoryPopup.this.listener != null) {
					AccountHistoryPopup.this.listener
							.onItemSelected(accounts.get(position));
				}
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
			}
		});

		// A long press acts exactly like a tap. Returning true consumes the event, so no click
		// follows it.
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int position, long id) {
				if (AccountHistoryPopup.this.listener != null) {
					AccountHistoryPopup.this.listener
							.onItemSelected(accounts.get(position));
				}
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
				return true;
			}
		});

		// The final true makes the popup focusable. Together with the empty background and
		// outside-touchable, a touch outside the list closes it.
		popupWindow = new PopupWindow(listView, width, height, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);

		adapter = new AccountHistoryAdapter(context, accounts);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		// This runs on every close: row selection, outside touch, show() toggling, or deleting the
		// last account.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				if (AccountHistoryPopup.this.listener != null) {
					AccountHistoryPopup.this.listener.onDismiss();
				}
			}
		});
	}

	/**
	 * From API 24 the popup is placed at the anchor's left edge, just below its bottom, plus
	 * offsetY. For example, an anchor at window y=300 with height 48 and offsetY 10 puts the
	 * popup's top at 358. Earlier versions anchor with showAsDropDown instead.
	 */
	public void show(View parent, int offsetX, int offsetY) {
		if (popupWindow != null) {
			// toggles: a visible or empty popup gets dismissed
			if (accounts != null && accounts.size() != 0 && !popupWindow.isShowing()) {
				int sdkVersion = Build.VERSION.SDK_INT;
				if (sdkVersion >= 24) {
					int[] locations = new int[2];
					parent.getLocationInWindow(locations);
					popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY,
							locations[0], locations[1] + parent.getHeight()
									+ offsetY);
				} else {
					popupWindow.showAsDropDown(parent);
				}
			} else {
				popupWindow.dismiss();
			}
		}
	}

	/**
	 * Binds each UserInfo in the shared list to a row; the item id is just the position.
	 */
	private class AccountHistoryAdapter extends BaseAdapter {

		private ArrayList<UserInfo> accounts;
		private Context context;

		public AccountHistoryAdapter(Context context,
				ArrayList<UserInfo> accounts) {
			this.context = context;
			this.accounts = accounts;
		}

		@Override
		public int getCount() {
			return accounts.size();
		}

		@Override
		public Object getItem(int position) {
			return accounts.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			AccountHistoryViewHolder viewHolder = null;
			// A row is inflated only when no recycled view is offered. Its subviews are cached in
			// a holder tag, so reused rows skip the findViewById lookups.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						ResourceUtils.getLayoutId("rsdk_user_item_layout", context),
						null);
				viewHolder = new AccountHistoryViewHolder();
				viewHolder.icon = (ImageView) convertView
						.findViewById(ResourceUtils.getViewId("rsdk_user_item_icon",
								context));
				viewHolder.nameText = (TextView) convertView
						.findViewById(ResourceUtils.getViewId(
								"rsdk_user_item_text_uname", context));
				viewHolder.timeText = (TextView) convertView
						.findViewById(ResourceUtils.getViewId(
								"rsdk_user_item_time_uname", context));
				viewHolder.checkIcon = (ImageView) convertView
						.findViewById(ResourceUtils.getViewId("rsdk_user_item_iv",
								context));
				viewHolder.deleteIcon = (ImageView) convertView
						.findViewById(ResourceUtils.getViewId(
								"rsdk_user_item_extends_ibtn", context));
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (AccountHistoryViewHolder) convertView.getTag();
			}
			// Visibility is reset first because convertView may be a recycled row that an earlier
			// position left showing.
			viewHolder.checkIcon.setVisibility(View.GONE);
			viewHolder.timeText.setVisibility(View.GONE);

			String account = accounts.get(position).getUName();
			// Only names that pass isPhoneNumber and are exactly 11 characters long are masked and
			// get the phone icon. Any other name is shown as is with the person icon.
			if (IntentUtils.isPhoneNumber(account) && account.length() == 11) {
				viewHolder.nameText.setText(IntentUtils.maskPhoneNumber(account));
				viewHolder.icon.setImageResource(ResourceUtils.getDrawableId(
						"rsdk_user_phone_light", context));
			} else {
				viewHolder.nameText.setText(account);
				viewHolder.icon.setImageResource(ResourceUtils.getDrawableId(
						"rsdk_user_red_people", context));
			}

			// A last-login time of zero or less keeps the time hidden. A positive time is
			// formatted through a callback, and its result is posted with runOnUiThread, which
			// requires context to be an Activity or the cast throws.
			if (accounts.get(position).getLastLoginTime() > 0L) {
				// A final copy lets the anonymous callback capture the holder.
				final AccountHistoryViewHolder holderRef = viewHolder;
				TimeUtils.formatLoginTime(context, accounts.get(position)
						.getLastLoginTime(), new TimeUtils.ImageLoadCallback() {

					@Override
					public void onResult(final String time) {
						((Activity) context).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								holderRef.timeText.setVisibility(View.VISIBLE);
								holderRef.timeText.setText(time);
							}
						});
					}
				});

			} else {
				viewHolder.timeText.setVisibility(View.GONE);
			}

			// The tick goes on the row whose user name equals that of the account SysAccountStore
			// reports as latest. If none is stored, no row is ticked. The lookup runs on every
			// bind.
			UserInfo latestAccount = SysAccountStore.getLatestAccount(context);
			if (latestAccount == null) {
				viewHolder.checkIcon.setVisibility(View.GONE);
			} else {
				if (accounts.get(position).getUName().equals(latestAccount.getUName())) {
					viewHolder.checkIcon.setVisibility(View.VISIBLE);
				} else {
					viewHolder.checkIcon.setVisibility(View.GONE);
				}
			}

			viewHolder.deleteIcon.setImageResource(ResourceUtils.getIdentifier(
					"rsdk_user_close", "drawable", context));

			// hideDelete stays fixed for the popup's life, so hiding the icon here is enough.
			if (hideDelete) {
				viewHolder.deleteIcon.setVisibility(View.GONE);
			}
			// Deleting needs confirmation. Tracking nodes are reported when the dialog opens and
			// for each answer.
			viewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					TrackReporter.reportNode(context,
							"show_sure_delete_index");
					new ConfirmDialog(context, new ConfirmDialog.ConfirmListener() {
						@Override
						public void onConfirm() {
							// On confirm, the account at the captured position is removed first
							// from storage and then from the shared list.
							if (accounts.get(position).isVisitor()) {
								SysAccountStore.removeAccount(context,
										accounts.get(position));
								accounts.remove(position);
							} else {
								SysAccountStore.removeAccount(context,
										accounts.get(position));
								accounts.remove(position);
							}
							// Removing the last account also clears the saved session through
							// LoginUtil and closes the popup. Otherwise the list redraws and the
							// listener gets the account now at index 0; for example, deleting one
							// of three accounts leaves two and reports the first.
							if (accounts.size() == 0) {
								LoginUtil.clearSavedSession(context);
								if (popupWindow.isShowing()) {
									popupWindow.dismiss();
								}
							} else {
								notifyDataSetChanged();
								if (listener != null) {
									listener.onItemDeleted(accounts.get(0));
								}
							}
							TrackReporter.reportNode(context,
									"click_sure_delete_yes");
						}

						@Override
						public void onCancel2() {
							TrackReporter.reportNode(context,
									"click_sure_delete_no");
						}

					}).show();
				}
			});

			return convertView;
		}

		private class AccountHistoryViewHolder {
			private ImageView icon, checkIcon, deleteIcon;
			private TextView nameText;
			private TextView timeText;
		}
	}

	/**
	 * Implemented by the owner to receive the chosen account, the new first account after a
	 * delete, and each close of the popup.
	 */
	public interface AccountHistoryListener {
		void onItemSelected(UserInfo accountInfo);

		void onItemDeleted(UserInfo accountInfo);

		void onDismiss();
	}

}
