/*
 * Adapter that shows each LiveUser only as a circular avatar. onCreateViewHolder builds one avatar
 * view per row for every viewType. Each holder's bind runs the base binding and then loads the
 * user's avatar URL into that view.
 */
package com.ixvono.air.ui.live;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvono.air.R;
import com.ixvono.air.bean.live.LiveUser;
import com.ixvono.air.ui.base.ListAdapter;
import com.ixvono.air.utils.ImageLoader;

import java.util.List;

public class LiveUserAdapter extends ListAdapter<LiveUser> {

    public LiveUserAdapter(Context context, List<LiveUser> list) {
        super(context, list);
    }

    public LiveUserAdapter(Context context) {
        super(context);
    }

    public ListAdapter<LiveUser>.ItemViewHolder createLiveUserViewHolder(ViewGroup parent, int viewType) {
        SimpleDraweeView itemView = (SimpleDraweeView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.part_drawee_view_avatar_circle, parent, false);
        // The width from the layout file is overridden after inflation, so the row wraps the
        // avatar.
        itemView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        return new LiveUserViewHolder(itemView);
    }

    @Override
    public ListAdapter<LiveUser>.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row gets the same avatar holder.
        return createLiveUserViewHolder(parent, viewType);
    }

    public class LiveUserViewHolder extends ListAdapter<LiveUser>.ItemViewHolder {
        SimpleDraweeView avatarView;

        public LiveUserViewHolder(SimpleDraweeView itemView) {
            super(itemView);
            // The item view is itself the avatar, so no child lookup is needed.
            avatarView = itemView;
        }

        @Override
        public void bind(LiveUser item, int position) {
            super.bind(item, position);
            // The image load runs after super.bind, and the URL comes straight from the item.
            ImageLoader.loadUrl(item.getAvatar(), avatarView);
        }
    }
}
