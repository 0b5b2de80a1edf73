/*
 * Renders LevelBean rows for the level list. onCreateViewHolder inflates base_level_item into a
 * LevelHolder, whose title and value views are bound by Butter Knife. Each bind fills those views
 * and gives rows with an empty value a different background from rows that have one.
 */
package com.ixvono.air.ui.user;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixvono.air.R;
import com.ixvono.air.bean.LevelBean;
import com.ixvono.air.ui.base.ListAdapter;

public class LevelAdapter extends ListAdapter<LevelBean> {

    public Activity activity;

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public LevelAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public ItemViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false keeps the parent's layout params, and
        // lets the RecyclerView attach the row itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.base_level_item, parent, false);
        return new LevelHolder(view);
    }

    public class LevelHolder extends ListAdapter<LevelBean>.ItemViewHolder{
        @Bind(R.id.level_title)
        TextView mLevelTitle;
        @Bind(R.id.level_value)
        TextView mLevelValue;
        
        View itemView;

        LevelHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            itemView = v;
        }

        @Override
        public void bind(LevelBean data, int position) {
            super.bind(data, position);
            mLevelTitle.setText(data.getTitle());
            // Holders are recycled, so both branches set the background, or a reused row would
            // keep its previous color. An empty or null value gets #F6F7F9, and any other value
            // gets #FFFFFF.
            if(TextUtils.isEmpty(data.getValue())){
                itemView.setBackgroundColor(Color.parseColor("#F6F7F9"));
            }else{
                itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
            mLevelValue.setText(data.getValue());

        }
    }
}
