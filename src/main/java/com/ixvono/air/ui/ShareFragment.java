/*
 * Bottom share sheet that offers WeChat, WeChat Moments, Weibo and QQ targets over a blurred copy
 * of the screen. Callers use showText or showLink, which build the arguments, truncate content,
 * blur the given screenshot and add the fragment under the tag "share" in a back-stack
 * transaction. onCreate reads the arguments back and builds the image media, onAttach creates the
 * handler that shows result toasts, and a platform click starts the SDK share and dismisses the
 * sheet at once. Results then arrive through ShareResultListener, which uses the handler and the
 * optional ShareCallback; on Lollipop and later the buttons enter through the sliding transitions
 * defined here.
 */
package com.ixvono.air.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.transition.Fade;
import android.transition.Slide;
import android.transition.Transition;
import android.transition.TransitionSet;
import android.transition.TransitionValues;
import android.transition.Visibility;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ixvono.air.R;
import com.ixvono.air.ui.base.BaseFragment;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.jalvalor.lib.util.ApkInfo;
import com.jalvalor.lib.util.BitmapBlur;
import com.jalvalor.lib.util.ElasticInterpolator;

import java.lang.ref.WeakReference;

/**
 * 友盟ShareFragment
 */

public class ShareFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Longest content kept, in UTF-16 chars; longer text is cut, so 150 chars become the first
     * 100.
     */
    public static final int MAX_CONTENT_LENGTH = 100;

    /**
     * Values stored under the "type" argument; a text share carries only content, a link share
     * also title, url and imageUrl.
     */
    private static final int TYPE_TEXT = 0;
    private static final int TYPE_LINK = 1;

    /**
     * Used by dismiss to pop the sheet; attachFragment sets it before the commit.
     */
    private FragmentManager fragmentManager;

    /**
     * Set from the blurred screenshot before the view exists and applied to the bg view in
     * onCreateView.
     */
    private Drawable background;

    private int shareType;
    private String content;
    private String title;
    private String url;
    private String imageUrl;
    /**
     * Read directly by ShareResultListener; when it stays null, only the toasts report the result.
     */
    ShareCallback callback;
    private DismissListener dismissListener;

    /**
     * Created in onAttach with the host activity; ShareResultListener posts its result messages
     * here.
     */
    ShareHandler handler;

    //回调函数
    private UMShareListener shareListener = new ShareResultListener(this);

    //分享内容
    UMImage media = null;

    /**
     * 仅仅只分享文字哦
     */
    public static ShareFragment newTextInstance(String content) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", TYPE_TEXT);

        // Null or empty content is stored as given, so content can be null for a text share.
        if (!TextUtils.isEmpty(content) && content.length() > MAX_CONTENT_LENGTH) {
            bundle.putString("content", content.substring(0, MAX_CONTENT_LENGTH));
        } else {
            bundle.putString("content", content);
        }
        ShareFragment fragment = new ShareFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 分享链接，标题，内容，url
     */
    public static ShareFragment newLinkInstance(String title, String content, String url, String imageUrl) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", TYPE_LINK);
        // Unlike the text variant, a link share never stores null: empty content and null title,
        // url or imageUrl all become empty strings.
        if (TextUtils.isEmpty(content)) {
            bundle.putString("content", "");
        } else if (content.length() > ShareFragment.MAX_CONTENT_LENGTH) {
            bundle.putString("content", content.substring(0, ShareFragment.MAX_CONTENT_LENGTH));
        } else {
            bundle.putString("content", content);
        }

        bundle.putString("title", title == null ? "" : title);
        bundle.putString("url", url == null ? "" : url);
        bundle.putString("imageUrl", imageUrl == null ? "" : imageUrl);

        ShareFragment fragment = new ShareFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // A missing type falls back to a text share, and title, url and imageUrl are read only
            // for links, staying null otherwise.
            shareType = args.getInt("type", TYPE_TEXT);
            content = args.getString("content");
            if (TYPE_LINK == shareType) {
                title = args.getString("title");
                url = args.getString("url");
                imageUrl = args.getString("imageUrl");
            }
        }
        //分享内容
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_icon);
        // The image media comes from imageUrl, which is null for a text share.
        media = new UMImage(getActivity(), imageUrl);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The handler keeps only a weak reference to the activity, so pending toasts do not hold
        // it.
        handler = new ShareHandler(activity);
        // The manager that holds this sheet, also when the system recreated it after a rotation.
        fragmentManager = getFragmentManager();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_share, container, false);
        View bgView = view.findViewById(R.id.bg);
        // Without a screenshot the layout's own bg background stays.
        if (background != null) {
            bgView.setBackgroundDrawable(background);
        }
        // Cancel closes the sheet; the four platform buttons go to onClick.
        view.findViewById(R.id.cancel).setOnClickListener(new CancelClickListener(this));
        view.findViewById(R.id.wechat).setOnClickListener(this);
        view.findViewById(R.id.wechat_moments).setOnClickListener(this);
        view.findViewById(R.id.weibo).setOnClickListener(this);
        view.findViewById(R.id.qq).setOnClickListener(this);
        return view;
    }

    public void setBackgroundBitmap(Bitmap bitmap) {
        background = new BitmapDrawable(bitmap);
    }

    /**
     * Pops the back-stack entry added by showText or showLink, then notifies the listener.
     */
    public void dismiss() {
        // Popping reverses the whole transaction, including the removal of any earlier "share"
        // fragment.
        fragmentManager.popBackStack();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public static ShareFragment showText(FragmentManager fragmentManager, int containerId, Bitmap bitmap, String content) {
        return attachFragment(newTextInstance(content), fragmentManager, containerId, bitmap);
    }

    public static ShareFragment showLink(FragmentManager fragmentManager, int containerId, Bitmap bitmap, String title, String content, String url, String imageUrl) {
        return attachFragment(newLinkInstance(title, content, url, imageUrl), fragmentManager, containerId, bitmap);
    }

    private static ShareFragment attachFragment(ShareFragment fragment, FragmentManager manager, int containerId ,
                                                Bitmap bitmap) {
        FragmentTransaction t = manager.beginTransaction();
        // Only one sheet is kept: an earlier fragment tagged "share" is removed in the same
        // transaction that adds this one.
        Fragment shareFragment = manager.findFragmentByTag("share");
        if (shareFragment != null) {
            t.remove(shareFragment);
        }
        // This back-stack entry is what dismiss pops, and it also lets the back key close the
        // sheet.
        t.addToBackStack(null);
        // Set before the commit; onAttach sets it again from the manager it is attached to.
        fragment.fragmentManager = manager;
        // Transitions need API 21, so older devices show the sheet with no enter animation.
        if (ApkInfo.isAtLeastLollipop()) {
            fragment.setEnterTransition(createTransition());
        }
        if (bitmap != null) {
            //使用缩放的bitmap
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 16, bitmap.getHeight() / 16, true);
            BitmapBlur.blur(scaled, 10, true);
            Canvas canvas = new Canvas(scaled);
            // Black at alpha 150 of 255, about 59 percent, darkens the blurred image.
            canvas.drawARGB(150, 0, 0, 0);
            fragment.setBackgroundBitmap(scaled);
        }
        // The commit runs asynchronously, so the fragment's lifecycle methods run after this
        // method returns.
        t.add(containerId, fragment, "share").commit();
        return fragment;
    }

    /**
     * 分享的回调函数
     */
    public interface ShareCallback {

        /**
         * Called directly from the share SDK listener, after the matching toast message is posted.
         */
        void onShareSuccess();

        void onShareFailure();

        void onShareCancel();
    }

    public void setCallback(ShareCallback callback) {
        this.callback = callback;
    }

    public static class ShareHandler extends Handler {

        public static final int MSG_SUCCESS = 1;
        public static final int MSG_FAILURE = 2;
        public static final int MSG_CANCEL = 3;

        WeakReference<Context> activityRef;

        public ShareHandler(Context context) {
            activityRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            // A collected activity drops the message without a toast.
            if (activityRef.get() == null) {
                return;
            }
            switch (msg.what) {
                case MSG_SUCCESS:
                    Toast.makeText(activityRef.get(), R.string.share_completed, Toast.LENGTH_SHORT).show();
                    break;
                case MSG_FAILURE:
                    // Failure messages carry the Throwable in obj; the toast reads as the
                    // share_failed text, a colon and its message.
                    String msgStr = ((Throwable)msg.obj).getMessage();
                    msgStr = activityRef.get().getString(R.string.share_failed) + ":" + msgStr;
                    Toast.makeText(activityRef.get(), msgStr, Toast.LENGTH_SHORT).show();
                    break;
                case MSG_CANCEL:
                    Toast.makeText(activityRef.get(), R.string.share_canceled, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    public interface DismissListener {
        void onDismiss();
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static Transition createTransition() {
        // Background fades in over 200 ms; wechat and weibo slide in from the left and Moments and
        // qq from the right over 800 ms with an elastic interpolator; cancel slides up from the
        // bottom in 400 ms.
        TransitionSet set = new TransitionSet();
        set.addTransition(new Fade().addTarget(R.id.bg).setDuration(200));
        set.addTransition(new SlideTransition(Gravity.LEFT).addTarget(R.id.wechat).addTarget(R.id.weibo)
                .setInterpolator(new ElasticInterpolator(.7f)).setDuration(800));
        set.addTransition(new SlideTransition(Gravity.RIGHT).addTarget(R.id.wechat_moments).addTarget(R.id.qq)
                .setInterpolator(new ElasticInterpolator(.7f)).setDuration(800));
        set.addTransition(new Slide(Gravity.BOTTOM).addTarget(R.id.cancel).setDuration(400));
        return set;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static class SlideTransition extends Visibility {

        /**
         * Both providers are built by field initializers, which run before the constructor body,
         * so setDirection can pick one.
         */
        private final SlideOffsetProvider leftOffsets = new SlideLeftOffsets(this);
        private final SlideOffsetProvider rightOffsets = new SlideRightOffsets(this);
        private SlideOffsetProvider offsetProvider;

        public SlideTransition(int gravity) {
            setDirection(gravity);
        }

        /**
         * Only LEFT and RIGHT are accepted; any other gravity, such as BOTTOM, throws
         * IllegalArgumentException.
         */
        public void setDirection(int direction) {
            switch (direction) {
                case Gravity.LEFT:
                    offsetProvider = leftOffsets;
                    break;
                case Gravity.RIGHT:
                    offsetProvider = rightOffsets;
                    break;
                default:
                    throw new IllegalArgumentException("Invalid slide direction");
            }
        }

        @Override
        public Animator onAppear(ViewGroup sceneRoot, View view, TransitionValues start, TransitionValues end) {
            // Without end values there is nothing to animate toward, so no animator is returned.
            if (end == null) {
                return null;
            }
            // The view moves from the provider's off-screen point to its current translation.
            float endX = view.getTranslationX();
            float endY = view.getTranslationY();
            float startX = offsetProvider.getOffsetX(sceneRoot, view);
            float startY = offsetProvider.getOffsetY(sceneRoot, view);
            return createAnimator(view, startX, startY, endX, endY, getInterpolator());
        }

        @Override
        public Animator onDisappear(ViewGroup sceneRoot, View view, TransitionValues start, TransitionValues end) {
            if (start == null) {
                return null;
            }
            // Disappearing runs the reverse path, from the current translation out to the
            // off-screen point.
            float startX = view.getTranslationX();
            float startY = view.getTranslationY();
            float endX = offsetProvider.getOffsetX(sceneRoot, view);
            float endY = offsetProvider.getOffsetY(sceneRoot, view);
            return createAnimator(view, startX, startY, endX, endY, getInterpolator());
        }

        private Animator createAnimator(View view, float startX, float startY, float endX, float endY,
                                        TimeInterpolator interpolator) {
            // The view jumps to the start point before the animator runs, so an appearing view is
            // not drawn at its final place first.
            view.setTranslationX(startX);
            view.setTranslationY(startY);
            // Equal start and end, as with a zero-size root, yields no animator.
            if (startX == endX && startY == endY) {
                return null;
            }
            Path path = new Path();
            path.moveTo(startX, startY);
            path.lineTo(endX, endY);
            // Animating both translation properties along one Path moves X and Y together in a
            // straight line.
            Animator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, View.TRANSLATION_Y, path);
            animator.setInterpolator(interpolator);
            return animator;
        }

        interface SlideOffsetProvider {

            float getOffsetX(ViewGroup sceneRoot, View view);

            float getOffsetY(ViewGroup sceneRoot, View view);
        }
    }

    @Override
    public void onClick(View v) {
        // Each platform takes its own field set. Moments joins title and content in the title, and
        // weibo sends title, content and url as one text; a text share, with no title or url, sends
        // its content alone there.
        switch (v.getId()) {
            case R.id.wechat:
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(shareListener).withMedia(media).withText(content).withTitle(title).withTargetUrl(url).share();
                break;
            case R.id.wechat_moments:
                // For a link titled "Sale" with content "Now", the Moments title becomes
                // "Sale,Now".
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(shareListener).withMedia(media).withTitle(shareType == TYPE_TEXT ? content : title + "," + content).withTargetUrl(url).withText(content).share();
                break;
            case R.id.weibo:
                // A link titled "Sale", with content "Now" and url u, sends the text "Sale,
                // Now,u".
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.SINA)
                        .setCallback(shareListener)
                        .withMedia(media)
                        .withText(shareType == TYPE_TEXT ? content : title + ", " + content + "," + url)
                        .share();
                break;
            case R.id.qq:
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(shareListener)
                        .withMedia(media)
                        .withTitle(title)
                        .withText(content)
                        .withTargetUrl(url)
                        .share();
                break;
            default:
                // Clicks from other views return early and leave the sheet open.
                return;
        }
        // The sheet closes as soon as the share starts; results reach the activity-bound handler
        // and the callback afterwards.
        dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands every activity result to UMShareAPI as well.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }
}
