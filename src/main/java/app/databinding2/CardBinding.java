/*
 * Stores the story card's views as final public fields, filled once by the constructor that each
 * layout class calls. ViewDataBinding, the parent, receives the binding component, the root and
 * the count of observed fields and does the binding work itself.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the story card's views for its two layouts, DetailCardBindingImpl and AltCardBindingImpl.
 * A view that one layout lacks (tvTopBriefListen, tvTopBriefAuthor, tvTopBriefCategory) is null there.
 */
public abstract class CardBinding extends ViewDataBinding {

    /**
     * _localFieldCount is passed unchanged to ViewDataBinding as the number of observable fields
     * the subclass tracks. The views come in a fixed order that matches the fields below, and most
     * are TextViews, so a subclass that swaps two of them still compiles but fills the wrong
     * views.
     */
    protected CardBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView tvReadingTime,
            TextView tvCategory,
            TextView tvDate,
            ImageView imgCover,
            LinearLayout lyRead,
            LinearLayout lyListen,
            LinearLayout lyBookmark,
            LinearLayout lyFollow,
            TextView tvRight3,
            TextView tvStarViewCount,
            TextView tvTopBrief,
            TextView tvTopBriefListen,
            TextView tvTopBriefReader,
            TextView tvTopBriefAuthor,
            TextView tvTopBriefCategory,
            TextView tvTopBriefValue,
            TextView tvTopBriefDate,
            TextView tvTopBriefTime,
            TextView tvTopBriefBook,
            TextView tvTopBriefBookValue,
            TextView likeCommentShareView) {
        super( _bindingComponent,  _root,  _localFieldCount);
        this.tvReadingTime = tvReadingTime;
        this.tvCategory = tvCategory;
        this.tvDate = tvDate;
        this.imgCover = imgCover;
        this.lyRead = lyRead;
        this.lyListen = lyListen;
        this.lyBookmark = lyBookmark;
        this.lyFollow = lyFollow;
        this.tvRight3 = tvRight3;
        this.tvStarViewCount = tvStarViewCount;
        this.tvTopBrief = tvTopBrief;
        this.tvTopBriefListen = tvTopBriefListen;
        this.tvTopBriefReader = tvTopBriefReader;
        this.tvTopBriefAuthor = tvTopBriefAuthor;
        this.tvTopBriefCategory = tvTopBriefCategory;
        this.tvTopBriefValue = tvTopBriefValue;
        this.tvTopBriefDate = tvTopBriefDate;
        this.tvTopBriefTime = tvTopBriefTime;
        this.tvTopBriefBook = tvTopBriefBook;
        this.tvTopBriefBookValue = tvTopBriefBookValue;
        this.likeCommentShareView = likeCommentShareView;
    }
    /**
     * Every field is final, so a binding never switches to another view; reaching a different view
     * means building a new binding. Read the fields only after the constructor has run, since they
     * are set after the parent constructor returns.
     */
    public final TextView tvReadingTime;
    public final TextView tvCategory;
    public final TextView tvDate;
    public final ImageView imgCover;
    public final LinearLayout lyRead;
    public final LinearLayout lyListen;
    public final LinearLayout lyBookmark;
    public final LinearLayout lyFollow;
    public final TextView tvRight3;
    public final TextView tvStarViewCount;
    public final TextView tvTopBrief;
    public final TextView tvTopBriefListen;
    public final TextView tvTopBriefReader;
    public final TextView tvTopBriefAuthor;
    public final TextView tvTopBriefCategory;
    public final TextView tvTopBriefValue;
    public final TextView tvTopBriefDate;
    public final TextView tvTopBriefTime;
    public final TextView tvTopBriefBook;
    public final TextView tvTopBriefBookValue;
    public final TextView likeCommentShareView;
}
