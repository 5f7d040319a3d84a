/*
 * BaseAdapter over a list of T whose rows all use one layout. getView asks ViewHolder.obtain for a
 * holder, inflating only when no recycled convertView is given and otherwise reusing the holder
 * stored in that view's tag, then hands the holder and the row's item to the subclass's bindItem.
 * Each holder caches child views by id, so repeated binds skip findViewById.
 */
package com.calvalio.progurad;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read directly and edited in place by replaceItems, so the adapter keeps the caller's list
     * object; null reads as zero rows in getCount.
     */
    public List<T> items;
    public int layoutId;
    public BaseListAdapter(List<T> items, int layoutId) {
        this.items = items;
        this.layoutId = layoutId;
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11590, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return items != null ? items.size() : 0;
    }

    @Override
    public T getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 11591, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions, so an item's id changes when items shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect, false, 11592, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ViewHolder holder = ViewHolder.obtain(parent.getContext(), convertView, parent, layoutId, position);
        bindItem(holder, getItem(position), parent);
        return holder.getItemView();
    }

    public abstract void bindItem(ViewHolder holder, T item, ViewGroup parent);

    /**
     * The holder is stored as its row view's tag, so a recycled view brings its holder and its
     * cache of child views back.
     */
    public static class ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        // 存放控件的 集合
        public SparseArray<View> views;
        public int position;

        // 布局
        public View itemView;

        /**
         * 获取ViewHolder对象，convertView为空时新建
         */
        public static ViewHolder obtain(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context, convertView, parent, Integer.valueOf(layoutId), Integer.valueOf(position)}, null, changeQuickRedirect, true, 11600, new Class[]{Context.class, View.class, ViewGroup.class, Integer.TYPE, Integer.TYPE}, ViewHolder.class);
            if (result.isSupported) {
                return (ViewHolder) result.result;
            }
            ViewHolder holder = null;
            // The only branch that inflates; a recycled convertView must carry a ViewHolder tag
            // from this class, or the cast fails.
            if (convertView == null) {
                holder = new ViewHolder(context, parent, layoutId);
            } else {
                holder = (ViewHolder) convertView.getTag();
                holder.itemView = convertView;
            }
            // Rewritten on every call because a recycled holder still carries the row it showed
            // before.
            holder.position = position;
            return holder;
        }

        public ViewHolder(Context context, ViewGroup parent, int layoutId) {
            views = new SparseArray<>();
            // Inflated against parent for its layout params but not attached, since the list
            // attaches the returned view itself.
            View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
            view.setTag(this);
            itemView = view;
        }

        /**
         * 获取内部布局
         */
        public View getItemView() {
            return itemView;
        }

        /**
         * 通过viewID获取控件
         */
        public <T extends View> T findView(int viewId) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(viewId)}, this, changeQuickRedirect, false, 11601, new Class[]{Integer.TYPE}, View.class);
            if (result.isSupported) {
                return (T) result.result;
            }
            // The first lookup of an id searches itemView and stores the result; later lookups
            // reuse it, valid because a holder stays with one itemView.
            View view = views.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                views.put(viewId, view);
            }
            return (T) view;
        }

        public int getPosition() {
            return position;
        }

        /**
         * 设置字符串
         */
        public ViewHolder setText(int viewId, CharSequence text) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(viewId), text}, this, changeQuickRedirect, false, 11602, new Class[]{Integer.TYPE, CharSequence.class}, ViewHolder.class);
            if (result.isSupported) {
                return (ViewHolder) result.result;
            }
            View view = findView(viewId);
            // Non-TextView views are left unchanged; returning this allows chaining, as in
            // setText(a, x).setOnClickListener(b, l).
            if (view instanceof TextView) {
                ((TextView) view).setText(text);
            }
            return this;
        }

        public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(viewId), listener}, this, changeQuickRedirect, false, 11604, new Class[]{Integer.TYPE, View.OnClickListener.class}, ViewHolder.class);
            if (result.isSupported) {
                return (ViewHolder) result.result;
            }
            View view = findView(viewId);
            view.setOnClickListener(listener);
            return this;
        }
    }

    public void replaceItems(List<T> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 11598, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Contents are edited rather than the reference swapped; with items null nothing is
        // stored, yet notifyDataSetChanged still runs.
        if (items != null) {
            items.clear();
            items.addAll(list);
            items.remove(0);
        }
        notifyDataSetChanged();
    }
}
