/*
 * Places one custom view at the centre of a support Toolbar: a logo image, a text title or a tab
 * bar. Each holder inflates its layout in its constructor through inflateCustomView. That method
 * removes any earlier view tagged "CustomView", so a toolbar holds at most one of these views at a
 * time, and the latest holder wins. TabBar forwards tab selection to its listener through
 * TabBarListener.
 */
package com.ixvono.air.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvono.air.R;
import com.ixvono.air.widget.TabLayout;

public class CustomToolbar {

    protected static class CustomViewHolder {
        public final static String TAG = "CustomView";
        Context context;
        Toolbar toolbar;

        public CustomViewHolder(Context context, Toolbar toolbar) {
            this.context = context;
            this.toolbar = toolbar;
        }

        // 替换工具栏中央的自定义视图
        View inflateCustomView(@LayoutRes int resId) {
            // The tag lets a later holder find and replace the view added here.
            View custom = toolbar.findViewWithTag(TAG);
            if (custom != null) {
                toolbar.removeView(custom);
            }
            // Inflating with the toolbar as parent but without attaching it keeps the layout's own
            // attributes; explicit centred WRAP_CONTENT params are then applied when adding.
            View view = LayoutInflater.from(context).inflate(resId, toolbar, false);
            view.setTag(TAG);
            Toolbar.LayoutParams params = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                    Toolbar.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            toolbar.addView(view, params);
            return view;
        }
    }

    public static class LogoView extends CustomViewHolder {
        private ImageView logoView;
        private View container;

        public LogoView(Context context, Toolbar toolbar) {
            super(context, toolbar);
            container = inflateCustomView(R.layout.custom_view_logo);
            // The logo layout has a container root, and its ImageView carries the id title.
            logoView = (ImageView) container.findViewById(R.id.title);
        }

        public void setLogoResource(@DrawableRes int resId) {
            logoView.setImageResource(resId);
        }

        public void setLogo(Drawable drawable) {
            logoView.setImageDrawable(drawable);
        }
    }

    public static class TitleView extends CustomViewHolder {

        private TextView titleView;

        public TitleView(Context context, Toolbar toolbar) {
            super(context, toolbar);
            // The root of custom_view_title must itself be a TextView, because the inflated view
            // is cast directly.
            titleView = (TextView) inflateCustomView(R.layout.custom_view_title);
        }

        public void setTitle(@StringRes int id) {
            titleView.setText(id);
        }

        public void setTitle(String title) {
            titleView.setText(title);
        }

        public void setTitle(String title, int color) {
            titleView.setTextColor(color);
            titleView.setText(title);
        }

    }

    public static class TabBar extends CustomViewHolder {
        private final TabLayout tabLayout;
        /**
         * Package-private so TabBarListener can read it at selection time; null means selections
         * are ignored.
         */
        TabSelectListener listener;

        public TabBar(Context context, Toolbar toolbar) {
            super(context, toolbar);
            // The root of toolbar_tab must be the project's TabLayout.
            tabLayout = (TabLayout) inflateCustomView(R.layout.toolbar_tab);
        }

        /**
         * tags must be at least as long as titles. Each call appends tabs after any already
         * present and installs a new TabBarListener.
         */
        public void setTabs(String[] titles, String[] tags) {
            for (int i = 0; i < titles.length; i++) {
                tabLayout.addTab(tabLayout.newTab().setText(titles[i]).setTag(tags[i]));
            }
            tabLayout.setOnTabSelectedListener(new TabBarListener(this));
        }

        /**
         * Can be called before or after setTabs, because TabBarListener reads the field on each
         * selection.
         */
        public void setTabListener(TabSelectListener listener) {
            this.listener = listener;
        }

        public interface TabSelectListener {
            void onTabSelected(String tag);
        }
    }

}
