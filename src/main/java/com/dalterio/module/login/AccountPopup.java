/*
 * Shows saved accounts as a popup list beneath an anchor view. A tap or long press selects an
 * account, and a confirmed delete removes it from storage; each event is reported through
 * AccountPopupListener. The constructor builds the ListView, the focusable PopupWindow and the
 * adapter, all over the caller's ArrayList, which the adapter shrinks in place on delete. show()
 * toggles visibility, and every dismissal reaches listener.onDismiss(). Rows show the user name
 * with an icon, masked when it looks like an 11-character phone number, plus an optional delete
 * icon.
 */
package com.dalterio.module.login;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalterio.framework.utils.IntentUtils;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.module.common.ConfirmDialog;
import com.dalterio.module.autologin.data.UserInfo;
import com.dalterio.module.account.storage.SysAccountStore;
import com.dalterio.module.track.TrackReporter;

import java.util.ArrayList;

public class AccountPopup {

	private Context context;
	private PopupWindow popupWindow;
	private ListView listView;
	private AccountAdapter adapter;
	/**
	 * offsetY holds the constructor value, which initPopup also passes as the PopupWindow height.
	 */
	private int width, offsetY;
	/**
	 * The caller's list, shared uncopied with the adapter, so deletes change it for the caller
	 * too.
	 */
	private ArrayList<UserInfo> accounts;
	private AccountPopupListener listener;
	private boolean hideDelete;

	public AccountPopup(Context context, int width, int offsetY,
			ArrayList<UserInfo> accounts, boolean hideDelete,
			AccountPopupListener listener) {
		this.context = context;
		this.accounts = accounts;
		this.hideDelete = hideDelete;
		this.offsetY = offsetY;
		initPopup(width, listener);
	}

	private void initPopup(int width, AccountPopupListener listener) {
		this.width = width;
		this.listener = listener;
		listView = new ListView(context);
		listView.setVerticalScrollBarEnabled(false);
		listView.setCacheColorHint(Color.WHITE);
		listView.setFocusable(false);
		listView.setDivider(new ColorDrawable(Color.parseColor("#CCCCCC")));
		listView.setDividerHeight(1);
		listView.setSelector(new ColorDrawable(0));
		listView.setBackgroundResource(ResourceUtils.getDrawableId("rsdk_account_pop_bg",
				context));
		// A tap passes the account at that index to the listener and then dismisses, which in turn
		// fires onDismiss.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (AccountPopup.this.listener != null) {
					AccountPopup.this.listener.onItemSelected(accounts
							.get(position));
				}
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
			}
		});

		// 长按选中当前
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			// Returning true consumes the long press, so the tap handler does not also run.
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int position, long id) {
				if (AccountPopup.this.listener != null) {
					AccountPopup.this.listener.onItemSelected(accounts
							.get(position));
				}
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
				return true;
			}
		});

		// The constructor's offsetY value is used as the popup height here. The final true makes
		// the popup focusable, and with the background and outside-touchable set below, a touch
		// outside closes it.
		popupWindow = new PopupWindow(listView, width, offsetY, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);

		adapter = new AccountAdapter(context, accounts);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		// This fires for every close path, including selection, outside touch, show() toggling and
		// deleting the last account.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (AccountPopup.this.listener != null) {
					AccountPopup.this.listener.onDismiss();
				}
			}
		});
	}

	/**
	 * On API 24 and above, the popup's top-left is the anchor's window x and its bottom edge plus
	 * offsetY. For example, an anchor at y=200 with height 40 and offsetY 0 places it at y=240.
	 * Older versions use showAsDropDown.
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

	private class AccountAdapter extends BaseAdapter {

		private ArrayList<UserInfo> accounts;
		private Context context;

		public AccountAdapter(Context context, ArrayList<UserInfo> accounts) {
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
			ViewHolder viewHolder = null;
			// The layout is inflated only for new rows. Its subviews are cached in a tag so
			// recycled rows reuse them.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						ResourceUtils.getLayoutId("rsdk_user_account_pop_item_layout",
								context), null);
				viewHolder = new ViewHolder();
				viewHolder.rowLayout = (RelativeLayout) convertView
						.findViewById(ResourceUtils
								.getViewId("rsdk_user_api_content_rl", context));
				viewHolder.icon = (ImageView) convertView
						.findViewById(ResourceUtils.getViewId("rsdk_user_api_name_img",
								context));
				viewHolder.nameText = (TextView) convertView
						.findViewById(ResourceUtils.getViewId("rsdk_user_api_name_tv",
								context));
				viewHolder.deleteIcon = (ImageView) convertView
						.findViewById(ResourceUtils.getViewId("rsdk_user_api_del_img",
								context));
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// The raw name is set first and replaced by the masked form only when isPhoneNumber
			// passes and the length is exactly 11. Such names get the phone icon; all others get
			// the person icon.
			String account = accounts.get(position).getUName();
			viewHolder.nameText.setText(account);
			if (IntentUtils.isPhoneNumber(account) && account.length() == 11) {
				viewHolder.nameText.setText(IntentUtils.maskPhoneNumber(account));
				viewHolder.icon.setImageResource(ResourceUtils.getDrawableId(
						"rsdk_user_phone_light", context));
			} else {
				viewHolder.icon.setImageResource(ResourceUtils.getDrawableId(
						"rsdk_user_red_people", context));
			}
			// hideDelete does not change after construction, so hiding the icon once per row is
			// enough.
			if (hideDelete) {
				viewHolder.deleteIcon.setVisibility(View.GONE);
			}
			// A delete tap opens a ConfirmDialog and reports tracking nodes for showing the dialog
			// and for each answer.
			viewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					TrackReporter.reportNode(context,
							"show_sure_delete_index");
					new ConfirmDialog(context, new ConfirmDialog.ConfirmListener() {
						@Override
						public void onConfirm() {
							// On confirm, the account is removed from storage, then from the
							// shared list at the position captured when the row was bound.
							if (accounts.get(position).isVisitor()) {
								SysAccountStore.removeAccount(context,
										accounts.get(position));
								accounts.remove(position);
							} else {
								SysAccountStore.removeAccount(context,
										accounts.get(position));
								accounts.remove(position);
							}
							// Emptying the list clears the saved session and closes the popup.
							// Otherwise the list redraws and the listener receives the new first
							// account; for example, deleting index 0 of two accounts reports the
							// former second.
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

		private class ViewHolder {
			private RelativeLayout rowLayout;
			private ImageView icon, deleteIcon;
			private TextView nameText;
		}
	}

	/**
	 * Implemented by the owner to learn which account was chosen, which account is first after a
	 * delete, and when the popup closes.
	 */
	public interface AccountPopupListener {
		void onItemSelected(UserInfo accountInfo);

		void onItemDeleted(UserInfo accountInfo);

		void onDismiss();
	}

}
