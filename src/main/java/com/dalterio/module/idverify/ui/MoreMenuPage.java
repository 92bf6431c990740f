/*
 * Builds a grid of menu entries from MenuConfig.insideItems inside the page's content area.
 * createView inflates the layout and caches the header and content views. populateContent then
 * creates one clickable view per item and lays them out in rows of two in portrait or four
 * otherwise. Each item view adds an IconLoader to selectors. A click resets every loader, switches
 * its own to the primary icon, may clear shared state flags, and passes a page type to the
 * MainPageHost through navigate.
 */
package com.dalterio.module.idverify.ui;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalterio.framework.image.ImageLoadCallback;
import com.dalterio.framework.image.ImageLoader;
import com.dalterio.framework.utils.DisplayUtil;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.utils.ScreenUtils;
import com.dalterio.module.account.AccountStateFlags;
import com.dalterio.module.account.GiftSource;
import com.dalterio.module.account.MenuConfig;
import com.dalterio.module.account.MenuTextHelper;
import com.dalterio.module.data.MenuItem;
import com.dalterio.module.account.page.base.AccountPage;
import com.dalterio.module.account.ui.BasePageHost;
import com.dalterio.module.account.ui.IconLoader;
import com.dalterio.module.account.ui.MainPageHost;
import com.dalterio.module.permission.state.LoginFlags;
import com.dalterio.module.track.TrackReporter;

import java.util.ArrayList;

/**
 * 更多菜单
 */
public class MoreMenuPage extends AccountPage {

    /**
     * Header title and back layout, assigned in createView and read by populateContent, so
     * createView must run first.
     */
    private TextView titleView;
    /**
     * Reassigned for every item built in createItemView, so after population it refers to the last
     * item's name view.
     */
    private TextView nameView;
    private RelativeLayout backLayout;

    /**
     * Container that receives the divider and row views, cleared at the start of each
     * populateContent.
     */
    private LinearLayout contentLayout;

    /**
     * Item views in MenuConfig.insideItems order; their index decides row and column in
     * populateContent.
     */
    private ArrayList<View> itemViews;
    /**
     * One IconLoader per item view, filled by createItemView in the same order as itemViews;
     * setItemsSelected walks it to reset every icon.
     */
    private ArrayList<IconLoader> selectors;

    public MoreMenuPage(BasePageHost host) {
        super(host);
    }


    @Override
    protected void populateContent() {
        // Hides the back control, so nothing in this page's header pops the page.
        titleView.setText(activity.getString(ResourceUtils.getStringRes("rsdk_fw_more", activity)));
        backLayout.setVisibility(View.GONE);

        // Both lists are recreated here, and selectors must exist before createItemView runs
        // because every branch of its switch adds to selectors.
        itemViews = new ArrayList<>();
        selectors = new ArrayList<>();
        for (MenuItem item : MenuConfig.insideItems) {
            itemViews.add(createItemView(item));
        }

        // Removes rows from an earlier population so that repeated calls do not stack duplicate
        // grids.
        contentLayout.removeAllViews();
        if (itemViews == null || itemViews.isEmpty()) {
            return;
        }

        int verticalSep;
        int colNum;
        // Any orientation other than portrait, landscape included, gets four columns with a 15 dp
        // gap; portrait gets two columns with a 10 dp gap.
        if (activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            colNum = 4;
            verticalSep = 15;
        } else {
            colNum = 2;
            verticalSep = 10;
        }

        int screenWidth = ScreenUtils.getScreenWidth(activity);
        int itemWidth;
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // The cast truncates before the integer division; for example, a 1080 px portrait
            // width gives (int)(831.6) = 831, then 831 / 2 = 415 px per item. In landscape, 1920
            // px gives (int)(825.6) = 825, then 825 / 4 = 206 px.
            itemWidth = (int) (screenWidth * 0.77) / 2;
        } else {
            itemWidth = (int) (screenWidth * 0.43) / 4;
        }

        // Splits the items into full rows and a leftover count; for example, 7 items in portrait
        // (colNum 2) give remainder 1 and repeat 3, so indexes 0 to 5 fill three rows and index 6
        // goes to the last row.
        int remainder = itemViews.size() % colNum;
        int repeat = (itemViews.size() - remainder) / colNum;

        // Each full row is preceded by a transparent spacer of verticalSep dp, so the gaps come
        // from spacers and not from margins.
        for (int count = 0; count < repeat; count++) {
            // 分割行
            View divider = new View(activity);
            divider.setBackgroundColor(Color.TRANSPARENT);
            LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, DisplayUtil.dp2px(activity, verticalSep));
            contentLayout.addView(divider, dividerParams);
            // 添加行
            LinearLayout line = new LinearLayout(activity);
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            line.setOrientation(LinearLayout.HORIZONTAL);
            contentLayout.addView(line, lineParams);
            for (int i = 0; i < colNum; i++) {
                LinearLayout.LayoutParams item1Params = new LinearLayout.LayoutParams(itemWidth,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                item1Params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
                // count * colNum + i walks the list row by row; with colNum 4, row 1 holds indexes
                // 4 to 7.
                View itemView = itemViews.get(count * colNum + i);
                line.addView(itemView, item1Params);
            }
        }
        // 分割行
        View divider1 = new View(activity);
        divider1.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams dividerParams1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, DisplayUtil.dp2px(activity, verticalSep));
        contentLayout.addView(divider1, dividerParams1);
        // 添加行
        LinearLayout remainderLine = new LinearLayout(activity);
        // This row wraps its content instead of filling the width, so the leftover items take only
        // their fixed itemWidth each.
        LinearLayout.LayoutParams remainderLineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayout.addView(remainderLine, remainderLineParams);
        for (int i = 0; i < remainder; i++) {
            LinearLayout.LayoutParams remainderItemParams = new LinearLayout.LayoutParams(itemWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            remainderItemParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
            // Leftover items start right after the full rows; for example, 7 items with repeat 3
            // and colNum 2 give index 6.
            View remainderItemView = itemViews.get(repeat * colNum + i);
            remainderLine.addView(remainderItemView, remainderItemParams);
        }
    }


    @Override
    protected View createView() {
        // Inflates with no parent, so the host is responsible for attaching the returned view.
        View rootView = LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutRes("rsdk_fw_more_layout", activity), null);
        titleView = rootView.findViewById(ResourceUtils.getIdRes("rsdk_fw_header_title_tv", activity));
        backLayout = rootView.findViewById(ResourceUtils.getIdRes("rsdk_fw_header_back_rl", activity));
        contentLayout = rootView.findViewById(ResourceUtils.getIdRes("rsdk_fw_more_content_ll", activity));
        return rootView;
    }

    private void setItemsSelected(boolean isSelected) {
        // Calls loadPrimaryIcon or loadSecondaryIcon on every registered loader; click handlers
        // pass false to reset all items before highlighting the clicked one.
        for (int index = 0; index < selectors.size(); index++) {
            if (isSelected) { // 选中状态
                selectors.get(index).loadPrimaryIcon();
            } else { // 非选中状态
                selectors.get(index).loadSecondaryIcon();
            }
        }
    }

    /**
     * Inflates one item view, sets its icon and title, registers its IconLoader, and attaches a
     * click handler chosen by item.key. Every branch, the default included, adds exactly one
     * loader, so selectors ends up the same size as itemViews.
     */
    private View createItemView(final MenuItem item) {
        View rootView = LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutRes("rsdk_fw_side_in_item_layout", activity), null);
        //icon
        ImageView iconImg = rootView.findViewById(ResourceUtils.getIdRes("rsdk_fw_sii_icon_img", activity));
        //title
        nameView = rootView.findViewById(ResourceUtils.getIdRes("rsdk_fw_sii_name_tv", activity));

        // Known types use bundled drawables; "coupon_display" and unknown types load the icon from
        // item.extIcon and fall back to the default drawable on failure.
        switch (item.key) {
            case "id_display":
                iconImg.setImageResource(ResourceUtils.getDrawableRes("rsdk_fw_verify_icon", activity));
                // The loader gets the selected and the normal drawable names; the click handler
                // calls loadPrimaryIcon on it after the global reset.
                final IconLoader idIlc = new IconLoader(activity, iconImg, "rsdk_fw_verify_icon_selected", "rsdk_fw_verify_icon");
                selectors.add(idIlc);
                //onclick
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setItemsSelected(false);
                        // Runs after setItemsSelected(false), so this item is the only one left on
                        // its primary icon.
                        idIlc.loadPrimaryIcon();

                        // 跳转
                        navigate("id", null);
                    }
                });
                //title
                if (TextUtils.isEmpty(item.showName)) {
                    // An empty or null showName falls back to a bundled string; otherwise the
                    // configured name is shown as is.
                    nameView.setText(ResourceUtils.getStringRes("rsdk_fw_real_name", activity));
                } else {
                    nameView.setText(item.showName);
                }
                break;
            case "lt_display":
                iconImg.setImageResource(ResourceUtils.getDrawableRes("rsdk_fw_forum_icon", activity));
                final IconLoader lctIlc = new IconLoader(activity, iconImg, "rsdk_fw_forum_icon_selected", "rsdk_fw_forum_icon");
                selectors.add(lctIlc);
                //onclick
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setItemsSelected(false);
                        lctIlc.loadPrimaryIcon();

                        // 跳转
                        navigate("web", item);
                    }
                });
                //title
                if (TextUtils.isEmpty(item.showName)) {
                    nameView.setText(ResourceUtils.getStringRes("rsdk_fw_form", activity));
                } else {
                    nameView.setText(item.showName);
                }
                break;
            case "coupon_display":
                // Loads the remote icon asynchronously into iconImg; the bundled default drawable
                // is set only if the load fails.
                ImageLoader.getInstance(activity).load(item.extIcon, iconImg,
                        new ImageLoadCallback() {
                            @Override
                            public void onLoadSuccess(ImageView iconView, Bitmap iconBitmap, String iconUrl) {
                                iconView.setImageBitmap(iconBitmap);
                            }

                            @Override
                            public void onLoadFailed(ImageView iconView, String iconUrl, String errMsg) {
                                iconView.setImageResource(ResourceUtils.getDrawableRes("rsdk_fw_default_icon", activity));
                            }
                        });
                // For remote entries, extAIcon and extIcon take the positions that the bundled
                // entries use for the selected and the normal drawable names.
                final IconLoader vouIlc = new IconLoader(activity, iconImg, item.extAIcon, item.extIcon);
                selectors.add(vouIlc);
                //onclick
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setItemsSelected(false);
                        vouIlc.loadPrimaryIcon();
                        // 跳转
                        AccountStateFlags.passwordChanged = false;
                        LoginFlags.pending = false;
                        navigate("web", item);
                    }
                });
                //title
                if (TextUtils.isEmpty(item.showName)) {
                    // The title helper receives AccountStateFlags.passwordChanged as read at build
                    // time; clearing it on click does not change this label until the item is
                    // rebuilt.
                    MenuTextHelper.applyDefaultText(AccountStateFlags.passwordChanged, nameView, "rsdk_fw_coupon");
                } else {
                    MenuTextHelper.applyText(AccountStateFlags.passwordChanged,nameView, item.showName);
                }
                break;
            case "gf_display":
                iconImg.setImageResource(ResourceUtils.getDrawableRes("rsdk_fw_gif_icon", activity));
                final IconLoader gifIlc = new IconLoader(activity, iconImg, "rsdk_fw_git_icon_selected", "rsdk_fw_gif_icon");
                selectors.add(gifIlc);
                //onclick
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setItemsSelected(false);
                        gifIlc.loadPrimaryIcon();
                        // 跳转
                        AccountStateFlags.idVerified = false;
                        GiftSource.giftRedDot = false;
                        navigate("web", item);
                    }
                });
                //title
                if (TextUtils.isEmpty(item.showName)) {
                    // The title helper receives the idVerified value as read when the view is
                    // built.
                    MenuTextHelper.applyDefaultText(AccountStateFlags.idVerified, nameView, "rsdk_fw_git");
                } else {
                    MenuTextHelper.applyText(AccountStateFlags.idVerified, nameView, item.showName);
                }
                break;
            case "msg_display":
                iconImg.setImageResource(ResourceUtils.getDrawableRes("rsdk_fw_news_icon", activity));
                final IconLoader newIlc = new IconLoader(activity, iconImg, "rsdk_fw_news_icon_selected", "rsdk_fw_news_icon");
                selectors.add(newIlc);
                //onclick
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setItemsSelected(false);
                        newIlc.loadPrimaryIcon();

                        // 跳转
                        navigate("web", item);
                    }
                });
                //title
                if (TextUtils.isEmpty(item.showName)) {
                    // This entry passes AccountStateFlags.phoneLinked to the title helper and
                    // clears no flag on click.
                    MenuTextHelper.applyDefaultText(AccountStateFlags.phoneLinked, nameView, "rsdk_fw_message");
                } else {
                    MenuTextHelper.applyText(AccountStateFlags.phoneLinked, nameView, item.showName);
                }
                break;

            case "kf_display":
                iconImg.setImageResource(ResourceUtils.getDrawableRes("rsdk_fw_service_icon", activity));
                final IconLoader serIlc = new IconLoader(activity, iconImg, "rsdk_fw_service_icon_selected", "rsdk_fw_service_icon");
                selectors.add(serIlc);
                //onclick
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setItemsSelected(false);
                        serIlc.loadPrimaryIcon();

                        // 跳转
                        navigate("web", item);
                    }
                });
                //title
                if (TextUtils.isEmpty(item.showName)) {
                    // Passes AccountStateFlags.emailLinked to the title helper; the click only
                    // resets icons and opens the web page.
                    MenuTextHelper.applyDefaultText(AccountStateFlags.emailLinked, nameView, "rsdk_fw_services");
                } else {
                    MenuTextHelper.applyText(AccountStateFlags.emailLinked, nameView, item.showName);
                }
                break;

            case "setting_display":
                iconImg.setImageResource(ResourceUtils.getDrawableRes("rsdk_fw_setting_icon", activity));
                final IconLoader settingIlc = new IconLoader(activity, iconImg, "rsdk_fw_setting_icon_selected", "rsdk_fw_setting_icon");
                selectors.add(settingIlc);
                //onclick
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setItemsSelected(false);
                        settingIlc.loadPrimaryIcon();

                        // 跳转
                        TrackReporter.reportNode(activity, "more_set_index");
                        navigate("setting", null);
                    }
                });
                //title
                if (TextUtils.isEmpty(item.showName)) {
                    nameView.setText(ResourceUtils.getStringRes("rsdk_fw_setting", activity));
                } else {
                    nameView.setText(item.showName);
                }
                break;
            default:
                //title
                if (TextUtils.isEmpty(item.showName)) {
                    nameView.setText(ResourceUtils.getStringRes("rsdk_fw_extends", activity));
                } else {
                    nameView.setText(item.showName);
                }
                ImageLoader.getInstance(activity).load(item.extIcon, iconImg,
                        new ImageLoadCallback() {
                            @Override
                            public void onLoadSuccess(ImageView iconView, Bitmap iconBitmap, String iconUrl) {
                                iconView.setImageBitmap(iconBitmap);
                            }

                            @Override
                            public void onLoadFailed(ImageView iconView, String iconUrl, String errMsg) {
                                iconView.setImageResource(ResourceUtils.getDrawableRes("rsdk_fw_default_icon", activity));
                            }
                        });
                final IconLoader defIlc = new IconLoader(activity, iconImg, item.extAIcon, item.extIcon);
                selectors.add(defIlc);
                //onclick
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setItemsSelected(false);
                        defIlc.loadPrimaryIcon();

                        // 跳转
                        navigate("web", item);
                    }
                });
                break;
        }
        return rootView;
    }


    /**
     * The cast requires pageHost to be a MainPageHost; any other host type makes every item click
     * throw ClassCastException.
     */
    private void navigate(String type, MenuItem item) {
        ((MainPageHost) pageHost).openPage(type, item);
    }

}
