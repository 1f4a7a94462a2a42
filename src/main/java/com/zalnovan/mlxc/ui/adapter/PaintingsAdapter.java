/*
 * Binds a list of NewsFarmerLineBean.DataBean items to rows in five layouts, and each row shows
 * one to three articles taken from the item's pageOne, pageTwo and pageThree parts.
 * getItemViewType turns the item's pic_type string into a number from 0 to 5. onCreateHolder
 * inflates the matching layout into one of the ViewHodler subclasses, and onBindHolder fills it by
 * holder class, either directly or through an init method. Each article shown gets its picture or
 * pictures loaded by Glide without disk caching, plus a title, a pinned marker, a short modify
 * time and a read count. Clicks on a row or section report that article's share data and id to the
 * listener given to setViewHodlerClickListener.
 */
package com.zalnovan.mlxc.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alexvasilkov.android.commons.adapters.ItemsAdapter;
import com.alexvasilkov.android.commons.ui.Views;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.utilslibrary.utils.GlobalInfo;
import com.zalnovan.mlxc.R;
import com.zalnovan.mlxc.bean.NewsFarmerLineBean;

import java.util.List;

/**
 * ItemsAdapter owns the item list and calls onCreateHolder and onBindHolder. This class adds the
 * mapping from pic_type to layout and the per-layout binding.
 */
public class PaintingsAdapter extends ItemsAdapter<NewsFarmerLineBean.DataBean, PaintingsAdapter.ViewHodler> implements View.OnClickListener {

    /**
     * Holds the type of the most recently created holder and is overwritten on every
     * onCreateHolder call, so it describes no particular row.
     */
    int viewType;
    /**
     * Optional receiver for article clicks. Every click handler reads this field at click time,
     * not at bind time, so rows bound before the listener was set still report to it once it is
     * set.
     */
    private ViewHodlerClickListener viewHodlerClickListener;
    /**
     * Same list that is handed to setItemsList. getItemViewType reads this field by position while
     * onBindHolder reads through getItem, so both must keep describing the same items in the same
     * order.
     */
    private List<NewsFarmerLineBean.DataBean> dataBeans;
    /**
     * Context passed to Glide.with for every image load in this adapter.
     */
    private Context context;

    /**
     * Returns the adapter itself so the call can be chained after the constructor. Passing null
     * stops click reports, because each handler skips a null listener.
     */
    public PaintingsAdapter setViewHodlerClickListener(ViewHodlerClickListener viewHodlerClickListener) {
        this.viewHodlerClickListener = viewHodlerClickListener;
        return this;
    }

    /**
     * Keeps the list in a field and also gives it to the base adapter. The list must not be null,
     * since getItemViewType calls get on it directly.
     */
    public PaintingsAdapter(List<NewsFarmerLineBean.DataBean> dataBeans, Context context) {
        this.dataBeans = dataBeans;
        this.context = context;
        setItemsList(dataBeans);
    }

    /**
     * Picks a holder class from the number that getItemViewType returns: 1 to 5 inflate a
     * dedicated layout, and any other value, in practice 0, gets a bare View with no content. For
     * example, pic_type "113" gives 4, which inflates item_farmerlist_113 into a ViewHoder113.
     * Each holder looks up its child views once in its constructor, so binding only sets values.
     */
    @Override
    protected ViewHodler onCreateHolder(ViewGroup parent, int viewType) {
        ViewHodler viewHodler = null;
        switch (viewType) {
            case 1:
                viewHodler = new ViewHoder1((Views.inflate(parent, R.layout.item_farmerlist_one)));
                break;
            case 2:
                viewHodler = new ViewHoder111((Views.inflate(parent, R.layout.item_farmerlist_111)));
                break;
            case 3:
                viewHodler = new ViewHoder131((Views.inflate(parent, R.layout.item_farmerlist_131)));
                break;
            case 4:
                viewHodler = new ViewHoder113((Views.inflate(parent, R.layout.item_farmerlist_113)));
                break;
            case 5:
                viewHodler = new ViewHoder133((Views.inflate(parent, R.layout.item_farmerlist_133)));
                break;
            default:
                // The bare View is built with the parent's context and has no children, so
                // onBindHolder finds nothing to fill for it.
                viewHodler = new ViewHodler(new View(parent.getContext()));
                break;
        }
        // Only records the last type created; the switch above, not this field, decides each row's
        // holder.
        this.viewType = viewType;
        return viewHodler;
    }


    // Maps the item's picture layout type to one of the holder layouts
    @Override
    public int getItemViewType(int position) {
        // pic_type is read from the list again for each comparison, and equals is called on the
        // literal, so a null pic_type falls through to 0. "100" and "300" both give type 1, the
        // single-article layout, and each of the other four codes has its own layout.
        if ("100".equals(dataBeans.get(position).getPic_type()) || "300".equals(dataBeans.get(position).getPic_type())) {
            return 1;
        } else if ("111".equals(dataBeans.get(position).getPic_type())) {
            return 2;
        } else if ("131".equals(dataBeans.get(position).getPic_type())) {
            return 3;
        } else if ("113".equals(dataBeans.get(position).getPic_type())) {
            return 4;
        } else if ("133".equals(dataBeans.get(position).getPic_type())) {
            return 5;
        }
        // Any other pic_type gives 0, which onCreateHolder shows as an empty row.
        return 0;
    }

    /**
     * Dispatches on the holder's runtime class rather than on the view type, so it relies on
     * onCreateHolder having built the matching class. The checks are separate ifs, which works
     * because each subclass matches only its own branch, and a bare ViewHodler from the default
     * case matches none and stays empty.
     */
    @Override
    protected void onBindHolder(final ViewHodler holder, int position) {
        // The item comes from the base adapter's list; the single-article layout reads from its
        // pageOne part only.
        final NewsFarmerLineBean.DataBean item = getItem(position);
        if (holder instanceof ViewHoder1) {
            // Only this layout checks for an empty picture list. With no pictures it shows the
            // bundled noresource image, and with several it shows the first.
            if (item.getPageOne().getPic().size() > 0) {
                Glide.with(context).load(item.getPageOne().getPic().get(0).getPic_url()).dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).into(((ViewHoder1) holder).imageTop);
            } else {
                // Uses the same no-animation, no-disk-cache request as the remote picture, so a
                // reused holder's image is replaced in both cases.
                Glide.with(context).load(R.mipmap.noresource).dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).into(((ViewHoder1) holder).imageTop);
            }
            // Visibility is set in both branches because holders are reused for other rows and
            // would otherwise keep the previous row's pinned marker. getIf_top() is called
            // directly here, so it must be non-null.
            if (item.getPageOne().getInformation().getIf_top().equals("1")) {
                ((ViewHoder1) holder).up.setVisibility(View.VISIBLE);
            } else {
                ((ViewHoder1) holder).up.setVisibility(View.GONE);
            }
            ((ViewHoder1) holder).title.setText(item.getPageOne().getInformation().getTitle());
            ((ViewHoder1) holder).createTime.setText(item.getPageOne().getInformation().getModify_time().substring(5, 10) + "发布");
            ((ViewHoder1) holder).reading.setText(item.getPageOne().getInformation().getReading_count() + "人已读");
            ((ViewHoder1) holder).content.setText(GlobalInfo.delHTMLTag(item.getPageOne().getInformation().getContent()));

            // A new listener is set on every bind so that the captured item is the row now shown;
            // a reused holder would otherwise report the article it showed before. Here the whole
            // row is the click target.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewHodlerClickListener != null) {
                        // Passes the share URL, share title, share picture URL, local URL and
                        // information id, all from pageOne, in the order the interface declares.
                        viewHodlerClickListener.onItemClickListener(item.getPageOne().getShareUrl(), item.getPageOne().getShareTitle(), item.getPageOne().getSharePictureUrl(), item.getPageOne().getLocalUrl(), item.getPageOne().getInformation().getId());
                    }
                }
            });
        }
        // The multi-article layouts are each filled by their own helper, and all of them follow
        // the same three-section pattern.
        if (holder instanceof ViewHoder111) {
            init111(((ViewHoder111) holder), item);
        }
        if (holder instanceof ViewHoder131) {
            init131((ViewHoder131) holder, item);
        }
        if (holder instanceof ViewHoder113) {
            init113((ViewHoder113) holder, item);
        }
        if (holder instanceof ViewHoder133) {
            init133((ViewHoder133) holder, item);

        }
    }

    /**
     * Fills a three-section row in which pageOne, pageTwo and pageThree each show one picture, a
     * title, a pinned marker, a time and a read count. All three pages must be present and each
     * must have at least one picture, because index 0 is read without a size check. The first
     * section is clicked through its image only, and the other two through the containers lin111_2
     * and lin111_3.
     */
    private void init111(final ViewHoder111 holder, final NewsFarmerLineBean.DataBean item) {
        Glide.with(context).load(item.getPageOne().getPic().get(0).getPic_url()).dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.imageTop111);
        // Calling equals on the literal allows a null if_top, which then hides the marker.
        if ("1".equals(item.getPageOne().getInformation().getIf_top())) {
            holder.up111.setVisibility(View.VISIBLE);
        } else {
            holder.up111.setVisibility(View.GONE);

        }
        // Title, time and read count follow the same rules as in the single layout, so the modify
        // time needs at least 10 characters.
        holder.title111.setText(item.getPageOne().getInformation().getTitle());
        holder.createTime111.setText(item.getPageOne().getInformation().getModify_time().substring(5, 10) + "发布");
        holder.reading111.setText(item.getPageOne().getInformation().getReading_count() + "人已读");
        // Second section: this layout uses only the first of pageTwo's pictures.
        Glide.with(context).load(item.getPageTwo().getPic().get(0).getPic_url()).dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.picture111_2);
        if ("1".equals(item.getPageTwo().getInformation().getIf_top())) {
            holder.up111_2.setVisibility(View.VISIBLE);
        } else {
            holder.up111_2.setVisibility(View.GONE);

        }
        holder.title111_2.setText(item.getPageTwo().getInformation().getTitle());
        holder.createTime111_2.setText(item.getPageTwo().getInformation().getModify_time().substring(5, 10) + "发布");
        holder.reading111_2.setText(item.getPageTwo().getInformation().getReading_count() + "人已读");
        Glide.with(context).load(item.getPageThree().getPic().get(0).getPic_url()).dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.picture111_3);
        // Here equals is called on pageThree's if_top itself, so that value must be non-null.
        if (item.getPageThree().getInformation().getIf_top().equals("1")) {
            holder.up111_3.setVisibility(View.VISIBLE);
        } else {
            holder.up111_3.setVisibility(View.GONE);
        }
        holder.title111_3.setText(item.getPageThree().getInformation().getTitle());
        holder.createTime111_3.setText(item.getPageThree().getInformation().getModify_time().substring(5, 10) + "发布");
        holder.reading111_3.setText(item.getPageThree().getInformation().getReading_count() + "人已读");

        // Listeners are reattached on every bind so each section reports the article it shows now,
        // and the listener field is read only when the click happens.
        holder.imageTop111.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHodlerClickListener != null) {
                    viewHodlerClickListener.onItemClickListener(item.getPageOne().getShareUrl(), item.getPageOne().getShareTitle(), item.getPageOne().getSharePictureUrl(), item.getPageOne().getLocalUrl(), item.getPageOne().getInformation().getId());
                }
            }
        });
        holder.lin111_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHodlerClickListener != null) {
                    viewHodlerClickListener.onItemClickListener(item.getPageTwo().getShareUrl(), item.getPageTwo().getShareTitle(), item.getPageTwo().getSharePictureUrl(), item.getPageTwo().getLocalUrl(), item.getPageTwo().getInformation().getId());
                }
            }
        });
        holder.lin111_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHodlerClickListener != null) {
                    viewHodlerClickListener.onItemClickListener(item.getPageThree().getShareUrl(), item.getPageThree().getShareTitle(), item.getPageThree().getSharePictureUrl(), item.getPageThree().getLocalUrl(), item.getPageThree().getInformation().getId());
                }
            }
        });

    }

    /**
     * Same three sections as init111, except that the middle section shows three pictures from
     * pageTwo. pageTwo must therefore carry at least three pictures, since indexes 0, 1 and 2 are
     * read, while pageOne and pageThree need at least one each. For example, a pageTwo holding
     * pictures a, b and c puts a in img131_2_1, b in img131_2_2 and c in img131_2_3.
     */
    private void init131(final ViewHoder131 holder, final NewsFarmerLineBean.DataBean item) {
        Glide.with(context).load(item.getPageOne().getPic().get(0).getPic_url()).dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.imageTop131);
        if ("1".equals(item.getPageOne().getInformation().getIf_top())) {
            holder.up131.setVisibility(View.VISIBLE);
        } else {
            holder.up131.setVisibility(View.GONE);

        }
        holder.title131.setText(item.getPageOne().getInformation().getTitle());
        holder.createTime131.setText(item.getPageOne().getInformation().getModify_time().substring(5, 10) + "发布");
        holder.reading131.setText(item.getPageOne().getInformation().getReading_count() + "人已读");
        Glide.with(context).load(item.getPageTwo().getPic().get(0).getPic_url()).dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.img131_2_1);
        Glide.with(context).load(item.getPageTwo().getPic().get(1).getPic_url()).dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.img131_2_2);
        Glide.with(context).load(item.getPageTwo().getPic().get(2).getPic_url()).dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.img131_2_3);
        // pageTwo's if_top may be null here, because equals is called on the literal.
        if ("1".equals(item.getPageTwo().getInformation().getIf_top())) {
            holder.up131_2.setVisibility(View.VISIBLE);
        } else {
            holder.up131_2.setVisibility(View.GONE);

        }
        holder.title131_2.setText(item.getPageTwo().getInformation().getTitle());
        holder.createTime131_2.setText(item.getPageTwo().getInformation().getModify_time().substring(5, 10) + "发布");
        holder.reading131_2.setText(item.getPageTwo().getInformation().getReading_count() + "人已读");
        Glide.with(context).load(item.getPageThree().getPic().get(0).getPic_url()).dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.picture131_3);
        // pageThree's if_top must be non-null, since equals is called on it.
        if (item.getPageThree().getInformation().getIf_top().equals("1")) {
            holder.up131_3.setVisibility(View.VISIBLE);
        } else {
            holder.up131_3.setVisibility(View.GONE);
        }
        holder.title131_3.setText(item.getPageThree().getInformation().getTitle());
        holder.createTime131_3.setText(item.getPageThree().getInformation().getModify_time().substring(5, 10) + "发布");
        holder.reading131_3.setText(item.getPageThree().getInformation().getReading_count() + "人已读");

        // pageOne is reached only through its top image, and lin131_2 and lin131_3 are the targets
        // for the other two sections. Their different layout classes do not matter here, because
        // only setOnClickListener is used.
        holder.imageTop131.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHodlerClickListener != null) {
                    viewHodlerClickListener.onItemClickListener(item.getPageOne().getShareUrl(), item.getPageOne().getShareTitle(), item.getPageOne().getSharePictureUrl(), item.getPageOne().getLocalUrl(), item.getPageOne().getInformation().getId());
                }
            }
        });
        holder.lin131_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHodlerClickListener != null) {
                    viewHodlerClickListener.onItemClickListener(item.getPageTwo().getShareUrl(), item.getPageTwo().getShareTitle(), item.getPageTwo().getSharePictureUrl(), item.getPageTwo().getLocalUrl(), item.getPageTwo().getInformation().getId());
                }
            }
        });
        holder.lin131_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHodlerClickListener != null) {
                    viewHodlerClickListener.onItemClickListener(item.getPageThree().getShareUrl(), item.getPageThree().getShareTitle(), item.getPageThree().getSharePictureUrl(), item.getPageThree().getLocalUrl(), item.getPageThree().getInformation().getId());
                }
            }
        });
    }

    /**
     * The reverse of init131: the three-picture strip moves to the last section. pageOne and
     * pageTwo need one picture each and pageThree at least three, and the markers, times, read
     * counts and click reports follow the same rules as the other layouts.
     */
    private void init113(final ViewHoder113 holder, final NewsFarmerLineBean.DataBean item) {
        Glide.with(context).load(item.getPageOne().getPic().get(0).getPic_url()).dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.imageTop113);

        if ("1".equals(item.getPageOne().getInformation().getIf_top())) {
            holder.up113.setVisibility(View.VISIBLE);
        } else {
            holder.up113.setVisibility(View.GONE);

        }
        holder.title113.setText(item.getPageOne().getInformation().getTitle());
        holder.createTime113.setText(item.getPageOne().getInformation().getModify_time().substring(5, 10) + "发布");
        holder.reading113.setText(item.getPageOne().getInformation().getReading_count() + "人已读");
        Glide.with(context).load(item.getPageTwo().getPic().get(0).getPic_url()).dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.picture113_2);
        // equals is called on pageTwo's if_top itself here, so that value must be non-null, while
        // pageOne's and pageThree's may be null.
        if (item.getPageTwo().getInformation().getIf_top().equals("1")) {
            holder.up113_2.setVisibility(View.VISIBLE);
        } else {
            holder.up113_2.setVisibility(View.GONE);

        }
        holder.title113_2.setText(item.getPageTwo().getInformation().getTitle());
        holder.createTime113_2.setText(item.getPageTwo().getInformation().getModify_time().substring(5, 10) + "发布");
        holder.reading113_2.setText(item.getPageTwo().getInformation().getReading_count() + "人已读");
        // Reads three pictures from pageThree in list order. With fewer than three, get throws
        // IndexOutOfBoundsException and binding stops before the title and listeners below are
        // set.
        Glide.with(context).load(item.getPageThree().getPic().get(0).getPic_url()).dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.img113_3_1);
        Glide.with(context).load(item.getPageThree().getPic().get(1).getPic_url()).dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.img113_3_2);
        Glide.with(context).load(item.getPageThree().getPic().get(2).getPic_url()).dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.img113_3_3);
        if ("1".equals(item.getPageThree().getInformation().getIf_top())) {
            holder.up113_3.setVisibility(View.VISIBLE);
        } else {
            holder.up113_3.setVisibility(View.GONE);
        }
        holder.title113_3.setText(item.getPageThree().getInformation().getTitle());
        holder.createTime113_3.setText(item.getPageThree().getInformation().getModify_time().substring(5, 10) + "发布");
        holder.reading113_3.setText(item.getPageThree().getInformation().getReading_count() + "人已读");


        holder.imageTop113.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHodlerClickListener != null) {
                    viewHodlerClickListener.onItemClickListener(item.getPageOne().getShareUrl(), item.getPageOne().getShareTitle(), item.getPageOne().getSharePictureUrl(), item.getPageOne().getLocalUrl(), item.getPageOne().getInformation().getId());
                }
            }
        });
        holder.lin113_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHodlerClickListener != null) {
                    viewHodlerClickListener.onItemClickListener(item.getPageTwo().getShareUrl(), item.getPageTwo().getShareTitle(), item.getPageTwo().getSharePictureUrl(), item.getPageTwo().getLocalUrl(), item.getPageTwo().getInformation().getId());
                }
            }
        });
        holder.lin113_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHodlerClickListener != null) {
                    viewHodlerClickListener.onItemClickListener(item.getPageThree().getShareUrl(), item.getPageThree().getShareTitle(), item.getPageThree().getSharePictureUrl(), item.getPageThree().getLocalUrl(), item.getPageThree().getInformation().getId());
                }
            }
        });
    }

    /**
     * Fills the layout in which both the second and third sections show three pictures. pageTwo
     * and pageThree each need at least three pictures and pageOne at least one, and six image
     * loads run per bind. The click targets are the top image, lin133_2 and lin133_3, as in the
     * other three-section layouts.
     */
    private void init133(final ViewHoder133 holder, final NewsFarmerLineBean.DataBean item) {
        Glide.with(context).load(item.getPageOne().getPic().get(0).getPic_url()).dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.imageTop133);
        if ("1".equals(item.getPageOne().getInformation().getIf_top())) {
            holder.up133.setVisibility(View.VISIBLE);
        } else {
            holder.up133.setVisibility(View.GONE);

        }
        holder.title133.setText(item.getPageOne().getInformation().getTitle());
        holder.createTime133.setText(item.getPageOne().getInformation().getModify_time().substring(5, 10) + "发布");
        holder.reading133.setText(item.getPageOne().getInformation().getReading_count() + "人已读");
        // Second section: the first three of pageTwo's pictures, placed by list position.
        Glide.with(context).load(item.getPageTwo().getPic().get(0).getPic_url()).dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.img133_2_1);
        Glide.with(context).load(item.getPageTwo().getPic().get(1).getPic_url()).dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.img133_2_2);
        Glide.with(context).load(item.getPageTwo().getPic().get(2).getPic_url()).dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.img133_2_3);
        // pageTwo's if_top must be non-null here, since equals is called on it.
        if (item.getPageTwo().getInformation().getIf_top().equals("1")) {
            holder.up133_2.setVisibility(View.VISIBLE);
        } else {
            holder.up133_2.setVisibility(View.GONE);
        }
        holder.title133_2.setText(item.getPageTwo().getInformation().getTitle());
        holder.createTime133_2.setText(item.getPageTwo().getInformation().getModify_time().substring(5, 10) + "发布");
        holder.reading133_2.setText(item.getPageTwo().getInformation().getReading_count() + "人已读");
        // Third section: the same three-picture pattern as the second, read from pageThree.
        Glide.with(context).load(item.getPageThree().getPic().get(0).getPic_url()).dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.img133_3_1);
        Glide.with(context).load(item.getPageThree().getPic().get(1).getPic_url()).dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.img133_3_2);
        Glide.with(context).load(item.getPageThree().getPic().get(2).getPic_url()).dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.img133_3_3);
        if ("1".equals(item.getPageThree().getInformation().getIf_top())) {
            holder.up133_3.setVisibility(View.VISIBLE);
        } else {
            holder.up133_3.setVisibility(View.GONE);
        }
        holder.title133_3.setText(item.getPageThree().getInformation().getTitle());
        holder.createTime133_3.setText(item.getPageThree().getInformation().getModify_time().substring(5, 10) + "发布");
        holder.reading133_3.setText(item.getPageThree().getInformation().getReading_count() + "人已读");

        holder.imageTop133.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHodlerClickListener != null) {
                    viewHodlerClickListener.onItemClickListener(item.getPageOne().getShareUrl(), item.getPageOne().getShareTitle(), item.getPageOne().getSharePictureUrl(), item.getPageOne().getLocalUrl(), item.getPageOne().getInformation().getId());
                }
            }
        });
        holder.lin133_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHodlerClickListener != null) {
                    viewHodlerClickListener.onItemClickListener(item.getPageTwo().getShareUrl(), item.getPageTwo().getShareTitle(), item.getPageTwo().getSharePictureUrl(), item.getPageTwo().getLocalUrl(), item.getPageTwo().getInformation().getId());
                }
            }
        });
        holder.lin133_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHodlerClickListener != null) {
                    viewHodlerClickListener.onItemClickListener(item.getPageThree().getShareUrl(), item.getPageThree().getShareTitle(), item.getPageThree().getSharePictureUrl(), item.getPageThree().getLocalUrl(), item.getPageThree().getInformation().getId());
                }
            }
        });

    }


    /**
     * Required by the OnClickListener interface the class declares. It does nothing, because all
     * clicks go through the listeners created in the bind methods.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Callback for article clicks. Every call site passes the five values from one page (pageOne,
     * pageTwo or pageThree) of the clicked row, with that page's information id last.
     */
    public interface ViewHodlerClickListener {
        void onItemClickListener(String shareUrl, String shareTitle, String sharePictureUrl, String localurl, int informationId);
    }

    /**
     * Base holder for all row types, which on its own serves as the empty row for unknown pic_type
     * values. It keeps the root view that onBindHolder uses to make a single-article row
     * clickable.
     */
    class ViewHodler extends ItemsAdapter.ViewHolder {
        View itemView;

        public ViewHodler(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }

    /**
     * Holder for type 1, with ids from item_farmerlist_one, including the body text view that no
     * other layout has.
     */
    class ViewHoder1 extends ViewHodler {
        ImageView imageTop;
        TextView title, createTime, reading, content;
        ImageView up;

        public ViewHoder1(View view) {
            super(view);
            imageTop = Views.find(view, R.id.list_item_image);
            title = Views.find(view, R.id.list_item_title);
            up = Views.find(view, R.id.up);
            createTime = Views.find(view, R.id.createTime);
            reading = Views.find(view, R.id.reading);
            content = Views.find(view, R.id.list_item_content);
        }
    }

    /**
     * Holder for type 5 with ids from item_farmerlist_133. Each found view is assigned to a typed
     * field, so the field types must match the widgets in that layout.
     */
    class ViewHoder133 extends ViewHodler {
        ImageView imageTop133, img133_2_1, img133_2_2, img133_2_3, img133_3_1, img133_3_2, img133_3_3;
        TextView title133, createTime133, reading133, title133_2, createTime133_2, reading133_2, title133_3, createTime133_3, reading133_3;
        ImageView up133, up133_2, up133_3;
        /**
         * Containers of the second and third sections, used only as click targets.
         */
        LinearLayout lin133_2, lin133_3;

        public ViewHoder133(View view) {
            super(view);
            imageTop133 = Views.find(view, R.id.list_item_image133);
            title133 = Views.find(view, R.id.title133);
            up133 = Views.find(view, R.id.up133);
            createTime133 = Views.find(view, R.id.createTime133);
            reading133 = Views.find(view, R.id.reading133);
            title133_2 = Views.find(view, R.id.title133_2);
            img133_2_1 = Views.find(view, R.id.img133_2_1);
            img133_2_2 = Views.find(view, R.id.img133_2_2);
            img133_2_3 = Views.find(view, R.id.img133_2_3);
            up133_2 = Views.find(view, R.id.up133_2);
            createTime133_2 = Views.find(view, R.id.createTime133_2);
            reading133_2 = Views.find(view, R.id.reading133_2);
            title133_3 = Views.find(view, R.id.title133_3);
            img133_3_1 = Views.find(view, R.id.img133_3_1);
            img133_3_2 = Views.find(view, R.id.img133_3_2);
            img133_3_3 = Views.find(view, R.id.img133_3_3);
            up133_3 = Views.find(view, R.id.up133_3);
            createTime133_3 = Views.find(view, R.id.createTime133_3);
            reading133_3 = Views.find(view, R.id.reading133_3);
            lin133_2 = Views.find(view, R.id.lin133_2);
            lin133_3 = Views.find(view, R.id.lin133_3);
        }
    }

    /**
     * Holder for type 3 with item_farmerlist_131: three picture views in the second section and
     * one in the third.
     */
    class ViewHoder131 extends ViewHodler {
        ImageView imageTop131, img131_2_1, img131_2_2, img131_2_3, picture131_3;
        TextView title131, createTime131, reading131, title131_2, createTime131_2, reading131_2, title131_3, createTime131_3, reading131_3;
        ImageView up131, up131_2, up131_3;
        /**
         * The two section containers use different layout classes to match item_farmerlist_131, so
         * changing one in the layout file needs the same change here.
         */
        LinearLayout lin131_2;
        RelativeLayout lin131_3;

        public ViewHoder131(View view) {
            super(view);
            imageTop131 = Views.find(view, R.id.list_item_image131);
            title131 = Views.find(view, R.id.title131);
            up131 = Views.find(view, R.id.up131);
            createTime131 = Views.find(view, R.id.createTime131);
            reading131 = Views.find(view, R.id.reading131);
            title131_2 = Views.find(view, R.id.title131_2);
            img131_2_1 = Views.find(view, R.id.img131_2_1);
            img131_2_2 = Views.find(view, R.id.img131_2_2);
            img131_2_3 = Views.find(view, R.id.img131_2_3);
            up131_2 = Views.find(view, R.id.up131_2);
            createTime131_2 = Views.find(view, R.id.createTime131_2);
            reading131_2 = Views.find(view, R.id.reading131_2);
            title131_3 = Views.find(view, R.id.title131_3);
            picture131_3 = Views.find(view, R.id.picture131_3);
            up131_3 = Views.find(view, R.id.up131_3);
            createTime131_3 = Views.find(view, R.id.createTime131_3);
            reading131_3 = Views.find(view, R.id.reading131_3);
            lin131_2 = Views.find(view, R.id.lin131_2);
            lin131_3 = Views.find(view, R.id.lin131_3);
        }
    }

    /**
     * Holder for type 4 with item_farmerlist_113: one picture in the second section and three in
     * the third.
     */
    class ViewHoder113 extends ViewHodler {
        ImageView imageTop113, picture113_2, img113_3_1, img113_3_2, img113_3_3;
        TextView title113, createTime113, reading113, title113_2, createTime113_2, reading113_2, title113_3, createTime113_3, reading113_3;
        ImageView up113, up113_2, up113_3;
        /**
         * As in ViewHoder131, the container types mirror the layout file, here in the opposite
         * order.
         */
        RelativeLayout lin113_2;
        LinearLayout lin113_3;

        public ViewHoder113(View view) {
            super(view);
            imageTop113 = Views.find(view, R.id.list_item_image113);
            title113 = Views.find(view, R.id.title113);
            up113 = Views.find(view, R.id.up113);
            createTime113 = Views.find(view, R.id.createTime113);
            reading113 = Views.find(view, R.id.reading113);
            picture113_2 = Views.find(view, R.id.picture113_2);
            title113_2 = Views.find(view, R.id.title113_2);
            up113_2 = Views.find(view, R.id.up113_2);
            createTime113_2 = Views.find(view, R.id.createTime113_2);
            reading113_2 = Views.find(view, R.id.reading113_2);
            img113_3_1 = Views.find(view, R.id.img113_3_1);
            img113_3_2 = Views.find(view, R.id.img113_3_2);
            img113_3_3 = Views.find(view, R.id.img113_3_3);
            title113_3 = Views.find(view, R.id.title113_3);
            up113_3 = Views.find(view, R.id.up113_3);
            createTime113_3 = Views.find(view, R.id.createTime113_3);
            reading113_3 = Views.find(view, R.id.reading113_3);
            lin113_2 = Views.find(view, R.id.lin113_2);
            lin113_3 = Views.find(view, R.id.lin113_3);
        }
    }

    /**
     * Holder for type 2 with item_farmerlist_111, one picture per section. Both section containers
     * are RelativeLayouts, and the title id differs in form from the other layouts.
     */
    class ViewHoder111 extends ViewHodler {
        ImageView imageTop111, picture111_2, picture111_3;
        TextView title111, createTime111, reading111, title111_2, createTime111_2, reading111_2, title111_3, createTime111_3, reading111_3;
        ImageView up111, up111_2, up111_3;
        RelativeLayout lin111_2, lin111_3;

        public ViewHoder111(View view) {
            super(view);
            imageTop111 = Views.find(view, R.id.list_item_image111);
            title111 = Views.find(view, R.id.list_item_title111);
            up111 = Views.find(view, R.id.up111);
            createTime111 = Views.find(view, R.id.createTime111);
            reading111 = Views.find(view, R.id.reading111);
            title111_2 = Views.find(view, R.id.title111_2);
            picture111_2 = Views.find(view, R.id.picture111_2);
            up111_2 = Views.find(view, R.id.up111_2);
            createTime111_2 = Views.find(view, R.id.createTime111_2);
            reading111_2 = Views.find(view, R.id.reading111_2);
            title111_3 = Views.find(view, R.id.title111_3);
            picture111_3 = Views.find(view, R.id.picture111_3);
            up111_3 = Views.find(view, R.id.up111_3);
            createTime111_3 = Views.find(view, R.id.createTime111_3);
            reading111_3 = Views.find(view, R.id.reading111_3);
            lin111_2 = Views.find(view, R.id.lin111_2);
            lin111_3 = Views.find(view, R.id.lin111_3);
        }
    }

}
