/*
 * A dropdown selector: the collapsed view shows the chosen text and an arrow, and a tap opens a
 * SpinnerDropdownWindow, a PopupWindow holding a ListView, sized to this view's width. The owner
 * and its dropdown share one items list, so setData and setItemsFrom refill it through updateItems
 * and both the adapter and the title read from it. A row tap first forwards to the registered
 * itemListener, then records selectedIndex, shows the row's text and closes the popup; the adapter
 * highlights the row at selectedIndex.
 */
package com.gs.general.live.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.progurad.BLiveResources;
import com.calvalio.progurad.DebouncedClickListener;
import com.calvalio.progurad.ResourceUtils;
import com.calvalio.progurad.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class SpinnerPopWindow extends FrameLayout {

    /**
     * Maps an item to its display text; null or empty results are dropped by setItemsFrom.
     */
    public interface ItemTextConverter<T> {
        String formatItem(T item);
    }

    public <T> void setItemsFrom(List<T> src, ItemTextConverter<T> converter) {
        if (PatchProxy.proxy(new Object[]{src, converter}, this, changeQuickRedirect, false, 11657, new Class[]{List.class, ItemTextConverter.class}, Void.TYPE).isSupported) {
            return;
        }
        ArrayList<String> textItems = new ArrayList<>();
        // Skipping empty texts shifts positions: if the texts for a 3-item src are A, empty and C,
        // the rows are A and C, so row 1 stands for src index 2.
        for (T item : src) {
            String text = converter.formatItem(item);
            if (!TextUtils.isEmpty(text)) {
                textItems.add(text);
            }
        }
        setData(textItems);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final and shared by reference with the dropdown, which reads and rewrites it in place; the
     * same list backs the title text and the adapter rows.
     */
    public final List<String> items = new ArrayList<>();
    public AdapterView.OnItemClickListener itemListener;
    public TextView titleView;
    /**
     * -1 until a row is picked or setSelection runs; the adapter draws the selected background
     * only on the row equal to this.
     */
    public int selectedIndex = -1;
    public SpinnerDropdownWindow dropdown;


    public SpinnerPopWindow(Context context) {
        this(context, null);
    }

    /**
     * Sets the title and index without calling itemListener; index must be within items or get
     * throws. The popup's highlight follows the next time its rows are bound.
     */
    public void setSelection(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 11654, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        selectedIndex = index;
        titleView.setText(items.get(index));
    }

    public SpinnerPopWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpinnerPopWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Built before inflation; the items field initializer has already run at this point, so
        // the dropdown captures the non-null list.
        this.dropdown = new SpinnerDropdownWindow(context, this);
        // Inflated with this as the root, so the layout's views become children of this
        // FrameLayout directly.
        LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId(context, "gsc_blive_spinner_item"), this);
        final ViewGroup spinnerItem = findViewById(ResourceUtils.getId(getContext(), "flSpinnerItem"));
        titleView = findViewById(ResourceUtils.getId(getContext(), "tvTitle"));
        titleView.setTextColor(BLiveResources.getColor("live_text_white_CCCCCC"));
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        ImageView arrow = findViewById(ResourceUtils.getId(getContext(), "ivArrow"));
        arrow.setImageDrawable(BLiveResources.getImageDrawable("live_spinner_arrow"));
        spinnerItem.setBackgroundColor(BLiveResources.getColor("live_spinner_bg"));

        spinnerItem.setOnClickListener(new DebouncedClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDebouncedClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11658, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Width is read at click time, after layout, so the popup matches the spinner's
                // current width.
                dropdown.setWidth(SpinnerPopWindow.this.getWidth());
                dropdown.showAsDropDown(spinnerItem);
            }
        });

        SpinnerDropdownWindow.bindItemListener(dropdown, new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 11659, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The outer listener runs before selectedIndex changes, so during its callback
                // selectedIndex still holds the previous row.
                if (itemListener != null) {
                    itemListener.onItemClick(parent, view, position, id);
                }
                selectedIndex = position;
                // items is the shared list, so position indexes the same strings the adapter
                // displayed.
                titleView.setText(items.get(selectedIndex));
                dropdown.dismiss();
            }
        });
    }

    public void setData(List<String> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 11656, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Height is 28dp per row capped at 180dp: 3 rows give 84dp, while 8 rows give 224dp and
        // are capped to 180dp. For null or empty data the height keeps its earlier value, starting
        // at WRAP_CONTENT.
        if(data != null && !data.isEmpty()){
            int height = 0;
            for (int i = 0; i < data.size(); i++) {
                height += ScreenUtil.dpToPx(28.0F);
            }
            dropdown.setHeight(Math.min(ScreenUtil.dpToPx(180.0F), height));
        }
        // Null is accepted here and leaves the list empty.
        dropdown.updateItems(data);
    }

    public void setOnItemListener(AdapterView.OnItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public void dismissPopup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11655, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Any Throwable from dismissal is ignored, so teardown callers never fail here.
        try {
            if (null != dropdown && dropdown.isShowing()) {
                dropdown.dismiss();
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Popup half of the spinner; its items field aliases the owner's list, and owner is read back
     * for selectedIndex when rows are bound.
     */
    public static class SpinnerDropdownWindow extends PopupWindow {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ListView listView;
        public SpinnerAdapter adapter;
        public LayoutInflater inflater;
        public List<String> items;
        public SpinnerPopWindow owner;

        public SpinnerDropdownWindow(Context context, SpinnerPopWindow owner) {
            super(context);
            this.owner = owner;
            inflater = LayoutInflater.from(context);
            items = owner.items;
            View view = inflater.inflate(ResourceUtils.getLayoutId(context, "gsc_spiner_window_layout"), null);
            setContentView(view);
            // Starts at WRAP_CONTENT in both directions; the owner later sets the width on each
            // open and the height in setData.
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Not focusable but outside-touchable, so a touch outside closes the popup without it
            // taking input focus; the transparent background keeps the content's own look.
            setFocusable(false);
            setOutsideTouchable(true);
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


            listView = (ListView) view.findViewById(ResourceUtils.getId(context,"listview"));

            adapter = new SpinnerAdapter();
            listView.setAdapter(adapter);
        }

        private void SetOnItemListener(AdapterView.OnItemClickListener l) {
            if (PatchProxy.proxy(new Object[]{l}, this, changeQuickRedirect, false, 11661, new Class[]{AdapterView.OnItemClickListener.class}, Void.TYPE).isSupported) {
                return;
            }
            if (listView != null) {
                listView.setOnItemClickListener(l);
            }
        }

        /**
         * Static bridge used from the outer constructor to set the ListView click listener;
         * returns early when the proxy reports isSupported.
         */
        public static void bindItemListener(SpinnerDropdownWindow spinnerDropdownWindow, AdapterView.OnItemClickListener l) {
            if (PatchProxy.proxy(new Object[]{spinnerDropdownWindow, l}, null, changeQuickRedirect, true, 11662, new Class[]{SpinnerDropdownWindow.class, AdapterView.OnItemClickListener.class}, Void.TYPE).isSupported) {
                return;
            }
            spinnerDropdownWindow.SetOnItemListener(l);
        }

        public static LayoutInflater getInflater(SpinnerDropdownWindow spinnerDropdownWindow) {
            return spinnerDropdownWindow.inflater;
        }

        public static SpinnerPopWindow getOwner(SpinnerDropdownWindow spinnerDropdownWindow) {
            return spinnerDropdownWindow.owner;
        }

        /**
         * Returns the raw shared list; getView casts each element to CharSequence.
         */
        public static List getItems(SpinnerDropdownWindow spinnerDropdownWindow) {
            return spinnerDropdownWindow.items;
        }


        /**
         * Clears in place rather than replacing the list, keeping the owner's reference valid;
         * passing the owner's own items list empties it before the copy, leaving no rows.
         */
        public void updateItems(List<String> data) {
            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 11660, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            this.items.clear();
            if (data != null) this.items.addAll(data);
            adapter.notifyDataSetChanged();
        }

        /**
         * Inner rather than static so it can reach the enclosing window's items, inflater and
         * owner.
         */
        public class SpinnerAdapter extends BaseAdapter {
            public static ChangeQuickRedirect changeQuickRedirect;

            public SpinnerAdapter() {
            }

            @Override
            public int getCount() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11663, new Class[0], Integer.TYPE);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
                // Counts the shared list, so it reflects the latest updateItems.
                return SpinnerDropdownWindow.getItems(SpinnerDropdownWindow.this).size();
            }

            @Override
            public Object getItem(int i) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 11664, new Class[]{Integer.TYPE}, Object.class);
                if (result.isSupported) {
                    return result.result;
                }
                return SpinnerDropdownWindow.getItems(SpinnerDropdownWindow.this).get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }


            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 11665, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
                if (result.isSupported) {
                    return (View) result.result;
                }
                final ItemViewHolder holder;
                // Holder reuse: a new row is inflated and its views cached in the tag; a recycled
                // row reads them back instead of searching again.
                if (convertView == null) {
                    holder = new ItemViewHolder();
                    // Rows reuse the collapsed spinner's layout, and the arrow is hidden below so
                    // only the text shows.
                    convertView = SpinnerDropdownWindow.getInflater(SpinnerDropdownWindow.this).inflate(ResourceUtils.getLayoutId(parent.getContext(), "gsc_blive_spinner_item"), null);
                    ItemViewHolder.setTitleView(holder, (TextView) convertView.findViewById(ResourceUtils.getId(parent.getContext(), "tvTitle")));
                    ItemViewHolder.setArrowView(holder, (ImageView) convertView.findViewById(ResourceUtils.getId(parent.getContext(), "ivArrow")));
                    convertView.setTag(holder);
                } else {
                    holder = (ItemViewHolder) convertView.getTag();
                }
                ItemViewHolder.getTitleView(holder).setText((CharSequence) SpinnerDropdownWindow.getItems(SpinnerDropdownWindow.this).get(position));
                ItemViewHolder.getTitleView(holder).setTextColor(BLiveResources.getColor("live_text_white_CCCCCC"));
                ItemViewHolder.getTitleView(holder).setGravity(Gravity.CENTER);
                ItemViewHolder.getArrowView(holder).setVisibility(View.GONE);
                // A row inflated with a null parent has no layout params, so MATCH_PARENT width is
                // supplied; height is forced to 28dp, the same per-row figure setData uses to size
                // the popup.
                ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
                if(layoutParams == null)
                    layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.height = ScreenUtil.dpToPx(28.0F);
                convertView.setLayoutParams(layoutParams);
                // The selected row gets a drawable and every other row a color; both branches set
                // a background, so a recycled row never keeps a stale highlight.
                if (position == SpinnerDropdownWindow.getOwner(SpinnerDropdownWindow.this).selectedIndex) {
                    convertView.setBackground(BLiveResources.getImageDrawable("live_spinner_item_select"));
                }else{
                    convertView.setBackgroundColor(BLiveResources.getColor("live_spinner_item_bg"));
                }
                return convertView;
            }
        }

        /**
         * Caches a row's title and arrow views; the static setters return the view they store.
         */
        public static class ItemViewHolder {
            public static ChangeQuickRedirect changeQuickRedirect;
            public TextView titleView;
            public ImageView arrowView;

            public static TextView getTitleView(ItemViewHolder holder) {
                return holder.titleView;
            }


            public static ImageView getArrowView(ItemViewHolder holder) {
                return holder.arrowView;
            }


            public static TextView setTitleView(ItemViewHolder holder, TextView titleView) {
                holder.titleView = titleView;
                return titleView;
            }


            public static ImageView setArrowView(ItemViewHolder holder, ImageView arrowView) {
                holder.arrowView = arrowView;
                return arrowView;
            }
        }
    }
}
